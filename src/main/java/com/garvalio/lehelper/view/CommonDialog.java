package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;

/**
 * A two-button dialog with a message, an optional title and optional button labels. It reports the
 * user's choice to an OnCommonDialogClickListener: true for submit, false for cancel. The listener
 * can only be supplied through the four-argument constructor. The text setters store values that
 * initViews applies in onCreate, so they take effect only if called before the first show. Cancel
 * dismisses the dialog itself; submit leaves it open and hands it to the listener.
 */
public class CommonDialog extends Dialog implements android.view.View.OnClickListener {
	
	private Context context;
	private TextView contentView, titleView, submitView, cancelView;
	private OnCommonDialogClickListener listener;
	private String contentText, submitText, cancelText, titleText;
	
	public CommonDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public CommonDialog(Context context, String content) {
		super(context, R.style.dialog);
		this.context = context;
		this.contentText = content;
	}
	
	public CommonDialog(Context context, int theme, String content) {
		super(context, theme);
		this.context = context;
		this.contentText = content;
	}
	
	public CommonDialog(Context context, int theme, String content, OnCommonDialogClickListener listener) {
		super(context, theme);
		this.context = context;
		this.contentText = content;
		this.listener = listener;
	}

	protected CommonDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}
	
	/**
	 * Chainable. Null or empty text keeps the layout's own title.
	 */
	public CommonDialog setTitleText(String text){
		this.titleText = text;
		return this;
	}
	
	public CommonDialog setSubmitText(String text){
		this.submitText = text;
		return this;
	}
	
	public CommonDialog setCancelText(String text){
		this.cancelText = text;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_commom);
		setCanceledOnTouchOutside(false);
		initViews();
	}
	
	private void initViews() {
		contentView = (TextView) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.title);
		submitView = (TextView) findViewById(R.id.submit);
		submitView.setOnClickListener(this);
		cancelView = (TextView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(this);
		// Content is set even when null or empty, unlike the title and button labels, which keep
		// the layout defaults in that case.
		contentView.setText(contentText);
		if(!TextUtils.isEmpty(submitText)){
			submitView.setText(submitText);
		}
		if(!TextUtils.isEmpty(cancelText)){
			cancelView.setText(cancelText);
		}
		if(!TextUtils.isEmpty(titleText)){
			titleView.setText(titleText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			if(listener != null){
				listener.onResult(this, false);
			}
			dismiss();
			break;
		// Submit does not dismiss. The listener gets the dialog and must close it itself; without
		// a listener, submit does nothing.
		case R.id.submit:
			if(listener != null){
				listener.onResult(this, true);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * dialog is the CommonDialog that was clicked; status is true for submit and false for cancel.
	 */
	public interface OnCommonDialogClickListener{
		public void onResult(Dialog dialog, boolean status);
	}

}
