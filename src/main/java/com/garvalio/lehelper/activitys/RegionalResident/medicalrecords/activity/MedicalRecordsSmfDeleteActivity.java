/*
 * Shows the user's self-built medical records one page of 10 at a time and lets them tick entries
 * and delete them. loadFolders requests a page from findSMFListByUserId; flag "1" sends the result
 * to showFolders, which replaces the list and creates the adapter, and flag "2" sends it to
 * showMoreFolders, which appends to it. Item clicks flip each record's checked flag and mirror it
 * in checkedFolders. The title's right button gathers checked ids, showConfirmPopup asks for
 * confirmation, and deleteFolders calls the delete API, then prunes checkedFolders out of folders.
 * The adapter exists only after a non-empty first page, and appending and pruning rely on it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.SelfMedicalFolderAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.SelfMedicalFolder;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 删除自建病历界面
 */
public class MedicalRecordsSmfDeleteActivity extends ActivitySupport {

	private PullRefreshListView listView;
	private TextView titleView;
	private Button button;
	private TextView backView;
	private TextView rightView;
	private ProgressBar progressBar;
	User user;
	private String userId;
	/**
	 * Current page number, starting at 1; written by loadFolders and advanced by load-more.
	 */
	private int pageNo=1;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Backing list for the adapter: replaced by showFolders, appended to by showMoreFolders,
	 * pruned after a successful delete.
	 */
	private List<SelfMedicalFolder> folders= new ArrayList<SelfMedicalFolder>();
	private SelfMedicalFolderAdapter adapter;
	private SharedPreferences preferences;
	/**
	 * Records ticked by the user, kept in step with each item's checked flag; after a successful
	 * delete these objects are removed from folders.
	 */
	private List<SelfMedicalFolder> checkedFolders= new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicalrecord_smf_delete_activity);
		preferences= getSharedPreferences("userInfo", MODE_PRIVATE);
		user= UserManager.getInstance().getUser(this);
		// userId is passed twice to the list request, and the user's city code goes with every
		// request.
		userId= user.getId();
		initViews();
	}
	private void initViews() {
		progressBar=(ProgressBar) findViewById(R.id.selfMedicalRecords_progress);
		titleView= (TextView) findViewById(R.id.tv_title);
		titleView.setText("选择病历删除");
		rightView=(TextView) findViewById(R.id.tv_right);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("删除");
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteSelected();
			}
		});
		listView=(PullRefreshListView) findViewById(R.id.selfMedicalRecordslistview);
		backView=(TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bindItemClick();
		// The first load uses flag "1", so its result replaces the list rather than appending.
		loadFolders("1",pageNo,true,true);
		listView.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// pageNo is advanced before the request, e.g. from 1 to 2, and loadFolders writes
				// the same value back.
				pageNo=pageNo+1;
				loadFolders("2",pageNo,true,true);
			}
		});
		listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down only shows a toast; the list is not reloaded, so loaded pages and
				// ticked items are kept.
				CommonUtils.showToast(MedicalRecordsSmfDeleteActivity.this,"删除页面不能下拉刷新");
			}
		});
	}
	/**
	 * ids is the comma-joined id string from deleteSelected. Confirming calls deleteFolders before
	 * dismissing; cancel, confirm and outside touches all dismiss, and every dismissal restores
	 * the dimmed window through the listener below.
	 */
	protected void showConfirmPopup(final String ids) {
		final PopupWindow popupWindow = new PopupWindow();
		View view=LayoutInflater.from(this).inflate(R.layout.confirm_popup,null);
		TextView cancel=(TextView) view.findViewById(R.id.cancle);
		TextView sure=(TextView) view.findViewById(R.id.sure);
		TextView contentText=(TextView) view.findViewById(R.id.content_text);
		contentText.setText("删除将无法恢复，确认删除？");

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteFolders(ids);
				popupWindow.dismiss();
			}
		});

		popupWindow.setContentView(view);
		int screenWidth= listView.getWidth();
		int screenHeight= listView.getHeight();
		// Both sides are derived from the list's width, e.g. a 1000 px wide list gives a 904 x 570
		// px popup.
		int width= (int) (screenWidth*0.904);
		int height= (int) (screenWidth*0.57);
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom1);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(rightView, Gravity.CENTER,0,0);
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the whole activity window while the popup is showing; restoreWindowAlpha sets it
		// back to 1.
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				restoreWindowAlpha();
			}
		});
	}
	protected void restoreWindowAlpha() {
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * flag "1" replaces the list and "2" appends; any other flag drops the result. i becomes
	 * pageNo, and the page size is fixed at 10.
	 */
	private void loadFolders(final String flag, int i, boolean show, boolean quite) {
		pageNo = i;

		ApiClient.getApiService().findSMFListByUserId(userId,userId,10,i,"Android",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

			@Override
			public void onResult(boolean isSuccess, final BaseResponse obj, String msg) {
				// Both indicators are stopped because the same callback serves the first load and
				// load-more.
				listView.stopRefresh();
				listView.stopLoadMore();
				// A response whose data is an empty string is reported as a failed query and
				// leaves the list unchanged.
				if (StringUtils.isEmpty(obj.getData().toString())){
					Toast.makeText(MedicalRecordsSmfDeleteActivity.this,"查询列表失败！",Toast.LENGTH_LONG).show();
				}else{
					if(flag.equals("1")){
						showFolders(obj.getData().toString());
					}else if(flag.equals("2")){
						showMoreFolders(obj.getData().toString());
					}
				}

			}
		}));
	}
	/**
	 * Parses the response into a list of string maps and turns each map into a SelfMedicalFolder
	 * using the same seven keys as showFolders, then appends to folders and refreshes the existing
	 * adapter. An empty page only shows a "no more" toast.
	 */
	private void showMoreFolders(String json) {
		ReJson reJson= JsonUtil.fromJson(json,ReJson.class);
		List<Map<String,String>> maps =(List<Map<String,String>>) reJson.getData();
		if(maps!=null&&maps.size()>0){

			for(int i=0;i<maps.size();i++){
				Map<String,String> map= maps.get(i);
				SelfMedicalFolder f= new SelfMedicalFolder();
				f.setClinicDate(map.get("clinicDate"));
				f.setDept(map.get("dept"));
				f.setDiagnoseName(map.get("diagnoseName"));
				f.setHospital(map.get("hospital"));
				f.setId(map.get("id"));
				f.setSecurityUserBaseinfoId(map.get("securityUserBaseinfoId"));
				f.setType(map.get("type"));
				folders.add(f);
			}
			adapter.setFolders(folders);
			adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(this, "没有更多自建病历", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Starts from a fresh list, so records and ticks from earlier pages are dropped. A new adapter
	 * is set on the list only when the page has entries.
	 */
	private void showFolders(String json){
		folders= new ArrayList<SelfMedicalFolder>();
		ReJson reJson= JsonUtil.fromJson(json,ReJson.class);
		List<Map<String,String>> maps =(List<Map<String,String>>) reJson.getData();
		if(maps!=null&&maps.size()>0){

			for(int i=0;i<maps.size();i++){
				Map<String,String> map= maps.get(i);
				SelfMedicalFolder f= new SelfMedicalFolder();
				f.setClinicDate(map.get("clinicDate"));
				f.setDept(map.get("dept"));
				f.setDiagnoseName(map.get("diagnoseName"));
				f.setHospital(map.get("hospital"));
				f.setId(map.get("id"));
				f.setSecurityUserBaseinfoId(map.get("securityUserBaseinfoId"));
				f.setType(map.get("type"));
				folders.add(f);
			}
			adapter= new SelfMedicalFolderAdapter(folders,this);
			listView.setAdapter(adapter);
		}else{
			Toast.makeText(this, "没有自建病历", Toast.LENGTH_LONG).show();
		}
	}

	private void bindItemClick(){
		if (itemClickListener==null){
			itemClickListener= new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The list's click position is one ahead of the adapter index, e.g. position 1
					// selects item 0.
					boolean isChecked= ((SelfMedicalFolder)adapter.getItem(position-1)).isChecked();
					((SelfMedicalFolder)adapter.getItem(position-1)).setChecked(!isChecked);
					adapter.notifyDataSetChanged();
					// isChecked holds the state before the toggle, so a record that was ticked
					// leaves checkedFolders and one that was not joins it.
					if(isChecked){
						checkedFolders.remove(((SelfMedicalFolder)adapter.getItem(position-1)));
					}else{
						checkedFolders.add(((SelfMedicalFolder)adapter.getItem(position-1)));
					}
				}
			};

		}
		listView.setOnItemClickListener(itemClickListener);
	}


	private void deleteSelected(){
		// Before any page has loaded there is no adapter, so the loop runs over folders, which is
		// still empty.
		List<SelfMedicalFolder> list= adapter==null ? folders : adapter.getFolders();
		StringBuilder builder= new StringBuilder();
		for (SelfMedicalFolder s:list){
			if (s.isChecked()){
				builder.append(s.getId()).append(",");
			}
		}
		if (builder.length()==0){
			Toast.makeText(this,"请选择需要删除的数据",Toast.LENGTH_SHORT).show();
		}else{
			// Ids are joined with a trailing comma that is cut off here, e.g. ids a and b build
			// "a,b," and pass "a,b".
			showConfirmPopup(builder.substring(0,builder.length()-1));
		}
	}

	/**
	 * A full-screen confirmation with a semi-transparent black backdrop, centred on the
	 * deleteSmfLayout view. Outside touches do not close it, only the two buttons; confirming
	 * dismisses first and then deletes.
	 */
	private void showDeleteDialog(final String ids) {
		final PopupWindow popupWindow = new PopupWindow(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.delete_popup, null);
		TextView rightText = (TextView) view.findViewById(R.id.sure);
		rightText.setText("确定");
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				deleteFolders(ids);
			}
		});
		TextView leftText = (TextView) view.findViewById(R.id.cancle);
		leftText.setText("取消");
		leftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		TextView contentText=(TextView) view.findViewById(R.id.content_text);
		contentText.setText("数据删除后不可恢复，您确定要删除");
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom1);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation((View) findViewById(R.id.deleteSmfLayout), Gravity.CENTER, 0, 0);
	}


	/**
	 * Sends the comma-joined ids to deleteSMFById. The reply is parsed as a ReJson: null shows a
	 * failure toast, flag "1" shows the server's error text, and any other flag counts as success.
	 */
	private void deleteFolders( String ids){

		ApiClient.getApiService().deleteSMFById(ids,"android",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

			@Override
			public void onResult(boolean isSuccess, BaseResponse obj, String msg) {
				ReJson reJson = JsonUtil.fromJson(obj.getData().toString(), ReJson.class);

				if (reJson == null) {
					Toast.makeText(MedicalRecordsSmfDeleteActivity.this, "删除失败", Toast.LENGTH_LONG).show();
				} else if (reJson!=null&&reJson.getFlag().equals("1")){
					Toast.makeText(MedicalRecordsSmfDeleteActivity.this, reJson.getErr(), Toast.LENGTH_LONG).show();
				}else{
						Toast.makeText(MedicalRecordsSmfDeleteActivity.this, "删除成功", Toast.LENGTH_LONG).show();
						// Writes "2" to the static loadMode field of MedicalRecordsAllActivity,
						// which stays set after this activity closes.
						MedicalRecordsAllActivity.loadMode ="2";

						// Only records ticked in this screen are removed locally; the list is not
						// fetched again.
						for(SelfMedicalFolder s:checkedFolders){
							folders.remove(s);
						}
						adapter.setFolders(folders);
						adapter.notifyDataSetChanged();
					}

			}
		}));
	}



}
