/*
 * Shows a centred list of user names and reports the index of the tapped one. Names are appended
 * with addUsers before show, and the adapter reads the dialog's users list directly. show
 * refreshes the adapter once the base show has created the views. Selecting a row reports its
 * position to the OnItemSelectListener and then dismisses the dialog.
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

public class TicketUserListDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private TicketUserAdapter userAdapter;
    /**
     * The list only grows because addUsers appends, so passing the same list twice shows each name
     * twice.
     */
    private List<String> users = new ArrayList<>();
    private OnItemSelectListener itemSelectListener;

    public TicketUserListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TicketUserListDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        setContentView(R.layout.dialog_ticket_user_list);
        applyWindowLayout();
        setCanceledOnTouchOutside(false);

        listView = (ListView) findViewById(R.id.lv_ticket_user);

        userAdapter = new TicketUserAdapter();
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Width is 85% of the screen width. Once there are more than seven users, height becomes 75%
     * of the screen height (eight users on a 1920 px screen give 1440 px); otherwise the window
     * wraps its content. Called only from onCreate, so it sees the user count at the first show.
     */
    private void applyWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        if (users.size() > 7) {
            params.height = (int) (ScreenUtil2.getScreenHeight(context) * 0.75);
        }else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemSelectListener != null) {
            // position indexes users in insertion order across all addUsers calls.
            itemSelectListener.onItemSelect(position);
        }
        dismiss();
    }

    public void addUsers(List<String> users) {
        if (users != null) {
            this.users.addAll(users);
        }
    }

    @Override
    public void show() {
        // The adapter exists only after onCreate, which super.show triggers on the first call.
        super.show();
        userAdapter.notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    private class TicketUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views through a ViewHolder stored in the tag. It inflates item_select_city
         * and binds only its tv_name view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.tv_dark_gray));

            String user = users.get(position);
            holder.nameView.setText(user);
            return convertView;
        }

        class ViewHolder {
            private TextView nameView;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
