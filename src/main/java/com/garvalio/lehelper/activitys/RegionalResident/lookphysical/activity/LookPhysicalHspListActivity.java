/*
 * Shows a list of hospitals for physical exams and lets the user filter it by exam type, hospital
 * grade, insurance and region, and sort it by exam count or distance. onCreate sets up the views
 * and listeners and binds hospitalListBeans to a HospitalListAdapter. It then starts three
 * independent requests: the hospital list, the exam types, and a grade chain in which loadClass
 * calls loadSubClass, which calls buildListFilterItem once both grade lists are filled. Grid and
 * radio clicks only store filter codes in fields; the confirm button clears the list and reloads
 * with them. Sorting reorders hospitalListBeans in place, and onResume reloads once when the
 * static reloadFlag is 2.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RegionalInhabitantsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.ItemFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.TypeFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.ClassBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity.LookHspRegionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.adapter.HospitalListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean.LookPhysicalHspListBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:体检医院列表界面
*/
public class LookPhysicalHspListActivity extends ActivitySupport implements
		View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Public and static, so code outside this instance can set it before the screen resumes;
     * onResume reads it and sets it back to 1.
     */
    public static int reloadFlag=1;//1是不刷新数据，2是刷新数据

	//控件申明
    private TextView zhankai; //展开和收起
    private TextView tv_back;//返回退出
    private GridView typelistView;//体检类型列表
    private GridView classlistView;//等级列表
    private TypeFilterAdapter typeAdapter;  
    private ItemFilterAdapter classAdapter;  
    private TextView tv_title;//标题
    private User user;
    private ListView hspListView;  //医院列表    
    private HospitalListAdapter hspListAdapter;//医院列表适配器
    private TextView screen;//筛选文字
    private TextView screen_all;//区域
    private TextView doctor_num;//排序 
    private TextView hsp_distance;
    private ImageView mzl_paixu_shang;
    private ImageView mzl_paixu_xia;
    private ImageView juli_paixu_xia;
    private ImageView juli_paixu_shang;
    private ImageView sortArrow;
    
    private LinearLayout ll_scree;  //排序内容
    private Button screen_cancel;   //筛选界面取消
    private RadioGroup yb_radioGroup;  //筛选界面是否医保选择单元组
    private Button screen_sure;   	//筛选界面确定
    
    /**
     * The three filter codes start as null and stay null until a grid item is clicked, so the
     * first request in onCreate sends them unset; position 0 of a grid sets them to empty strings
     * instead.
     */
    private String gradeCode;  //等级编码
    private String subGradeCode;
    private String typeCode;
    private Boolean updating=false;
    
    /**
     * Static, so the insurance choice, region id and region name are shared by all instances;
     * initView resets only the region pair, while insuranceType stays null until the radio group
     * reports a change.
     */
    public static String insuranceType;
    public static String regionId;  //区域Id
    public static String regionFilter;//区域名称
    /**
     * Sort state for the exam count header: it starts at the neutral label and afterwards holds
     * one of the two direction labels that onClick compares against.
     */
    private String doctornumflag="体检量";
    private String juliflag="距离";
    //体检类型
    private List<TypeBean> typeList = new ArrayList<TypeBean>();
    //体检一级等级
    private List<ClassBean> classResult = new ArrayList<ClassBean>();//筛选列表
    //体检二级等级
    private List<ClassBean> subGradeResult = new ArrayList<ClassBean>();//筛选列表
    /**
     * Combined grade and sub grade entries built by buildListFilterItem; grid position p greater
     * than 0 maps to index p-1 here.
     */
    private List<DJBean> downjibean = new ArrayList<DJBean>();
    
    
    //体检医院列表
    private List<LookPhysicalHspListBean> hospitalListBeans = new ArrayList<LookPhysicalHspListBean>();

    private TextView hspListTv,subListTv;

    /**
     * Copied from the static patientId and patientName fields of RegionalInhabitantsActivity and
     * passed as the last two arguments of every loadHosptialList call.
     */
    private String residentAreaId, residentCityId;
    private View pop_mengceng;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookphysical_hsplist);
		user = UserManager.getInstance().getUser(this);
		
        // These must be read before loadHosptialList below, which receives them as its last two
        // arguments.
        residentAreaId = RegionalInhabitantsActivity.patientId;
        residentCityId = RegionalInhabitantsActivity.patientName;
		//控件的初始化
		initView();
		//设置点击事件
		setBindListence();
		// 设置适配器
		initListAdapter();
		// 加载医院列表
		loadHosptialList(typeCode, subGradeCode, gradeCode,
				insuranceType,residentAreaId,residentCityId);
		//读取体检类型
		loadType();
		//读取筛选类别等级
		loadClass();
	}
