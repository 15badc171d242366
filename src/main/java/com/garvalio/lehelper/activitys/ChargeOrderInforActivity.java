/*
 * Reads an OrderAllBean from the intent and fills the detail layout with its fields, loading its
 * picture with Glide. The title comes from getPageTitle, which a subclass can override to reuse
 * this screen. When the extra is missing the views keep their layout defaults.
 */
package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.OrderAllBean;

/**
 * Detail of a utility-bill order ("生活代缴费订单") from the order list: status, number, time,
 * product, remark and amount of the OrderAllBean passed as "order".
 */
public class ChargeOrderInforActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast throws ClassCastException if the extra holds some other Serializable type.
        OrderAllBean order = (OrderAllBean) getIntent().getSerializableExtra("order");
        if (order != null) {
            showOrder(order);
        }
    }

    protected String getPageTitle() {
        return "缴费订单详情";
    }

    private void showOrder(OrderAllBean order) {
        ((TextView) findViewById(R.id.tv_order_detail_status)).setText(order.getOrderStatus());
        ((TextView) findViewById(R.id.tv_order_detail_no)).setText(order.getOrderNo());
        ((TextView) findViewById(R.id.tv_order_detail_time)).setText(order.getAddTime());
        ((TextView) findViewById(R.id.tv_order_detail_name)).setText(order.getOrderName());
        ((TextView) findViewById(R.id.tv_order_detail_remark)).setText(order.getOrderRemark());
        ((TextView) findViewById(R.id.tv_order_detail_money)).setText("￥" + order.getOrderAmount());
        // The application context ties the image load to the app rather than to this activity, and
        // the placeholder shows until the picture arrives.
        Glide.with(getApplicationContext()).load(order.getOrderImg())
                .placeholder(R.drawable.list_placeholder)
                .into((ImageView) findViewById(R.id.iv_order_detail_img));
    }
}
