/*
 * Shows a modal list of companies, lets the user tap one to highlight it, and on confirm passes
 * the chosen index to a registered listener. Callers supply the data through
 * setCompanyListEntities and the callback through setOnConfirmListner. onCreate wires up the list,
 * adapter and two buttons, and the adapter paints the selected row in a distinct color. show
 * refreshes the adapter so that data set earlier appears. selecePosition is the shared state that
 * links taps, row colors and the confirm button.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.util.ScreenTool;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * setCompanyListEntities replaces the contents, so repeated calls do not duplicate companies.
     */
    private List<Company> companies = new ArrayList<Company>();
    private ListView lv_city;
    private MyAdapter listAdpter;
    private Context context;
    private OnConfirmListner confirmListener;
    private TextView cancel, positive;
    /**
     * Index into companies of the tapped row, or -1 while nothing is selected. It is not reset
     * when the list is replaced or the dialog is shown again.
     */
    private int selecePosition = -1;

    public SelectCompanyDialog(Context context, int theme) {
        super(context, theme);
    }

    public SelectCompanyDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be assigned before setLocation, which reads it to get the screen width.
        context = getContext();
        setContentView(R.layout.dialog_company_list);
        setLocation();
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        lv_city = (ListView) findViewById(R.id.lv_city);
        cancel = (TextView) findViewById(R.id.cancel);
        positive = (TextView) findViewById(R.id.positive);
        cancel.setOnClickListener(this);
        positive.setOnClickListener(this);
        listAdpter = new MyAdapter();
        lv_city.setAdapter(listAdpter);
        lv_city.setOnItemClickListener(this);

    }

    private class MyAdapter extends BaseAdapter {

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
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_select_city, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The color is set on every bind because a recycled row may still carry the highlight
            // from another position.
            if (position == selecePosition) {
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.tv_blue));
            } else {
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.tv_dark_gray));
            }

            Company company = companies.get(position);
            // The status view is cleared on each bind and never filled here.
            holder.tv_status.setText("");
            holder.tv_name.setText(company.getCompName());

            return convertView;
        }

        class ViewHolder {
            private TextView tv_name;
            private TextView tv_status;
        }

    }

    private void setLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is 85% of the screen width. For example, 1080 px gives 918 after the int cast
        // truncates. The height follows the content.
        wl.width = (int) (ScreenTool.getScreenWidth(context) * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.positive:
                // Confirm reports only when a row was tapped and a listener is set. Either way,
                // the dialog closes.
                if (selecePosition != -1 && confirmListener != null) {
                    confirmListener.selectItem(selecePosition);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selecePosition = position;
        // Redraws all rows so that the old selection loses its highlight and the new one gains it.
        listAdpter.notifyDataSetChanged();

    }

    public void setCompanyListEntities(List<Company> companies) {
        if (companies != null) {
            this.companies.clear();
            this.companies.addAll(companies);
        }
    }

    @Override
    public void show() {
        super.show();
        // The adapter is created in onCreate, which runs during the first super.show(), so the
        // notify must come after that call.
        listAdpter.notifyDataSetChanged();
    }

    public interface OnConfirmListner {
        void selectItem(int position);
    }

    public void setOnConfirmListner(OnConfirmListner listner) {
        this.confirmListener = listner;
    }

}
