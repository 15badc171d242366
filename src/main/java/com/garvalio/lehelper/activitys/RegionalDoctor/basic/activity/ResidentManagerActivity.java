/*
 * Shows the signed residents of the logged-in doctor as a paged list that the server delivers ten
 * rows at a time, with tag chips, a server-side search, a local name filter and an alphabet side
 * bar for jumping. Each loader posts the doctor id and city code, parses the reply into
 * GetManageResidentListResult, and passes it to appendResidents, which adds sort letters, merges
 * the rows into the shared residents list and re-sorts it by pinyin. The fields pageNo,
 * canLoadMore, searchText, currentTag and selectedTagName decide which loader onRefresh, onResume
 * and onLoadMore call and which page they ask for. onCreate builds the views before the listeners
 * and then loads the tags. The first resident load comes from onResume, which runs after onCreate.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.NamedServiceInfo;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ResidentRecord;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ResidentTagGroup;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.ResidentManageAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.TagGridAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.DoctorManageGetlistResidentTagsResult;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResult;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.updatephoto.common.BasePopupWindow;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.PinyinUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.util.upimg.OnViewClickListener;
import com.garvalio.lehelper.view.HorizontalListView;
import com.garvalio.lehelper.view.ScrollIndicatorView;
import com.garvalio.lehelper.view.sidebar.OnTouchingLetterChangedListener;
import com.garvalio.lehelper.view.sidebar.SideBar;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements XListViewListener so that the list's pull-down and pull-up gestures call onRefresh
 * and onLoadMore, which pick a loader from the current search and tag state.
 */
public class ResidentManagerActivity extends ActivitySupport implements OnViewClickListener, XListView.XListViewListener {
    private HorizontalListView tagListView;

    private PopupWindow popupWindow;
    private TagGridAdapter tagAdapter;
    /**
     * Chip data, shared by reference with tagAdapter. After loadTags succeeds, index 0 is always
     * the synthetic "全部" entry, followed by the server's tags in the order they arrived.
     */
    private final ArrayList<ResidentTagsBean> tags = new ArrayList<>();
    private String tagFilter = "";
    /**
     * Name of the chip clicked last. An empty value or "全部" sends refresh and paging to
     * loadAllResidents; any other value sends them to loadResidentsByTag.
     */
    private String currentTag = "";
    private XListView residentList;
    private EditText searchEdit;
    private LayoutInflater inflater;
    private ScrollIndicatorView tabIndicator;
    private RelativeLayout rightTopButton;
    private TextView rightTopAnchor;
    private TextView leftTopText;
    private TextView searchCancel;
    private ResidentManageAdapter residentAdapter;
    /**
     * The single list of loaded rows, owned here and handed to residentAdapter. A "clear" load
     * empties it, and every successful page is merged into it and re-sorted.
     */
    private final ArrayList<GetManageResidentListResultDataBean> residents = new ArrayList<>();
    /**
     * Either points at residents itself, when the search box is empty, or at a new list holding
     * only the matching rows.
     */
    private ArrayList<GetManageResidentListResultDataBean> filteredResidents = null;
    private ResidentMenuPopup menuPopup;
    private PinyinUtil pinyinUtils;
    private PinyinComparator pinyinComparator;

    private ImageView imageView;

    private Intent intent;

    /**
     * Tag sent to the server when refreshing or paging a tag. It changes only when a chip other
     * than "全部" is clicked, so it keeps the last real tag name.
     */
    private String selectedTagName = "全部";

    private TextView backButton;
    private TextView titleView11;
    User user;

    //标记当前页
    private int pageNo = 1;
    //是否还有下一页
    private boolean canLoadMore = true;

    private GetManageResidentListResult residentListResult;

    private SideBar sideBar;
    private TextView letterDialog;

    private String searchKeyword;
    /**
     * A non-empty value means the list shows server search results, and refresh, resume and
     * load-more keep paging that search instead of a tag.
     */
    private String searchText = "";

    private GetManageResidentListResult pendingResult;


