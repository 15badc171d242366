package com.garvalio.lehelper.activitys.updatephoto.common;

import android.view.View;

/**
 * 列表项点击监听器
 *
 */
public interface ItemClickListener {

	/**
	 * 单击事件监听
	 * 
	 * @param v
	 * @param tag
	 */
	public void onItemClick(View v, Object tag);

}