//初始化控件
	private void initView() {
	    // Resets the region to "all" with an empty id on each creation, so a region chosen in an
	    // earlier instance does not carry over.
	    regionFilter="全部";
	    regionId="";
	    screen_all=(TextView)findViewById(R.id.screen_all);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("找体检");
		
		typelistView=(GridView) findViewById(R.id.hsptype_gridview);
		classlistView=(GridView) findViewById(R.id.hspclass_gridview);

		zhankai=(TextView)findViewById(R.id.zkandsq);
		tv_back=(TextView)findViewById(R.id.tv_back);
		juli_paixu_xia=(ImageView)findViewById(R.id.juli_paixu_xia);
		mzl_paixu_shang=(ImageView)findViewById(R.id.mzl_paixu_shang);
		mzl_paixu_xia=(ImageView)findViewById(R.id.mzl_paixu_xia);
		juli_paixu_shang=(ImageView)findViewById(R.id.juli_paixu_shang);
		//加载列表控件
		hspListView = (ListView) findViewById(R.id.hospitl_listview);
		
		screen=(TextView)findViewById(R.id.screen);
		
		doctor_num=(TextView)findViewById(R.id.doctor_num);
		doctor_num.setText("体检量");
		hsp_distance=(TextView)findViewById(R.id.hsp_distance);
		ll_scree=(LinearLayout)findViewById(R.id.ll_scree);
		screen_cancel=(Button)findViewById(R.id.screen_cancel);
		yb_radioGroup=(RadioGroup)findViewById(R.id.yibao_radioGroup);
		screen_sure=(Button)findViewById(R.id.screen_sure);
		pop_mengceng=(View)findViewById(R.id.pop_mengceng);
	}
    /**
     * 对医院进行排序
     */
    private List<LookPhysicalHspListBean> perform_sort(int type,int sort){  
      
    	// Bubble sort over the shared list: pass i bubbles the largest or smallest remaining value
    	// to slot size-1-i. Example ascending by distance with 3,1,2: pass 0 swaps to 1,3,2 then
    	// 1,2,3; pass 1 compares 1 and 2 and leaves them. An empty list is returned untouched.
    	if(hospitalListBeans.size()>0){
            //循环总的轮数
            for (int i = 0; i < hospitalListBeans.size()-1; i++) {
              //每趟循环 比较无序区
              for (int j = 0; j < hospitalListBeans.size()-i-1; j++) {
                // type 1 sorts by distance parsed as a Double, type 2 by exam count parsed as an
                // Integer; sort 1 puts larger values first, any other sort value puts smaller ones
                // first.
                if (type==1){
                  if(sort==1){
                    if(Double.valueOf(hospitalListBeans.get(j).getDistance())<Double.valueOf(hospitalListBeans.get(j+1).getDistance())){//降序
                      //将小的数字换到后面
                      swap( i,j);
                    }
                  }else {
                    if(Double.valueOf(hospitalListBeans.get(j).getDistance())>Double.valueOf(hospitalListBeans.get(j+1).getDistance())){//升序
                      //将大的数字换到后面
                      swap( i,j);
                    }
                  }
                }else if(type==2){
                  if(sort==1){
                    // A pair where either exam count is null is left as it is, so rows with null
                    // counts keep their place relative to their neighbours.
                    if(hospitalListBeans.get(j).getDateClinicNum()!=null&&hospitalListBeans.get(j+1).getDateClinicNum()!=null){
                      if(Integer.valueOf(hospitalListBeans.get(j).getDateClinicNum())<Integer.valueOf(hospitalListBeans.get(j+1).getDateClinicNum())){//降序
                        //将小的数字换到后面
                        swap( i,j);
                      }
                    }
                  }else {
                    if(hospitalListBeans.get(j).getDateClinicNum()!=null&&hospitalListBeans.get(j+1).getDateClinicNum()!=null){
                      if(Integer.valueOf(hospitalListBeans.get(j).getDateClinicNum())>Integer.valueOf(hospitalListBeans.get(j+1).getDateClinicNum())){//升序
                        //将大的数字换到后面
                        swap( i,j);
                      }
                    }
                  }
                }
              }
            }
          }
          // Returns the same list instance that the adapter already holds, not a copy.
          return hospitalListBeans;
        }


        /**
         * Only j is used: the eight listed fields are exchanged between the beans at j and j+1, so
         * the bean objects stay in their slots while their contents move.
         */
        private void swap(int i,int j){
            //引入临时变量
    		String CommConfigUnitgradeId = hospitalListBeans.get(j).getCommConfigUnitgradeId();
    		String CommConfigUnitgradeName = hospitalListBeans.get(j).getCommConfigUnitgradeName();
    		String CommConfigUnittypeId = hospitalListBeans.get(j).getCommConfigUnittypeId();
    		String CommConfigUnittypeName = hospitalListBeans.get(j).getCommConfigUnittypeName();
    		String DateClinicNum = hospitalListBeans.get(j).getDateClinicNum();
    		String Distance = hospitalListBeans.get(j).getDistance();
    		String itemCode = hospitalListBeans.get(j).getItemCode();
    		String itemName = hospitalListBeans.get(j).getItemName();
    		
    		hospitalListBeans.get(j).setCommConfigUnitgradeId(hospitalListBeans.get(j+1).getCommConfigUnitgradeId());
    		hospitalListBeans.get(j).setCommConfigUnitgradeName(hospitalListBeans.get(j+1).getCommConfigUnitgradeName());
    		hospitalListBeans.get(j).setCommConfigUnittypeId(hospitalListBeans.get(j+1).getCommConfigUnittypeId());
    		hospitalListBeans.get(j).setCommConfigUnittypeName(hospitalListBeans.get(j+1).getCommConfigUnittypeName());
    		hospitalListBeans.get(j).setDateClinicNum(hospitalListBeans.get(j+1).getDateClinicNum());
    		hospitalListBeans.get(j).setDistance(hospitalListBeans.get(j+1).getDistance());
    		hospitalListBeans.get(j).setItemCode(hospitalListBeans.get(j+1).getItemCode());
    		hospitalListBeans.get(j).setItemName(hospitalListBeans.get(j+1).getItemName()); 		
    		
    		hospitalListBeans.get(j+1).setCommConfigUnitgradeId(CommConfigUnitgradeId);
    		hospitalListBeans.get(j+1).setCommConfigUnitgradeName(CommConfigUnitgradeName);
    		hospitalListBeans.get(j+1).setCommConfigUnittypeId(CommConfigUnittypeId);
    		hospitalListBeans.get(j+1).setCommConfigUnittypeName(CommConfigUnittypeName);
    		hospitalListBeans.get(j+1).setDateClinicNum(DateClinicNum);
    		hospitalListBeans.get(j+1).setDistance(Distance);
    		hospitalListBeans.get(j+1).setItemCode(itemCode);
    		hospitalListBeans.get(j+1).setItemName(itemName);

        }
	/***
	 * 请求体检类型
	 * type ：【全部】第一个是全部：值为空
	 */
	public void loadType(){
		// Types are appended to typeList; the type grid handler treats position 0 as "all" and
		// reads typeList at position-1.
		ApiClient.getApiService()
				.getFindHspType("android","A","", user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean isOk, BaseResponse returnFz, String errMsg) {
						if(isOk){
							Log.i("找体检返回数据",returnFz.getData().toString());
							try {
								JSONObject PHJson = new JSONObject(returnFz
										.getData().toString());
								JSONArray PHdata = PHJson.getJSONArray("data");
								Object flag = PHJson.get("flag");
								// flag comes from JSONObject.get, so only a JSON string "0" counts
								// as success; any other flag shows the server's err text.
								if ("0".equals(flag)) {
									if (PHdata != null && PHdata.length() > 0) {
										for (int i = 0; i < PHdata.length(); i++) {
											TypeBean typeBean = JsonUtil.fromJson(PHdata.get(i).toString(),
													TypeBean.class);
											typeList.add(typeBean);
										}
										typeAdapter = new TypeFilterAdapter(
												LookPhysicalHspListActivity.this, typeList);
										typelistView.setAdapter(typeAdapter);
									}
								} else {
									Toast.makeText(LookPhysicalHspListActivity.this, PHJson.getString("err"),Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								CommonUtils.showToast(LookPhysicalHspListActivity.this, "体检类型获取失败！");
							}
						}
					}
				}));
	}
	/***
	 * 请求体检一级等级列表
	 */
	public void loadClass(){
		// First step of the grade chain; the sub grade request is started only after at least one
		// top grade has been parsed, so buildListFilterItem never runs with an empty classResult.
		ApiClient.getApiService()
				.getUnitGradeList("android", user.getCITYCODE())
				.enqueue(new JsonCallback(
						new JsonResultCallback<BaseResponse>() {
							@Override
							public void onResult(boolean isOk,
									BaseResponse returnFz, String errMsg) {
								try {
									if (isOk) {
										JSONObject PHJson = new JSONObject(returnFz
												.getData().toString());
										JSONArray PHdata = PHJson
												.getJSONArray("data");

										Object flag = PHJson.get("flag");
										if ("0".equals(flag)) {
											if (PHdata != null
													&& PHdata.length() > 0) {
												for (int i = 0; i < PHdata
														.length(); i++) {
													ClassBean recordBean = JsonUtil
															.fromJson(PHdata.get(i).toString(),
																	ClassBean.class);
													classResult.add(recordBean);
												}
												// This branch is only reached when data had at least
												// one element, so the empty-list toast fires only if
												// parsing left classResult empty.
												if(classResult.size()>0){
													//获取二级等级类型
													loadSubClass();
												}else{
													CommonUtils.showToast(LookPhysicalHspListActivity.this,
													"等级筛选数据为空！");
												}
											}
										} else {
											Toast.makeText(
													LookPhysicalHspListActivity.this,
													PHJson.getString("err"),
													Toast.LENGTH_LONG)
													.show();
										}
									}
								} catch (JSONException e) {
									CommonUtils.showToast(LookPhysicalHspListActivity.this, "医院等级获取失败！");
								}
							}
						}));
	}
	/**
	 * 请求二级等级列表
	 */
	public void loadSubClass(){
		// Runs only from loadClass, so classResult is already filled when its result reaches
		// buildListFilterItem.
		ApiClient.getApiService()
		.getUnitTypeList("android", user.getCITYCODE())
		.enqueue(new JsonCallback(
				new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean isOk,
							BaseResponse returnFz, String errMsg) {
						try {
							if (isOk) {
								JSONObject subJson = new JSONObject(returnFz
										.getData().toString());
								JSONArray subGrade = subJson
										.getJSONArray("data");

								Object flag = subJson.get("flag");
								if ("0".equals(flag)) {
									if (subGrade != null
											&& subGrade.length() > 0) {
										for (int i = 0; i <subGrade
												.length(); i++) {
											ClassBean subBean = JsonUtil
													.fromJson(subGrade.get(i).toString(),
															ClassBean.class);
											subGradeResult.add(subBean);
										}
										if(subGradeResult.size()>0){
											buildListFilterItem();
										}else{
											CommonUtils.showToast(LookPhysicalHspListActivity.this,
											"获取医院等级失败！");
										}
									}
								} else {
									Toast.makeText(
											LookPhysicalHspListActivity.this,
											subJson.getString("err"),
											Toast.LENGTH_LONG)
											.show();
								}
							}
						} catch (JSONException e) {
							CommonUtils.showToast(LookPhysicalHspListActivity.this, "获取医院等级失败！");
						}
					}
				}));
	}
	//将读取的一级二级资源合成新的资源
	public void buildListFilterItem(){
		// First pass adds one plain entry with empty sub codes for each top grade named 一级, 二级 or
		// 三级, so these appear before the combined entries.
		for(int i=0;i<classResult.size();i++){
			if("一级".equals(classResult.get(i).itemName)||"二级".equals(classResult.get(i).itemName)||"三级".equals(classResult.get(i).itemName)){
				DJBean subBean=new DJBean();
				subBean.jitemName=classResult.get(i).itemName;
				subBean.jitemCode=classResult.get(i).itemCode;
				subBean.ditemName="";
				subBean.ditemCode="";
				downjibean.add(subBean);
			}
		}
		// Second pass pairs grades with sub grades. A grade named 未评 yields one entry with empty
		// sub codes, and the break stops it repeating for each sub grade. Grades with code "1" or
		// "2" skip the sub grade with code "1"; every other grade takes all sub grades. Example
		// with grade codes 1, 2, 3 and sub codes 1, 2, 3: grade 1 gives 2 and 3, grade 2 gives 2
		// and 3, grade 3 gives 1, 2 and 3.
		for(int i=0;i<classResult.size();i++){
			for(int j=0;j<subGradeResult.size();j++){
				DJBean subBean=new DJBean();
				if(!"未评".equals(classResult.get(i).itemName)){
					// Here the grade is not named 未评, so the check on its code decides whether sub
					// code "1" is excluded.
					if(!("1".equals(classResult.get(i).itemCode))&&!("2".equals(classResult.get(i).itemCode))){
						subBean.jitemName=classResult.get(i).itemName;
						subBean.jitemCode=classResult.get(i).itemCode;
						subBean.ditemName=subGradeResult.get(j).itemName;
						subBean.ditemCode=subGradeResult.get(j).itemCode;
						
						downjibean.add(subBean);
					}else{
						if(!("1".equals(subGradeResult.get(j).itemCode))){
							subBean.jitemName=classResult.get(i).itemName;
							subBean.jitemCode=classResult.get(i).itemCode;
							subBean.ditemName=subGradeResult.get(j).itemName;
							subBean.ditemCode=subGradeResult.get(j).itemCode;
							
							downjibean.add(subBean);
						}
					}
				}else{
					subBean.jitemName="未评";
					subBean.jitemCode=classResult.get(i).itemCode;
					subBean.ditemName="";
					subBean.ditemCode="";
					downjibean.add(subBean);
					break;
				}
				
			}
		}
		// downjibean is only appended to, so a second call would add a second copy of every entry;
		// the chain calls it once per instance.
		if(downjibean.size()>0){
			classAdapter = new ItemFilterAdapter(
					LookPhysicalHspListActivity.this,
					downjibean);
			classlistView.setAdapter(classAdapter);
		}else{
			CommonUtils.showToast(LookPhysicalHspListActivity.this,
			"医院等级获取失败！");
		}
	}
	
	/**
	 * 请求体检医院列表
	 */
	
	public void loadHosptialList(final String type, final String subGrade, final String grade,
			String insurance,String auto,String cityCode) {
        // Updates the region label first: "全部" and any non-empty name are shown, and an empty name
        // leaves the label as it was.
        if("全部".equals(regionFilter)) {
            screen_all.setText("全部");
        }else if(!"".equals(regionFilter)){
            screen_all.setText(regionFilter);
        }
		// The region id is sent only when regionFilter is non-empty; an empty name sends an empty
		// id whatever regionId holds.
		ApiClient.getApiService().getHspList("android",regionFilter.equals("")?"":regionId,
                type,grade,subGrade,insurance,"","","" + cityCode, "" + auto,"","",user.getCITYCODE())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean isOk,BaseResponse returnFz, String errMsg){
					
					
					// The branch is chosen by getResponseStatus rather than isOk: status 1 parses
					// the data, status 0 only shows a toast, and any other status does nothing.
					if(returnFz.getResponseStatus()==1){
						ReJson result = JsonUtil.fromJson(returnFz
								.getData().toString(), ReJson.class);
						 
						 // The data is parsed twice, once into ReJson to check that a data part
						 // exists and again as a JSONObject to read flag and the rows.
						 if(result!=null && result.getData()!=null){
						
						
						 try {
		                    JSONObject ZYjson = new JSONObject(returnFz
                                .getData().toString());
		                    String flag=ZYjson.getString("flag");
		                    if(flag.equals("0")){
		                    JSONArray data=ZYjson.getJSONArray("data");
		                    if(data!=null&&data.length()>0){
		                        for (int i = 0; i < data.length(); i++) {
		                            LookPhysicalHspListBean bean = JsonUtil
		                                    .fromJson(data.get(i).toString(),
		                                    		LookPhysicalHspListBean.class);
		                            // Rows are appended, not replacing earlier ones, so callers
		                            // that reload must clear hospitalListBeans first, as the
		                            // confirm button and onResume do.
		                            hospitalListBeans.add(bean);

		                        }
		                        // Only a non-empty data array updates the list; an empty array
		                        // with flag "0" changes nothing and shows no message.
		                        hspListAdapter.notifyDataSetChanged();
		                    }
					
		                  }else{
		                      
		                      Toast.makeText(LookPhysicalHspListActivity.this, "没有数据", Toast.LENGTH_LONG).show();
		                  }
					
		                } catch (JSONException e) {
		                    CommonUtils.showToast(LookPhysicalHspListActivity.this, "医院列表获取失败！");
		                }
						 
						 }else{
							 
							 Toast.makeText(LookPhysicalHspListActivity.this,"数据为空！", Toast.LENGTH_LONG).show();
							 Log.i("TAG", "数据为空！");
							 // When the data part is missing, the list is cleared so stale rows
							 // from an earlier load do not stay on screen.
							 hospitalListBeans.clear();
							 hspListAdapter.notifyDataSetChanged();
						 }
					   }else if(returnFz.getResponseStatus()==0){
							Toast.makeText(getApplicationContext(), "未找到相关医院信息！", Toast.LENGTH_SHORT).show();
						}
					
					}
				}));
	}


	/**
	 * Must run before the first loadHosptialList call, because its callback notifies
	 * hspListAdapter.
	 */
	public void initListAdapter() {
		hspListAdapter = new HospitalListAdapter(this,
				hospitalListBeans);
		hspListView.setAdapter(hspListAdapter);
	}

	protected void setBindListence() {
		hspListView.setOnItemClickListener(this);
		screen.setOnClickListener(this);
		screen_cancel.setOnClickListener(this);
		screen_sure.setOnClickListener(this);
		
		screen_all.setOnClickListener(this);
		tv_back.setOnClickListener(this);

		//个数排序
		doctor_num.setOnClickListener(this);
		//距离排序
		hsp_distance.setOnClickListener(this);
		zhankai.setOnClickListener(this);
        // Maps the three insurance choices to the codes sent in the request: no limit sends an
        // empty string, the yes option sends "0" and the no option sends "1".
        yb_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yibaobuxian:
                        insuranceType = "";
                        break;
                    case R.id.yes:
                        insuranceType = "0";
                        break;
                    case R.id.no:
                        insuranceType = "1";
                        break;
                }
            }
        });
		//医院类型筛选
		typelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {
				// Position 0 clears the type filter, and other positions read typeList at
				// position-1; for example, position 3 uses typeList.get(2).
				if(i==0){
					typeCode="";
				}else{
					typeCode = typeList.get(i-1).itemCode;
				}
				// Only the highlight and the stored code change here; the list is not reloaded
				// until the confirm button is pressed.
				typeAdapter.selectPosition(i);
			    typeAdapter.notifyDataSetChanged();
			}
		});
		
		
		//医院等级筛选
		classlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {
				// Position 0 clears both grade codes; other positions take the pair from
				// downjibean at position-1, so a plain grade entry sends an empty sub grade code.
				if(i==0){
					gradeCode="";
					subGradeCode = "";
				}else{
					gradeCode = downjibean.get(i-1).jitemCode;
					subGradeCode = downjibean.get(i-1).ditemCode;
				}
				classAdapter.selectPosition(i);
				classAdapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//打开筛选界面
	case R.id.screen:
		ll_scree.setVisibility(View.VISIBLE);
		// The panel and its overlay view are always shown and hidden together here and in the
		// cancel and confirm branches.
		pop_mengceng.setVisibility(View.VISIBLE);
		break;
	case R.id.tv_back:
		finish();
		break;
	//选择区域
	case R.id.screen_all:
	    // The region screen receives the current region name, and this screen reads the static
	    // regionId and regionFilter again on its next list load.
	    Intent in = new Intent(LookPhysicalHspListActivity.this,LookHspRegionActivity.class);
		in.putExtra("classname", "lookphysical");
		in.putExtra("regionflag", regionFilter);
		startActivity(in);
	    break;
	case R.id.doctor_num: // 体检量排序
		// The first press sorts by fewest exams first, and later presses alternate between most
		// first and fewest first; the header icons are switched to show the active direction.
		if(doctornumflag.equals("体检量")){
			doctornumflag="体检量由少到多";
			mzl_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_lv);
		 	mzl_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
            if(hspListAdapter != null){
                hspListAdapter.updateList(perform_sort(2,0));
            }
		}else if(doctornumflag.equals("体检量由少到多")){
			doctornumflag="体检量由多到少";
			mzl_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_hui);
		 	mzl_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_lv);
            if(hspListAdapter != null){
                hspListAdapter.updateList(perform_sort(2,1));
            }
		}else if(doctornumflag.equals("体检量由多到少")){
			doctornumflag="体检量由少到多";
			mzl_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_lv);
		 	mzl_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
            if(hspListAdapter != null){
                hspListAdapter.updateList(perform_sort(2,0));
            }
		}
		break;
	case R.id.hsp_distance: // 距离排序按钮的排序
		// Same cycle as the exam count header: the first press sorts nearest first, then presses
		// alternate between farthest and nearest.
		if(juliflag.equals("距离")){
			juliflag="距离由近到远";
			juli_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_lv);
	 		juli_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
            if(hspListAdapter != null){
                hspListAdapter.updateList(perform_sort(1,0));
            }
		}else if(juliflag.equals("距离由近到远")){
			juliflag="距离由远到近";
			juli_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_hui);
	 		juli_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_lv);
            if(hspListAdapter != null){
                hspListAdapter.updateList(perform_sort(1,1));
            }
		}else if(juliflag.equals("距离由远到近")){
			juliflag="距离由近到远";
			juli_paixu_shang.setBackgroundResource(R.drawable.paixu_shang_lv);
	 		juli_paixu_xia.setBackgroundResource(R.drawable.paixu_xia_hui);
            if(hspListAdapter != null){
                hspListAdapter.updateList(perform_sort(1,0));
            }
		}
		break;
	case R.id.screen_cancel:
		ll_scree.setVisibility(View.GONE);
		pop_mengceng.setVisibility(View.GONE);
		break;
	case R.id.screen_sure:
		//将列表选项清空
		hospitalListBeans.clear();
		hspListAdapter.notifyDataSetChanged();
		//下面是根据选项列表条件进行刷新
		loadHosptialList(typeCode, subGradeCode, gradeCode,
				insuranceType,residentAreaId,residentCityId);
		ll_scree.setVisibility(View.GONE);
		pop_mengceng.setVisibility(View.GONE);
		break;
	case R.id.zkandsq:
		// The label acts as the state: with text 展开 the adapter is set to not expanded and the
		// label becomes 收起; with 收起 the adapter is expanded only when it has more than six types.
		if(zhankai.getText().toString().equals("展开")){
			if(typeAdapter!=null){
				typeAdapter.setExpanded(false);
				typeAdapter.notifyDataSetChanged();
			}
			zhankai.setText("收起");
	    }else if(zhankai.getText().toString().equals("收起")){
	    	if(typeAdapter!=null&&typeAdapter.getTypes().size()>6){
				typeAdapter.setExpanded(true);
				typeAdapter.notifyDataSetChanged();
	    	}
			zhankai.setText("展开");
	    }
		break;
		default:
			break;
		    }
	}
