/*
 * Shows the signed-in user's appointment list split into four tabs and lets the user pick which
 * person's appointments to view. onCreate reads the user from UserManager, then initView wires the
 * tab RadioGroup, fills the person list and shows the all-appointments fragment; each tab change
 * replaces the fragment in myreservation_frame. The list oftenpeople starts with the user and
 * grows when the asynchronous common-patient request answers, and the popup opened from people_rl
 * reads that same list. Choosing a person updates the static idno, people_txt and the sex icon,
 * and rebuilds the current tab's fragment when the ID number changed.
 */
package com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter.OftenDoctorAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.AppointOftenDocPlpeBean;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment.AllAppointFragment;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment.CancelAppointFragment;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment.FragmentActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment.SuccessAppointFragment;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.fragment.ToPayAppointFragment;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyreservationActivity extends FragmentActivitySupport implements
View.OnClickListener,
		AdapterView.OnItemClickListener {
	private FragmentManager fragmentManager;
	private RadioGroup radioGroup;
	private RadioButton all, appointyes, topay, cancel;
	/**
	 * Public static, so code outside this activity can read the ID number of the person currently
	 * chosen; it is set in onCreate, in loadPeopledata and in onItemClick.
	 */
	public static String idno;
	public static TextView txt_title;

	/**
	 * Overlay view made visible while the person popup is up and hidden again whenever the popup
	 * is dismissed.
	 */
	public View mengceng;
	public static TextView people_txt;
	private TextView txt_backup;// 返回

	// 常用就诊人
		private View peoplepopuView;
		/**
		 * Index 0 is always the signed-in user, added in loadPeopledata; entries from the server
		 * are appended after it and the list is never cleared.
		 */
		private List<AppointOftenDocPlpeBean> oftenpeople = new ArrayList<AppointOftenDocPlpeBean>();
		private PopupWindow peoplepopu;
		private ListView lv;
		private OftenDoctorAdapter peopleadapter;
		private ImageView icon_sex_iv;
		private View view;
		private RelativeLayout rl_people;
		
		private User user;
		private SharedPreferences pref;
		private SharedPreferences pref1;
		
		private String id;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.myreservation_activity);
		
		LayoutInflater inflater= LayoutInflater.from(this);
		// user must be non-null here, since its id, ID number, name and city code are read at once
		// and again in loadPeopledata.
		user = UserManager.getInstance().getUser(this);
		view = inflater.inflate(R.layout.myreservation_activity, null);
		id = user.getId();
		idno = user.getIDCARDNUMBER();
		
		initView();
		bindListener();

	}
	
	// 初始化popuwindow控件
	private void initpeopledata() {
		 peoplepopuView = LayoutInflater.from(this).inflate(
				R.layout.myreservation_oftenpeople_popup, null);
		peoplepopu = new PopupWindow(peoplepopuView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);

		
		lv=(ListView)peoplepopuView.findViewById(R.id.people_listview);
		lv.setOnItemClickListener(this);
		peoplepopu.setFocusable(true);
	}
		
	private void initView() {
		rl_people = (RelativeLayout) findViewById(R.id.people_rl);
		
		txt_title = (TextView) findViewById(R.id.tv_title);
		txt_title.setText("我的预约单");
		txt_backup = (TextView) findViewById(R.id.tv_back);
		icon_sex_iv=(ImageView)findViewById(R.id.head_img);
		radioGroup = (RadioGroup) this.findViewById(R.id.myreservation_radioGroup);
		people_txt = (TextView) this.findViewById(R.id.people_txt);
		mengceng = findViewById(R.id.pop_mengceng);
		
		all = (RadioButton) this.findViewById(R.id.myreservation_all);
		appointyes = (RadioButton) this.findViewById(R.id.myreservation_appointyes);
		cancel = (RadioButton) this.findViewById(R.id.myreservation_cancel);
		topay= (RadioButton) this.findViewById(R.id.myreservation_topay);
		
		// Fills people_txt and the sex icon with the signed-in user before the first tab fragment
		// is added.
		loadPeopledata();
		
		
		//默认显示全部
		switchFragment(new AllAppointFragment());
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup v, int checkId) {
				switch (checkId) {	
				case R.id.myreservation_all:
					switchFragment(new AllAppointFragment());
					break;
				case R.id.myreservation_topay:	
					switchFragment(new ToPayAppointFragment());
					break;
				case R.id.myreservation_appointyes:	
					switchFragment(new SuccessAppointFragment());
					break;
				case R.id.myreservation_cancel:	
					switchFragment(new CancelAppointFragment());
					break;
				default:
					break;
				}
			}
		});
		// RadioGroup.check fires the listener only if the checked button changes, so when the
		// layout has not already checked this button a second AllAppointFragment replaces the
		// first.
		radioGroup.check(R.id.myreservation_all);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // super.onBackPressed pops one fragment transaction if any are stacked, but finish still
        // closes the activity, so back always leaves the screen rather than stepping through
        // earlier tabs.
        finish();
	}

	/**
	 * Each call appends another self entry to oftenpeople; only initView calls it.
	 */
	public void loadPeopledata() {
        //本人信息
		AppointOftenDocPlpeBean myselfBean=new AppointOftenDocPlpeBean();
			myselfBean.setName(user.getName());
			myselfBean.setIdNo(user.getIDCARDNUMBER());
			myselfBean.setMobelPhone(user.getCELLPHONENUMBER());
			// The self entry is always tagged male, so the icon chosen below is loginman for it.
			myselfBean.setSexName("男");
		
		oftenpeople.add(myselfBean);
		if (oftenpeople.size() > 0) {
			idno = oftenpeople.get(0).getIdNo();
			people_txt.setText(oftenpeople.get(0).getName());
			if(oftenpeople.get(0).getSexName().equals("女")){
				icon_sex_iv.setBackgroundResource(R.drawable.sex_woman_default);
       		}else{
       			icon_sex_iv.setBackgroundResource(R.drawable.loginman);
   			}
		}
		
		Map<String, String> mapoftenpeople = new HashMap<String, String>();
		ApiClient.getApiService().getCommonPatient("android",id, "",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse response, String msg) {
				try {
					if (success) {
						JSONObject json = new JSONObject(response.getData().toString());
						// Compared as a string, so the flag only matches when the server sends the
						// JSON string "0", not the number 0; any other flag shows the err text.
						if("0".equals(json.get("flag"))){
							JSONArray allarray = json.getJSONArray("data");
							if(allarray!=null&&allarray.length()>0){
								for(int i=0;i<allarray.length();i++){
									AppointOftenDocPlpeBean orderlistbean=JsonUtil.fromJson(allarray.get(i).toString(), AppointOftenDocPlpeBean.class);
									oftenpeople.add(orderlistbean);
								}
								// Server entries were appended after the self entry, so index 0 is
								// still the signed-in user and this sets the same values as before
								// the request.
								if(oftenpeople.size()!=0){
									idno = oftenpeople.get(0).getIdNo();
									people_txt.setText(oftenpeople.get(0).getName());
									if(oftenpeople.get(0).getSexName().equals("女")){
										icon_sex_iv.setBackgroundResource(R.drawable.sex_woman_default);
						       		}else{
						       			icon_sex_iv.setBackgroundResource(R.drawable.loginman);
				           			}
								}
							}
						}else{
							Toast.makeText(MyreservationActivity.this, json.getString("err"), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(MyreservationActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// A parse error shows its message as a toast; oftenpeople keeps any entries
					// added before the failure.
					Toast.makeText(MyreservationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}));
		}
	
	private void bindPeopleadapter() {
		// The adapter wraps the shared oftenpeople list itself, so the popup shows every entry the
		// request has appended by the time it is opened.
		peopleadapter = new OftenDoctorAdapter(this, oftenpeople, this);
		lv.setAdapter(peopleadapter);
	}
	public void switchFragment(Fragment fragment){  
        if (fragmentManager==null) {  
        	fragmentManager=getSupportFragmentManager();
        }  
        // Replaces whatever fragment is in myreservation_frame and records the transaction on the
        // back stack, so the previous tab's fragment stays there until popped.
        FragmentTransaction transaction = fragmentManager.beginTransaction();  
        transaction.replace(R.id.myreservation_frame, fragment); 
        transaction.addToBackStack(null);  
        transaction.commit();  
    }  

	private void bindListener() {
		
		rl_people.setOnClickListener(this);
		txt_backup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:// 返回
			finish();
			break;

		case R.id.people_rl:// 选择就诊人
			// Builds a new PopupWindow and assigns it to peoplepopu on every click, so the
			// isShowing test below looks at that new window, which has not been shown yet.
			initpeopledata();
			if (peoplepopu.isShowing()) {
				peoplepopu.dismiss();
				mengceng.setVisibility(View.GONE);
				
			} else {
				
				peoplepopu.showAtLocation(rl_people, Gravity.CENTER, 0, 0);
				mengceng.setVisibility(View.VISIBLE);
				
				// Bound each time the popup opens, so the list reflects the entries present at
				// that moment.
				bindPeopleadapter();
				
			}
			break;
		}
	}


	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		if(peoplepopu.isShowing()){
				peoplepopu.dismiss();
				mengceng.setVisibility(View.GONE);
			}
		if(oftenpeople.get(position).getSexName().equals("女")){
			icon_sex_iv.setBackgroundResource(R.drawable.sex_woman_default);
   		}else{
   			icon_sex_iv.setBackgroundResource(R.drawable.loginman);
			}
		people_txt.setText(oftenpeople.get(position).getName());
		String tempidno=idno;
		idno=oftenpeople.get(position).getIdNo();
		// Null-safe comparison: the tab is rebuilt only when the chosen ID number differs from the
		// previous one, so picking the person already selected just closes the popup and redraws
		// the name and icon.
		if(tempidno==null ? idno!=null : !tempidno.equals(idno)){
			// A RadioGroup has at most one checked button, so at most one of these switches runs,
			// rebuilding the tab currently shown.
			if(all.isChecked()){
				switchFragment(new AllAppointFragment());
			}
			if(appointyes.isChecked()){
				switchFragment(new SuccessAppointFragment());
			}
			if(cancel.isChecked()){
				switchFragment(new CancelAppointFragment());
			}
			if(topay.isChecked()){
				switchFragment(new ToPayAppointFragment());
			}
		}
    }
}
