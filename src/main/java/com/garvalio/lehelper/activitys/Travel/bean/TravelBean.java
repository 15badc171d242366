/*
 * Describes one travel product's pricing, images, location, tags and ticket types in public fields
 * that the adapters read directly. Prices are floats, while each nested TicketTypeBean keeps its
 * price as a String. The whole object graph is Serializable, including the PriceList elements.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表bean
 */
public class TravelBean implements Serializable {
    public int ID;//id
    public String Remark;//描述
    public int Creater;//创建人
    public String CreateTime;//创建时间
    public int OnSale;//是否在售
    public String NAME;//名称
    public String GoodTypeID;//类型,1商品/活动 2商品 3活动
    public String SmallPic;//封面图片URL
    public String BigPic;//封面图片URL
    public String CityCode;//城市
    public String ProvinceCode;//省份
    public String Address;//活动地点
    public float PriceMin;//现价最小值
    public float PriceMax;//现价最大值
    public List<TicketTypeBean> PriceList;//票种集合
    /**
     * The adapters show at most two of these entries, and the list-view adapter reads two without
     * checking the size.
     */
    public List<String> TargetList;//列表，仅前台使用，一般就是两个标签，比如VIP仅限, 四级以上可买

    /**
     * Kept as a String and shown by concatenation, so for example 12 appears as 12人已购票.
     */
    public String PayTimes;//购买次数
    public float OldPriceMin;//原价最小值
    public float OldPriceMax;//原价最大值
    public int StartLevel;//预约级别
    public String BrowseTimes;//浏览次数
    public int IsRecommend;//是否推荐
    public int State;//是否显示
    public int Stock;//库存数量
    public String TravelCardAble;//支持乐途卡
    public String GoodsDetails;//详情（HTML）

    /**
     * 票类型解析bean
     */
    public static class TicketTypeBean implements Serializable {
        /**
         * These ticket fields are private with accessors, unlike the outer bean's public fields.
         * PRICE is text, so it must be parsed before any arithmetic.
         */
        private String ID;//票ID
        private String NAME;//票名称
        private String PRICE;//票价格
        private int NUMBER;//库存数

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }

        public int getNUMBER() {
            return NUMBER;
        }

        public void setNUMBER(int NUMBER) {
            this.NUMBER = NUMBER;
        }
    }
}
