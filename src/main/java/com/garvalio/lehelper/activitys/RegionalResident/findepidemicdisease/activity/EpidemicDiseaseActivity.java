/*
 * Disease category screen. onCreate fetches the current user and the screen width, binds the views
 * and listeners, and then starts two independent requests. The first request turns the top disease
 * names into coloured tags in the flow layout. The second fills searchNames, which the text
 * watcher shows as suggestions while the user types. Tapping a tag or a suggestion, or a
 * search-button query that returns flag "0" with non-empty data, opens
 * EpidemicDetaileFrameActivity. The disease name is passed in "diseaseName", and "yeatDate" is an
 * empty string.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.SearchHistoryAdapter;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpidemicDiseaseActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleView;
	private TextView backView;
	private EditText searchEdit;
	private String year;
	private TextView searchButton;
	private List<String> diseaseNames = new ArrayList<>();// 存放所有的十大疾病
	private XCFlowLayout flowLayout;
	private View rootView;
	private ImageView iconView;
	private ListView resultList;
	/**
	 * Static, so the value is shared by every instance and outlives this activity. The watcher
	 * sets it and onItemClick resets it to "".
	 */
	public static String searchKeyword;
	/**
	 * Width of the default display in pixels. It stays 0 until onCreate sets it, and
	 * addCategoryTag uses it to size the tags.
	 */
	private int screenWidth = 0;
	private SearchHistoryAdapter suggestAdapter;
	User user;
	/**
	 * Filled only by loadSearchSuggestions. The suggestion adapter wraps this same list, so
	 * notifyDataSetChanged shows items added after the adapter was created.
	 */
	private List<String> searchNames = new ArrayList<>();// 可搜索的疾病
	private TextWatcher searchWatcher = new TextWatcher() { // 内容变化侦听
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The adapter is created on the first change and reused after that. It is given
			// searchNames, while the typed text is only stored in searchKeyword. Whether the list
			// shows depends on searchNames.
			searchKeyword = String.valueOf(s);
			if (searchNames.size() > 0) {
				resultList.setVisibility(View.VISIBLE);
				if (suggestAdapter == null) {
					suggestAdapter = new SearchHistoryAdapter(EpidemicDiseaseActivity.this, searchNames);
					resultList.setAdapter(suggestAdapter);
				} else {
					suggestAdapter.notifyDataSetChanged();
				}
			} else {
				// Shown on every keystroke while searchNames is empty, for example before the
				// suggestion request has answered.
				Toast.makeText(EpidemicDiseaseActivity.this, "没有此搜索条目", Toast.LENGTH_LONG).show();
				resultList.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epidemicdiseaseactivity);
		user = UserManager.getInstance().getCurrentUser(this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		rootView = mInflater.inflate(R.layout.epidemicdiseaseactivity, null);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Must be set before the top-ten callback calls addCategoryTag, which divides this width.
		screenWidth = wm.getDefaultDisplay().getWidth();
		// Views are bound before listeners are attached and before either request, because both
		// callbacks write into these views and lists.
		initViews();
		bindListeners();
		loadDiseaseCategories();// 搜索十大疾病
		loadSearchSuggestions();// 搜索疾病
	}

	public void initViews() {
		resultList = (ListView) findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.tv_title);
		backView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("疾病分类");
		flowLayout = (XCFlowLayout) findViewById(R.id.xcflowlayout);
		searchEdit = (EditText) findViewById(R.id.edittext);
		searchButton = (TextView) findViewById(R.id.search_txt);
		setSearchIcon();
	}

	private void setSearchIcon() {
		Drawable drawable = getResources().getDrawable(R.drawable.diary_fangdajing);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, 29, 29);
		searchEdit.setCompoundDrawables(drawable, null, null, null);
	}

	public void bindListeners() {
		searchEdit.addTextChangedListener(searchWatcher);
		resultList.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	// 查询十大疾病
	public void loadDiseaseCategories() {
		Calendar calendar = Calendar.getInstance();
		year = "2015";

		// The two requests are independent, and their callbacks can arrive in either order.
		ApiClient.getApiService().getTop10Diseaselist("android", "3", "", "",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

			@Override
			public void onResult(boolean success, BaseResponse data, String err) {
				if (success) {
					Log.i("查询十大疾病", data.getData().toString());
					String data2 = data.getData().toString();
					ReJson reJson = JsonUtil.fromJson(data2, ReJson.class);
					if (reJson != null && reJson.getData() != null) {
						try {
							JSONObject obj = new JSONObject(data.getData().toString());
							if ("0".equals(obj.get("flag"))) {
								JSONArray array = obj.getJSONArray("data");

								if (array != null && array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {

										// Each element of "data" is itself an array, and its first
										// entry is the name. For example, [["A",5],["B",3]] gives
										// "A" and "B".
										diseaseNames.add(array.getJSONArray(i).getString(0));
									}

									if (diseaseNames.size() != 0) {

										for (int i = 0; i < diseaseNames.size(); i++) {
											// The index picks the tag colour, so tags keep the
											// order of the response.
											addCategoryTag(diseaseNames.get(i), i);
										}

									}

								} else {
									Toast.makeText(EpidemicDiseaseActivity.this, "暂无数据", Toast.LENGTH_LONG).show();

								}
							} else {
								Toast.makeText(EpidemicDiseaseActivity.this, obj.getString("err"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {

							// A parse failure shows the same message as an empty array.
							Toast.makeText(EpidemicDiseaseActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(EpidemicDiseaseActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
						Log.i("TAG", "数据为空！");
					}
				}
			}
		}));
	}

	// 查询疾病
	public void loadSearchSuggestions() {
		ApiClient.getApiService().searchDiseaseList("android", "searchDisease",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

			@Override
			public void onResult(boolean success, BaseResponse data, String err) {
				if (success) {
					Log.i("搜索疾病", data.getData().toString());
					String data2 = data.getData().toString();
					ReJson reJson = JsonUtil.fromJson(data2, ReJson.class);
					if (reJson != null && reJson.getData() != null) {
						try {
							JSONObject obj = new JSONObject(data.getData().toString());
							if ("0".equals(obj.get("flag"))) {
								JSONArray array = obj.getJSONArray("data");

								if (array != null && array.length() > 0) {
									for (int index = 0; index < array.length(); index++) {

										// Here each element is a plain string, unlike the nested
										// arrays in the top-ten response.
										searchNames.add(array.getString(index));
									}
								} else {
									Toast.makeText(EpidemicDiseaseActivity.this, "暂无数据", Toast.LENGTH_LONG).show();

								}
							} else {
								Toast.makeText(EpidemicDiseaseActivity.this, obj.getString("err"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {

							Toast.makeText(EpidemicDiseaseActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
						}
					} else {
						// When the gate fails, this request only logs, while the top-ten request
						// also shows a toast.
						Log.i("TAG", "数据为空！");
					}
				}
			}
		}));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.search_txt:
			// Only an exactly empty field is refused. Text made of spaces is still sent.
			if (searchEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入搜索内容！", Toast.LENGTH_LONG).show();
			} else {
				searchDisease("1", "10", "", "", "", "", "", "", "", "");
			}
			break;

		default:
			break;
		}
	}

	// 查询某个疾病
	public void searchDisease(String pageNo, String pageSize, String inputkind, String ordertype, String user_coor_x, String user_coor_y, String orderby, String service, String bd_name, String from) {
		// The query text is read from searchEdit when the call is made, not from a parameter. The
		// other arguments are passed in the order shown.
		ApiClient.getApiService().findHealthCheckList(searchEdit.getText().toString(), "", "410800", "", orderby, inputkind, user_coor_x, ordertype, user_coor_y, "android", from, bd_name, service, "1", "" + pageSize,user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

					@Override
					public void onResult(boolean success, BaseResponse data, String err) {
						if (success) {
							Log.i("疾病详情", data.getData().toString());

							handleSearchResult(data.getData().toString());
						} else {
							// Any failed call is reported as "no such disease", whatever the
							// cause.
							Toast.makeText(EpidemicDiseaseActivity.this, "查无此病！", Toast.LENGTH_LONG).show();
						}
					}
				}));

	}

	private void handleSearchResult(String result) {
		try {
			JSONObject searchObject = new JSONObject(result);
			// optJSONArray returns null when "data" is missing or is not an array. Either case
			// ends in the "no such disease" toast below.
			JSONArray array = searchObject.optJSONArray("data");
			// Success needs flag "0" and a non-empty "data" array. A response without "data"
			// gives a null array, and the flag is still checked.
			if ("0".equals(searchObject.get("flag"))) {
				if (array != null && array.length() > 0) {
					Intent intent = new Intent(this, EpidemicDetaileFrameActivity.class);
					// The name is read before the next setText("") clears the field. Clearing
					// first would send an empty name. Clearing also fires the text watcher with
					// "".
					intent.putExtra("diseaseName", searchEdit.getText().toString());
					intent.putExtra("yeatDate", "");
					searchEdit.setText("");
					startActivity(intent);

				} else {
					Toast.makeText(this, "查无此病！", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, searchObject.getString("err"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
		}

	}

	public void addCategoryTag(String categoryName, final int position) {
		Log.e("TAG", "width==" + screenWidth);

		// Three tags per row. For example, a width of 1080 gives (1080 - 80) / 3 = 333, so each
		// tag is 323 px wide.
		int width = (screenWidth - 80) / 3;// 宽度
		Log.e("TAG", "个体widths==" + width);
		// Each call sets the same spacing again, so the value does not depend on how many tags
		// there are.
		flowLayout.setHorizontalSpacing(18);
		flowLayout.setVerticalSpacing(18);

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		params.rightMargin = 5;
		params.topMargin = 5;
		params.bottomMargin = 5;

		final TextView tv = new TextView(this);
		tv.setText(categoryName);
		tv.setTextSize(12);
		// Height and width are in pixels, while the text size of 12 is in scaled pixels.
		tv.setHeight(80);
		tv.setWidth(width - 10);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(getResources().getColor(R.color.white));
		// Positions 0 to 7 each get their own background. Position 8 and above reuse the drawable
		// of position 5.
		switch (position) {
		case 0:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xcone_bg);
			break;
		case 1:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xctwo_bg);
			break;
		case 2:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xcthree_bg);
			break;
		case 3:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xcfour_bg);
			break;
		case 4:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xcfive_bg);
			break;
		case 5:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xcsix_bg);
			break;
		case 6:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xcseven_bg);
			break;
		case 7:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xceight_bg);
			break;
		default:
			tv.setBackgroundResource(R.drawable.epidemicdisease_xcsix_bg);
			break;
		}

		tv.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(EpidemicDiseaseActivity.this, EpidemicDetaileFrameActivity.class);
				// Sends the tag's own text, so it matches the name the tag was built with.
				intent.putExtra("diseaseName", tv.getText().toString());
				intent.putExtra("yeatDate", "");
				startActivity(intent);

			}
		});
		flowLayout.addView(tv, params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(EpidemicDiseaseActivity.this, EpidemicDetaileFrameActivity.class);
		// The position matches searchNames because the suggestion adapter was built on that same
		// list.
		intent.putExtra("diseaseName", searchNames.get(position));
		intent.putExtra("yeatDate", "");
		// The keyword is reset and the suggestion list hidden before the detail screen opens.
		searchKeyword = "";
		resultList.setVisibility(View.GONE);
		startActivity(intent);
	}
}
