/*
 * Unlike the two pick dialogs, this one builds its view in onCreate, which runs during the first
 * show. The window height therefore depends on how many companies were added before that first
 * show. addCompanies only appends and nothing clears the list, so repeated calls pile up rows.
 * show refreshes the adapter after super.show has created it. A tap reports the position first and
 * then closes the dialog.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pay companies of a city (same look as CityListDialog); a tap reports the position and
 * closes the dialog.
 */
public class CompanyListDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Set from getContext in onCreate and null before it; the adapter uses it to inflate rows and
     * read colours.
     */
    private Context context;
    private CompanyAdapter adapter;
    private List<Company> companies = new ArrayList<Company>();
    private CompanySelectListener selectListener;

    public CompanyListDialog(Context context) {
        super(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setContentView(R.layout.dialog_city_list);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 85% of the screen width: 918 px on a 1080 px screen.
        lp.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        // More than 7 companies fixes the height at 75% of the screen, e.g. 1440 px of 1920, and
        // the list scrolls; 7 or fewer let the window wrap its rows. This is worked out only once,
        // in onCreate.
        lp.height = companies.size() > 7 ? (int) (ScreenUtil2.getScreenHeight(context) * 0.75)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lp);
        // A touch outside the window does not close it.
        setCanceledOnTouchOutside(false);
        ListView listView = (ListView) findViewById(R.id.lv_city);
        adapter = new CompanyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectListener != null) {
            selectListener.onCompanySelected(position);
        }
        dismiss();
    }

    /**
     * Null is ignored; new rows show once the adapter is refreshed, which show does.
     */
    public void addCompanies(List<Company> companyList) {
        if (companyList != null) {
            companies.addAll(companyList);
        }
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show: the first show runs onCreate, and adapter is null until then.
        adapter.notifyDataSetChanged();
    }

    public void setSelectListener(CompanySelectListener listener) {
        this.selectListener = listener;
    }

    public interface CompanySelectListener {
        void onCompanySelected(int position);
    }

    /**
     * Reads the outer companies list directly, so its count follows every addCompanies call.
     */
    private class CompanyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return companies.size();
        }

        @Override
        public Object getItem(int position) {
            return companies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
            // Colour and text are set on every bind and the status view is emptied, so a reused
            // row never keeps old content.
            nameView.setTextColor(ContextCompat.getColor(context, R.color.tv_dark_gray));
            nameView.setText(companies.get(position).getCompName());
            ((TextView) convertView.findViewById(R.id.tv_status)).setText("");
            return convertView;
        }
    }
}
