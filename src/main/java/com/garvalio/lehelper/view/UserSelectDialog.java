/*
 * Shows a list of user names and reports the tapped row's position to an ItemSelectListener before
 * closing; cancel closes without a callback. Names accumulate through addUsers and appear once the
 * dialog is displayed, with show refreshing the adapter after onCreate has created it. The window
 * is 85% of the screen wide. Its height is either fixed or wraps the content, depending on how
 * many names were added before the first show.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class UserSelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private TextView cancelView;
    private TextView hintView;
    private ItemSelectListener itemSelectListener;
    /**
     * Starts empty and only grows; addUsers appends, keeping duplicates and earlier names.
     */
    private List<String> users = new ArrayList<>();
    private int selectedIndex = -1;
    private UserNameAdapter adapter;

    public UserSelectDialog(Context context, int style) {
        super(context, style);
    }

    public UserSelectDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before configureWindow uses it for screen measurements.
        context = getContext();
        setContentView(R.layout.dialog_medicaluser_list);
        configureWindow();
        setCanceledOnTouchOutside(false);
        listView = (ListView) findViewById(R.id.lv_user);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        adapter = new UserNameAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (ScreenUtil2.getScreenWidth(context) * 0.85);
        // The height is chosen once, in onCreate. With 8 or more names it is 75% of the screen
        // height, for example 1440 of 1920 pixels; otherwise it wraps the list. Names added after
        // the first show do not change it.
        if (users.size() > 7) {
            p.height = (int) (ScreenUtil2.getScreenHeight(context) * 0.75);
        } else {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        p.gravity = Gravity.CENTER;
        onWindowAttributesChanged(p);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(position);
        }
        dismiss();
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }

    public void addUsers(List<String> users) {
        // A null list is ignored; the view is not refreshed until show is called.
        if (users != null) {
            this.users.addAll(users);
        }
    }

    @Override
    public void show() {
        // super.show comes first because the first display runs onCreate, which creates the
        // adapter refreshed on the next line.
        super.show();
        adapter.notifyDataSetChanged();
    }

    public void setItemSelectListener(ItemSelectListener l) {
        itemSelectListener = l;
    }


    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    private class UserNameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int i) {
            return users.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_medicaluser, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_user);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row gets the same color, reset on each bind so recycled rows stay consistent.
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.tv_dark_gray));
            String name = users.get(position);
            holder.nameView.setText(name);
            return convertView;
        }

        class ViewHolder {
            private TextView nameView;
        }
    }
}
