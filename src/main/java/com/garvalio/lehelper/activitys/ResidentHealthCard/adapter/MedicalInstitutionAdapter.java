/*
 * Adapts a list of MedicalInstitutionBean to RecyclerView rows inflated from one layout. Each
 * Holder looks up its four text views once. onBindViewHolder then copies one bean's four strings
 * into them, both for a new row and for a reused one.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.MedicalInstitutionBean;

import java.util.List;

/**
 * Rows of the institutions that accept the health card: name, level, address and phone. It shows
 * the caller's list itself, so the caller adds to it and calls notifyDataSetChanged.
 */
public class MedicalInstitutionAdapter extends RecyclerView.Adapter<MedicalInstitutionAdapter.Holder> {

    private final Context context;
    private final List<MedicalInstitutionBean> institutions;

    public MedicalInstitutionAdapter(Context context, List<MedicalInstitutionBean> institutions) {
        this.context = context;
        this.institutions = institutions;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent only supplies layout params, and the RecyclerView
        // adds the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_medical_institution, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // All four texts are overwritten on every bind, so a reused holder never keeps an earlier
        // row's text.
        MedicalInstitutionBean bean = institutions.get(position);
        // A null value from the bean shows as empty text.
        holder.name.setText(bean.getHosName());
        holder.level.setText(bean.getHosLevel());
        holder.address.setText(bean.getHosAddress());
        holder.phone.setText(bean.getHosPhone());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return institutions == null ? 0 : institutions.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; each inflated row is searched for its
     * views only once.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView level;
        final TextView address;
        final TextView phone;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_hos_name);
            level = (TextView) itemView.findViewById(R.id.tv_hos_level);
            address = (TextView) itemView.findViewById(R.id.tv_hos_address);
            phone = (TextView) itemView.findViewById(R.id.tv_hos_phone);
        }
    }
}
