// Stand-in for the Umeng update SDK's dialog-button listener (no registry serves the SDK).
package com.umeng.update;

public interface UmengDialogButtonListener {

    void onClick(int status);
}
