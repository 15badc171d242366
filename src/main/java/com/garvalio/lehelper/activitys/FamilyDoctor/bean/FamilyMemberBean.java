/*
 * One family member as public strings: name, relationName, sex, birthDay, idCard, linkPhone,
 * address, headUrl, areaId, areaName, memberId and userId.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class FamilyMemberBean implements Serializable {
    public String name;
    public String areaName;
    public String relationName;
    public String birthDay;
    public String sex;
    public String headUrl;
    public String areaId;
    public String idCard;
    public String linkPhone;
    public String memberId;
    public String address;
    public String userId;
}
