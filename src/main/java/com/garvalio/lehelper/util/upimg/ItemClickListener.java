/*
 * Callback for a click on an image-selection item, passing its view and its data.
 */
package com.garvalio.lehelper.util.upimg;

import android.view.View;

/**
 * 选择图片的条目点击事件监听器
 */
public interface ItemClickListener {
    void onItemClick(View view, Object data);
}