    /**
     * 标签选择器
     */
    private final View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text) {
                // The clicked chip carries its position in tags as its view tag. The cast assumes
                // the adapter set an Integer there.
                final int tagPosition = (int) v.getTag();
                tagAdapter.setSelectedPosition(tagPosition);
                setCurrentTag(tags.get(tagPosition).tagName);
                pageNo = 1;
                // Clearing the search state makes later refreshes and page loads follow the chosen
                // tag rather than an earlier search.
                searchText = "";
                // The "全部" chip loads every resident and leaves selectedTagName unchanged. Any
                // other chip loads by tag and records its name for refresh and paging.
                if(tags.get(tagPosition).tagName.equals("全部")){
                    loadAllResidents("", "", "clear");
                }else{
                    loadResidentsByTag(tags.get(tagPosition).tagName, "", "clear");
                    selectedTagName = tags.get(tagPosition).tagName;
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resident_manager_fragment_lay);
        user = UserManager.getInstance().getUser(ResidentManagerActivity.this);
        // initViews must run first because initListeners attaches handlers to the views it looks
        // up. loadTags then fills the chip row asynchronously.
        initViews();
        initListeners();
        loadTags();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initViews() {
        inflater = LayoutInflater.from(this);
        backButton = (TextView) findViewById(R.id.tv_back);
        titleView11 = (TextView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView11.setText("签约居民管理");
        searchEdit = (EditText) findViewById(R.id.searchEt);
        residentList = (XListView) findViewById(R.id.residentList);
        letterDialog = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        rightTopButton = (RelativeLayout) findViewById(R.id.rightTopBtn);
        tabIndicator = (ScrollIndicatorView) findViewById(R.id.stab_indicator);
        searchCancel = (TextView) findViewById(R.id.searchTVCancle);
        //标签选择器的适配器
        tagListView = (HorizontalListView) findViewById(R.id.horizontalListView);
        // The adapter wraps the same tags list that loadTags clears and refills, so
        // notifyDataSetChanged there is enough to redraw the chips.
        tagAdapter = new TagGridAdapter(this, tags, tagClickListener);
        tagListView.setAdapter(tagAdapter);
        // Pre-selects index 0, which becomes "全部" once loadTags has put its synthetic entry first.
        tagAdapter.setSelectedPosition(0);


        residentList.setXListViewListener(this);
        residentList.setPullRefreshEnable(true);
        residentList.setPullLoadEnable(true);

        this.pinyinUtils = PinyinUtil.getInstance();
        pinyinComparator = new PinyinComparator();


        sideBar.setTextView(letterDialog);
        // The letters match the sortLetters values that appendResidents assigns: "☆" for pinyin
        // sorting before "A", the letters themselves, and "#" for pinyin sorting after "Z".
        sideBar.setData(new String[]{
                "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I",
                "J", "K", "L", "M", "N", "O", "P",
                "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
                "Z", "#"
        });
        sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final int position, final String s) {

                // The adapter maps the touched letter to a row position. A result of -1 means no
                // row has that letter, and the list stays where it is.
                int selectPosition = residentAdapter.getPositionForSection(s);
                if (selectPosition != -1) {
                    residentList.setSelection(selectPosition);
                }
            }
        });

        tagFilter = "";
        // residentAdapter holds the same residents list the loaders fill, so the loaders only need
        // to notify it after changing the list.
        residentAdapter = new ResidentManageAdapter(this, residents);
        residentList.setAdapter(residentAdapter);

    }

    private void initListeners() {
        // Three menu items are bound to this listener in ResidentMenuPopup. The switch has only a
        // default branch, so clicks do nothing here.
        menuPopup = new ResidentMenuPopup(this, new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object item) {
                switch (v.getId()) {
                    default:
                        break;
                }
            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storing a non-empty searchText makes onRefresh, onResume and onLoadMore page
                // through this search and keeps them from clearing the search box.
                searchText = searchEdit.getText().toString();
                pageNo = 1;
                searchResidents("", searchEdit.getText().toString(), "clear");

            }
        });

        residentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int index, final long id) {
                // Reads the clicked row through the list and passes the whole bean to
                // HealthRecordsActivity as an intent extra. When the user returns, onResume
                // reloads page 1.
                final GetManageResidentListResultDataBean dataBean = (GetManageResidentListResultDataBean) residentList.getItemAtPosition(index);
                Intent intent = new Intent(ResidentManagerActivity.this, HealthRecordsActivity.class);
                ViewInjector.putExtra(intent, dataBean);
                startActivity(intent);
            }

        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Runs on every edit, including the setText("") calls in onRefresh, onResume and
                // onLoadMore, so clearing the box resets the local filter to all loaded rows.
                filterResidents(editable.toString());
            }
        });

    }

    /**
     * Filters only rows already loaded, without any request. Rows whose pinyinName is empty never
     * match a non-empty keyword.
     */
    private void filterResidents(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            filteredResidents = residents;
        } else {
            filteredResidents = new ArrayList<>();
            // A keyword with no Chinese characters is compared against the pinyin of each name,
            // converted the same way as the names in appendResidents.
            final String keywordPinyin = pinyinUtils.getPinyin(keyword);
            for (final GetManageResidentListResultDataBean resident : residents) {

                Log.e("TAG","拼音=="+resident.pinyinName);

                if (!TextUtils.isEmpty(resident.pinyinName)) {
                    Log.e("TAG","拼音1==");
                    if (!StringUtils.containsChinese(keyword)) {
                        Log.e("TAG","拼音2==");
                        final String pinyin = resident.pinyinName;
                        // Prefix match on the stored pinyin after swapping its "(zh-cn) " marker
                        // for "(en-us) ".
                        if (pinyin.replace("(zh-cn) ", "(en-us) ").startsWith(keywordPinyin)) {
                            Log.e("TAG","拼音3==");
                            filteredResidents.add(resident);
                        }
                    } else {
                        Log.e("TAG","拼音4==");
                        // A keyword that contains Chinese characters is matched against the start
                        // of the name itself. For example, "王" matches "王芳" but not "李王".
                        if (!TextUtils.isEmpty(resident.name) && resident.name.startsWith(keyword)) {
                            filteredResidents.add(resident);


                            Log.e("TAG","拼音5==");




                        }
                    }
                }
            }
        }
        // Replaces the adapter's data with the filtered view. An empty keyword hands back
        // residents itself, so later loads are shown again.
        residentAdapter.setResidents(filteredResidents);
    }


    /**
     * On Android 6.0 and later, CAMERA is requested at runtime when not yet granted, and onCameraPermissionGranted() waits
     * for the result. On older versions the permission is granted at install, so onCameraPermissionGranted() runs at once.
     */
    public void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission( ResidentManagerActivity.this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {


                // The request code 123 must match the case in onRequestPermissionsResult, which
                // calls onCameraPermissionGranted when the user grants the permission.
                ActivityCompat.requestPermissions( ResidentManagerActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 123);
            } else {
                onCameraPermissionGranted();
            }
        } else {
            onCameraPermissionGranted();
        }
    }

    public void onCameraPermissionGranted() {
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String permission[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Only one permission is requested, so only the first result is checked. An empty
                // grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraPermissionGranted();
                    Log.e("TAG", "result已走");
                } else {
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permission, grantResults);
        }
    }

    /**
     * 加载居民数据
     */
    private void loadResidentsByTag(String tag, String key, final String mode) {
        showProgressDialog();

        // Posts doctor id, tag, 1-based page number, page size "10" and city code. The callback
        // runs after the request ends, by which time the fields below may have changed.
        ApiClient.getApiService().getSignResidents(user.getDoctorId(),tag,pageNo+"","10",user.getCITYCODE()).enqueue(new JsonCallback<BaseResponse>( new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean isOK, BaseResponse result, String error) {
                dismissProgressDialog();

                // Status 1 is success. Status 0 clears the rows and shows the callback's error
                // text; any other status or a failed request leaves the list unchanged and steps
                // the page back.
                if (result != null && result.getResponseStatus() == 1) {

                    // "clear" empties residents so the new page replaces the list. Load-more
                    // passes "" so the page is appended.
                    if ("clear".equals(mode)) {
                        residents.clear();
                    }
                    residentList.stopLoad();
                    try {
                        GetManageResidentListResult listResult = JsonUtil.fromJson(result.getData().toString(), GetManageResidentListResult.class);
                        // Together with the else branch below, further pages are allowed only when
                        // flag is "0" and a full page of 10 rows came back. For example, a page of
                        // 7 rows sets canLoadMore to false.
                        canLoadMore = (listResult == null || !"0".equals(listResult.flag) || listResult.data.size() >= 10);
                        if (result.getData().toString() != null && "0".equals(listResult.flag)) {
                            appendResidents(listResult);
                        } else {
                            canLoadMore = false;
                            if (result.getData().toString() == null) {
                                Toast.makeText(ResidentManagerActivity.this, "获取居民管理数失败", Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(ResidentManagerActivity.this, listResult.err, Toast.LENGTH_LONG).show();

                            }
                        }
                        updateLoadState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (result != null && result.getResponseStatus() == 0) {
                    // Empties the list and redraws it before showing the error text the callback
                    // supplied.
                    residents.clear();
                    residentAdapter.notifyDataSetChanged();
                    residentList.stopLoad();
                    Toast.makeText(ResidentManagerActivity.this, error, Toast.LENGTH_LONG).show();

                } else {
                    residentList.stopLoad();
                    // Steps the page back so that the next onLoadMore asks for the same page
                    // again. For example, a failed page 3 sets pageNo to 2, and the next pull-up
                    // asks for 3 again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }
        }));
    }


    private void loadAllResidents(String tag, String key, final String mode) {

        showProgressDialog();

        // Sends an empty tag string, not the tag argument, with the same page number, page size
        // and city code as loadResidentsByTag.
        ApiClient.getApiService().getSignResidents(user.getDoctorId(),"",pageNo+"","10",user.getCITYCODE()).enqueue(new JsonCallback<BaseResponse>( new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean isOK, BaseResponse result, String error) {
                dismissProgressDialog();

                // Unlike loadResidentsByTag, this loader checks the callback's isOK flag, not the
                // response status.
                if (isOK) {
                    dismissLoadingDialog();
                    if ("clear".equals(mode)) {
                        residents.clear();
                    }
                    residentList.stopLoad();
                    String response = result.getData().toString();
                    // An empty response body ends the callback here, after residents has already
                    // been cleared in "clear" mode and before updateLoadState runs.
                    if (StringUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        GetManageResidentListResult listResult = JsonUtil.fromJson(result.getData().toString(), GetManageResidentListResult.class);
                        canLoadMore = (listResult == null || !"0".equals(listResult.flag) || listResult.data.size() >= 10);
                        if (result.getData().toString() != null && "0".equals(listResult.flag)) {
                            appendResidents(listResult);
                        } else {
                            canLoadMore = false;
                            if (result.getData().toString() == null) {
                                Toast.makeText(ResidentManagerActivity.this, "获取居民管理数失败", Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(ResidentManagerActivity.this, listResult.err, Toast.LENGTH_LONG).show();

                            }
                        }
                        updateLoadState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    residentList.stopLoad();
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }
        }));

    }


    private void updateLoadState() {
        // Pushes canLoadMore to the list footer and ends any refresh or load animation that is
        // still running.
        residentList.setCanLoading(canLoadMore);
        residentList.stopLoad();

    }


    /**
     * 加载数据
     */
    private void searchResidents(final String tag, final String key, final String mode) {

        Map<String, String> map = new HashMap<>();
        map.put("verbId", "searchSignResidents");
        map.put("key", key);
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");


        showProgressDialog();

        // In this call the page size comes before the page number, the reverse of the argument
        // order in getSignResidents.
        ApiClient.getApiService().searchSignResidents(user.getDoctorId(),key,"10",pageNo+"",user.getCITYCODE()).enqueue(new JsonCallback<BaseResponse>( new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean isOK, BaseResponse result, String error) {
                dismissProgressDialog();

                if (isOK) {
                    dismissLoadingDialog();
                    if ("clear".equals(mode)) {
                        residents.clear();
                    }
                    String response = result.getData().toString();
                    if (StringUtils.isEmpty(response)) {
                        return;
                    }

                    try {
                        GetManageResidentListResult listResult = JsonUtil.fromJson(result.getData().toString(), GetManageResidentListResult.class);
                        canLoadMore = (listResult == null || !"0".equals(listResult.flag) || listResult.data.size() >= 10);

                        if (result.getData().toString() != null && "0".equals(listResult.flag)) {
                            appendResidents(listResult);
                            // A page with fewer than 10 rows turns off pull-up loading, and a full
                            // page turns it back on. The search path sets the footer here instead
                            // of calling updateLoadState.
                            if (result.getData().toString() != null && "0".equals(listResult.flag) && listResult.data.size() < 10) {
                                //已经加载完所有数据则禁止上拉加载
                                residentList.setCanLoading(false);
                            } else if (result.getData().toString() != null && "0".equals(listResult.flag)) {
                                residentList.setCanLoading(true);

                            }


                        } else {
                            if (residentAdapter != null) {
                                residentAdapter.notifyDataSetChanged();
                            }

                            if (result.getData().toString() == null) {
                                Toast.makeText(ResidentManagerActivity.this, "获取居民管理数失败", Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(ResidentManagerActivity.this, listResult.err, Toast.LENGTH_LONG).show();

                            }

                        }
                        residentList.stopLoad();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A failed search shows this toast and changes neither pageNo nor the list.
                    CommonUtils.showToast(ResidentManagerActivity.this, "未找到签约居民");
                }
            }
        }));
    }

    //加载所有标签
    private void loadTags() {

        HashMap<String, String> maps = new HashMap<>();
        maps.put("verbId", "queryAllTag");
        showProgressDialog();
        // Requests the full tag list for the user's city. Chip clicks only work after this has
        // filled tags.
        ApiClient.getApiService().queryAllTag("",user.getCITYCODE()).enqueue(new JsonCallback<BaseResponse>( new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean isOK, BaseResponse result, String error) {
                dismissProgressDialog();
                if (isOK) {
                    String response = result.getData().toString();
                    if (StringUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        DoctorManageGetlistResidentTagsResult recorded = JsonUtil.fromJson(result.getData().toString(), DoctorManageGetlistResidentTagsResult.class);
                        if (recorded != null && "0".equals(recorded.flag)) {
                            tags.clear();
                            // The synthetic "全部" entry has the same tagName and tagId. The click
                            // handler and the refresh logic recognise it by that name.
                            final ResidentTagsBean allResident = new ResidentTagsBean();
                            allResident.tagName = "全部";
                            allResident.tagId = "全部";
                            tags.add(allResident);
                            tags.addAll(recorded.data);
                            tagAdapter.notifyDataSetChanged();


                        } else {
                            // Shows the server's err text when flag is not "0". tags keeps
                            // whatever it held before.
                            Toast.makeText(ResidentManagerActivity.this, recorded.err, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    private void appendResidents(final GetManageResidentListResult data) {
        if (data != null && "0".equals(data.flag)) {
            List<GetManageResidentListResultDataBean> allResidents = data.data;
            if (CommonUtils.sizeOfList(allResidents) > 0) {

                for (GetManageResidentListResultDataBean resident : allResidents) {
                    // Each row gets a fresh pinyinName, which the comparator and the local filter
                    // both read.
                    resident.pinyinName = pinyinUtils.getPinyin(resident.name);
                    // Math.min keeps substring from failing on an empty pinyin, which then yields
                    // "".
                    String pinyin = resident.pinyinName.substring(0, Math.min(1, resident.pinyinName.length()));

                    // Plain string comparison decides the bucket: "1" or "" sort before "A" and
                    // get "☆", a first character after "Z" gets "#", and "A" to "Z" keep their
                    // letter.
                    if (pinyin.compareTo("A") < 0) {
                        resident.sortLetters = "☆";
                    } else if (pinyin.compareTo("Z") > 0) {
                        resident.sortLetters = "#";
                    } else {
                        resident.sortLetters = pinyin;
                    }
                    // Duplicates are found with the bean's equals. A matching row is replaced by
                    // the newly received instance rather than listed twice.
                    if(residents.contains(resident)){
                        residents.remove(resident);
                    }
                    residents.add(resident);
                }

            }
            // Re-sorts the whole merged list, not just the new page, so appended pages fall into
            // pinyin order with earlier rows.
            Collections.sort(residents, pinyinComparator);
            residentAdapter.setResidents(residents);
            residentAdapter.notifyDataSetChanged();
            // The tag list is also refreshed here, alongside the refresh done in loadTags.
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down always reloads from page 1 for the last search, the current tag, or all
        // residents when no tag or "全部" is chosen.
        pageNo=1;
        // Clearing the box when no search is active resets the local filter through the
        // TextWatcher before the reload arrives.
        if("".equals(searchText)){
            searchEdit.setText("");
        }
        if (!"".equals(searchText)) {
            searchResidents("", searchText, "clear");
        } else if (!TextUtils.isEmpty(currentTag) && !currentTag.equals("全部")) {
            residents.clear();
            // Passes selectedTagName, which holds the same name as currentTag whenever a real tag
            // chip was clicked.
            loadResidentsByTag(selectedTagName, searchEdit.getText().toString(), "clear");
        } else {
            residents.clear();
            loadAllResidents("", searchEdit.getText().toString(), "clear");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Follows the same branches as onRefresh, so returning from another screen reloads page 1
        // of the current search, tag or full list.
        if("".equals(searchText)){
            searchEdit.setText("");
        }
        if (!"".equals(searchText)) {
            pageNo=1;
            searchResidents("", searchText, "clear");
        } else if (!TextUtils.isEmpty(currentTag) && !currentTag.equals("全部")) {
            pageNo=1;
            residents.clear();
            loadResidentsByTag(selectedTagName, searchEdit.getText().toString(), "clear");
        } else {
            pageNo=1;
            residents.clear();
            loadAllResidents("", searchEdit.getText().toString(), "clear");
        }
    }

    @Override
    public void onLoadMore() {

        // The page number is raised before the request. The tag and all-resident loaders step it
        // back if the request fails.
        pageNo++;

        if("".equals(searchText)){
            searchEdit.setText("");
        }

        if (!"".equals(searchText)) {
            // Mode "" makes the loader append the next page to the rows already shown instead of
            // replacing them.
            searchResidents("", searchText, "");
        } else if (TextUtils.isEmpty(currentTag) || currentTag.equals("全部")) {
            loadAllResidents("", searchEdit.getText().toString(), "");
        } else {
            loadResidentsByTag(selectedTagName, searchEdit.getText().toString(), "");
        }


    }

    public void onRefreshEvent(final NamedServiceInfo info) {

    }

    public void onChangeDoctorEvent(final ResidentRecord record) {
        // Passes the record's date, resident name and type to the confirmation popup.
        showConfirmDialog(record.date, record.residentName, record.type);
    }

    @SuppressLint("NewApi")
    private void showConfirmDialog(String date, final String residentName, int type) {
        final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.contract_change_doctor_layout, null);
        final Button cancel = (Button) linearLayout.findViewById(R.id.cancelBt);
        final Button submit = (Button) linearLayout.findViewById(R.id.submitBt);
        final TextView hintTv = (TextView) linearLayout.findViewById(R.id.text_tv);
        // Type 0 asks to delete and type 1 asks to end the contract and delete. Any other type
        // keeps the layout's own text.
        if (type == 0) {
            hintTv.setText("是否确认删除？");
        } else if (type == 1) {
            hintTv.setText("已与该居民签约，是否确认解约并删除？");
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The popup is dismissed before cancelContract runs, so the dimmed window is
                // restored first.
                popupWindow.dismiss();
                cancelContract(residentName);
            }
        });
        popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // Dims the activity window while the popup is open. The dismiss listener below sets alpha
        // back to 1.0 however the popup closes.
        localLayoutParams.alpha = 0.7F;
        getWindow().setAttributes(localLayoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams localLayoutParams = ResidentManagerActivity.this.getWindow().getAttributes();
                localLayoutParams.alpha = 1.0F;
                ResidentManagerActivity.this.getWindow().setAttributes(localLayoutParams);
            }
        });
        popupWindow.showAtLocation(linearLayout, Gravity.CENTER, 0, 0);
    }

    private void cancelContract(final String residentName) {
        final HashMap<String, String> maps = new HashMap<>();
        maps.put("newTypeId", "");
    }

    /**
     * 点击标签后
     *
     * @param tagName
     */
    private void setCurrentTag(final String tagName) {
        // Records the chip, recomputes pinyin for every loaded row, and reapplies the search-box
        // filter before the new tag's data arrives.
        currentTag = tagName;

        if (residents.size() != 0) {
            for (int i = 0; i < residents.size(); i++) {
                String pinyin = pinyinUtils.getPinyin(residents.get(i).name);
                residents.get(i).pinyinName = pinyin;
            }
        }
        filterResidents( searchEdit.getText().toString());
        if (residents == null || residents.size() == 0) {
            residentAdapter.notifyDataSetChanged();
        }

        residentAdapter.notifyDataSetChanged();

    }

    public void onTagsEvent(final ResidentTagGroup group) {
        ArrayList<ResidentTagsBean> tags = group.familyTags;
        ArrayList<String> tagNames = new ArrayList<>();
        for (int i = 0; i < tags.size(); ++i) {
            tagNames.add(tags.get(i).tagName);
        }
        // Reloads page 1 for the current search, tag or full list through the same path as
        // pull-down.
        onRefresh();
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.menutop_left) {
            finish();
        } else if (id == R.id.menutop_right) {
            // Opens the operations menu below the rightTopAnchor view.
            menuPopup.showAsDropDown(rightTopAnchor, 0, 0);
        }
    }

    private class ResidentMenuPopup extends BasePopupWindow {
        public ResidentMenuPopup(final Context context, final ItemClickListener listener) {
            super(context, R.layout.operate_menu_managerresident, listener);
            this.context = context;
            // Each bound item forwards its clicks to the ItemClickListener passed in from
            // initListeners.
            bindClick(R.id.MenuItem01);
            bindClick(R.id.MenuItem_add_resident_li);
            bindClick(R.id.MenuItem_scan_resident_li);
        }

        @Override
        public int getLayoutWidth() {
            // Both dimensions wrap the menu layout, so the popup takes the size of its items.
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public int getLayoutHeight() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }


    private class PinyinComparator implements Comparator {

        @Override
        public int compare(final Object o1, final Object o2) {
            // Raw Comparator, so any element that is not a GetManageResidentListResultDataBean
            // fails the cast.
            return compareByPinyin((GetManageResidentListResultDataBean) o1, (GetManageResidentListResultDataBean) o2);
        }

        public int compareByPinyin(final GetManageResidentListResultDataBean ob1, final GetManageResidentListResultDataBean ob2) {
            if (!com.garvalio.lehelper.util.upimg.StringUtils.isEmpty(ob1.pinyinName) && !com.garvalio.lehelper.util.upimg.StringUtils.isEmpty(ob2.pinyinName)) {
                // Ordinary case-sensitive String order, for example "li" before "wang". When
                // either pinyinName is empty, the method returns -1 without comparing.
                return ob1.pinyinName.compareTo(ob2.pinyinName);
            }
            return -1;
        }
    }

}
