/*
 * An alert with a title, a message, and confirm and cancel buttons, reporting outcomes through two
 * callbacks. The show methods store the callbacks, show the dialog and then set the text, because
 * the views exist only after onCreate runs during the first show. A button click calls only that
 * button's callback with true, clears both callbacks and dismisses. Any other dismissal reaches
 * onDismiss with the callbacks still set, so both are told false.
 */
package com.garvalio.lehelper.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class TipsDialog2 extends AlertDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

	private Context context;
	private TextView titleView, contentView;
	private Button confirmButton, cancelButton;
	private ConfirmCallback confirmCallback;
	private CancelCallback cancelCallback;

	public void setConfirmCallback(ConfirmCallback confirmCallback) {
		this.confirmCallback = confirmCallback;
	}
	
	public void setCancelCallback(CancelCallback cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	public TipsDialog2(Context context) {
		this(context, 0);
	}

	public TipsDialog2(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		setContentView(R.layout.dialog_tips);
		setCanceledOnTouchOutside(false);
		// Clearing these flags lets the window take focus and the soft keyboard, and ADJUST_RESIZE
		// resizes the window when the keyboard appears.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		titleView = (TextView) findViewById(R.id.dialog_tips_title);
		contentView = (TextView) findViewById(R.id.dialog_tips_content);
		confirmButton = (Button) findViewById(R.id.dialog_tips_confirm);
		cancelButton = (Button) findViewById(R.id.dialog_tips_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// This replaces any dismiss listener a caller set before the first show.
		setOnDismissListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Also runs after a button click, but the click has already cleared the callbacks, so only
		// dismissals that are not button clicks report false here.
		if(confirmCallback != null){
			confirmCallback.onResult(false);
		}
		if(cancelCallback != null){
			cancelCallback.onResult(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_tips_confirm:
			if(confirmCallback != null){
				confirmCallback.onResult(true);
			}
			break;
		case R.id.dialog_tips_cancel:
			if(cancelCallback != null){
				cancelCallback.onResult(true);
			}
			break;
		default:
			break;
		}
		// Cleared before dismiss so onDismiss does not also report false to them.
		confirmCallback = null;
		cancelCallback = null;
		dismiss();
	}
	
	/**
	 * Leaves the callback fields unchanged, so callbacks from the setters, or ones left over from
	 * a dismissal that was not a button click, stay active.
	 */
	public void showMessage(String message) {
		showTitledMessage("", message);
	}
	
	public void showTitledMessage(String title, String message) {
		// super.show comes first because, on the first show, it runs onCreate, which creates
		// titleView and contentView.
		super.show();
		titleView.setText(title);
		contentView.setText(message);
	}

	/**
	 * Behaves exactly like showMessageWithCallbacks: the callbacks are replaced and the title is
	 * empty.
	 */
	public void showContentWithCallbacks(String message,
			final ConfirmCallback confirmCallback, final CancelCallback cancelCallback) {
		this.confirmCallback = confirmCallback;
		this.cancelCallback = cancelCallback;
		super.show();
		titleView.setText("");
		contentView.setText(message);
	}

	public void showMessageWithCallbacks(String message,
			final ConfirmCallback confirmCallback, final CancelCallback cancelCallback) {
		showTitledWithCallbacks("", message, confirmCallback, cancelCallback);
	}

	public void showTitledWithCallbacks(String title, String message,
			final ConfirmCallback confirmCallback, final CancelCallback cancelCallback) {
		this.confirmCallback = confirmCallback;
		this.cancelCallback = cancelCallback;
		super.show();
		titleView.setText(title);
		contentView.setText(message);
	}

	/**
	 * status is true when its button was clicked and false when the dialog closed any other way.
	 */
	public interface ConfirmCallback {
		public void onResult(boolean status);
	}
	
	public interface CancelCallback {
		public void onResult(boolean status);
	}
}
