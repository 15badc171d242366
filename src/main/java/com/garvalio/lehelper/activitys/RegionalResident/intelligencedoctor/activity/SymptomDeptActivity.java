/*
 * Shows the departments the server suggests for a symptom self-test and opens the doctor list for
 * the one tapped. The symptom ids, age and sex come from the starting intent and go out with the
 * user's city code in a single request made from onCreate. The parsed departments fill deptList,
 * which the adapter shows and the item click reads by position.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.SymptomDeptAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.SymptomDeptBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SymptomDeptActivity extends ActivitySupport implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private TextView backView, titleView;
	private TextView spareView, spareLabel;
	private ImageView spareIcon;
	
	private ListView listView;
	private SymptomDeptAdapter adapter;
	/**
	 * Only appended to and never cleared; it works because each instance loads once, in onCreate.
	 */
	private List<SymptomDeptBean> deptList = new ArrayList<SymptomDeptBean>();
	
	User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symptomdeptactivity);
		user = UserManager.getInstance().getUser(SymptomDeptActivity.this);
		
		findViews();
		bindListeners();
		loadSymptomDepts();
	}
	
	private void findViews(){
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("自测结果");
		backView = (TextView)findViewById(R.id.tv_back);
		
		listView = (ListView) findViewById(R.id.symptom_deptlistview);
		
	}
	
	public void loadSymptomDepts() {

		// The symptom ids, age and sex are the "symIds", "age" and "sex" extras of the intent that
		// opened this screen.
		ApiClient.getApiService().getDept("android", getIntent().getStringExtra("symIds"),
				getIntent().getStringExtra("age"), getIntent().getStringExtra("sex"), user.getCITYCODE()).enqueue(new JsonCallback(new
				JsonResultCallback<BaseResponse>(){
					@Override
					public void onResult(boolean success, BaseResponse result,
							String err) {
						// When success is false nothing is shown and the list stays empty.
						if (success) {

							ReJson rj = JsonUtil.fromJson(result.getData().toString(),
									ReJson.class);
							
							if (rj != null&&rj.getData()!=null) {

								try {

									JSONObject jsonObject = new JSONObject(result.getData().toString());

								// Only flag "0" fills the list; any other flag shows the server's
								// err text.
								if ("0".equals(jsonObject.get("flag"))) {

									JSONArray array = jsonObject.getJSONArray("data");

									// An empty array creates no adapter, so the screen stays blank
									// with no message.
									if (array != null && array.length() > 0) {
										for (int i = 0; i < array.length(); i++) {
											SymptomDeptBean model = JsonUtil
													.fromJson(array.get(i).toString(),
															SymptomDeptBean.class);
											deptList.add(model);
										}

										bindAdapter();
									}
								} else {

									Toast.makeText(SymptomDeptActivity.this,
											jsonObject.getString("err"),
											Toast.LENGTH_LONG).show();

								}

								} catch (JSONException e) {
									// A parse failure is reported to the user as empty data.
									Log.e("TAG", "数据为空！", e);
									Toast.makeText(SymptomDeptActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
								}
							} else {
							
								Toast.makeText(SymptomDeptActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
								Log.i("TAG", "数据为空！");
							}
							
						}
					}
			
		}));
		
	}
	
	public void bindAdapter(){
		adapter=new SymptomDeptAdapter(SymptomDeptActivity.this, deptList);
		listView.setAdapter(adapter);
	}

	
	protected void bindListeners(){
		listView.setOnItemClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_back:{
				finish();
				break;
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The department name serves both as the next screen's title ("docname") and as
		// "bigdeptname", which that screen forwards to scheduling; sex is passed on from this
		// screen's own intent.
		Intent intent = new Intent(SymptomDeptActivity.this, MySymptomDocListActivity.class);
		intent.putExtra("docname", deptList.get(position).getDeptName());
		intent.putExtra("deptcode", deptList.get(position).getDeptCode());
		intent.putExtra("bigdeptname", deptList.get(position).getDeptName());
		intent.putExtra("sex", getIntent().getStringExtra("sex"));
		startActivity(intent);
	}
	
	
	

}
