// Stand-in for the Umeng update SDK's update description (no registry serves the SDK);
// the stand-in never reports an update, so it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
