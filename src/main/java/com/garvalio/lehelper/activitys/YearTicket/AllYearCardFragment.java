/*
 * Fragment that shows TicketBean items fetched from the server, with an empty-state view when
 * there are none. onCreateView inflates the layout. initView then finds the list and the empty
 * view, and initData attaches an adapter over mlists and calls getData. getData shows the loading
 * dialog and requests travels for the stored user. On success with non-null data it refills mlists
 * in place and notifies the adapter.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseEntity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AllYearCardFragment extends BaseFragment {

    private ListView lv_yearcard;
    /**
     * The adapter is built over this list instance, so the list is changed in place rather than
     * replaced.
     */
    private List<TicketBean> mlists = new ArrayList<TicketBean>();
    private YearCardAdapter adapter;
    private View view;
    private View emptyview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myyearcard, null);
        initView();
        initData();
        return view;
    }

    protected void initView() {
        lv_yearcard = (ListView) view.findViewById(R.id.lv_myyearcard);
        emptyview = view.findViewById(R.id.ll_empty);
        // The ListView shows ll_empty whenever the adapter has no items, including before the
        // first response arrives.
        lv_yearcard.setEmptyView(emptyview);

    }

    protected void initData() {
        adapter = new YearCardAdapter(getActivity(), mlists);
        lv_yearcard.setAdapter(adapter);
        // getData runs after setAdapter because its callback calls adapter.notifyDataSetChanged.
        getData();
    }


    /**
     * 获取数据
     */
    public void getData() {
        showLodingDialog();
        User user = StoreMember.getInstance().getMember(context);
        Retrofit.getApi().CustomerTravels(user).enqueue(new ApiCallBack<BaseEntity<List<TicketBean>>>((isSuccess, entity, msg) -> {
            if (isSuccess) {
                List<TicketBean> ts = entity.getData();
                // A null data list leaves the current items unchanged.
                if (ts != null) {
                    // Results replace the previous contents of the list, so calling getData again
                    // does not show the items twice.
                    mlists.clear();
                    mlists.addAll(ts);
                    adapter.notifyDataSetChanged();
                }
            } else {
                showShortToast(msg);
            }
            // This call sits after both branches, so the dialog closes on success and on failure.
            closeLodingDialog();
        }));

    }

}
