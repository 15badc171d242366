/*
 * Shows a centred, scrollable list of strings and reports which row was tapped. Callers fill the
 * list with setItems, register an ItemClickListener, then call show. The inner adapter reads the
 * same items list the dialog owns, and show refreshes it after the base show has run onCreate and
 * built the views. Tapping a row reports its index and dismisses; the cancel view only dismisses.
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
import com.garvalio.lehelper.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private TextAdapter adapter;
    /**
     * Shared with TextAdapter, which reads it directly for the row count and row text.
     */
    private List<String> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private TextView cancelView;

    public ListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ListDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before applyWindowLayout, which needs it to measure the screen.
        this.context = getContext();
        setContentView(R.layout.dialog_list);
        applyWindowLayout();
        setCanceledOnTouchOutside(false);

        listView = (ListView) findViewById(R.id.lv_list);
        cancelView = (TextView) findViewById(R.id.cancel);

        adapter = new TextAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Width is 85% of the screen width, so 1080 px gives 918. Height is 75% of the screen height
     * when there are more than seven items (1920 px gives 1440) so long lists scroll; otherwise
     * the window wraps its content. This runs once from onCreate, so it uses the item count
     * present at the first show.
     */
    private void applyWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        if (items.size() > 7) {
            params.height = (int) (ScreenUtil2.getScreenHeight(context) * 0.75);
        }else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            // position follows the order of the list last given to setItems.
            itemClickListener.onItemClick(position);
        }
        // Dismisses after reporting, whether or not a listener is set.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Replaces the items, so repeated calls do not duplicate them. A null list is ignored.
     */
    public void setItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public void show() {
        // On the first call super.show runs onCreate, which creates the adapter. Notifying
        // afterwards makes the list reflect items set since then.
        super.show();
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class TextAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in the view tag, so findViewById runs
         * only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_text, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The colour is applied on every bind, not only when the row is inflated.
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.tv_dark_gray));
            holder.textView.setText(items.get(position));
            return convertView;
        }

        class ViewHolder {
            private TextView textView;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
