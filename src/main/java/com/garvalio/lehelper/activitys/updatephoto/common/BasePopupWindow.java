/*
 * Base for popup windows built from an inflated layout, with their sizes supplied by subclasses
 * through getLayoutWidth and getLayoutHeight. Views are looked up only inside the inflated root,
 * through findContentViewById, which the binding, text, image and outside-touch methods all use.
 * Bound views share one click listener. It dismisses for the cancel id, and otherwise passes the
 * view and the bound tag to the ItemClickListener, dismissing afterwards if dismissOnClick is set.
 * Once setOutsideTouchView has been called, a touch released outside the chosen view also
 * dismisses the popup.
 */
package com.garvalio.lehelper.activitys.updatephoto.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

/**
 * 基础PopupWindow
 * 
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected Context context;// 上下文
	private ItemClickListener listener;// 列表项点击监听器
	private Object tag;// 数据对象
	private final View rootView;// 根视图

	private int cancelId = -1;// 取消按钮ID
	private boolean dismissOnClick = true;// [默认]开启单击立即消失事件监听
	private View touchView;// 点击外部关闭视图

	/**
	 * 单击事件监听器
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {

		/**
		 * 单击事件监听
		 */
		public void onClick(View v) {
			// No hook runs before this check, unlike the dialog base, and the cancel view never
			// reaches the item listener.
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
	 * @param listener
	 */
	@SuppressWarnings("deprecation")
	public BasePopupWindow(Context context, int layoutId, ItemClickListener listener) {
		// getLayoutWidth and getLayoutHeight are called from this constructor, before any subclass
		// field initializers run, so implementations must not depend on subclass fields.
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so the root's own layout_width and layout_height
		// are not applied; the popup's size comes only from the two abstract methods.
		rootView = inflater.inflate(layoutId, null);

		// init
		this.setWidth(this.getLayoutWidth());
		this.setHeight(this.getLayoutHeight());
		this.setContentView(rootView);
		this.setFocusable(true);
		// The colour has alpha 0, so the background drawable is fully transparent.
		this.setBackgroundColor(0x00000000);

	}

	/**
	 * 宽度
	 * 
	 * @return
	 */
	public abstract int getLayoutWidth();

	/**
	 * 高度
	 * 
	 * @return
	 */
	public abstract int getLayoutHeight();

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
			this.touchView = findContentViewById(viewId);
		} catch (Exception e) {
			this.touchView = null;
		}
		if (this.touchView != null) {
			rootView.setOnTouchListener(new View.OnTouchListener() {
				/** 触屏监听 */
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// These bounds are relative to touchView's parent, while the event is
						// relative to rootView, so the test holds only when touchView is a direct
						// child of rootView. Example: with left 20, right 700, top 100 and bottom
						// 500, a release at (10, 300) dismisses.
						int top = touchView.getTop();
						int bottom = touchView.getBottom();
						int left = touchView.getLeft();
						int right = touchView.getRight();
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
	 * 设置文本内容
	 * 
	 * @param viewId
	 * @param text
	 */
	public void setViewText(int viewId, CharSequence text) {
		try {
			View v = findContentViewById(viewId);
			Class<?> clazz = v.getClass();
			Method method = clazz.getMethod("setText", CharSequence.class);
			method.setAccessible(true);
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
	 * 设置图片资源
	 * 
	 * @param viewId
	 * @param resId
	 */
	public void setImageViewResource(int viewId, int resId) {
		// There is no try/catch here: a missing view throws NullPointerException, and a view that
		// is not an ImageView throws ClassCastException.
		ImageView iv = (ImageView) findContentViewById(viewId);
		iv.setImageResource(resId);
	}

	/**
	 * 设置PopupWindow背景色
	 * 
	 * @param color
	 */
	public void setBackgroundColor(int color) {
		// 背景设置
		this.setBackgroundDrawable(new ColorDrawable(color));
	}

	/**
	 * 绑定点击事件
	 * 
	 * @param id
	 */
	public void bindClick(int id) {
		View v = null;
		try {
			v = findContentViewById(id);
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
			v = findContentViewById(id);
		} catch (Exception e) {
			v = null;
		}
		if (v != null) {
			cancelId = id;
			v.setOnClickListener(clickListener);
		}
	}

	/**
	 * 查找视图
	 * 
	 * @param id
	 * @return
	 */
	public View findContentViewById(int id) {
		return rootView.findViewById(id);
	}

}
