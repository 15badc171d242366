/*
 * Lets the user pick a city from a list loaded from the bundled database, filtered by a search box
 * and navigable by a side index bar, or take the city from the current location. allCitys holds
 * the full list and citys holds the filtered copy that MyAdapter renders. A tap on a list row asks
 * for confirmation before setResult runs, while the location button calls setResult directly. The
 * chosen name is returned in the result intent, with its database id when one is found. Location
 * results come from LocationHelper.lastLocation at startup or through the onLocationChanged
 * subscriber.
 */
package com.garvalio.zcityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.zcityproject.db.DBManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CitySelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static, so the last location is shared across instances. Only an error code of 0 copies its
	 * city into city and onto the button.
	 */
	public static AMapLocation mapLocation;
	@Bind(R.id.et_title)
	EditText searchText;
	@Bind(R.id.lv_city)
	ListView lv;
	private List<CityInfo> allCitys = new ArrayList<CityInfo>();
	private List<CityInfo> citys = new ArrayList<CityInfo>();
	@Bind(R.id.sideBar)
	Sidebar indexBar;
	@Bind(R.id.item_caption_position)
	TextView txtOverlay;
	@Bind(R.id.btn_location)
	Button btnLocation;
	private MyAdapter adapter;
	/**
	 * Holds the city to return; while it is empty, setResult does nothing.
	 */
	private String city = "";
	private String search = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must run before initView, which uses the bound fields. initData must also create
		// the adapter before initEvent starts sending text changes to searchCity.
		setContentView(R.layout.activity_city);
		ButterKnife.bind(this);
		initView();
		initData();
		initEvent();
	}

	protected void initView() {
		indexBar.setListView(lv);
		indexBar.setTextView(txtOverlay);
		lv.setOnItemClickListener(this);
	}

	protected void initData() {
		allCitys = DBManager.getInstance(this).getCityByInitial();
		// citys starts as a copy, so searching can clear it without losing the full list.
		citys.addAll(allCitys);
		adapter = new MyAdapter(this);
		lv.setAdapter(adapter);
		mapLocation = LocationHelper.lastLocation;
		if (mapLocation != null && mapLocation.getErrorCode() == 0) {
			city = mapLocation.getCity();
			btnLocation.setText(city);
		}
	}

	protected void initEvent() {
		searchText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Every edit filters the list again, including the clear button's setText(""), which
			// restores the full list.
			public void afterTextChanged(Editable s) {
				search = searchText.getText().toString();
				searchCity(search);
			}
		});
	}

	public class Holder {
		TextView initialText;
		TextView nameText;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		city = citys.get(position).getName();
		showDialog();
	}

	@OnClick({ R.id.iv_title_left, R.id.img_clear, R.id.btn_location })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.img_clear:
			searchText.setText("");
			break;
		case R.id.btn_location:
			// Only the toast depends on mapLocation; setResult still runs and does its own check
			// that there is a city to return.
			if (mapLocation == null) {
				showShortToast("定位中...");
			}
			setResult();
			break;
		}
	}

	private void searchCity(String search) {
		citys.clear();
		// Example: searching "b" keeps cities whose name contains "b" or whose initial equals "B";
		// an empty query restores every city in database order.
		if (search == null || search.equals("")) {
			citys.addAll(allCitys);
		} else {
			for (CityInfo city : allCitys) {
				if (city.getName().indexOf(search) >= 0
						|| city.getInitial().equals(search.toUpperCase())) {
					citys.add(city);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	class MyAdapter extends BaseAdapter implements SectionIndexer {
		Context context;
		private LayoutInflater inflater;
		public MyAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}
		public int getCount() {
			return citys.size();
		}
		public Object getItem(int position) {
			return citys.get(position);
		}
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.item_city, null);
				holder.initialText = (TextView) convertView.findViewById(R.id.tv_initial);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				// The holder is kept on the recycled view, so later calls skip findViewById.
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			CityInfo info = citys.get(position);
			String initial = info.getInitial();
			// A header shows only on the first row of each run of equal initials. With initials A,
			// A, B, rows 0 and 2 show a header and row 1 hides it, so the list has to stay grouped
			// by initial.
			if (position == 0) {
				holder.initialText.setVisibility(View.VISIBLE);
				holder.initialText.setText(initial);
			} else {
				String lastInitial = citys.get(position - 1).getInitial();
				if (lastInitial.equals(initial)) {
					holder.initialText.setVisibility(View.GONE);
				} else {
					holder.initialText.setVisibility(View.VISIBLE);
					holder.initialText.setText(initial);
				}
			}
			holder.nameText.setText(info.getName());
			return convertView;
		}
		/**
		 * Returns the first row whose initial starts with the character code section, or -1 when
		 * none does. For example, 66 finds the first row whose initial begins with 'B'.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < citys.size(); i++) {
				String l = citys.get(i).getInitial();
				char firstChar = l.charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

		public int getSectionForPosition(int position) {
			return 0;
		}

		public Object[] getSections() {
			return null;
		}
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认切换城市？");
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The negative button is the one that confirms and calls setResult; the positive one only
		// dismisses the dialog.
		builder.setNegativeButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setResult();
					}
				});
		builder.create().show();
	}

	/**
	 * Does nothing and leaves the screen open while there is no city, neither picked from the list
	 * nor located.
	 */
	private void setResult() {
		if (!TextUtils.isEmpty(city)) {
			hideKeyboard();
			LocationHelper.stopLocating(context);
			Intent intent = new Intent();
			intent.putExtra("city", city);
			// The id lookup matches the name with LIKE and may find nothing; in that case the
			// intent carries only the city name.
			CityInfo info = DBManager.getInstance(CitySelectActivity.this).getCityByName(city);
			if (info != null) {
				intent.putExtra("cityId", info.getId());
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Subscribe
	public void onLocationChanged(AMapLocation location) {
		// The location is stored even when it reports an error, so the locating toast stops once
		// any result has arrived.
		mapLocation = location;
		if (location.getErrorCode() == 0) {
			city = mapLocation.getCity();
			btnLocation.setText(city);
		}
	}
}
