/*
 * Describes one order: the buyer's number and the goods id as top-level strings, and a Goods list
 * with one TravelTicketBean per ticket type, each carrying an id and a count.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Creates an entrance-ticket order (Trip/TripOrderGenerate): buyer, goods id and the ticket types with their counts; signed with CommonUtils.signBean.
 */
public class TravelRequestBean extends LehelperBean {
    public String PHONRNUMBER;
    public String GOODSID;

    public String getPHONRNUMBER() {
        return PHONRNUMBER;
    }

    public void setPHONRNUMBER(String pHONRNUMBER) {
        this.PHONRNUMBER = pHONRNUMBER;
    }

    public String getGOODSID() {
        return GOODSID;
    }

    public void setGOODSID(String gOODSID) {
        this.GOODSID = gOODSID;
    }

    /**
     * One entry per ticket type: buying two tickets of one type and one of another gives two
     * entries, with NUMBER "2" and NUMBER "1".
     */
    public List<TravelTicketBean> Goods;

    public List<TravelTicketBean> getGoods() {
        return Goods;
    }

    public void setGoods(List<TravelTicketBean> goods) {
        this.Goods = goods;
    }

    public static class TravelTicketBean implements Serializable {
        private String ID;
        /**
         * The count is a string, not an int, so it is set as text such as "2" and nothing here
         * checks that it is a positive number.
         */
        private String NUMBER;

        public String getID() {
            return ID;
        }

        public void setID(String iD) {
            this.ID = iD;
        }

        public String getNUMBER() {
            return NUMBER;
        }

        public void setNUMBER(String nUMBER) {
            this.NUMBER = nUMBER;
        }

    }
}
