/*
 * Holds one list row's child views so recycled rows skip repeated lookups.
 */
package com.pelnotra.fengyuntv.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class TVHolder {
    public TextView tv_name;    //名称
    public ImageView iv_icon;   //图标
    public ImageView iv_collect;//收藏
}
