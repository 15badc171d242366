/*
 * Lets the logged-in user write a question to one doctor, choose which family member it is about,
 * attach pictures and send it, above a paged list of that user's earlier asks. onCreate reads the
 * doctor id and name from the intent, builds the views, and then initAdapters seeds the selected
 * member from the user's own data and starts the family-member and ask-list requests. Sending goes
 * through the shared clickListener: if ImagePicker's shared selection holds pictures, they are
 * batch-uploaded into three URL and tip slots before submitAsk posts the ask. A broadcast,
 * pull-down refresh and pull-up paging all feed loadAskList through the shared pageNo offset. The
 * family list slides in and out by scroll animation over a fading mask.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.AskListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.FamilyMemberAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.PhotoGridAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskListItemBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskListItemBeanResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.CommonResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageItemBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ServiceTag;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.IdCardUtils2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ScreenUtils;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.garvalio.lehelper.util.upimg.PhotoPickDialog;
import com.garvalio.lehelper.util.upload.BatchCallback;
import com.garvalio.lehelper.util.upload.ImageUploadBatch;
import com.garvalio.lehelper.util.upload.UploadResult;
import com.garvalio.lehelper.view.animview.AnimLinearLayout;
import com.garvalio.lehelper.view.animview.AnimScrollListener;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements XListView.XListViewListener so the ask list's pull-down and pull-up gestures reach
 * onRefresh and onLoadMore.
 */
