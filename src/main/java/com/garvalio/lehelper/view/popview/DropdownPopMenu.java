/*
 * Shows a ListView of PopMenuItem titles in a PopupWindow under an anchor. The items list backs
 * the ArrayAdapter, so setItems and setTextColor change state and then notify the adapter to
 * redraw its rows. The window is focusable and outside-touchable, so a touch outside closes it. A
 * click closes the menu and then gives the listener the PopMenuItem at the clicked position.
 */
package com.garvalio.lehelper.view.popview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu under an anchor view: a list of PopMenuItem titles. Picking one closes the menu
 * and tells the listener which item it was.
 */
public class DropdownPopMenu extends PopupWindow implements AdapterView.OnItemClickListener {

    private final ListView listView;
    /**
     * The adapter reads this same list, so it is changed in place with clear and addAll rather
     * than replaced.
     */
    private final List<PopMenuItem> items = new ArrayList<>();
    private final ArrayAdapter<PopMenuItem> adapter;
    private int textColor = Color.BLACK;
    private OnMenuItemSelectListener listener;

    public DropdownPopMenu(Context context) {
        super(context);
        listView = new ListView(context);
        adapter = new ArrayAdapter<PopMenuItem>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Replaces the row text ArrayAdapter would take from toString with the item's
                // title.
                view.setText(getItem(position).getTitle());
                // The color is applied on every bind, which is how setTextColor's notify recolors
                // the rows already shown.
                view.setTextColor(textColor);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setBackground(int resId) {
        listView.setBackgroundResource(resId);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setItems(List<PopMenuItem> menuItems) {
        items.clear();
        items.addAll(menuItems);
        adapter.notifyDataSetChanged();
    }

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is closed before the listener runs, so the listener can open something else
        // without this menu still showing.
        dismiss();
        if (listener != null) {
            // position indexes items directly because the adapter shows that same list.
            listener.onMenuItemSelect(parent, view, position, id, items.get(position));
        }
    }

    public interface OnMenuItemSelectListener {
        void onMenuItemSelect(AdapterView<?> parent, View view, int position, long id, PopMenuItem menuItem);
    }
}