//体检等级筛选
	class GradeCheckedListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int groupItemId) {
			if (!updating) {
				updating = true;
				updating = false;
			}
			switch (groupItemId) {
			case R.id.dengjibuxian:
				gradeCode ="";
				subGradeCode="";
				break;
			case R.id.yiji:
				gradeCode = "1";
				subGradeCode="";
				break;
			case R.id.erjia:
				gradeCode = "2";
				subGradeCode="2";
				break;
			case R.id.eryi:
				gradeCode = "2";
				subGradeCode="3";
				break;
			case R.id.erbing:
				gradeCode = "2";
				subGradeCode="4";
				break;
			case R.id.sanjia:
				gradeCode = "3";
				subGradeCode="2";
				break;
			case R.id.sanyi:
				gradeCode = "3";
				subGradeCode="3";
				break;
			case R.id.sanbing:
				gradeCode = "3";
				subGradeCode="4";
				break;
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// A value of 2 triggers exactly one reload, and the flag is then reset to 1. The current
		// list is cleared first, so loaded rows replace it.
		if(reloadFlag==2){
			hospitalListBeans.clear();
			hspListAdapter.notifyDataSetChanged();
			loadHosptialList(typeCode, subGradeCode, gradeCode,
					insuranceType,residentAreaId,residentCityId);
		}
		reloadFlag=1;
	}
	//点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes hospitalListBeans directly because the list view's adapter is built on
		// that list; the row's itemCode is passed as the "id" extra.
		Intent intent = new Intent(LookPhysicalHspListActivity.this, LookPhysicalPackagelistActivity.class);
		intent.putExtra("id", hospitalListBeans.get(position).getItemCode());
		startActivity(intent);
	}

}
