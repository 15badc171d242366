/*
 * Screen for buying a yearly travel ticket for one city, shown as a fragment. On creation it takes
 * the located city, fetches the city list, and auto-selects a valid city whose name appears in the
 * located city string. The chosen city decides the price and the allowed buyer types, and its ID
 * prefixes are enforced as the user types an ID number. The four photos go through a picker
 * dialog, then either the gallery or a camera activity, and come back through onActivityResult.
 * The shared fields photoType and imgUri carry the request across that round trip. The buy button
 * validates every input, encodes the photos to Base64, sends the order and then opens payment
 * confirmation.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.CameraActivity;
import com.garvalio.lehelper.activitys.HelpActivity;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseEntity;
import com.garvalio.lehelper.baseaction.BaseFragment;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.ApiCall;
import com.garvalio.lehelper.net.ApiCallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.BitmapUtils;
import com.garvalio.lehelper.util.StorageUtils;
import com.garvalio.lehelper.util.StoreMember;
import com.garvalio.lehelper.view.CityListDialog;
import com.garvalio.lehelper.view.HeadPickerDialog;
import com.garvalio.lehelper.view.TravelCardNoticeDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketYearBuyFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	@Bind(R.id.tv_ticket_name)
	TextView tvTicketName;
	@Bind(R.id.rg_type)
	RadioGroup rgType;
	@Bind(R.id.et_card_no)
	EditText etCardNo;
	@Bind(R.id.et_name)
	EditText etName;
	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.iv_img)
	ImageView ivImg;
	@Bind(R.id.iv_cardimg)
	ImageView ivCardimg;
	@Bind(R.id.iv_cardotherimg)
	ImageView ivCardotherimg;
	@Bind(R.id.iv_studentcardimg)
	ImageView ivStudentcardimg;
	@Bind(R.id.ll_student)
	LinearLayout llStudent;
	@Bind(R.id.tv_ticket_money)
	TextView tvTicketMoney;
	@Bind(R.id.cb_agree)
	CheckBox cbAgree;
	@Bind(R.id.bt_buy)
	Button btBuy;
	@Bind(R.id.rb_local)
	RadioButton rbLocal;
	@Bind(R.id.rb_student)
	RadioButton rbStudent;
	@Bind(R.id.rb_female)
	RadioButton rbFemale;
	@Bind(R.id.et_studayNum)
	EditText etStudayNum;
	@Bind(R.id.ll_studaynum)
	LinearLayout llStudaynum;
	@Bind(R.id.v_studaynum)
	View vStudaynum;
	/**
	 * Filled by getGetCitysCode and read by the city dialog, the intro screen and the position
	 * lookup in the city listener. While it is empty, both the city and intro entries fetch the
	 * list again instead of opening.
	 */
	private List<CityEntity> cityList = new ArrayList<>();
	private User user;
	private ProjectBean projectBean;
	/**
	 * Set by takePhoto before the camera starts, or by a gallery result. setPhotoToView reads it
	 * later, after the activity result arrives.
	 */
	Uri imgUri; // The Uri to store the big bitmap

	/**
	 * Index 0 to 3 of the photo slot being filled, which matches the order of imgpathName.
	 * showPhotoDialog sets it, and the camera path and setPhotoToView read it.
	 */
	private int photoType;
	private String locationCity;
	/**
	 * The entries serve as camera file name suffixes and as ImageView tags. A non-null tag is how
	 * check knows that a slot holds a photo.
	 */
	private String[] imgpathName = { "ticketHead.jpg", "cardHead.jpg",
			"cardOtherHead.jpg", "studentHead.jpg" };

	/**
	 * Null means no valid city is chosen, and check then refuses to buy. This field is set either
	 * here or by the auto-match after the list loads.
	 */
	private CityEntity selectCity;
	private CityListDialog.OnCitySelectedListener listner = new CityListDialog.OnCitySelectedListener() {

		@Override
		public void onCitySelected(int position) {
			// position indexes cityList, so the dialog must list cities in the same order as
			// cityList.
			CityEntity c = cityList.get(position);
			// 状态（1为有效，0为无效）
			if (c.getStatus().equals("1")) {
				selectCity = c;
				judgeUserType(selectCity);
				TicketYearBuyFragment.this.showNoticeDialog(selectCity);
			} else {
				selectCity = null;
				showShortToast("该城市未开通旅游年票");
				// A gray button only signals that the city is not available. The button still
				// responds to taps, and check rejects the purchase because selectCity is null.
				btBuy.setBackgroundResource(R.drawable.bg_round_gray);
				btBuy.setTextColor(ContextCompat.getColor(context,
						R.color.black));
			}
		}
	};

	/**
	 * The ProjectBean travels in the arguments bundle so that it survives recreation. initData
	 * reads it back under the same key.
	 */
	public static TicketYearBuyFragment getInstance(ProjectBean projectBean) {
		TicketYearBuyFragment f = new TicketYearBuyFragment();
		Bundle data = new Bundle();
		data.putSerializable("projectBean", projectBean);
		f.setArguments(data);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ticket_buy, null);
		// Binding must come before initData and initEvent, because both touch the bound views.
		ButterKnife.bind(this, view);
		initData();
		initEvent();
		return view;
	}

	protected void initData() {
		projectBean = (ProjectBean) getArguments().getSerializable("projectBean");
		user = StoreMember.getInstance().getMember(context);
		// Appending "" turns a null currentCity into a non-null string, so the later indexOf match
		// cannot throw.
		locationCity = HomeFragmentNew.currentCity + "";
		tvTicketName.setText(locationCity + "旅游年票");
		etPhone.setText(user.getCELLPHONENUMBER() + "");
		// Starts the asynchronous city fetch. Auto-selection happens in its callback, after the
		// view has been returned.
		getGetCitysCode();
	}

	protected void initEvent() {
		rgType.setOnCheckedChangeListener(this);
		etCardNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Each edit starts by restoring the 18-character limit, which undoes the shorter
				// limit set in onTextChanged after a prefix mismatch.
				etCardNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						18) });
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The ID prefix rule applies only to local buyers. For students any number is
				// accepted here.
				if (rbStudent.isChecked()) {
					return;
				}

				String idcode = s.toString();
				// Nothing is checked until four characters are typed. For example, with rules
				// "4101,4102" the input "410" passes, and "4103" is the first input to be tested.
				if (selectCity == null || idcode.length() < 4) {
					return;
				}
				String[] sCode;
				// Rules longer than four characters are read as a comma-separated list.
				// "4101,4102" gives two prefixes, and "4101" is used as a single prefix.
				if (selectCity.getIDRules().length() > 4) {
					sCode = selectCity.getIDRules().split(",");
				} else {
					sCode = new String[] { selectCity.getIDRules() };
				}
				for (int i = 0; i < sCode.length; i++) {
					if (idcode.startsWith(sCode[i])) {
						return;
					}
				}

				// At exactly four wrong characters the text is kept. It is cleared only once it is
				// longer. Calling setText("") runs this watcher again with empty text, which
				// returns at the length check.
				if (idcode.length() > 4) {
					etCardNo.setText("");
				}
				showShortToast("请输入本市身份证号");
				// Limits the field to one less than the current length, so more characters cannot
				// be added until the next edit restores the 18 limit.
				etCardNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						idcode.length() - 1) });
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Student mode shows the student photo row and the student number row with its separator,
		// and local mode hides all three. check requires the student fields only when rbStudent is
		// checked.
		switch (checkedId) {
		case R.id.rb_local:
			llStudent.setVisibility(View.GONE);
			llStudaynum.setVisibility(View.GONE);
			vStudaynum.setVisibility(View.GONE);
			break;
		case R.id.rb_student:
			llStudent.setVisibility(View.VISIBLE);
			llStudaynum.setVisibility(View.VISIBLE);
			vStudaynum.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * tv_pic and tv_camera are handled here without being bound; the fragment is handed to
	 * HeadPickerDialog as its listener.
	 */
	@Override
	@OnClick({ R.id.tv_protocol, R.id.iv_img, R.id.iv_cardimg,
			R.id.iv_cardotherimg, R.id.iv_studentcardimg, R.id.tv_ticket_name,
			R.id.bt_buy, R.id.ticket_intro,R.id.help })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_protocol:// 协议
			getProtrolInfo();
			break;
		case R.id.iv_img:
		case R.id.iv_cardimg:
		case R.id.iv_cardotherimg:
		case R.id.iv_studentcardimg:
			showPhotoDialog(v.getId());
			break;
		case R.id.tv_ticket_name:// 城市名
			if (cityList.isEmpty()) {
				showShortToast("正在获取城市列表");
				getGetCitysCode();
			} else {
				CityListDialog cityListDialog = new CityListDialog(context);
				cityListDialog.addCities(cityList);
				cityListDialog.setOnCityItemClickListener(listner);
				cityListDialog.show();
			}
			break;
		case R.id.tv_pic:// 照片
			getPhoto();
			break;
		case R.id.tv_camera:// 照相
			takePhoto(imgpathName[photoType]);
			break;
		// The loading dialog opens before check, and check closes it on every rejection. On
		// success it stays open until the purchase callback closes it.
		case R.id.bt_buy:
			showLodingDialog();
			check();
			break;
		case R.id.ticket_intro:
			if (cityList.isEmpty()) {
				getGetCitysCode();
				showShortToast("正在获取年票信息");
			} else {
				Intent introduct = new Intent(context,
						CityIntroListActivity.class);
				introduct.putExtra("cityList", (Serializable) cityList);
				startActivity(introduct);
			}
			break;
		case R.id.help:
			Intent help = new Intent(context,HelpActivity.class);
			startActivity(help);
			break;
		}
	}

	/**
	 * 上传
	 */
	private void check() {
		// The rules are tested in a fixed order, and only the first failing rule shows its toast.
		// Each rejection closes the loading dialog.
		String cardNo = etCardNo.getText().toString();
		String name = etName.getText().toString();
		String studayNum = etStudayNum.getText().toString() + "";
		String mphone = etPhone.getText().toString() + "";
		if (selectCity == null) {
			closeLodingDialog();
			showShortToast("该城市未开通旅游年票");
		} else if (TextUtils.isEmpty(cardNo)) {
			closeLodingDialog();
			showShortToast("身份证号不能为空!");
		} else if (TextUtils.isEmpty(mphone)) {
			closeLodingDialog();
			showShortToast("手机号码不能空!");
		} else if (mphone.length() != 11) {
			closeLodingDialog();
			showShortToast("请输入正确的手机号");
		} else if (TextUtils.isEmpty(name)) {
			closeLodingDialog();
			showShortToast("姓名不能为空!");
		} else if (ivImg.getTag() == null) {
			closeLodingDialog();
			showShortToast("个人照片不能为空!");
		} else if (ivCardimg.getTag() == null) {
			showShortToast("身份证正面不能为空!");
			closeLodingDialog();
		} else if (ivCardotherimg.getTag() == null) {
			showShortToast("身份证反面不能为空!");
			closeLodingDialog();
		} else {
			// The student number and photo are required only when the student type is checked.
			if (rbStudent.isChecked()) {
				if (TextUtils.isEmpty(studayNum)) {
					closeLodingDialog();
					showShortToast("学生证号不能为空!");
					return;
				}
				if (ivStudentcardimg.getTag() == null) {
					closeLodingDialog();
					showShortToast("学生证照片不能为空!");
					return;
				}
			}
			if (!cbAgree.isChecked()) {
				showShortToast("请先阅读旅游年票购买用户协议！");
				closeLodingDialog();
			} else {

				// Gender is sent as "1" unless the female button is checked, in which case it is
				// "0".
				String Gender = "1";
				if (rbFemale.isChecked()) {
					Gender = "0";
				}
				BuyTravelRequest(cardNo, name, mphone, studayNum, Gender);
			}
		}
	}

	/**
	 * 选择添加哪一张图片
	 * 
	 * @param viewid
	 */
	private void showPhotoDialog(int viewid) {
		// Records which slot to fill. The dialog's items then call back into onClick as tv_pic or
		// tv_camera.
		switch (viewid) {
		case R.id.iv_img:
			photoType = 0;
			break;
		case R.id.iv_cardimg:
			photoType = 1;
			break;
		case R.id.iv_cardotherimg:
			photoType = 2;
			break;
		case R.id.iv_studentcardimg:
			photoType = 3;
			break;
		}
		HeadPickerDialog dialog = new HeadPickerDialog(context);
		dialog.setOnItemClickListener(this);
		dialog.show();
	}

	// 调用本地图片Acitivy业务逻辑代码
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 1 is the gallery pick, which returns its Uri in data. Request 2 is the camera,
		// whose output Uri was already set in imgUri by takePhoto.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				imgUri = data.getData();
				setPhotoToView();
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				setPhotoToView();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 把Bitmap图片设置到Imageview当中去
	 */
	private void setPhotoToView() {
		// If the bitmap fails to load, the slot keeps its old image and tag, so check sees the
		// same state as before.
		if (imgUri != null) {
			Bitmap photo = BitmapUtils.loadBitmapFromUri(imgUri, context);
			if (photo != null) {
				switch (photoType) {
				case 0: {
					ivImg.setImageBitmap(photo);
					ivImg.setTag(imgpathName[0]);
				}
					break;
				case 1: {
					ivCardimg.setImageBitmap(photo);
					ivCardimg.setTag(imgpathName[1]);

				}
					break;
				case 2: {
					ivCardotherimg.setImageBitmap(photo);
					ivCardotherimg.setTag(imgpathName[2]);
				}
					break;
				case 3: {
					ivStudentcardimg.setImageBitmap(photo);
					ivStudentcardimg.setTag(imgpathName[3]);
				}
					break;
				}
			}
		}
	}

	/**
	 * 选取照片
	 */
	private void getPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	/**
	 * 相机照相
	 */
	private void takePhoto(String fileName) {
		// The current time in the file name keeps each capture unique. For example, a time of 1700
		// and photoType 1 give <dir>1700cardHead.jpg.
		String img_path = StorageUtils.createDirectory("LeHelper")
				+ System.currentTimeMillis() + fileName; // 获取本地拍照的地址
		File file = new File(img_path);
		imgUri = Uri.fromFile(file);

		// 采用自定义相机
		Intent scannerIntent = new Intent(context, CameraActivity.class);
		scannerIntent.putExtra("path", img_path);
		// The camera activity receives the slot index and the output path. A successful result is
		// then read from imgUri.
		scannerIntent.putExtra("type", photoType);
		startActivityForResult(scannerIntent, 2);
	}

	/**
	 * 获取城市列表
	 */
	private void getGetCitysCode() {
		showLodingDialog();
		ApiCall<BaseEntity<List<CityEntity>>> call = new ApiCall<BaseEntity<List<CityEntity>>>() {

			@Override
			public void onResult(boolean isSuccess,
					BaseEntity<List<CityEntity>> cityEntitys, String msg) {
				closeLodingDialog();
				if (isSuccess) {
					// The list is replaced, not appended, so repeated fetches do not duplicate
					// cities.
					cityList.clear();
					cityList.addAll(cityEntitys.getData());
					for (CityEntity city : cityList) {
						// The first valid city whose name appears inside the located city string is
						// auto-selected. The toast shows only when none matches.
						if (locationCity.indexOf(city.getCityName()) >= 0
								&& "1".equals(city.getStatus())) {
							selectCity = city;
							showNoticeDialog(selectCity);
							judgeUserType(selectCity);
							return;
						}
					}
					// This point is reached only when no city matched, so selectCity keeps its
					// earlier value, or stays null on the first load.
					showShortToast("该城市未开通旅游年票");
				} else {
					showShortToast(msg);
				}
			}
		};
		Retrofit.getApi().Citys(user).enqueue(new ApiCallBack(call));

	}

	/**
	 * Reads name and fare from selectCity but the buyer type from the argument. Both callers set
	 * selectCity to that argument first.
	 */
	private void judgeUserType(CityEntity cityEntity) {
		// 清空已填的身份证号
		etCardNo.setText("");
		tvTicketName.setText(selectCity.getCityName() + "旅游年票");
		btBuy.setBackgroundResource(R.drawable.bg_round_main);
		btBuy.setTextColor(ContextCompat.getColor(context, R.color.white));
		// The fare shown here is the same selectCity.getTicketFare() value that BuyTravelRequest
		// sends.
		tvTicketMoney.setText(selectCity.getTicketFare() + "");

		String userType = cityEntity.getCustomerTypeEnable();
		// Both types are made visible first, so a type hidden for the previous city returns. Type
		// "1" allows only local buyers and "2" only students. Any other value leaves both visible
		// and the current check unchanged.
		rbLocal.setVisibility(View.VISIBLE);
		rbStudent.setVisibility(View.VISIBLE);
		if (TextUtils.equals(userType, "1")) {
			rbLocal.setChecked(true);
			rbLocal.setVisibility(View.VISIBLE);
			rbStudent.setVisibility(View.GONE);
		} else if (TextUtils.equals(userType, "2")) {
			rbStudent.setChecked(true);
			rbLocal.setVisibility(View.GONE);
			rbStudent.setVisibility(View.VISIBLE);
		}
	}

	private void showNoticeDialog(CityEntity city) {
		String remark = city.getRemark();
		// The notice appears only when the city has a non-empty remark.
		if (!TextUtils.isEmpty(remark)) {
			TravelCardNoticeDialog dialog = new TravelCardNoticeDialog(context);
			dialog.setTitleAndMessage(city.getCityName(), remark);
			dialog.show();
		}
	}

	/**
	 * 购买
	 * 
	 * @param cardNo
	 * @param name
	 * @param mphone
	 * @param studayNum
	 * @param gender
	 */
	private void BuyTravelRequest(String cardNo, String name, String mphone,
			String studayNum, String gender) {
		// The casts rely on setPhotoToView having placed bitmaps in these views, which check has
		// confirmed through the tags.
		String ticketHead = BitmapUtils
				.bitmapToBase64(((BitmapDrawable) ivImg.getDrawable())
						.getBitmap());
		String cardHead = BitmapUtils.bitmapToBase64(((BitmapDrawable) ivCardimg
				.getDrawable()).getBitmap());
		String cardOtherHead = BitmapUtils
				.bitmapToBase64(((BitmapDrawable) ivCardotherimg.getDrawable())
						.getBitmap());

		// Non-student purchases send an empty student photo.
		String studentHead = "";
		if (rbStudent.isChecked()) {
			studentHead = BitmapUtils
					.bitmapToBase64(((BitmapDrawable) ivStudentcardimg
							.getDrawable()).getBitmap());
		}
		ApiCall apiCall = new ApiCall() {

			@Override
			public void onResult(boolean isSuccess,
					BaseEntity orderBean, String msg) {
				closeLodingDialog();
				if (isSuccess) {
					Intent intent = new Intent(context, PaymentConfirmActivity.class);
                    intent.putExtra("projectBean", TicketYearBuyFragment.this.projectBean);
					intent.putExtra("orderBean", (Serializable) orderBean.getData());
					startActivity(intent);
				} else {
					showShortToast(msg);
				}
			}
		};
		// The buyer type is sent as "1" for student and "0" for local. The order's fare comes from
		// the selected city, not from the text shown on screen.
		Retrofit.getApi().BuyTravelRequest(user.getCELLPHONENUMBER(),
				user.getTOKEN(), selectCity.getCityCode(),
				rbStudent.isChecked() ? "1" : "0", cardNo, name, mphone,
				studayNum, gender, ticketHead, cardHead, cardOtherHead,
				studentHead, selectCity.getTicketFare(), "", "1").enqueue(
				new ApiCallBack(apiCall));
	}

	// 年票购买协议
	private void getProtrolInfo() {
		showLodingDialog();
		ApiCall<BaseEntity<List<InfoBean>>> apiCall = new ApiCall<BaseEntity<List<InfoBean>>>() {

			@Override
			public void onResult(boolean isSuccess,
					BaseEntity<List<InfoBean>> listbean, String msg) {
				closeLodingDialog();
				// Only the first InfoBean is opened. A null or empty list closes the loading
				// dialog without showing anything.
				if (isSuccess) {
					List<InfoBean> listinfo = listbean.getData();
					if (listinfo != null && !listinfo.isEmpty()) {
						Intent intent = new Intent(context, WebActivity.class);
						intent.putExtra("infoBean", listinfo.get(0));
						startActivity(intent);
					}
				} else {
					showShortToast(msg);
				}
			}
		};
		Retrofit.getApi().GETInfo(0, "ServiceProtocal")
				.enqueue(new ApiCallBack(apiCall));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view fields are null after this, so callbacks that arrive later and touch views
		// would fail.
		ButterKnife.unbind(this);
	}
}
