/*
 * Shows city names in a centred list and reports the tapped row's position to an
 * OnCitySelectedListener, then dismisses. addCities appends to the shared cities list, which
 * CityAdapter reads directly. show refreshes the adapter, so cities added before showing appear.
 * The window height is chosen in onCreate from the city count, and onCreate runs only on the first
 * show, so cities should be added before that first show.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class CityListDialog extends Dialog implements AdapterView.OnItemClickListener {

	private Context context;
	private ListView listView;
	private CityAdapter adapter;
	private List<CityEntity> cities = new ArrayList<CityEntity>();
	private OnCitySelectedListener itemClickListener;
	
	
	public CityListDialog(Context context, int theme) {
		super(context, theme);
	}

	public CityListDialog(Context context) {
		this(context, R.style.LodingDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		setContentView(R.layout.dialog_city_list);
		updateWindowLayout();
		setCanceledOnTouchOutside(false);
		listView = (ListView) findViewById(R.id.lv_city);
		adapter = new CityAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void updateWindowLayout() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Width is 85% of the screen width. For example, a 720 px screen gives 612.
		lp.width = (int)(ScreenUtil2.getScreenWidth(context) * 0.85);
		// More than seven cities caps the height at 75% of the screen height and lets the list
		// scroll. Seven or fewer wrap to content. For example, 8 cities on a 1280 px screen give
		// 960.
		if(cities.size() > 7){
			lp.height = (int)(ScreenUtil2.getScreenHeight(context) * 0.75);
		}else{
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		lp.gravity = Gravity.CENTER;
		onWindowAttributesChanged(lp);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the row position is passed. It matches the order in which cities were appended, so
		// the caller indexes its own copy of the data.
		if(itemClickListener != null){
			itemClickListener.onCitySelected(position);
		}
		dismiss();
	}

	/**
	 * Appends and never replaces, so adding the same list twice shows duplicate rows. A null list
	 * is ignored.
	 */
	public void addCities(List<CityEntity> cityList) {
		if (cityList != null) {
			this.cities.addAll(cityList);
		}
	}

	/**
	 * adapter is created in onCreate, which super.show runs on the first show, so the refresh must
	 * come after super.show or adapter would still be null.
	 */
	@Override
	public void show() {
		super.show();
		adapter.notifyDataSetChanged();
	}

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder;
			// A row is inflated only when no recycled view is offered. Its two text views are
			// cached in a holder stored as the view's tag.
			if (convertView == null) {
				holder = new CityViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_select_city, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.tv_dark_gray));

			CityEntity city = cities.get(position);
			holder.nameView.setText(city.getCityName());

			if(city.getStatus().equals("1")){
				holder.statusView.setText("");
			}else{
				holder.statusView.setText("");
			}

			return convertView;
		}

		class CityViewHolder {
			private TextView nameView, statusView;
		}

	}
	
	public void setOnCityItemClickListener(OnCitySelectedListener onCitySelectedListener){
		this.itemClickListener = onCitySelectedListener;
	}
	
	/**
	 * Callback for a tapped row. position is the row's index in the dialog's city list.
	 */
	public interface OnCitySelectedListener{
		public void onCitySelected(int position);
	}

}
