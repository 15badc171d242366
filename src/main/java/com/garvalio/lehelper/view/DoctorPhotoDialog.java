package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;

/**
 * Shows two text options and passes whichever is tapped to a single click listener, then
 * dismisses. The caller tells the options apart by the id of the view it receives.
 */
public class DoctorPhotoDialog extends Dialog implements View.OnClickListener {

	private android.view.View.OnClickListener clickListener;

	public DoctorPhotoDialog(Context context) {
		this(context, R.style.LodingDialog);
	}

	public DoctorPhotoDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_doctor);
		TextView tvPic = (TextView) findViewById(R.id.tv_doctor_pic);
		TextView tvCamera = (TextView) findViewById(R.id.tv_doctor_camera);
		tvPic.setOnClickListener(this);
		tvCamera.setOnClickListener(this);
	}

	public void setClickListener(android.view.View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * Every tap dismisses, with or without a listener. The listener runs first.
	 */
	@Override
	public void onClick(View v) {
		if(clickListener != null){
			clickListener.onClick(v);
		}
		dismiss();
	}

}
