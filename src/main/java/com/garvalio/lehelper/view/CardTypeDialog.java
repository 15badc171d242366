/*
 * A list dialog with one text row per RealCardBean, labelled with its result field. setCardTypes
 * replaces all rows and refreshes the adapter. A tap closes the dialog and passes the tapped row's
 * position to the listener, which maps it back to its own list. Layout, title and adapter are set
 * up in the constructor, so rows can be set before the dialog is shown.
 */
package com.garvalio.lehelper.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.bean.RealCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the year-card types (each RealCardBean's result) and reports the picked position.
 */
public class CardTypeDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * The adapter reads this very list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<String> names = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private CardTypeSelectListener cardTypeSelectListener;

    public CardTypeDialog(Context context) {
        super(context, R.style.LodingDialog);
        setContentView(R.layout.dialog_travel_pick_list);
        ((TextView) findViewById(R.id.tv_pick_title)).setText("请选择年卡类型");
        ListView listView = (ListView) findViewById(R.id.lv_pick);
        adapter = new ArrayAdapter<>(context, R.layout.item_travel_pick, R.id.tv_pick_name, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setCardTypes(List<RealCardBean> cardTypes) {
        names.clear();
        // A null list throws here; an empty one leaves the dialog with no rows.
        for (RealCardBean bean : cardTypes) {
            names.add(bean.result);
        }
        adapter.notifyDataSetChanged();
    }

    public void setCardTypeSelectListener(CardTypeSelectListener listener) {
        this.cardTypeSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the listener runs; with no listener set, a tap only closes it.
        dismiss();
        if (cardTypeSelectListener != null) {
            cardTypeSelectListener.onCardTypeSelected(position);
        }
    }

    public interface CardTypeSelectListener {
        void onCardTypeSelected(int pos);
    }
}
