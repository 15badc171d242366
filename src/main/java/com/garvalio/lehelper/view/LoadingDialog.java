package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class LoadingDialog extends Dialog {

	private static LoadingDialog currentDialog = null;
	private Context context = null;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		currentDialog = new LoadingDialog(context, R.style.CustomProgressDialog);
		currentDialog.setContentView(R.layout.customprogressdialog);
		currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		currentDialog.setCanceledOnTouchOutside(false);
		return currentDialog;

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (currentDialog == null) {
			return;
		}

		ImageView imageView = (ImageView) currentDialog
				.findViewById(R.id.loadingImageView);

		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	/**
	 * The title is ignored; returns the shared dialog.
	 */
	public LoadingDialog withTitle(String title) {
		return currentDialog;
	}

	/**
	 * Sets the text shown under the loading animation (提示内容).
	 */
	public LoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) currentDialog
				.findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return currentDialog;
	}

}
