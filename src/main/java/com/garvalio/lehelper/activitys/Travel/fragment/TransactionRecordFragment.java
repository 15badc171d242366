/*
 * Lists an order's transaction records page by page for one travelId. The first page loads when
 * the activity is created, and each tap on "see more" requests the next page. Every page is
 * appended to the records list that the adapter shows. After each page the ListView is sized to
 * the total height of all its rows. A page with no records hides the "see more" button and its
 * title.
 */
package com.garvalio.lehelper.activitys.Travel.fragment;

import retrofit2.Call;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.TransactionRecordAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.RecordBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

//订单交易记录
@SuppressLint("ValidFragment")
public class TransactionRecordFragment extends BaseFragment2 {

    /**
     * pageNo counts pages already requested; loadRecords receives it as a parameter of the same
     * name.
     */
    private int pageNo=1,pageSize=10;
    private int travelId;
    private PullRefreshListView recordListView;
    private TextView seeMoreTv;
    private LinearLayout seeMoreTitle;

    private View rootView;
    private TransactionRecordAdapter adapter;
    /**
     * Holds only the most recent page as returned by the server.
     */
    private List<RecordBean> recordList=new ArrayList<>();
    /**
     * The list the adapter reads; pages are appended to it and never removed.
     */
    private List<RecordBean> records =new ArrayList<>();
    private Call<BaseResponse<List<RecordBean>>> request;
    public TransactionRecordFragment(){

    }
    /**
     * travelId is also put in the arguments, so a copy recreated through the empty constructor
     * restores it in onActivityCreated.
     */
    public TransactionRecordFragment(int travelId){
        this.travelId=travelId;
        Bundle args = new Bundle();
        args.putInt("travelId", travelId);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes of the root element are not applied.
        rootView = inflater.inflate(R.layout.fragment_transaction_record, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments win over the constructor field, which is all a recreated fragment has.
        if (getArguments() != null) travelId = getArguments().getInt("travelId");
        recordListView = (PullRefreshListView) rootView.findViewById(R.id.record_lv);
        seeMoreTv= (TextView) rootView.findViewById(R.id.see_more);
        seeMoreTitle= (LinearLayout) rootView.findViewById(R.id.see_more_title);
        adapter=new TransactionRecordAdapter(getActivity(), records);
        recordListView.setAdapter(adapter);
        // Requests page 1; the click handler below moves on to the following pages.
        loadRecords(pageNo);
        seeMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter advances before the call and is not rolled back on failure; for
                // example, a failed page 2 makes the next tap ask for page 3.
                pageNo++;
                loadRecords(pageNo);

            }
        });
    }

    private void loadRecords(int pageNo) {
        // Each call replaces request, so cancelRequest reaches only the latest page.
        request= ApiClient.getApiService().getOrderList(travelId,pageNo,pageSize);

        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<RecordBean>>>() {
            @Override
            public void onResult(boolean isSuc, BaseResponse<List<RecordBean>> baseResponse, String errorMes) throws JSONException {
                if (!isAlive()){
                    return;
                }
                if (isSuc){
                    if (baseResponse != null && baseResponse.getData() != null){
                        recordList=baseResponse.getData();
                        // Appending keeps earlier pages; for example, two pages of 10 give 20
                        // rows.
                        records.addAll(recordList);
                        adapter.notifyDataSetChanged();
                        // Runs after notifyDataSetChanged, so the height covers the rows just
                        // appended.
                        setListViewHeightBasedOnChildren(recordListView);
                        seeMoreTv.setVisibility(View.VISIBLE);
                        // An empty page is the end signal: the button is first made visible, then
                        // hidden together with its title.
                        if(baseResponse.getData().size()==0){
                            seeMoreTv.setVisibility(View.GONE);
                            seeMoreTitle.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // On failure no page is added and the button keeps its visibility.
                    showMessage(errorMes);
                }
            }
        }));
    }
    //重置ListView的高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sets the list's height to fit every row without scrolling: each row is inflated fresh
        // through getView, measured with (0, 0), which is UNSPECIFIED in both directions, and the
        // heights are summed with one divider between each pair of rows. For example, 3 rows of
        // 100 px with a 2 px divider give 300 + 2 × 2 = 304.
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // This writes into the list's current layout params and then reapplies them, so it needs
        // the list to be attached to a parent.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the in-flight page keeps its callback from touching the list after
        // destruction.
        cancelRequest();
    }
    private void cancelRequest() {
        // Only an enqueued call is cancelled.
        if ((this.request != null) && (this.request.isExecuted())){
            this.request.cancel();
        }
    }

}
