/*
 * Serializable holder of flag, err and sysdate strings plus one nested Data record.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class SignCommitDataResult implements Serializable {
    public String flag;
    public String err;
    public String sysdate;
    public Data data;

    /**
     * Data keeps five strings, id, appointDate, signWay, phone and status, exactly as given with
     * no parsing.
     */
    public static class Data implements Serializable {
        public String id;
        public String appointDate;
        public String signWay;
        public String phone;
        public String status;
    }
}
