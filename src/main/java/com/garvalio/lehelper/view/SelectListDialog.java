/*
 * Shows a fixed-size list of choices, each a map whose "name" entry is displayed, and reports the
 * tapped row's index to an ItemSelectListener before closing. Items are supplied either with
 * setItems followed by show, or together with the listener through showWithItems. Either way the
 * list is refreshed only after the dialog is shown, because the adapter is created in onCreate,
 * which Dialog runs on first show. The last tapped row is kept in selectedIndex and drawn in red
 * on later displays, while cancel closes without calling the listener.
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
import com.garvalio.lehelper.util.ScreenUtil2;

import java.util.List;
import java.util.Map;

public class SelectListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private TextView cancelButton;
    private TextView hintView;
    /**
     * Holds the caller's list by reference; null is treated as an empty list.
     */
    private List<Map<String, String>> items = null;
    private ItemAdapter adapter;
    /**
     * -1 means nothing has been picked yet, so no row is highlighted.
     */
    private int selectedIndex = -1;
    private ItemSelectListener itemSelectListener;

    public SelectListDialog(Context context, int style) {
        super(context, style);
    }

    public SelectListDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before configureWindow, which needs it for screen measurements.
        context = getContext();
        setContentView(R.layout.dialog_list);
        configureWindow();
        // Touches outside the dialog do not close it, leaving an item tap or cancel as the ways
        // out.
        setCanceledOnTouchOutside(false);
        listView = (ListView) findViewById(R.id.lv_list);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        // For example, a 1080 by 1920 screen gives a 918 by 1440 window.
        p.height = (int) (ScreenUtil2.getScreenHeight(context) * 0.75);
        onWindowAttributesChanged(p);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The highlight is updated before dismissing, so the row shows as selected if the dialog
        // is shown again.
        selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(selectedIndex);
        }
        this.dismiss();
    }

    /**
     * Does not refresh the list; the new items appear on the next show.
     */
    public void setItems(List<Map<String, String>> items) {
        this.items = items;
    }


    @Override
    public void show() {
        // super.show comes first because on first display it runs onCreate, which creates the
        // adapter that the next line uses.
        super.show();
        adapter.notifyDataSetChanged();
    }

    public void showWithItems(List<Map<String, String>> items, ItemSelectListener itemSelectListener) {
        this.items = items;
        this.itemSelectListener = itemSelectListener;
        // Calls super.show directly, so the refresh on the next line is needed here as well.
        super.show();
        adapter.notifyDataSetChanged();
    }

    public void setItemSelectListener(ItemSelectListener l) {
        itemSelectListener = l;
    }


    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returning 0 for null items keeps the ListView from asking getView or getItem for
            // rows of a missing list.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in their tag instead of looking up the
            // TextView again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SelectListDialog.this.context).inflate(R.layout.item_select_text, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The color is set on every bind because a recycled row may still carry the previous
            // row's color.
            if (position == selectedIndex) {
                holder.nameView.setTextColor(ContextCompat.getColor(SelectListDialog.this.context, R.color.red));
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(SelectListDialog.this.context, R.color.tv_dark_gray));
            }
            holder.nameView.setText(items.get(position).get("name"));
            return convertView;
        }

        class ViewHolder {
            private TextView nameView;
        }

    }


    public interface ItemSelectListener {
        void onItemSelected(int position);
    }


}
