package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class LoadingDialog extends Dialog {

	private LoadingDialog currentDialog = null;
	private Context context = null;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		LoadingDialog currentDialog = new LoadingDialog(context, R.style.CustomProgressDialog);
		// Per dialog, not static, so a closed screen's dialog and context are not kept.
		currentDialog.currentDialog = currentDialog;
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
	 * The title is ignored; returns this dialog if create() made it, else null.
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
