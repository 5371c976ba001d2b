/*
 * Looks up a row's kind and content text views once, so an adapter can fill them without repeated
 * lookups.
 */
package com.galvaro.holder;

import android.view.View;
import android.widget.TextView;

import com.renroria.bdnk.R;

public class UserTestHolder extends BaseHolder {
    public TextView tvKind, tvContent;

    public UserTestHolder(View convertView) {
        tvKind = (TextView) convertView.findViewById(R.id.tv_kind);
        tvContent = (TextView) convertView.findViewById(R.id.tv_content);
    }
}
