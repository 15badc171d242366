/*
 * Fragment listing the user's TicketBean items from the MyCustomerTravels endpoint, with an empty
 * view when there are none. onCreateView runs initView, initData and initEvent in that order: the
 * list view must exist before the adapter and the click listener are attached. getData refills
 * mlists, which the adapter wraps. Tapping a row opens TicketDetailActivity with that row's ticket
 * as the "ticket" extra. No loading dialog is shown here, unlike AllYearCardFragment.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseEntity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.YearCardAdapter;
import com.garvalio.lehelper.baseaction.BaseFragment;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.ApiCallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

public class MyYearCardFragment extends BaseFragment {
    private ListView lv_yearcard;
    private List<TicketBean> mlists = new ArrayList<>();
    private YearCardAdapter adapter;
    private View view;
    private View emptyview;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myyearcard, null);
        initView();
        initData();
        // initEvent has to come after initView, since it sets the listener on lv_yearcard, which
        // initView assigns.
        initEvent();
        return view;
    }

    protected void initView() {
        lv_yearcard = (ListView) view.findViewById(R.id.lv_myyearcard);
        emptyview = view.findViewById(R.id.ll_empty);
        // ll_empty is shown whenever the adapter has no items, including before the first
        // response.
        lv_yearcard.setEmptyView(emptyview);
    }

    protected void initData() {
        adapter = new YearCardAdapter(getActivity(), mlists);
        lv_yearcard.setAdapter(adapter);
        getData();
    }

    protected void initEvent() {
        lv_yearcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(),
                        TicketDetailActivity.class);
                // position is the tapped row's position. It indexes mlists directly, which holds
                // because the adapter wraps this same list.
                intent.putExtra("ticket", mlists.get(position));
                // TicketDetailActivity receives the ticket through the "ticket" extra, so
                // TicketBean must be storable in an Intent.
                startActivity(intent);
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        // The user is read from StoreMember on every call.
        User user = StoreMember.getInstance().getMember(context);
        Retrofit.getApi().MyCustomerTravels(user).enqueue(new ApiCallBack<BaseEntity<List<TicketBean>>>((isSuccess, entity, msg) -> {
            if (isSuccess) {
                List<TicketBean> ts = entity.getData();
                // A null data list keeps the items already shown.
                if (ts != null) {
                    // Results replace the previous contents of the list, so calling getData again
                    // does not show the items twice.
                    mlists.clear();
                    mlists.addAll(ts);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On failure the list keeps its contents and the server's message appears as a
                // toast.
                showShortToast(msg);
            }
        }));
    }
}
