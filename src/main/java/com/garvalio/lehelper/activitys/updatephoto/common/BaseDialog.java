/*
 * Base for dialogs built from a style and a layout, whose views subclasses then wire by id.
 * bindClick and bindCancelClick give views one shared click listener. That listener calls the
 * dialogOnClick hook, then either dismisses for the cancel id, or passes the view and the bound
 * tag to the ItemClickListener and dismisses if dismissOnClick is set. setOutsideTouchView adds
 * dismissal when a touch is released outside a chosen view.
 */
package com.garvalio.lehelper.activitys.updatephoto.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * 基础Dialog
 * 
 */
public abstract class BaseDialog extends Dialog {

	protected Context context;// 上下文
	protected ItemClickListener listener;// 列表项点击监听器
	private Object tag;// 数据对象

	/**
	 * Stays -1 until bindCancelClick finds its view; only the last bound cancel id is kept, and
	 * clicks on it never reach the item listener.
	 */
	private int cancelId = -1;// 取消按钮ID
	private boolean dismissOnClick = true;// [默认]开启单击立即消失事件监听
	private View contentView;// 点击外部关闭视图


	/**
	 * 单击事件监听器
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {

		/**
		 * 单击事件监听
		 */
		public void onClick(View v) {
			// 单击事件监听
			dialogOnClick(v, v.getId());
			if (v.getId() == cancelId) {
				dismiss();
			} else {
				// 列表项点击监听器
				if (listener != null) {
					listener.onItemClick(v, tag);
				}
				// 开启单击立即消失事件监听
				if (dismissOnClick) {
					dismiss();
				}
			}
		}

	};

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param layoutId
	 * @param styleId
	 */
	public BaseDialog(Context context, int layoutId, int styleId) {
		// The layout is set here, so subclass constructors, which run after this, can already find
		// views by id.
		super(context, styleId);
		this.context = context;
		// 设置布局
		setContentView(layoutId);
	}

	/**
	 * 获取绑定的数据对象
	 * 
	 * @return
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * 设置绑定的数据对象
	 * 
	 * @param tag
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * 设置列表项点击监听器
	 * 
	 * @param l
	 */
	public void setOnItemClickListener(ItemClickListener l) {
		this.listener = l;
	}

	/**
	 * 单击事件监听
	 * 
	 * @param v
	 * @param id
	 */
	protected void dialogOnClick(View v, int id) {

	}

	/**
	 * 开启单击立即消失事件监听
	 * 
	 * @param dismiss
	 */
	public void setDismissOnClick(boolean dismiss) {
		this.dismissOnClick = dismiss;
	}

	/**
	 * 设置外部触屏关闭视图ID
	 * 
	 * @param viewId
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	public void setOutsideTouchView(int viewId) {
		// 触屏监听
		try {
			this.contentView = findViewById(viewId);
		} catch (Exception e) {
			this.contentView = null;
		}
		if (this.contentView != null) {
			// The listener consumes every touch on the decor view by returning true, and acts only
			// on ACTION_UP. It compares the content view's position in the window with event
			// coordinates, which are relative to the decor view. Example: content at (40, 300)
			// sized 640x400 spans x 40..680 and y 300..700, so a release at (100, 200) dismisses
			// and one at (100, 500) does not.
			getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

				/** 触屏监听 */
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int[] location = new int[2];
						contentView.getLocationInWindow(location);
						int top = location[1];
						int bottom = top + contentView.getHeight();
						int left = location[0];
						int right = left + contentView.getWidth();
						if (x < left || x > right || y < top || y > bottom) {
							dismiss();
						}
					}
					return true;
				}
			});
		}
	}

	/**
	 * 设置对话框大小
	 * 
	 * @param width
	 * @param height
	 */
	@SuppressWarnings("deprecation")
	public void setLayoutSize(int width, int height) {
		this.getWindow().setLayout(width, height);
	}

	/**
	 * 设置对话框位置
	 * 
	 * @param gravity
	 *            0、Gravity.CENTER_VERTICAL(屏幕居中) 1、Gravity.BOTTOM(屏幕底部居中)
	 */
	public void setDialogGravity(int gravity) {
		Window window = this.getWindow();
		window.setGravity(gravity);
	}

	/**
	 * 设置文本内容
	 * 
	 * @param viewId
	 * @param text
	 */
	public void setViewText(int viewId, CharSequence text) {
		// Any failure, such as a missing view or a view with no public setText(CharSequence), is
		// swallowed, and the call then does nothing.
		try {
			View v = findViewById(viewId);
			// 如果view为null则会报错，特用try catch处理错误
			Class<?> clazz = v.getClass();
			Method method = clazz.getMethod("setText", CharSequence.class);
			method.setAccessible(true);// 暴力反射
			//在调用的 setText(text) 时，无论，text是否是null或""，setText的参数不能是Null，所以若为null则强行转换为""
			if(TextUtils.isEmpty(text)){
				method.invoke(v, "");
			}else{
				method.invoke(v, text);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 绑定点击事件
	 * 
	 * @param id
	 */
	public void bindClick(int id) {
		View v = null;
		try {
			v = this.findViewById(id);
		} catch (Exception e) {
			v = null;
		}
		if (v != null) {
			v.setOnClickListener(clickListener);
		}
	}

	/**
	 * 绑定取消按钮事件
	 * 
	 * @param id
	 */
	public void bindCancelClick(int id) {
		View v = null;
		try {
			v = this.findViewById(id);
		} catch (Exception e) {
			v = null;
		}
		if (v != null) {
			// cancelId changes only when the view exists, so an id that is not found leaves the
			// earlier cancel button in effect.
			cancelId = id;
			v.setOnClickListener(clickListener);
		}
	}

}
