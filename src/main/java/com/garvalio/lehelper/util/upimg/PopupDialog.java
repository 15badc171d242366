/*
 * Base dialog that puts a layout into a themed window and sends clicks on chosen child views to
 * one listener. Views registered with bindClick and setCancelView share a single click handler.
 * That handler first calls the onViewClick hook. It then dismisses for the cancel view; for any
 * other view it passes the click, with the dialog's tag, to the ItemClickListener and dismisses
 * unless that was turned off. setTouchOutsideView adds dismissal on taps outside a given view.
 */
package com.garvalio.lehelper.util.upimg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public abstract class PopupDialog extends Dialog {
	protected Context context;
	/**
	 * Stays -1 until setCancelView finds the view it is given.
	 */
	private int cancelId = -1;
	private boolean dismissOnClick = true;
	private View contentView;
	/**
	 * Passed unchanged to the listener with every click.
	 */
	private Object tag;
	protected ItemClickListener listener;
	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public void setDismissOnClick(boolean dismissOnClick) {
		this.dismissOnClick = dismissOnClick;
	}

	public PopupDialog(Context context, int layoutId, int resId) {
		super(context, resId);
		this.context = context;
		// The content is set in the constructor, so subclasses can look up views right away, as
		// bindClick and setCancelView do.
		setContentView(layoutId);
	}

	public void setTouchOutsideView(int contentViewId) {
		try {
			contentView = findViewById(contentViewId);
		} catch (Exception e) {
			contentView = null;
		}
		if (contentView != null) {
			// Replaces the decor view's touch handling and uses up every event by returning true.
			getWindow().getDecorView().setOnTouchListener(
					new View.OnTouchListener() {
						@Override
						@SuppressLint("ClickableViewAccessibility")
						public boolean onTouch(View v, MotionEvent event) {
							int x = (int) event.getX();
							int y = (int) event.getY();
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
							case MotionEvent.ACTION_MOVE:
								break;
							case MotionEvent.ACTION_UP:
								int[] location = new int[2];
								contentView.getLocationInWindow(location);
								int top = location[1];
								int bottom = top + contentView.getHeight();
								int left = location[0];
								int right = left + contentView.getWidth();
								// Touch points on the decor view are compared with the view's
								// position in the window. Points on an edge count as inside.
								if (x < left || x > right || y < top || y > bottom) {
									dismiss();
								}
								break;
							default:
								break;
							}
							return true;
						}
					});
		}
	}

	public void setSize(int width, int height) {
		Window win = getWindow();
		win.setLayout(width, height);
	}

	public void setGravity(int gravity) {
		Window win = getWindow();
		win.setGravity(gravity);
	}

	public void setViewText(int id, CharSequence text) {
		try {
			View view = findViewById(id);
            // Reflection fills any view that has setText(CharSequence) without a cast; a missing
            // id or a view without that method is skipped silently. Null or empty text sets "".
            Method method = view.getClass().getMethod("setText",
                    CharSequence.class);
            method.setAccessible(true);
            if (TextUtils.isEmpty(text)) {
                method.invoke(view, "");
            } else {
                method.invoke(view, text);
            }
        } catch (Exception ignored) {
        }
    }

    public void bindClick(int targetid) {
        View view = null;
        try {
            view = findViewById(targetid);
        } catch (Exception ignored) {
        }
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
			// The hook runs for every bound click, before the listener and before dismissal.
			onViewClick(v, v.getId());
			if (v.getId() == cancelId) {
				PopupDialog.this.dismiss();
			} else {
				if (listener != null) {
					listener.onItemClick(v, tag);
				}
				if (dismissOnClick) {
					PopupDialog.this.dismiss();
				}
			}
		}
	};

	protected void onViewClick(View v, int id) {
	}

	public void setCancelView(int cancelId) {
		View cancelView = null;
		try {
			cancelView = findViewById(cancelId);
		} catch (Exception e) {
			cancelView = null;
		}
		if (cancelView != null) {
			// The id is recorded only when the view exists, so an id that is not found leaves
			// cancel handling off.
			this.cancelId = cancelId;
			cancelView.setOnClickListener(clickListener);
		}
	}
}
