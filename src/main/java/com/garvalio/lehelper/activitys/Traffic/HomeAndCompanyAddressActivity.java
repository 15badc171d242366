/*
 * Lets the user pick a home or company address and posts the choice on the default EventBus before
 * finishing. The address comes either from the last location fix or from AMap input tips searched
 * within one city. onCreate reads the type extra and the last fix into an AddressBean, then
 * attaches a text watcher that starts a tip search on each edit whose trimmed text is non-empty.
 * Each search's callback passes a response to onGetInputtips only if its query still matches the
 * field. onGetInputtips drops tips without coordinates and rebinds the list. Selecting a tip also
 * writes its point into a RoutePlanActivity static LatLng field chosen by searchType.
 */
package com.garvalio.lehelper.activitys.Traffic;

import android.content.Context;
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
import com.garvalio.lehelper.activitys.Home.TrafficFragment;
import com.garvalio.lehelper.activitys.Traffic.Model.AddressBean;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAndCompanyAddressActivity extends AppCompatActivity implements Inputtips.InputtipsListener {
    /**
     * 我的位置
     */
    @Bind(R.id.ll_my_location)
    LinearLayout llMyLocation;
    @Bind(R.id.txtMyLocation)
    TextView tvMylocation;
    @Bind(R.id.edtLocation)
    EditText edtLocation;
    @Bind(R.id.lvSearchedLocation)
    ListView lvSearchedLocation;
    private TipAdapter tipAdapter;
    /**
     * City sent with every tip query. It keeps this placeholder only when loadLocation finds no
     * fix. With a fix it takes the home screen's current city, or "郑州市" if that city is itself
     * still the placeholder.
     */
    private String city = "正在定位";
    /**
     * 清空输入内容
     */
    @Bind(R.id.img_clear)
    ImageView ivClear;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private LatLng selectedPoint;
    /**
     * Compared with RoutePlanActivity's request codes to choose which static LatLng field receives
     * a selected tip's point.
     */
    private int searchType;
    private String defaultLocationText;
    /**
     * Replaced by the list from each successful tip response and emptied in place by clearInput.
     */
    private List<Tip> tips = new ArrayList<Tip>();
    private AddressBean address;
    private String aoiName;
    /**
     * Boxed so that null means no fix was available in loadLocation. OnClick checks latitude
     * before posting the my-location address.
     */
    private Double latitude;
    private Double longitude;
    private String addressType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_and_company_address);
        ButterKnife.bind(this);
        loadLocation();
        bindListeners();

    }

    private void bindListeners() {
        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed first, so a field holding only spaces counts as empty: it shows the
                // empty view and starts no search.
                String newText = s.toString().trim();
                if (TextUtils.isEmpty(newText)) {
                    lvSearchedLocation.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    lvSearchedLocation.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                    // Each non-empty edit starts its own asynchronous request, and earlier
                    // requests keep running. A reply that arrives late is dropped by the text
                    // check in searchTips.
                    searchTips(newText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtLocation.requestFocus();
        if (TextUtils.isEmpty(defaultLocationText)) {
            defaultLocationText = "我的位置";
        }
        lvSearchedLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list. onGetInputtips built that list only
                // from tips that have a point, so getPoint below is non-null for listed rows.
                Tip tip = tipAdapter.getTip(position);
                // There are three cases. The from code fills fromLatLng, the to code fills
                // toLatLng, and any other value fills pendingLatLng. A tip without a point clears
                // the chosen field to null.
                if (searchType == RoutePlanActivity.REQUEST_FROM_LOCATION) {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.fromLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint()
                                .getLongitude());
                    } else {
                        RoutePlanActivity.fromLatLng = null;
                    }
                } else if (searchType == RoutePlanActivity.REQUEST_TO_LOCATION) {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.toLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint()
                                .getLongitude());
                    } else {
                        RoutePlanActivity.toLatLng = null;
                    }
                } else {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.pendingLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint()
                                .getLongitude());
                    } else {
                        RoutePlanActivity.pendingLatLng = null;
                    }
                }
                // Two events are posted: first the tip name as a String, then the AddressBean
                // carrying that name and the tip's coordinates. EventBus delivers each one to
                // subscribers of its type.
                EventBus.getDefault().post(tip.getName());
                address.setAddress(tip.getName());
                address.setLatitude(tip.getPoint().getLatitude());
                address.setLongitude(tip.getPoint().getLongitude());
                EventBus.getDefault().post(address);
                finish();

            }
        });
    }

    /**
     * The address and its type are always created. Coordinates, city and hint are set only when a
     * location fix exists. Otherwise only a toast is shown.
     */
    private void loadLocation() {
        address = new AddressBean();
        // The type is copied into the AddressBean before any fix check, so every posted address
        // carries it. A value other than HOME_TYPE or COMPANY_TYPE sets no hint below.
        addressType = getIntent().getStringExtra("type");
        address.setType(addressType);
        if(LocationHelper.lastLocation == null){
            CommonUtils.showToast(this, "正在定位，请稍后");
        }else{
            aoiName = LocationHelper.lastLocation.getAoiName();
            latitude = LocationHelper.lastLocation.getLatitude();
            longitude = LocationHelper.lastLocation.getLongitude();
            city = HomeFragmentNew.currentCity;
            tvMylocation.setText("我的位置("+LocationHelper.lastLocation.getAoiName()+")");
            if("正在定位".equals(city)){
                city = "郑州市";
            }
            if(TrafficFragment.HOME_TYPE.equals(addressType)){
                edtLocation.setHint("请输入家的位置");
            }
            if(TrafficFragment.COMPANY_TYPE.equals(addressType)){
                edtLocation.setHint("请输入公司的位置");
            }
        }

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btnBack, R.id.ll_my_location, R.id.img_clear})
    public void OnClick(View view) {
        // One handler serves all three views bound with @OnClick, so the case taken depends on the
        // clicked view's id.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.ll_my_location:
                // Posts the AOI name and coordinates of the last fix that loadLocation read. Without
                // a fix there is no position to post.
                if (latitude == null) {
                    CommonUtils.showToast(this, "正在定位，请稍后");
                    break;
                }
                // The posted address is the AOI name of the fix, not text from the input field.
                address.setAddress(aoiName);
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                EventBus.getDefault().post(address);
                finish();
                break;
            case R.id.img_clear:
                clearInput();
                break;
        }
    }

    private void clearInput() {
        // Setting empty text fires onTextChanged, which hides the list and the clear icon and
        // shows the empty view.
        edtLocation.setText("");
        // tips is the same list object the adapter was built with in onGetInputtips, so clearing
        // it in place empties the adapter. notifyDataSetChanged then redraws the list with no
        // rows.
        tips.clear();
        if (tipAdapter != null) {
            tipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // For any other code the list, the adapter and the visibility stay as they were.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            List<Tip> tipsWithoutPoint = new ArrayList<Tip>();
            for (Tip tip : tipList) {
                if (tip.getPoint() == null) {
                    tipsWithoutPoint.add(tip);
                }
            }
            if (!tipsWithoutPoint.isEmpty()) {
                // The removal happens inside the response list itself. For example, a reply of 5
                // tips in which 2 have no point leaves 3 rows.
                tipList.removeAll(tipsWithoutPoint);
            }
            // From here on, tips and the adapter's list are the same object, which clearInput
            // depends on.
            tips = tipList;
            // An empty result clears the list and shows the empty view.
            if (tips.size() > 0) {
                llEmpty.setVisibility(View.GONE);
                lvSearchedLocation.setVisibility(View.VISIBLE);
                tipAdapter = new TipAdapter(this, tips);
                lvSearchedLocation.setAdapter(tipAdapter);
                tipAdapter.notifyDataSetChanged();
            } else {
                // An adapter is still set for an empty result, so rows from an earlier query are
                // not left in the hidden list.
                tipAdapter = new TipAdapter(this, tips);
                lvSearchedLocation.setAdapter(tipAdapter);
                lvSearchedLocation.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }

        }
    }

    private void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    void searchTips(final String newText) {
        // setCityLimit(true) keeps results inside the given city instead of letting them widen to
        // other cities.
        InputtipsQuery inputquery = new InputtipsQuery(newText, city);
        inputquery.setCityLimit(true);// 限制在当前城市
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // Only the response for the text currently in the field is shown.
                if (newText.equals(edtLocation.getText().toString().trim())) {
                    HomeAndCompanyAddressActivity.this.onGetInputtips(tipList, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Keeps the list it receives by reference, so changes made to that list through the activity's
     * tips field show up after notifyDataSetChanged.
     */
    class TipAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Tip> tips;

        public TipAdapter(Context context, List<Tip> tips) {
            this.tips = tips;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @Override
        public Object getItem(int position) {
            return getTip(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TipHolder holder;
            Tip item = tips.get(position);
            // A recycled row already carries its TipHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.inputtip_item_layout, null);
                holder = new TipHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.txtLocationName);
                holder.addressView = (TextView) convertView.findViewById(R.id.txtLocationAddress);
                convertView.setTag(holder);
            } else {
                holder = (TipHolder) convertView.getTag();
            }
            holder.nameView.setText(item.getName());
            holder.addressView.setText(item.getAddress());
            return convertView;
        }

        public Tip getTip(int position) {
            return tips.get(position);

        }

        /**
         * Caches the name and address TextViews of one row so they are not looked up again when
         * the row is reused.
         */
        public final class TipHolder {
            public TextView nameView;
            public TextView addressView;
        }
    }
}
