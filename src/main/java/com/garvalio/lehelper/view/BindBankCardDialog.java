/*
 * A modal prompt with a close icon and a bind button, both wired to onClick once onCreate has
 * inflated the layout. The bind button first passes the click to the listener set through
 * setOnBindClickListener, if there is one, and then dismisses. The close icon only dismisses. The
 * dialog is made non-cancelable, so back presses and outside taps do not close it.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvalio.lehelper.R;

public class BindBankCardDialog extends Dialog implements View.OnClickListener {

	private ImageView closeButton;
	private RelativeLayout goToBindButton;
	private Context context;
	private View.OnClickListener bindClickListener;

	public BindBankCardDialog(Context context) {
		super(context);
	}

	public BindBankCardDialog(Context context, int theme) {
		super(context, theme);
	}

	protected BindBankCardDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_finance_bind_bank_card_close:
			this.dismiss();
			break;
		// The external listener runs before dismiss and receives the bind button view itself.
		case R.id.rl_go_to_bind_bank_card:
			if (bindClickListener != null) {
				bindClickListener.onClick(v);
			}
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws if a
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_bind_bank_card);
		context = getContext();
		setCancelable(false);
		setupWindow();
		
		closeButton = (ImageView) findViewById(R.id.iv_finance_bind_bank_card_close);
		goToBindButton = (RelativeLayout) findViewById(R.id.rl_go_to_bind_bank_card);
		closeButton.setOnClickListener(this);
		goToBindButton.setOnClickListener(this);
	}

	/**
	 * Centres the window and sizes it to its content. getAttributes returns the window's attribute
	 * object, and onWindowAttributesChanged pushes the edited values to the window.
	 */
	private void setupWindow() {
		Window win = getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
	}

	/**
	 * Can be set before or after show, because onClick reads the field at click time. With null,
	 * the bind button only dismisses.
	 */
	public void setOnBindClickListener(View.OnClickListener bindClickListener) {
		this.bindClickListener = bindClickListener;
	}

}
