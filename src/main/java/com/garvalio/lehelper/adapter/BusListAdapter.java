/*
 * Shows the bus lines for one station, one row per line. Each row shows the line name, the next
 * stop after the current station, and an icon that marks or manages the line as a favourite.
 * bindViewHolder tags the icon with the stored favourite entry, if there is one. It also starts an
 * asynchronous line search whose callback writes the next-stop text. Tapping the icon either saves
 * a new favourite and opens the menu, or opens the menu directly. Menu choices change the label or
 * remove the entry, then save the shared favouriteLines list and post it on EventBus.
 * setCurrentStation must be called before rows are drawn, since binding reads the station's city
 * code.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.Model.FavouriteLineBean;
import com.garvalio.lehelper.activitys.Traffic.Model.FavouriteLineListBean;
import com.garvalio.lehelper.activitys.Traffic.dialog.BottomDialog;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.util.FavouriteLineStorage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BusListAdapter extends BaseAdapter {
    private List<BusLineItem> busLines;
    private Context ctx;
    /**
     * Station the list is shown for; it supplies the city code for searches and the name used to
     * find the next stop. It stays null until setCurrentStation is called.
     */
    private BusStationItem currentStation;
    /**
     * Favourites loaded from storage at construction. bindViewHolder matches rows against this
     * list by line id, and the menu listener edits and saves this same list.
     */
    private List<FavouriteLineBean> favouriteLines;
    /**
     * Last menu opened by showFavouriteMenu; the menu listener dismisses or cancels through this
     * field, so each new menu replaces the previous reference.
     */
    private BottomDialog actionSheet;

    public BusListAdapter(Context ctx, List<BusLineItem> busLines) {
        this.ctx = ctx;
        this.busLines = busLines;
        this.favouriteLines = FavouriteLineStorage.getInstance().getFavouriteLines(ctx);
    }

    @Override
    public int getCount() {
        return busLines.size();
    }

    @Override
    public Object getItem(int i) {
        return getBusLine(i);
    }

    public BusLineItem getBusLine(int pos) {
        return busLines.get(pos);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated and bound on every call; the recycled view passed in is not
        // reused, so every row gets a fresh ViewHolder.
        View convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bus_line, null);
        bindViewHolder(new ViewHolder(convertView), i);
        return convertView;
    }

    private void bindViewHolder(final ViewHolder holder, int i) {
        final BusLineItem busLine = this.busLines.get(i);
        holder.tvBusCode.setText(busLine.getBusLineName());
        // The tag is reset first, then set to the matching favourite; onClick reads a non-null tag
        // as "already a favourite".
        holder.imgType.setTag(null);
        for (FavouriteLineBean favLine : favouriteLines) {
            if (favLine.getBusLineId().equals(busLine.getBusLineId())) {
                holder.imgType.setTag(favLine);
                break;
            }
        }
        holder.imgType.setOnClickListener(holder);
        // The position is kept on the holder so onClick can fetch the bus line for this row.
        holder.position = i;
        // The search needs currentStation to be non-null here, even though the callback checks it
        // again. Results arrive later and write into this holder's next-stop view.
        LocationHelper.searchBusLine(ctx, busLine.getBusLineId(), currentStation.getCityCode(), new BusLineSearch.OnBusLineSearchListener() {
            @Override
            public void onBusLineSearched(BusLineResult busLineResult, int i) {
                // The callback's int is the result code and shadows the row index. Only a success
                // code is handled; any other code leaves the next-stop text as inflated.
                if (i == AMapException.CODE_AMAP_SUCCESS){
                    for (BusLineItem item : busLineResult.getBusLines()) {
                        if(item.getBusLineId().equals(busLine.getBusLineId())){
                            List<BusStationItem> itemList = item.getBusStations();
                            for (int j = 0 ; j < itemList.size(); j++) {
                                BusStationItem li = itemList.get(j);
                                // A stop matches when the current station's name contains that
                                // stop's name, and the loop keeps going, so the last match sets
                                // the text. For example, with stops A, B, C and a current name
                                // containing B, the match is at j = 1 and C is shown as the next
                                // stop. A match on C at j = 2, the last index, shows the terminus
                                // text instead.
                                if(currentStation != null && currentStation.getBusStationName().contains(li.getBusStationName())){
                                    if(j < itemList.size() - 1){
                                        holder.tvNextStation.setText("下一站:"+itemList.get(j+1).getBusStationName());
                                    }else {
                                        holder.tvNextStation.setText("终点站");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }


    public void setCurrentStation(BusStationItem currentStation){
        this.currentStation = currentStation;
        notifyDataSetChanged();
    }


    class ViewHolder implements View.OnClickListener{
        @Bind(R.id.tv_bus_code) TextView tvBusCode;
        @Bind(R.id.tv_next_station) TextView tvNextStation;
        @Bind(R.id.img_type) ImageView imgType;

        /**
         * Row index set on each bind, used to look up the bus line when the icon is clicked.
         */
        int position;

        ViewHolder(View v){
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.img_type:


                    Log.d("test", "favourite line pos: "+position);
                    // A tag means the line is already a favourite, so only the menu opens.
                    if(view.getTag() != null)
                    {
                        showFavouriteMenu((FavouriteLineBean) view.getTag());
                        Log.d("test", "favourite line pos: "+position);
                    }
                    else
                    {
                        BusLineItem favLine = getBusLine(position);
                        FavouriteLineBean favBean = new FavouriteLineBean();
                        favBean.setBusLineId(favLine.getBusLineId());
                        favBean.setBusLineName(favLine.getBusLineName());
                        favBean.setOriginatingStation(favLine.getOriginatingStation());
                        favBean.setTerminalStation(favLine.getTerminalStation());
                        // New favourites start with label 70, the same value the no-label menu
                        // entry applies; 71 is work and 72 is home.
                        favBean.setLabels(70);

                        // Re-reads storage rather than using favouriteLines, and adds the bean
                        // unless an equal one (by FavouriteLineBean.equals) is already stored. It
                        // then saves and makes the stored list the adapter's list, so later menu
                        // edits save that same list.
                        List<FavouriteLineBean> storedLines = FavouriteLineStorage.getInstance().getFavouriteLines(ctx);
                        if(storedLines == null) storedLines = new ArrayList<>();
                        if(!storedLines.contains(favBean))
                            storedLines.add(favBean);
                        FavouriteLineStorage.getInstance().saveFavouriteLines(ctx, storedLines);
                        favouriteLines = storedLines;
                        Log.d("test", "favourite save ok: "+position);

                        // Tagging the icon before opening the menu makes view.getTag() below
                        // return this new bean, since the clicked view is this icon.
                        imgType.setTag(favBean);
                        showFavouriteMenu((FavouriteLineBean) view.getTag());
                    }

                    break;
            }
        }
    }

    private void showFavouriteMenu(FavouriteLineBean favouriteLine){
        BottomDialog.Builder builder = new BottomDialog.Builder(ctx);
        View menuView = LayoutInflater.from(ctx).inflate(R.layout.dialog_favourite_line_menu, null);

        RelativeLayout layoutWork = (RelativeLayout) menuView.findViewById(R.id.layout_work);
        RelativeLayout layoutHome = (RelativeLayout) menuView.findViewById(R.id.layout_home);
        RelativeLayout layoutNoneLabel = (RelativeLayout) menuView.findViewById(R.id.layout_nonelabel);
        RelativeLayout layoutUnFavourite = (RelativeLayout) menuView.findViewById(R.id.layout_unfavourite);

        ImageView imgHomeChoose = (ImageView) menuView.findViewById(R.id.img_home_choose);
        ImageView imgWorkChoose = (ImageView) menuView.findViewById(R.id.img_work_choose);

        TextView txtCancel = (TextView) menuView.findViewById(R.id.txt_cancel);

        // Every menu row and the cancel text get the same listener type, bound to this favourite;
        // the listener picks the action from the clicked view's id.
        layoutWork.setOnClickListener(new FavouriteMenuListener(favouriteLine));
        layoutHome.setOnClickListener(new FavouriteMenuListener(favouriteLine));
        layoutNoneLabel.setOnClickListener(new FavouriteMenuListener(favouriteLine));
        layoutUnFavourite.setOnClickListener(new FavouriteMenuListener(favouriteLine));
        txtCancel.setOnClickListener(new FavouriteMenuListener(favouriteLine));

        // 72 = home, 71 = work
        if(favouriteLine.getLabels() == 72){
            imgHomeChoose.setVisibility(View.VISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        }
        else if(favouriteLine.getLabels() == 71){
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.VISIBLE);
        }
        else{
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        }

        //Init sheets
        builder.setContentView(menuView);
        // Kept in the field so the listener can close this menu after an action.
        actionSheet = builder.create();
        actionSheet.show();
    }

    private class FavouriteMenuListener implements View.OnClickListener{
        FavouriteLineBean favouriteLine;

        FavouriteMenuListener(FavouriteLineBean favouriteLine){
            this.favouriteLine = favouriteLine;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.layout_work:
                    applyLabel(view, 71);
                    break;

                case R.id.layout_home:
                    applyLabel(view, 72);
                    break;

                case R.id.layout_nonelabel:
                    applyLabel(view, 70);
                    break;

                case R.id.layout_unfavourite:
                    unfavourite(view);
                    break;

                case R.id.txt_cancel:
                    actionSheet.cancel();
                    break;
            }
        }

        /**
         * Changes the label on the bean itself, so the save only carries the change if this bean
         * is the instance held in favouriteLines. It then closes the menu and posts the whole list
         * under the FavouriteLine label.
         */
        private void applyLabel(View view, int label){
            favouriteLine.setLabels(label);
            view.setTag(favouriteLine);
            FavouriteLineStorage.getInstance().saveFavouriteLines(ctx, favouriteLines);
            actionSheet.dismiss();

            FavouriteLineListBean lineListBean = new FavouriteLineListBean();
            lineListBean.setLabels("FavouriteLine");
            lineListBean.setFavouriteLineList(favouriteLines);
            EventBus.getDefault().post(lineListBean);
        }

        private void unfavourite(View view){
            // Removal goes through FavouriteLineBean.equals; the remaining list is saved and
            // posted the same way as a label change.
            favouriteLines.remove(favouriteLine);
            view.setTag(null);
            FavouriteLineStorage.getInstance().saveFavouriteLines(ctx, favouriteLines);
            actionSheet.dismiss();

            FavouriteLineListBean lineListBean = new FavouriteLineListBean();
            lineListBean.setLabels("FavouriteLine");
            lineListBean.setFavouriteLineList(favouriteLines);
            EventBus.getDefault().post(lineListBean);
        }
    }

    /**
     * Replaces the favourites used for matching and redraws all rows, so the icon tags follow the
     * new list.
     */
    public void setFavouriteLines(List<FavouriteLineBean> favouriteLines){
        this.favouriteLines = favouriteLines;
        notifyDataSetChanged();
    }
}
