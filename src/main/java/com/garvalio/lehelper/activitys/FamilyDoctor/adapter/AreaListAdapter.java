/*
 * Renders area entries as single-text rows, reusing recycled row views through a holder stored in
 * the view's tag. The teamMode flag decides which bean field each row shows, so one adapter can
 * list either team names or configuration names.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AreaListBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.List;

public class AreaListAdapter extends BaseListAdapter<AreaListBean>{
    /**
     * When true, rows show teamName, otherwise hspConfigName; setting it does not notify the list,
     * so rows already on screen keep their text until they are redrawn.
     */
    private boolean teamMode;

    public AreaListAdapter(Context context, List<AreaListBean> list){
        super(context,list);
    }


    public boolean getTeamMode() {
        return teamMode;
    }

    public void setTeamMode(boolean TeamMode) {
        this.teamMode = TeamMode;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final AreaHolder holder;
        final AreaListBean bean = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_stringadapter_item, null);
            holder = new AreaHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.stringadapter_listitem_text);
            convertView.setTag(holder);
        } else {
            holder = (AreaHolder) convertView.getTag();
        }
        if (getTeamMode()){
            // teamName goes through blankToEmpty, while hspConfigName in the other branch is set
            // as it is.
            holder.nameText.setText(CommonUtils.blankToEmpty(bean.teamName));
        }else{
            holder.nameText.setText(bean.hspConfigName);
        }

            return convertView;
        }

     class AreaHolder {
        public TextView nameText;
    }
    }
