/*
 * Screen with two tabs for a project's year tickets, purchase and renewal. onCreate reads the
 * ProjectBean extra, titles the page with its name, builds both fragments from it and shows the
 * purchase one. Checking a radio button calls switchFragment. switchFragment hides every fragment
 * the manager holds, then shows the existing instance of the target or adds it tagged with its
 * class's simple name.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;

import java.util.List;

public class TicketYearActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rg_ticket)
    RadioGroup rgTicket;
    private ProjectBean projectBean;
    private TicketYearBuyFragment YearBuyFragment;
    private TicketBuyRenewFragment RenewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_year);
        ButterKnife.bind(this);
        // The "projectBean" extra must be present, because its name is used straight away for the
        // title.
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        tvTitle.setText(projectBean.getName());
        rgTicket.setOnCheckedChangeListener(this);
        YearBuyFragment = TicketYearBuyFragment.getInstance(projectBean);
        RenewFragment = TicketBuyRenewFragment.newInstance(projectBean);
        switchFragment(R.id.ticket, YearBuyFragment);
    }


    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        hideKeyboard();
        finish();
    }

    /**
     * 切换Fragment
     *
     * @param layoutID 布局ID
     * @param f        要添加或者显示的碎片
     */
    protected void switchFragment(int layoutID, Fragment f) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //隐藏所有的碎片
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                ft.hide(fragment);
            }
        }
        //判断 要显示的 有么?? 有->显示  没有->添加
        Fragment added = fm.findFragmentByTag(f.getClass().getSimpleName());
        if (added != null) {
            //要显示的碎片 已经添加过了
            ft.show(added);
        } else {
            //没有添加
            ft.add(layoutID, f, f.getClass().getSimpleName());
        }
        //提交事物
        ft.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the visible fragment as it is.
        switch (checkedId) {
            case R.id.rb_goods_desc:
                switchFragment(R.id.ticket, YearBuyFragment);
                break;
            case R.id.rb_ticket_renewal:
                switchFragment(R.id.ticket, RenewFragment);
                break;
        }
    }
}
