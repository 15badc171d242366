/*
 * Shows a front or back outline of a male or female body, lets the user switch sex and side, and
 * opens MySymptomActivity for the tapped body part. onCreate reads the stored sex from the
 * userInfo preferences and wires the views. It then fetches a list for the user's city code into
 * bodyList, which BodyListAdapter displays. Two flags tie the controls together: isFrontView
 * follows the front/back switch, and sexToggled tells the switch which sex's layouts to flip.
 * Body-part taps look up an id in BodyListAdapter's static symptomIdMap and pass it on with the
 * part name and a sex code.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.BodyListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.BodyListBean;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.OnOffWiperSwitch;
import com.garvalio.lehelper.baseaction.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HumanBodyActivity extends ActivitySupport implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView backText;

	private TextView titleText;
	private OnOffWiperSwitch frontBackSwitch;
	private RelativeLayout manFrontLayout, manBackLayout, femaleFrontLayout,
			femaleBackLayout, maleLayout, femaleLayout;
	private TextView textView;
	private ImageView imageView;
	/**
	 * Starts false. setSexView inverts it to true for "男" or an empty stored sex, sets it false
	 * for "女", and leaves it false for any other value. Each sex-button press inverts it, so it
	 * has to change exactly when the shown sex changes, or the switch will flip the hidden pair of
	 * layouts.
	 */
	private boolean sexToggled;

	private Button sexButton;
	/** 四肢 **/
	private Button maleFrontLimbsButton;
	/** 头部*/
	private Button maleFrontHeadButton;
	/** 颈部*/
	private Button maleFrontNeckButton;
	/** 胸部*/
	private Button maleFrontChestButton;
	/** 腹部*/
	private Button maleFrontAbdomenButton;
	/** 胯部*/
	private Button maleFrontPelvisButton;
	/** 四肢 */
	private Button maleBackLimbsButton;
	/** 颈部*/
	private Button maleBackNeckButton;
	/** 背部*/
	private Button maleBackBackButton;
	/** 排泄部*/
	private Button maleBackPelvisButton;
	/** 四肢*/
	private Button femaleFrontLimbsButton;
	/** 头部*/
	private Button femaleFrontHeadButton;
	/** 颈部*/
	private Button femaleFrontNeckButton;
	/** 胸部*/
	private Button femaleFrontChestButton;
	/** 腹部*/
	private Button femaleFrontAbdomenButton;
	/** 生殖器*/
	private Button femaleFrontGenitalButton;
	/** 四肢 **/
	private Button femaleBackLimbsButton;
	/** 颈部*/
	private Button femaleBackNeckButton;
	/** 背部*/
	private Button femaleBackBackButton;
	/** 排泄部*/
	private Button femaleBackExcretionButton;

	private SharedPreferences preferences;
	/**
	 * Read once in onCreate from key connConfigSexName. The empty default leaves the layout
	 * visibility and button text as the XML sets them.
	 */
	private String sexName;
	private BodyListAdapter bodyListAdapter;
	private ListView listView;
	/**
	 * The adapter holds this same list instance, so loadBodyList only appends and calls
	 * notifyDataSetChanged. Assigning a new list to this field would detach it from the adapter.
	 */
	private List<BodyListBean> bodyList = new ArrayList<BodyListBean>();
	/**
	 * Starts true to match frontBackSwitch.setChecked(true) in setListener. It is updated on every
	 * switch change and read whenever a sex is shown, so the newly shown sex opens on the same
	 * side.
	 */
	private boolean isFrontView = true;

	/**
	 * Supplies the city code, which is the only argument of the body-list request.
	 */
	User currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.humanbodyactivity);
		currentUser = UserManager.getInstance().getUser(this);
		preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		sexName = preferences.getString("connConfigSexName", "");
		// initViews must run first because setListener, initAdapter and setSexView all dereference
		// the views it looks up. setSexView comes after initAdapter so the adapter already exists
		// when its sex field is set.
		initViews();
		setListener();
		initAdapter();
		setSexView();
		// The request is asynchronous, so bodyList stays empty and the list shows nothing until
		// the callback appends to it.
		loadBodyList();
	}

	/**
	 * Looks up every view the other methods use and sets the title. Each cast must match the view
	 * type in the layout, or a ClassCastException is thrown at startup.
	 */
	private void initViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("身体部位");
		manBackLayout = (RelativeLayout) findViewById(R.id.man_bei_rl);
		femaleFrontLayout = (RelativeLayout) findViewById(R.id.female_qian_rl);
		femaleBackLayout = (RelativeLayout) findViewById(R.id.female_fan_rl);
		manFrontLayout = (RelativeLayout) findViewById(R.id.man_zheng_rl);
		femaleLayout = (RelativeLayout) findViewById(R.id.female);
		maleLayout = (RelativeLayout) findViewById(R.id.man);

		frontBackSwitch = (OnOffWiperSwitch) findViewById(R.id.zhengfan_btn);

		sexButton = (Button) findViewById(R.id.sex_btn);

		listView = (ListView) findViewById(R.id.listview);
		/** 女性后面四肢 */
		femaleBackLimbsButton = (Button) findViewById(R.id.female_fan_sizhi_btn);
		/** 女性后面颈部 */
		femaleBackNeckButton = (Button) findViewById(R.id.female_fan_jingbu_btn);
		/** 女性后面背部 */
		femaleBackBackButton = (Button) findViewById(R.id.female_fan_beibu_btn);
		/** 女性后面排泄部 */
		femaleBackExcretionButton = (Button) findViewById(R.id.female_fan_moudle_btn);

		/** 女性前面四肢 */
		femaleFrontLimbsButton = (Button) findViewById(R.id.female_qian_sizhi_btn);
		/** 女性前面头部 */
		femaleFrontHeadButton = (Button) findViewById(R.id.female_qian_head_btn);
		/** 女性前面颈部*/
		femaleFrontNeckButton = (Button) findViewById(R.id.female_qian_jingbu_btn);
		/** 女性前面胸部*/
		femaleFrontChestButton = (Button) findViewById(R.id.female_qian_xiong_btn);
		/** 女性前面腹部*/
		femaleFrontAbdomenButton = (Button) findViewById(R.id.female_qian_fubu_btn);
		/** 女性前面生殖器 */
		femaleFrontGenitalButton = (Button) findViewById(R.id.female_qian_moudle_btn);

		/** 男性后面四肢 */
		maleBackLimbsButton = (Button) findViewById(R.id.man_fan_sizhi_btn);
		/** 男性后面颈部 */
		maleBackNeckButton = (Button) findViewById(R.id.man_fan_jingbu_btn);
		/** 男性后面背部 */
		maleBackBackButton = (Button) findViewById(R.id.man_fan_beibu_btn);
		/** 男性后面胯部 */
		maleBackPelvisButton = (Button) findViewById(R.id.man_fan_dangbu_btn);

		/** 男性前面四肢 */
		maleFrontLimbsButton = (Button) findViewById(R.id.man_qian_sizhi_btn);
		/** 男性前面头部 */
		maleFrontHeadButton = (Button) findViewById(R.id.man_qian_tou_btn);
		/** 男性前面颈部*/
		maleFrontNeckButton = (Button) findViewById(R.id.man_qian_jingbu_btn);
		/** 男性前面胸部*/
		maleFrontChestButton = (Button) findViewById(R.id.man_qian_xiongbu_btn);
		/** 男性前面腹部*/
		maleFrontAbdomenButton = (Button) findViewById(R.id.man_qian_fubu_btn);
		/** 男性前面胯部 */
		maleFrontPelvisButton = (Button) findViewById(R.id.man_qian_dangbu_btn);

	}

	private void initAdapter() {
		bodyListAdapter = new BodyListAdapter(this, this.bodyList);
		this.listView.setAdapter(bodyListAdapter);
	}

	/**
	 * Applies the stored sex. "女" shows the female layout and "男" shows the male one; either
	 * branch picks front or back from isFrontView and copies the sex to the button and the
	 * adapter. An empty value only inverts sexToggled, so the switch then drives the male layouts,
	 * and any other value changes nothing.
	 */
	private void setSexView() {
		if (TextUtils.isEmpty(sexName)) {
			sexToggled = !sexToggled;
		} else {
			if (sexName.equals("女")) {
				maleLayout.setVisibility(View.GONE);
				femaleLayout.setVisibility(View.VISIBLE);
				if (isFrontView) {
					femaleFrontLayout.setVisibility(View.VISIBLE);
					femaleBackLayout.setVisibility(View.GONE);
				} else {
					femaleFrontLayout.setVisibility(View.GONE);
					femaleBackLayout.setVisibility(View.VISIBLE);
				}
				// false means the switch flips the female layouts
				sexToggled = false;
				sexButton.setText("女");
				// The null check covers a call made before initAdapter; in onCreate's order the
				// adapter is already set.
				if (bodyListAdapter != null) {
					bodyListAdapter.sex = "女";
				}

			} else if (sexName.equals("男")) {
				maleLayout.setVisibility(View.VISIBLE);
				femaleLayout.setVisibility(View.GONE);
				if (isFrontView) {
					manFrontLayout.setVisibility(View.VISIBLE);
					manBackLayout.setVisibility(View.GONE);
				} else {
					manFrontLayout.setVisibility(View.GONE);
					manBackLayout.setVisibility(View.VISIBLE);
				}
				sexButton.setText("男");
				if (bodyListAdapter != null) {
					bodyListAdapter.sex = "男";
				}
				// This is an inversion, not an assignment. From the initial false it yields true,
				// which selects the male branch of the switch listener, but a second call would
				// flip it back to false.
				sexToggled = !sexToggled;
			}
		}
	}

	/**
	 * Requests the body list for the user's city code and appends each parsed BodyListBean to
	 * bodyList. The payload is parsed twice: first into ReJson only to check that it and its data
	 * are non-null, then as a raw JSONObject whose flag and data array drive the update. When
	 * success is false, nothing is shown.
	 */
	private void loadBodyList() {
		ApiClient.getApiService().getBodyList(currentUser.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse response,
					String result) {
				if (success)

				{
					ReJson jsonData = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
					if (jsonData != null && jsonData.getData() != null) {

						try {
							JSONObject obj = new JSONObject(response.getData()
									.toString());
							// flag is compared as the string "0", and any other value goes to the
							// error toast. A missing flag key, or a missing err key in the else
							// branch, throws JSONException and ends in the parse-failure toast
							// instead.
							if ("0".equals(obj.get("flag"))) {
								// 请求数据成功
								JSONArray jsonArray = obj.getJSONArray("data");
								// An empty array skips notifyDataSetChanged and leaves the list
								// unchanged.
								if (jsonArray != null && jsonArray.length() > 0) {

									for (int i = 0; i < jsonArray.length(); i++) {
										BodyListBean data = JsonUtil.fromJson(
												(jsonArray.get(i).toString()),
												BodyListBean.class);
										// Entries are appended without clearing the list first, so
										// a second loadBodyList call would show every entry twice.
										HumanBodyActivity.this.bodyList
												.add(data);
									}
									bodyListAdapter.notifyDataSetChanged();
								}
							} else {
								Toast.makeText(HumanBodyActivity.this,
										obj.getString("err"), Toast.LENGTH_LONG)
										.show();
							}
						} catch (JSONException e) {
							Log.e("TAG", "数据解析失败", e);
							Toast.makeText(HumanBodyActivity.this, "数据解析失败！",
									Toast.LENGTH_LONG).show();
						}
					} else {
						// Reached when ReJson parsing yields null or its data field is null.
						Toast.makeText(HumanBodyActivity.this, "数据为空！",
								Toast.LENGTH_LONG).show();
						Log.i("TAG", "数据为空！");
					}

				}
			}

		}));

	}

	private void setListener() {
		// The listener is attached only after this call, so setting the initial front state cannot
		// reach onChanged below.
		frontBackSwitch.setChecked(true);
		frontBackSwitch.setOnChangedListener(new OnOffWiperSwitch.OnChangedListener() {
			@Override
			public void onChanged(OnOffWiperSwitch wiperSwitch, boolean checkState) {
				// The side is recorded first so that a later sex change opens on it. Only the pair
				// chosen by sexToggled is flipped; the hidden sex's layouts keep their old
				// visibility until setSexView or the sex button shows them.
				isFrontView = checkState;
				if (!sexToggled) {
					// 女性
					if (checkState) {
						femaleFrontLayout.setVisibility(View.VISIBLE);
						femaleBackLayout.setVisibility(View.GONE);

					} else {
						femaleFrontLayout.setVisibility(View.GONE);
						femaleBackLayout.setVisibility(View.VISIBLE);
					}
				} else if (sexToggled) {
					if (checkState) {
						manFrontLayout.setVisibility(View.VISIBLE);
						manBackLayout.setVisibility(View.GONE);
					} else {
						manFrontLayout.setVisibility(View.GONE);
						manBackLayout.setVisibility(View.VISIBLE);
					}

				}
			}

		});
		// One listener, this activity, serves the back text, the sex button and all twenty
		// body-part buttons, and onClick tells them apart by view id.
		sexButton.setOnClickListener(this);
		backText.setOnClickListener(this);

		maleFrontPelvisButton.setOnClickListener(this);
		maleFrontAbdomenButton.setOnClickListener(this);
		maleFrontChestButton.setOnClickListener(this);
		maleFrontNeckButton.setOnClickListener(this);
		maleFrontHeadButton.setOnClickListener(this);
		maleFrontLimbsButton.setOnClickListener(this);

		maleBackPelvisButton.setOnClickListener(this);
		maleBackBackButton.setOnClickListener(this);
		maleBackNeckButton.setOnClickListener(this);
		maleBackLimbsButton.setOnClickListener(this);

		femaleFrontGenitalButton.setOnClickListener(this);
		femaleFrontAbdomenButton.setOnClickListener(this);
		femaleFrontChestButton.setOnClickListener(this);
		femaleFrontNeckButton.setOnClickListener(this);
		femaleFrontHeadButton.setOnClickListener(this);

		femaleFrontLimbsButton.setOnClickListener(this);
		femaleBackExcretionButton.setOnClickListener(this);
		femaleBackBackButton.setOnClickListener(this);
		femaleBackNeckButton.setOnClickListener(this);
		femaleBackLimbsButton.setOnClickListener(this);

	}

	/**
	 * Builds the MySymptomActivity intent before dispatching. The sex extra is "1" when the button
	 * reads "男" and "2" for any other label, including an empty one. Back finishes the activity,
	 * the sex button swaps the shown body, and each body-part button adds an id and a name and
	 * then starts the activity.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(HumanBodyActivity.this,
				MySymptomActivity.class);
		String sex = this.sexButton.getText().toString();
		if (sex.equals("男")) {
			intent.putExtra("sex", "1"); // 男
		} else {
			intent.putExtra("sex", "2"); // 女
		}
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		// Only a label of exactly "男" or "女" switches anything. The new sex keeps the current side
		// from isFrontView, and sexToggled is inverted so the switch keeps flipping the layouts
		// that are now visible.
		case R.id.sex_btn:
			if (sexButton.getText().equals("男")) {
				maleLayout.setVisibility(View.GONE);
				femaleLayout.setVisibility(View.VISIBLE);

				if (isFrontView) {
					femaleFrontLayout.setVisibility(View.VISIBLE);
					femaleBackLayout.setVisibility(View.GONE);
				} else {
					femaleFrontLayout.setVisibility(View.GONE);
					femaleBackLayout.setVisibility(View.VISIBLE);
				}
				sexToggled = !sexToggled;
				sexButton.setText("女");
				if (bodyListAdapter != null) {
					bodyListAdapter.sex = "女";
				}
			} else if (sexButton.getText().equals("女")) {
				maleLayout.setVisibility(View.VISIBLE);
				femaleLayout.setVisibility(View.GONE);
				if (isFrontView) {
					manFrontLayout.setVisibility(View.VISIBLE);
					manBackLayout.setVisibility(View.GONE);
				} else {
					manFrontLayout.setVisibility(View.GONE);
					manBackLayout.setVisibility(View.VISIBLE);
				}

				sexButton.setText("男");
				if (bodyListAdapter != null) {
					bodyListAdapter.sex = "男";
				}
				sexToggled = !sexToggled;
			}

			break;

		/** 女性后面四肢 */
		case R.id.female_fan_sizhi_btn:
			// symptomIdMap is a static field on BodyListAdapter; while it is null, a body-part tap
			// does nothing. The lookup result is put into the intent unchecked. The 四肢 key is
			// shared by the limb buttons of both sexes and both sides, so all four open the same
			// entry, differing only in the sex extra.
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("四肢"));
				intent.putExtra("name", "四肢");
				startActivity(intent);
			}
			break;
		/** 女性后面颈部 */
		case R.id.female_fan_jingbu_btn:
			// The neck buttons on all four views send the same 颈部 key and name.
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id", BodyListAdapter.symptomIdMap
						.get("颈部"));
				intent.putExtra("name", "颈部");
				startActivity(intent);
			}
			break;
		/** 女性后面背部 */
		case R.id.female_fan_beibu_btn:
			// The back buttons of both sexes send 背部, and so do not depend on the front/back
			// switch.
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id", BodyListAdapter.symptomIdMap
						.get("背部"));
				intent.putExtra("name", "背部");
				startActivity(intent);
			}
			break;
		/** 女性后面排泄部 */
		case R.id.female_fan_moudle_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id", BodyListAdapter.symptomIdMap
						.get("排泄部"));
				intent.putExtra("name", "排泄部");
				startActivity(intent);
			}
			break;

		/** 女性前面四肢 */
		case R.id.female_qian_sizhi_btn:

			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("四肢"));
				intent.putExtra("name", "四肢");
				startActivity(intent);
			}

			break;
		/** 女性前面头部 */
		case R.id.female_qian_head_btn:
			// The head buttons exist only on the front views, and both sexes send 头部.
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("头部"));
				intent.putExtra("name", "头部");
				startActivity(intent);
			}
			break;
		/** 女性前面颈部*/
		case R.id.female_qian_jingbu_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("颈部"));
				intent.putExtra("name", "颈部");
				startActivity(intent);
			}
			break;
		/** 女性前面胸部*/
		case R.id.female_qian_xiong_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("胸部"));
				intent.putExtra("name", "胸部");
				startActivity(intent);
			}
			break;
		/** 女性前面腹部*/
		case R.id.female_qian_fubu_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("腹部"));
				intent.putExtra("name", "腹部");
				startActivity(intent);
			}
			break;
		/** 女性前面生殖器 */
		case R.id.female_qian_moudle_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id", BodyListAdapter.symptomIdMap
						.get("生殖器"));
				intent.putExtra("name", "生殖器");
				startActivity(intent);
			}
			break;
		/** 男性后面四肢 */
		case R.id.man_fan_sizhi_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("四肢"));
				intent.putExtra("name", "四肢");
				startActivity(intent);
			}
			break;
		/** 男性后面颈部 */
		case R.id.man_fan_jingbu_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id", BodyListAdapter.symptomIdMap
						.get("颈部"));
				intent.putExtra("name", "颈部");

				startActivity(intent);
			}
			break;
		/** 男性后面背部 */
		case R.id.man_fan_beibu_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id", BodyListAdapter.symptomIdMap
						.get("背部"));
				intent.putExtra("name", "背部");
				startActivity(intent);
			}
			break;
		/** 男性后面胯部 */
		case R.id.man_fan_dangbu_btn:
			// The male back pelvis button sends 排泄部, the same key and name as the female back
			// excretion button.
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id", BodyListAdapter.symptomIdMap
						.get("排泄部"));
				intent.putExtra("name", "排泄部");
				startActivity(intent);
			}
			break;
		/** 男性前面四肢 */
		case R.id.man_qian_sizhi_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("四肢"));
				intent.putExtra("name", "四肢");
				startActivity(intent);
			}
			break;
		/** 男性前面头部 */
		case R.id.man_qian_tou_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("头部"));
				intent.putExtra("name", "头部");
				startActivity(intent);
			}
			break;
		/** 男性前面颈部*/
		case R.id.man_qian_jingbu_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("颈部"));
				intent.putExtra("name", "颈部");
				startActivity(intent);
			}
			break;
		/** 男性前面胸部*/
		case R.id.man_qian_xiongbu_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("胸部"));
				intent.putExtra("name", "胸部");
				startActivity(intent);
			}
			break;
		/** 男性前面腹部*/
		case R.id.man_qian_fubu_btn:
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id",
						BodyListAdapter.symptomIdMap.get("腹部"));
				intent.putExtra("name", "腹部");
				startActivity(intent);
			}
			break;
		/** 男性前面胯部 */
		case R.id.man_qian_dangbu_btn:
			// The male front pelvis button sends 生殖器, the same key and name as the female front
			// genital button.
			if (BodyListAdapter.symptomIdMap != null) {
				intent.putExtra("id", BodyListAdapter.symptomIdMap
						.get("生殖器"));
				intent.putExtra("name", "生殖器");
				startActivity(intent);
			}
			break;

		// Any other id, such as a view registered elsewhere, falls through without starting an
		// activity.
		default:
			break;
		}
	}

	/**
	 * Required by AdapterView.OnItemClickListener. The body is empty, so list item taps routed
	 * here do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
