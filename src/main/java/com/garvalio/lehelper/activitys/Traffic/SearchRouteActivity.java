/*
 * Lets the user choose a route start point, end point or other place by typing a query, picking a
 * past choice, using the current location or opening a map. Typed text starts asynchronous AMap
 * input-tip queries limited to one city. A sequence counter drops stale replies, and tips without
 * coordinates are removed before display. A chosen tip or history entry is written to a static
 * LatLng on RoutePlanActivity, picked by the "from" extra. Its name is then posted on the default
 * EventBus and the activity finishes. History is read from and saved to RouteHistoryStore as a
 * whole list, and updateHistoryVisibility switches between the initial layout and the history
 * list.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Traffic.Model.AddressBean;
import com.garvalio.lehelper.activitys.Traffic.Model.RouteSearchHistoryBean;
import com.garvalio.lehelper.adapter.RouteSearchHistoryAdapter;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.RouteHistoryStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索线路
 */
public class SearchRouteActivity extends AppCompatActivity implements Inputtips.InputtipsListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled by the binder's unbind.
     */
    @Bind(R.id.txtMyLocation)
    TextView txtMyLocation;
    @Bind(R.id.edtLocation)
    EditText edtLocation;
    @Bind(R.id.lvSearchedLocation)
    ListView lvSearchedLocation;
    @Bind(R.id.img_clear)
    ImageView ivClear;
    @Bind(R.id.layout_init)
    LinearLayout layoutInit;
    @Bind(R.id.layout_history)
    LinearLayout layoutHistory;
    @Bind(R.id.list_route_history)
    ListView listRouteHistory;
    @Bind(R.id.layout_result)
    LinearLayout layoutResult;

    /**
     * Read from the "locationLatLng" extra in initData; no other code in this class reads it.
     */
    private LatLng location;
    /**
     * Forwarded to MapActivity. initDefaultLocation replaces a missing or empty value with a fixed
     * label.
     */
    private String locationName;
    // REQUEST_FROM_LOCATION: start point, REQUEST_TO_LOCATION: end point, otherwise another place
    private int fromType;
    /**
     * Raw "type" extra, copied into address and forwarded to MapActivity.
     */
    private String addressType;
    private AddressBean address;
    /**
     * Starts as the placeholder shown while locating. initData replaces it with
     * HomeFragmentNew.currentCity and maps that placeholder to a fixed city, so tip queries always
     * name a concrete city.
     */
    private String city = "正在定位";
    /**
     * Replaced by each successful tip reply; clearInput empties whichever list is current.
     */
    private List<Tip> tips = new ArrayList<>();
    private TipAdapter tipAdapter;
    /**
     * initData replaces this with the stored list and also passes that list to historyAdapter.
     * Later adds and clears go through this reference, and the whole list is saved after each
     * change.
     */
    private List<RouteSearchHistoryBean> history = new ArrayList<>();
    private RouteSearchHistoryAdapter historyAdapter;
    // Incremented for each tip query and when the input is cleared; only the latest query's result is shown.
    private int tipsRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_route);
        ButterKnife.bind(this);

        // Order matters. Views must be bound before initData sets the hint. initData must run
        // before initListeners, which attaches the historyAdapter that initData creates.
        // updateHistoryVisibility runs last because it notifies that adapter.
        initData();

        initListeners();

        initDefaultLocation();

        updateHistoryVisibility();
    }

    private void initDefaultLocation() {
        edtLocation.requestFocus();
        if (TextUtils.isEmpty(locationName)) {
            locationName = "我的位置";
        }
    }

    private void initListeners() {

        edtLocation.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Input that is empty or only whitespace bumps tipsRequestSeq so any reply still
                // pending is ignored, hides the tip list and clear icon, and falls back to
                // history. Any other text shows both and starts a new query.
                String newText = s.toString().trim();
                if (TextUtils.isEmpty(newText)) {
                    tipsRequestSeq++;
                    lvSearchedLocation.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                    updateHistoryVisibility();

                } else {
                    lvSearchedLocation.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                    searchTips(newText);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // tipAdapter is still null at this point; onGetInputtips sets a new adapter on each
        // non-empty reply.
        lvSearchedLocation.setAdapter(tipAdapter);
        lvSearchedLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch stores the tip's point as a LatLng in the RoutePlanActivity static
                // field chosen by fromType, or null when the tip has no point.
                Tip tip = tipAdapter.getTip(position);
                if (fromType == RoutePlanActivity.REQUEST_FROM_LOCATION) {
                    if (tip.getPoint() != null)
                        RoutePlanActivity.fromLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    else
                        RoutePlanActivity.fromLatLng = null;

                } else if (fromType == RoutePlanActivity.REQUEST_TO_LOCATION) {
                    if (tip.getPoint() != null)
                        RoutePlanActivity.toLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    else
                        RoutePlanActivity.toLatLng = null;
                } else {
                    if (tip.getPoint() != null)
                        RoutePlanActivity.pendingLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    else
                        RoutePlanActivity.pendingLatLng = null;
                }
                EventBus.getDefault().post(tip.getName());
                // Displayed tips all have points because onGetInputtips removed the others, so
                // addHistory can read getPoint.
                addHistory(tip);
                finish();
            }
        });

        // The header and footer shift rows by one. Position 0 is the header, positions 1 to
        // history.size() map to history index position-1, and history.size()+1 is the footer,
        // which clears history. With 3 entries, position 2 picks history.get(1) and position 4
        // clears.
        View headerView = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_footer, null);
        listRouteHistory.addHeaderView(headerView);
        listRouteHistory.addFooterView(footerView);
        listRouteHistory.setAdapter(historyAdapter);
        listRouteHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    LogUtil.log("nature", position + "");
                } else if (position == history.size() + 1) {
                    LogUtil.log("nature1", position + "");
                    clearHistory();
                } else {
                    LogUtil.log("nature2", position + "");
                    RouteSearchHistoryBean bean = history.get(position - 1);
                    LogUtil.log("nature2", bean.toString());
                    // Same field choice as for tips, without a null branch, because every stored
                    // entry carries coordinates.
                    if (fromType == RoutePlanActivity.REQUEST_FROM_LOCATION) {
                        RoutePlanActivity.fromLatLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    } else if (fromType == RoutePlanActivity.REQUEST_TO_LOCATION) {
                        RoutePlanActivity.toLatLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    } else {
                        RoutePlanActivity.pendingLatLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    }
                    EventBus.getDefault().post(bean.getName());
                    finish();
                }
            }
        });
    }

    /**
     *  添加历史记录
     */
    private void addHistory(Tip tip) {
        // Appends with no duplicate check, so picking the same place twice stores two entries, and
        // the newest is last.
        RouteSearchHistoryBean bean = new RouteSearchHistoryBean();
        bean.setName(tip.getName());
        bean.setLatitude(tip.getPoint().getLatitude());
        bean.setLongitude(tip.getPoint().getLongitude());
        history.add(bean);
        // The whole list is rewritten on each add.
        RouteHistoryStore.getInstance().saveHistory(this, history);
    }

    /**
     *  清除历史记录
     */
    private void clearHistory() {
        history.clear();
        // Saving the now-empty list makes the clear persist beyond this screen.
        RouteHistoryStore.getInstance().saveHistory(this, history);
        updateHistoryVisibility();
    }

    private void initData() {
        address = new AddressBean();
        addressType = getIntent().getStringExtra("type");
        address.setType(addressType);

        // Read once here, so a city change after the screen opens is not seen by later queries.
        city = HomeFragmentNew.currentCity;

        if ("正在定位".equals(city)) {
            city = "郑州市";
        }

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "from" extra defaults to REQUEST_FROM_LOCATION (start point).
            fromType = intent.getIntExtra("from", RoutePlanActivity.REQUEST_FROM_LOCATION);
            // Seeds MapActivity.savedLatLng with the current point for this side. A fromType other
            // than start or end leaves it untouched.
            if (fromType == RoutePlanActivity.REQUEST_FROM_LOCATION) {
                MapActivity.savedLatLng = RoutePlanActivity.fromLatLng;
            } else if (fromType == RoutePlanActivity.REQUEST_TO_LOCATION) {
                MapActivity.savedLatLng = RoutePlanActivity.toLatLng;
            }
            locationName = intent.getStringExtra("locationName");
            location = intent.getParcelableExtra("locationLatLng");
        }

        if (fromType == RoutePlanActivity.REQUEST_FROM_LOCATION) {
            edtLocation.setHint("输入起点...");
        } else if (fromType == RoutePlanActivity.REQUEST_TO_LOCATION) {
            edtLocation.setHint("输入终点...");
        } else {
            edtLocation.setHint("输入地点...");
        }

        // Loaded after the hint is set; historyAdapter wraps this same loaded list.
        history = RouteHistoryStore.getInstance().loadHistory(this);
        historyAdapter = new RouteSearchHistoryAdapter(this, history);
    }

    /**
     *  清空输入框
     */
    private void clearInput(){
        // setText("") fires onTextChanged with empty text, which bumps tipsRequestSeq and hides
        // the tip list before the tips are cleared here.
        edtLocation.setText("");
        tips.clear();
        // tipAdapter exists only after the first non-empty tip reply.
        if (tipAdapter != null) {
            tipAdapter.notifyDataSetChanged();
        }
        updateHistoryVisibility();
    }

    /**
     * 重置软件盘
     */
    private void resetSoftInput(View view) {
        // Shows and then at once hides the keyboard for the view's window. Called from onPause so
        // the keyboard is not left open when the screen goes away.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetSoftInput(edtLocation);
    }

    @OnClick({R.id.btnBack, R.id.txtMyLocation, R.id.txtOpenMap, R.id.img_clear})
    public void onClick(View v) {
        // Handles the four ids the binder wires to this method.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.img_clear:
                clearInput();
                break;
            case R.id.txtMyLocation://使用我的位置
                // Builds a history entry from LocationHelper.lastLocation, labelled with a fixed
                // prefix plus its AOI name, saves it and posts that label. Unlike list picks, it
                // sets no RoutePlanActivity static point.
                RouteSearchHistoryBean bean = new RouteSearchHistoryBean();
                bean.setName("我的位置(" + LocationHelper.lastLocation.getAoiName() + ")");
                bean.setLatitude(LocationHelper.lastLocation.getLatitude());
                bean.setLongitude(LocationHelper.lastLocation.getLongitude());
                history.add(bean);
                RouteHistoryStore.getInstance().saveHistory(this, history);
                EventBus.getDefault().post("我的位置(" + LocationHelper.lastLocation.getAoiName() + ")");
                finish();
                break;

            case R.id.txtOpenMap:
                intent = new Intent(this, MapActivity.class);
                // The map is opened for a result with the type and name, and this activity
                // finishes right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", addressType);
                intent.putExtra("locationName", locationName);
                startActivityForResult(intent, RoutePlanActivity.REQUEST_MAP_PICK);
                finish();
                break;
        }
    }

    void searchTips(String newText) {
        InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, city);
        // Limits tips to the given city.
        inputtipsQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputtipsQuery);
        // Each query captures the counter value it raised. If "ab" gets seq 1 and "abc" gets seq
        // 2, a late reply for seq 1 fails the check and is dropped.
        final int seq = ++tipsRequestSeq;
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (seq == tipsRequestSeq) {
                    SearchRouteActivity.this.onGetInputtips(tipList, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Non-success codes leave the list and layouts as they were.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Pointless tips are collected first and removed afterwards, because removing them
            // while iterating tipList would throw ConcurrentModificationException.
            List<Tip> tipsWithoutPoint = new ArrayList<>();
            for (Tip t : tipList) {
                if (t.getPoint() == null) {
                    tipsWithoutPoint.add(t);
                }
            }
            if (!tipsWithoutPoint.isEmpty())
                tipList.removeAll(tipsWithoutPoint);
            this.tips = tipList;
            // When nothing with a point remains, the initial layout and history list return in
            // place of the tip list.
            if (this.tips.size() > 0) {
                layoutInit.setVisibility(View.GONE);
                listRouteHistory.setVisibility(View.GONE);
                lvSearchedLocation.setVisibility(View.VISIBLE);
                // A new adapter is created for each reply over the list now held in tips.
                tipAdapter = new TipAdapter(this, this.tips);
                lvSearchedLocation.setAdapter(tipAdapter);
                tipAdapter.notifyDataSetChanged();
            } else {
                layoutInit.setVisibility(View.VISIBLE);
                listRouteHistory.setVisibility(View.VISIBLE);
                lvSearchedLocation.setVisibility(View.GONE);
            }
        }
    }

    private void updateHistoryVisibility() {
        // Null or empty history shows the initial layout. Otherwise the history section is shown
        // and its adapter is told the list may have changed.
        if (history == null || history.size() == 0) {
            layoutInit.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutInit.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            listRouteHistory.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for tip rows that shows each tip's name and address. Row ids equal positions, and
     * getItem returns the same Tip as getTip.
     */
    class TipAdapter extends BaseAdapter {
        private List<Tip> tips;
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getTip(position);
        }

        public TipAdapter(Context context, List<Tip> tips) {
            this.tips = tips;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Tip tip = tips.get(position);
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.inputtip_item_layout, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.txtLocationName);
                holder.addressView = (TextView) convertView.findViewById(R.id.txtLocationAddress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(tip.getName());
            holder.addressView.setText(tip.getAddress());
            return convertView;
        }

        public Tip getTip(int position) {
            return tips.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public final class ViewHolder {
            public TextView nameView;
            public TextView addressView;
        }
    }
}
