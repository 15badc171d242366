/*
 * Serializable grouping that pairs a String label with a list of FavouriteLineBean entries.
 */
package com.garvalio.lehelper.activitys.Traffic.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏交通线路
 */
public class FavouriteLineListBean implements Serializable {

    private String Labels;
    private List<FavouriteLineBean> FavouriteLineList;

    public String getLabels() {
        return Labels;
    }

    public void setLabels(String labels) {
        Labels = labels;
    }

    /**
     * Returns the stored list itself, which is null until the setter is called.
     */
    public List<FavouriteLineBean> getFavouriteLineList() {
        return FavouriteLineList;
    }

    public void setFavouriteLineList(List<FavouriteLineBean> favouriteLineList) {
        FavouriteLineList = favouriteLineList;
    }

}
