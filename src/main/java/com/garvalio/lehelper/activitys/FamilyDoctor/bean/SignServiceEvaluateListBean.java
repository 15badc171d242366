/*
 * Serializable holder of five strings, itemName, createUserName, followUpDate, content and id,
 * plus one nested OrderReviews object.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class SignServiceEvaluateListBean implements Serializable {
    public OrderReviews orderReviews;

    /**
     * OrderReviews pairs a content string with beHelp, the only float field in this bean.
     */
    public static class OrderReviews implements Serializable {
        public String content;
        public float beHelp;
    }
    public String itemName;
    public String createUserName;
    public String followUpDate;
    public String content;
    public String id;
}