public class AskCreate2Activity extends BaseActivity implements
		XListView.XListViewListener {
	private AskCreate2Activity activity;
	public final static String ASK_DOCTOR_ID_KEY = "ASK_DOCTOR_ID_KEY";// "医生id"键

	private SharedPreferences userPrefs;
	private String userId;// 登录用户的Id
	private User currentUser;
	private String userName;// 登录用户的昵称或姓名
	private String userSex;
	private String doctorId;// 医生id
	private String doctorName;// 医生姓名
	/**
	 * Created in initAdapters; onActivityResult and submitAsk redraw it after ImagePicker's shared
	 * selection changes.
	 */
	PhotoGridAdapter picAdapter = null;// 上传图片适配器

	private ImageButton backButton;
	private TextView titleText;
	private TextView askButton;// 咨询
	private PhotoPickDialog photoSelectDialog;// 选择图片菜单
	private XListView converListView;
	private AskListAdapter askAdapter;// 就诊列表适配器
	private FamilyMemberAdapter familyMemberAdapter;// 家庭成员列表适配器
	/**
	 * Member the ask is sent for; it starts as an entry built from the logged-in user and is
	 * replaced when a row of the member list is tapped, and its memberId goes out as the resident
	 * id.
	 */
	private FamilyMemberBean selectMember;// 当前选择的家庭成员

	/******** 头部布局 ********/
	private View headerView;
	private ImageView arrowImage;// 下拉箭头
	private TextView memberNameText;// 成员姓名
	private TextView memberAgeText;// 成员年龄
	private ImageView memberSexImage;// 成员性别
	private LinearLayout memberContainer;// 选择家人容器
	private EditText contentEdit;// 输入的咨询信息

	// 图片控件
	private GridView picGridView;// 上传图片
	/**
	 * Rebuilt from the picker's selection at each send, so it only holds the files of the current
	 * attempt.
	 */
	private final ArrayList<String> uploadPaths = new ArrayList<String>();// 上传图片的列表

	// 图片上传后的结果
	private String firstPicUrl = "";
	/**
	 * With firstPicUrl above and the tips below, these are filled in upload order by
	 * uploadPicsThenSubmit and stay empty for slots without a picture, so submitAsk always passes
	 * all six values.
	 */
	private String secondPicUrl = "";
	private String thirdPicUrl = "";

	private String firstPicTip = "";
	private String secondPicTip = "";
	private String thirdPicTip = "";

	/******** 家庭成员布局 ********/
	private View animBgView;
	/**
	 * Its scroll offset is its state: 0 shows the member list, and a scroll of its full height (or
	 * the screen height at start) keeps the list out of view.
	 */
	private AnimLinearLayout listContainer;
	private ListView memberListView;

	/************** 数据结果***********/
	private List<FamilyMemberBean> familyMemberList = new ArrayList<FamilyMemberBean>();
	/**
	 * Backs askAdapter; offset 0 replaces its contents, later pages append, and deleteAsk removes
	 * rows by adapter position.
	 */
	private List<AskListItemBean> askList = new ArrayList<AskListItemBean>();

	// 分页请求变量
	private int pageNo = 0;
	/**
	 * Set from whether the last page came back non-empty and handed to
	 * converListView.setCanLoading.
	 */
	private boolean hasNextPage = true;

	/**
	 * Both intent extras must be non-empty; otherwise the screen shows a toast and finishes
	 * without building views or registering askReceiver, which is why onDestroy tests the same two
	 * values before unregistering.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_create_activity_lay);

		currentUser = UserManager.getInstance().getUser(this);
		activity = this;

		doctorId = getIntent().getStringExtra("tag_text");
		doctorName = getIntent().getStringExtra("TAG_TEXT_ONE");
		if (TextUtils.isEmpty(doctorId)) {
			ToastUtils.showShortToast(this, "数据异常");
			finish();
		} else if (TextUtils.isEmpty(doctorName)) {
			ToastUtils.showShortToast(this, "数据异常");
			finish();
		} else {
			// 用户信息
			userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
			userId = currentUser.getUserId();
			userSex = currentUser.getCommConfigSexName();
			userName = currentUser.getName();

			// Order matters: initHeaderView adds the header to converListView found here, and
			// initAdapters uses picGridView and memberContainer, which exist only after the header
			// is inflated.
			findViews();
			bindClickListeners();
			ImagePicker.getInstance().configure(AskCreate2Activity.this, 3, 800);

			initHeaderView();
			initAdapters();

			// 获取就诊列表
			loadAskList();

			// 注册消息广播
			activity.registerReceiver(askReceiver, new IntentFilter(
					CommonUtils.buildNewMessageAction("TYPE_ASK")));
		}
	}

	/**
	 * Besides creating adapters, seeds selectMember from the logged-in user, shows it in the
	 * header and starts the family-member request.
	 */
	private void initAdapters() {
		// 初始化上传图片适配器
		picAdapter = new PhotoGridAdapter(activity, clickListener);
		picGridView.setAdapter(picAdapter);

		// 初始化家庭联系人适配器
		familyMemberAdapter = new FamilyMemberAdapter(activity,
				familyMemberList);
		LayoutInflater inflaterFoot = LayoutInflater.from(activity);
		View viewFooter = inflaterFoot.inflate(
				R.layout.ask_create_member_footer, null);
		// The footer row gets a fixed height of 43 dp converted to pixels for this screen's
		// density.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(activity, 43.0F));
		viewFooter.setLayoutParams(layoutParams);
		// the footer row adds a family member (memberItemClickListener, id -1)
		memberListView.addFooterView(viewFooter);
		// The footer is added before setAdapter, as older ListView versions require for header and
		// footer views.
		memberListView.setAdapter(familyMemberAdapter);

		memberContainer.setOnClickListener(clickListener);
		memberListView.setOnItemClickListener(memberItemClickListener);

		// 初始化动画
		initAnimLayout();

		// The default member is the logged-in user, with memberId and userId both set to the
		// user's id and the text fields set to empty strings rather than left null.
		selectMember = new FamilyMemberBean();
		selectMember.address = "";
		selectMember.areaName = "";
		selectMember.headUrl = "";
		selectMember.idCard = "";
		selectMember.linkPhone = "";
		selectMember.memberId = userId;
		selectMember.name = userName;
		selectMember.relationName = "";
		selectMember.userId = userId;
		selectMember.sex = userSex;
		// birthDay is the birth date read from the user's ID number, turned into a string;
		// refreshMemberHeader derives the shown age from it.
		selectMember.birthDay = IdCardUtils2.getBirthDate(currentUser.getIdNo()) + "";

		refreshMemberHeader();

		// Called after selectMember is set because a good reply puts selectMember at the top of
		// the member list.
		loadFamilyMembers();

		askAdapter = new AskListAdapter(activity, askList, clickListener);
		converListView.setAdapter(askAdapter);
		converListView.setPullLoadEnable(true);
		converListView.setPullRefreshEnable(true);
		converListView.setXListViewListener(this);
		converListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The item is taken from the list view, not from askList by index, because
				// position also counts the header row added in initHeaderView.
				AskListItemBean item = (AskListItemBean) converListView
						.getItemAtPosition(position);
				if (item != null) {
					Intent intent = new Intent(activity, AskDetailActivity.class);
					intent.putExtra("tag_text", item.askId);
					activity.startActivity(intent);
					// Status "0" is changed to "1" locally after the detail opens, so the row
					// redraws without a reload.
					if (item.status.equals("0")) {
						item.status = "1";
						askAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * 刷新就诊列表
	 */
	private void loadAskList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "findAskList");
		params.put("userId", userId);
		params.put("pageSize", "20");
		params.put("currentNo", pageNo + "");
		params.put("doctorId", doctorId);

		// Asks for one page of 20 items at offset pageNo, passing the user id, the offset twice
		// and the user's city code; the callback below merges the reply into askList.
		ApiClient
				.getApiService()
				.askList(currentUser.getUserId(), "20", pageNo + "", pageNo + "",
						"", currentUser.getCITYCODE(), "", "", "", "", "", "")
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse result,
							String status) throws JSONException {
						// A reply is used only when its data has flag "0"; any other flag, an
						// empty body, a parse error or a failed request falls through to the
						// roll-back after this block.
						if (success) {
							Log.e("获得的数据为：",
									result.getData().toString() + "1111111");
							if (StringUtils.isNotEmpty(result.getData()
									.toString())) {
								try {
									JSONObject objectJson = new JSONObject(
											result.getData().toString());
									String flag = objectJson.getString("flag");
									if ("0".equals(flag)) {
										AskListItemBeanResult askResult = JsonUtil
												.fromJson(
														result.getData()
																.toString(),
														AskListItemBeanResult.class);
										// Offset 0 (first load, refresh or broadcast) replaces the
										// list; a larger offset appends. E.g. loads at 0 and 20
										// returning 20 and 7 items leave 27 rows.
										if (pageNo == 0) {
											askList.clear();
											askList.addAll(askResult.data);
										} else {
											askList.addAll(askResult.data);
										}

										// Any non-empty page keeps loading on, so paging ends only
										// on an empty page: after 20 and then 7 items, one more
										// pull at offset 40 returns 0 and turns loading off.
										if (askResult.data.size() > 0)
											hasNextPage = true;
										else
											hasNextPage = false;

										converListView
												.setCanLoading(hasNextPage);

										converListView.finishLoad();

										askAdapter.notifyDataSetChanged();
										// Returning here skips the offset roll-back below, which
										// is only for replies that were not used.
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							showShortToast(status);
							Log.e("捕获的错误是", status);
						}
						// A page that failed ends the loading and is asked for again next time.
						if (pageNo > 0) pageNo -= 20;
						converListView.finishLoad();
					}
				}));
	}

	/**
	 * 家庭信息
	 */
	public void loadFamilyMembers() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "listFamilyMember");
		params.put("userId", userId);
		Log.e("userId==", userId);

		ApiClient
				.getApiService()
				.getFamilyMember(currentUser.getUserId(), currentUser.getPid(),
						currentUser.getAreaId(), currentUser.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success,
							BaseResponse response, String message)
							throws JSONException {
						// Unlike loadAskList, success is not checked here: any non-null response
						// with data is parsed, and only flag "0" changes the list.
						if (response != null && StringUtils
								.isNotEmpty(response.getData().toString())) {
							try {
								JSONObject objectJson = new JSONObject(
										response.getData().toString());
								String flag = objectJson.getString("flag");
								if ("0".equals(flag)) {
									// The list is cleared only once a good reply has arrived, so a
									// failed reload keeps the rows already shown.
									familyMemberList.clear();
									FamilyMemberListResult result = JsonUtil
											.fromJson(
													response.getData()
															.toString(),
													FamilyMemberListResult.class);

									// The current selectMember goes first: on the first load that
									// is the self entry from initAdapters, and after a reload from
									// onActivityResult it is whichever member is selected then.
									familyMemberList.add(selectMember);
									familyMemberList.addAll(result.data);
									familyMemberAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}));

	}

	/**
	 * 刷新家庭成员信息
	 */
	public void refreshMemberHeader() {
		if (selectMember != null) {
			memberNameText.setText(selectMember.name);
			// The text "男" picks the male icon; any other value, null included, picks the female
			// one.
			if ("男".equals(selectMember.sex)) {
				memberSexImage.setImageResource(R.drawable.inquiry_man);
			} else {
				memberSexImage.setImageResource(R.drawable.inquiry_woman);
			}
			memberAgeText.setText(CommonUtils
					.getAgeByIdNumber(selectMember.birthDay) + "岁");
		}
	}

	@SuppressLint("NewApi")
	private void initAnimLayout() {
		// Starts the list scrolled away by the screen height, because the container's own height
		// is still 0 before its first layout; the mask starts fully transparent.
		int windowH = ScreenUtils.getScreenHeight(activity);
		listContainer.scrollTo(0, windowH);
		listContainer.setAnimScrollListener(animScrollListener);

		// View.setAlpha exists only from Honeycomb on; older versions get a transparent background
		// colour instead, and the scroll listener does not touch their alpha.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animBgView.setAlpha(0.0f);
		} else {
			animBgView.setBackgroundColor(activity.getResources().getColor(
					R.color.AllTransparent));
		}
	}

	/**
	 * Animates the container's scroll from its height back to 0, bringing the list into view.
	 */
	public void collapseMemberList() {
		// Without alpha fading on older versions, the mask colour is switched at once: shaded when
		// the list comes in, transparent when it leaves.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			animBgView.setBackgroundColor(activity.getResources().getColor(
					R.color.inquiry_memeber_bg));
		}
		listContainer.animScroll(
				listContainer.getHeight(), 0, 600);
		// The mask's tap listener is dropped at the start of both animations so a tap cannot start
		// another one mid-way; animScrollListener restores it only when a scroll ends at 0.
		animBgView.setOnClickListener(null);
		animBgView.setClickable(false);
	}

	/**
	 * The reverse of collapseMemberList: scrolls from 0 to the container's height, moving the list
	 * out of view; tapping the mask and picking a member both run it.
	 */
	public void expandMemberList() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			animBgView.setBackgroundColor(activity.getResources().getColor(
					R.color.AllTransparent));
		}
		listContainer.animScroll(
				0, listContainer.getHeight(), 600);
		animBgView.setOnClickListener(null);
		animBgView.setClickable(false);
	}

	/**
	 * listview头部
	 */
	private void initHeaderView() {
		// The header is wrapped in a vertical LinearLayout with list layout params before it is
		// added to the list.
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// headerView is inflated only once, so the member, content and picture views are looked up
		// only on that pass.
		if (headerView == null) {
			headerView = LayoutInflater.from(this).inflate(
					R.layout.ask_create_act, null);
			headerView.setTag("mHeaderView");
			headerView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			arrowImage = (ImageView) headerView.findViewById(R.id.arrowView);
			memberNameText = (TextView) headerView
					.findViewById(R.id.memberName);
			memberAgeText = (TextView) headerView.findViewById(R.id.memberAge);
			memberSexImage = (ImageView) headerView
					.findViewById(R.id.memberSexImage);
			memberContainer = (LinearLayout) headerView
					.findViewById(R.id.memberContainer);
			contentEdit = (EditText) headerView.findViewById(R.id.contentET);
			picGridView = (GridView) headerView
					.findViewById(R.id.upimg_noscrollgridview);
		}
		ll.addView(headerView);
		// Added before initAdapters sets the adapter, as older ListView versions require.
		converListView.addHeaderView(ll);
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.back_img);
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText("我要咨询");
		askButton = (TextView) findViewById(R.id.ask_tv);

		converListView = (XListView) findViewById(R.id.converList);

		animBgView = findViewById(R.id.animbgview);
		listContainer = (AnimLinearLayout) findViewById(R.id.listviewContainer);
		memberListView = (ListView) findViewById(R.id.listview);

	}

	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		askButton.setOnClickListener(clickListener);
	}

	/**
	 * Deletes an ask on the server and, when the reply's flag is "0", removes the row at the
	 * position the delete button carried as its tag.
	 */
	private void deleteAsk(String askId, final int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "deleteDoctorAsk");
		params.put("askId", askId);

		ApiClient
				.getApiService()
				.deleteDoctorAsk(askId, currentUser.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success,
							BaseResponse response, String message)
							throws JSONException {
						if (response != null && StringUtils
								.isNotEmpty(response.getData().toString())) {
							try {
								JSONObject objectJson = new JSONObject(
										response.getData().toString());
								String flag = objectJson.getString("flag");
								if ("0".equals(flag)) {
									CommonResult result = JsonUtil.fromJson(
											response.getData().toString(),
											CommonResult.class);
									// The row is removed by the position captured when the dialog
									// opened, so askList must not be reordered or reloaded between
									// then and this reply.
									askList.remove(position);
									askAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}));
	}

	/**
	 * Sends the ask for selectMember with the typed content and the three picture URL and tip
	 * pairs; a flag "0" reply opens the new ask's detail and closes this screen, any other flag
	 * shows a toast.
	 */
	private void submitAsk() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "addDoctorAsk");
		params.put("doctorId", doctorId);
		params.put("userId", userId);
		params.put("residentId", selectMember.memberId);
		params.put("doctorName", doctorName);
		params.put("residentName", selectMember.name);
		params.put("content", contentEdit.getText().toString());
		params.put("picUrl1", firstPicUrl);
		Log.e("上传得路径：", firstPicUrl);
		params.put("picTip1", firstPicTip);
		params.put("picUrl2", secondPicUrl);
		params.put("picTip2", secondPicTip);
		params.put("picUrl3", thirdPicUrl);
		params.put("picTip3", thirdPicTip);

		ApiClient
				.getApiService()
				.dwellerAddDoctorAsk(currentUser
						.getUserId(), selectMember.memberId, currentUser
						.getName(), doctorName, contentEdit.getText()
						.toString(), doctorId, currentUser.getCITYCODE(),
						firstPicUrl, firstPicTip, secondPicUrl, secondPicTip,
						thirdPicUrl, thirdPicTip)
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success,
							BaseResponse response, String message)
							throws JSONException {
						// Any reply ends this send, so the ask can be sent again (a sent one
						// closes the screen below). A failed request has no reply body
						// (response is null).
						askButton.setEnabled(true);
						if (response != null && StringUtils.isNotEmpty(response.toString())) {
							try {
								JSONObject objectJson = new JSONObject(
										response.getData().toString());
								String flag = objectJson.getString("flag");
								if ("0".equals(flag)) {
									CommonResult commonResult = JsonUtil
											.fromJson(
													response.getData()
															.toString(),
													CommonResult.class);

									// 提交成功后清空已选择的图片
									firstPicUrl = "";
									secondPicUrl = "";
									thirdPicUrl = "";
									uploadPaths.clear();
									// The picker is a shared instance, so its selection is cleared
									// here; otherwise the next ask screen would start with these
									// pictures still chosen.
									ImagePicker.getInstance().selectedPaths
											.clear();
									picAdapter.notifyDataSetChanged();

									Intent intent = new Intent(
											AskCreate2Activity.this,
											AskDetailActivity.class);
									// commonResult.data is passed as the ask id that the detail
									// screen reads under "tag_text", the same key the list click
									// uses.
									intent.putExtra("tag_text", commonResult.data);
									startActivity(intent);
									AskCreate2Activity.this.finish();
								} else {
									ToastUtils.showShortToast(activity, "提问失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}));
	}

	/**
	 * Turns each non-empty picker entry into a file path via getPicPath, uploads them as one
	 * batch, and calls submitAsk only after the whole batch succeeds.
	 */
	private void uploadPicsThenSubmit() {
		uploadPaths.clear();
		for (String thumb : ImagePicker.getInstance().selectedPaths) {
			if (!TextUtils.isEmpty(thumb)) {
				String path = ImagePicker.getInstance().getPicPath(thumb);
				uploadPaths.add(path);
			}
		}
		// 上传图片
		new ImageUploadBatch(getApplicationContext(), uploadPaths,
				new BatchCallback() {

					@Override
					public void onBatchDone(boolean success,
							ArrayList<UploadResult> results) {
						// A picture that did not upload stops the send, so the ask is not sent
						// without it.
						if (!success) {
							askButton.setEnabled(true);
							ToastUtils.showShortToast(activity, "图片上传失败");
							return;
						}
						// All six slots are reset first so values from an earlier attempt cannot
						// carry into this one when fewer pictures come back.
						firstPicUrl = "";
						secondPicUrl = "";
						thirdPicUrl = "";
						firstPicTip = "";
						secondPicTip = "";
						thirdPicTip = "";
						// Results fill the slots in order and any beyond the third are dropped;
						// e.g. two results set the first and second slots and leave the third URL
						// and tip empty. Each tip slot gets that result's size.
						for (int i = 0; i < results.size() && i < 3; i++) {
							UploadResult r = results.get(i);
							if (i == 0) {
								firstPicUrl = r.thumbUrl;
								firstPicTip = r.size;
							} else if (i == 1) {
								secondPicUrl = r.thumbUrl;
								secondPicTip = r.size;
							} else if (i == 2) {
								thirdPicUrl = r.thumbUrl;
								thirdPicTip = r.size;
							}
						}
						// 提交数据
						submitAsk();
					}
				}).start();
	}

	/**************** 点击事件 ********************/
	private AdapterView.OnItemClickListener memberItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// The item is looked up by id, not position; the footer row reports id -1, which
			// together with a null item opens the add-member screen under request 101.
			FamilyMemberBean item = (FamilyMemberBean) parent
					.getItemAtPosition((int) id);
			if (id == -1 && item == null) {
				Intent intent = new Intent(activity,
						FamilyMemberOperateActivity.class);// 跳到添加家庭成员的页面
				startActivityForResult(intent, 101);
			} else if (item != null) {
				// Picking a member updates the header and then runs expandMemberList, which
				// scrolls the list away.
				selectMember = item;
				refreshMemberHeader();
				expandMemberList();
			}
		}
	};

	@SuppressLint("NewApi")
	private AnimScrollListener animScrollListener = new AnimScrollListener() {
		@Override
		public void onAnimScroll(int l, int t, boolean isFinished) {
			// ratio is the share of the list in view, (height - t) / height; e.g. height 400 and t
			// 100 give 0.75, so the mask alpha is 0.75 and the arrow is selected.
			float ratio = (listContainer.getHeight() - t) * 1.0f
					/ listContainer.getHeight();
			// Values within 0.02 of either end snap to 0 or 1 so the fade lands exactly on
			// transparent or opaque.
			if (ratio <= 0.02f) {
				ratio = 0.0f;
			} else if (ratio >= 0.98f) {
				ratio = 1.0f;
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animBgView.setAlpha(ratio);
			}

			// The arrow flips at the halfway point, and its state is set only when it actually
			// changes.
			if (ratio > 0.5f) {
				if (!arrowImage.isSelected()) {
					arrowImage.setSelected(true);
				}
			} else {
				if (arrowImage.isSelected()) {
					arrowImage.setSelected(false);
				}
			}

			// Only a finished scroll at 0, with the list in view, makes the mask a tap target
			// again.
			if (isFinished && t == 0) {
				animBgView.setOnClickListener(clickListener);
				animBgView.setClickable(true);
			}
		}
	};

	/**
	 * One listener serves the title bar, the header, the mask and the buttons inside list rows and
	 * picture cells; rows and cells carry their position in the view tag.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back_img:
					finish();
					break;
				case R.id.ask_tv:
					// 判断是否 选择用户
					if (selectMember == null) {
						ToastUtils.showShortToast(AskCreate2Activity.this,
								"请选择咨询对象");
						return;
					}
					// 判断输入内容
					if (TextUtils
							.isEmpty(contentEdit.getText().toString()) == true) {
						ToastUtils.showShortToastOnUiThread(
								AskCreate2Activity.this, "请输入咨询内容");
						return;
					}
					// 开始提交
					askButton.setEnabled(false);
					// 判断是否有图片上传
					if (ImagePicker.getInstance().selectedPaths.size() > 0) {
						uploadPicsThenSubmit();
					} else {
						// 提交
						submitAsk();
					}
					break;
				case R.id.memberContainer:// 家庭成员列表
					// Scroll 0 means the list is in view and a scroll of at least its height means
					// it is away; any value in between is mid-animation, and the tap is ignored.
					if (listContainer.getScrollY() == 0) {
						expandMemberList();
					} else if (listContainer.getScrollY() >= listContainer
							.getHeight()) {
						collapseMemberList();
					}
					break;
				case R.id.animbgview:// 家庭成员列表的遮罩层
					expandMemberList();
					break;
				case R.id.deleteBtn:// 删除就诊记录
					// The tag holds the row's index in askList; askId and position are captured
					// now for the dialog's confirm button.
					int fPosition = (Integer) v.getTag();
					final String askId = askList.get(fPosition).askId;
					final int position = fPosition;

					new DeleteDialog(activity, "是否确认删除该问诊记录？",
							new ItemClickListener() {
								@Override
								public void onItemClick(View view, Object item) {
									switch (view.getId()) {
										case R.id.dialog_submit:
											deleteAsk(askId, position);
											break;
										default:
											break;
									}
								}
							}).show();
					break;
				case R.id.upimg_image:
					int position2 = (Integer) v.getTag();
					// The cell at the picker's add position opens the photo source dialog; any
					// other cell opens that picture under request 100, whose result
					// onActivityResult hands to ImagePicker.
					if (position2 == ImagePicker.getInstance()
							.getAddPosition()) {
						photoSelectDialog = new PhotoPickDialog(activity);
						photoSelectDialog.show();
					} else {
						Intent intent = new Intent(activity,
								AskPicOperateActivity.class);
						intent.putExtra(
								"PIC_INDEX_KEY",
								position2);
						startActivityForResult(intent, 100);
					}
					break;
			}
		}
	};

	/********** 问诊消息广播 **********/
	private final BroadcastReceiver askReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Repeats the filter's action check before reading a MessageItemBean extra from the
			// intent.
			if (CommonUtils.buildNewMessageAction("TYPE_ASK")
					.equals(intent.getAction())) {
				MessageItemBean messageItem = CommonUtils.getSerializableExtra(
						intent, MessageItemBean.class);
				// The list is reloaded only when the broadcast carries a MessageItemBean. The
				// reload starts again from offset 0, so the first page replaces the list.
				if (messageItem != null) {
					// 更新问诊
					pageNo = 0;
					loadAskList();
				}
			}
		}
	};

	/**
	 * Pull-down resets the offset to 0 so the reply replaces the list.
	 */
	@Override
	public void onRefresh() {
		pageNo = 0;
		loadAskList();
	}

	@Override
	public void onLoadMore() {
		// pageNo is an item offset, not a page index: it steps by the page size 20, so successive
		// loads request 0, 20, 40 and so on; a load that fails is asked for again.
		pageNo += 20;
		loadAskList();
	}

	/**
	 * Only an OK result for request 101 (a member added) reloads members; every other result,
	 * including request 100 and a cancelled 101, goes to ImagePicker, and the picture grid is
	 * redrawn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == RESULT_OK) {// 新增家人跳转
			loadFamilyMembers();
		} else {
			ImagePicker.getInstance().handleResult(activity, requestCode,
					resultCode, data);
			picAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// For request code 23, a grant with a photo dialog open retries its capture; a denial
			// or no dialog shows a toast.
			case 23:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& photoSelectDialog != null) {
					photoSelectDialog.retryCapture();
				} else {
					Toast.makeText(this, "CALL_PHONE Denied",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
		}
	}

	/**
	 * askReceiver is unregistered only under the same condition onCreate registered it, since
	 * unregistering a receiver that was never registered throws.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!TextUtils.isEmpty(doctorId) && !TextUtils.isEmpty(doctorName)) {
			activity.unregisterReceiver(askReceiver);
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 更新服务列表状态
	 * @param sTag
	 */
	public void updateAskStatus(ServiceTag sTag) {
		// Matches an ask by comparing its askId with the tag's name, sets its status to the tag's
		// minValue as text and stops at the first match; no match leaves the list unchanged.
		for (AskListItemBean tmp : askList) {
			if (tmp.askId.equals(sTag.name)) {
				tmp.status = sTag.minValue + "";
				askAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
