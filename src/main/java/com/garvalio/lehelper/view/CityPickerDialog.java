/*
 * Shows a three-column province, city and district picker and reports the chosen values on
 * confirm. OptionsPickerHelper fills the picker. Each change the picker reports through
 * OnOptionChangedListener is copied into the province, city and district fields. Confirm passes
 * those fields to OnCityPickedListener and dismisses; cancel only dismisses. The fields stay null
 * until the picker makes its first change report.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.view.characterpickerlib.CharacterPickerView;
import com.garvalio.lehelper.view.characterpickerlib.OnOptionChangedListener;
import com.garvalio.lehelper.view.characterpickerlib.OptionsPickerHelper;

public class CityPickerDialog extends Dialog implements View.OnClickListener {

	private CharacterPickerView pickerView;
	private TextView cancelView, confirmView;
	private String province, city, district;
	private OnCityPickedListener listener;

	public CityPickerDialog(Context context) {
		this(context, R.style.LodingDialog);
	}

	public CityPickerDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This only edits window attributes, so it can run before setContentView.
		updateWindowLayout();
		setContentView(R.layout.dialog_city_picker);
		pickerView = (CharacterPickerView) findViewById(R.id.characterPickerView);
		View root = findViewById(R.id.ll_dialog);
		// The root layout is set to 90% of the screen width, for example 972 px on a 1080 px
		// screen, while the window itself wraps that content.
		root.getLayoutParams().width = (int)(ScreenUtil2.getScreenWidth(getContext()) * 0.9);
		cancelView = (TextView) findViewById(R.id.bt_cancel);
		confirmView = (TextView) findViewById(R.id.bt_confim);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		OptionsPickerHelper.setPickerData(pickerView);
		// Registered before the starting selection is set, so any change report that
		// setSelectOptions produces reaches the fields.
		pickerView.setOnOptionChangedListener(new OnOptionChangedListener(){
			@Override
			public void onOptionChanged(String province, String city, String district) {
				setProvince(province);
				setCity(city);
				setDistrict(district);
				
			}
		});
		// The starting selection is index 3 in the first column and the first entry in the other
		// two.
		pickerView.setSelectOptions(3, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confim:
			// The listener runs before dismiss and gets the last reported values, which may be
			// null.
			if(listener != null){
				listener.onCityPicked(province, city, district);
			}
			dismiss();
			break;
		case R.id.bt_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	private void updateWindowLayout() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		onWindowAttributesChanged(lp);
	}

	private void setProvince(String province) {
		this.province = province;
	}

	private void setCity(String city) {
		this.city = city;
	}

	private void setDistrict(String district) {
		this.district = district;
	}
	
	public void setOnCityPickedListener(OnCityPickedListener listener){
		this.listener = listener;
	}
	
	public interface OnCityPickedListener{
		public void onCityPicked(String province, String city, String district);
	}

}
