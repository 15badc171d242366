/*
 * Gathers the values the app holds about the logged-in user in one serializable object: login
 * token and phone, profile and ID card fields, real-name data, wallet amounts, bus card and online
 * numbers, a resident health profile, several integer status flags and a list of sales offers.
 * Each field has a plain getter and setter with no checks or conversion, so any value, null
 * included, is stored as given. Several fields differ only in case or hold similar data, such as
 * BIRTHDAY and Birthday or IDCARDNUMBER and IdNo; each is a separate field, and no setter updates
 * another.
 */
package com.garvalio.lehelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user, as the login replies carry it (field names are the JSON keys) plus what the app adds
 * later (real-name, wallet, city and resident fields). Kept on disk by UserManager/StoreMember.
 */
public class User implements Serializable {

    /**
     * Fixed so that adding or removing fields does not change the class's serial identity, which
     * lets objects written earlier still be read, with new fields left at their defaults; changing
     * this number makes previously stored User objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every String field starts as null and stays so until its setter is called; no getter
     * supplies a default.
     */
    private String TOKEN;
    /**
     * CELLPHONENUMBER and MobileTel are distinct fields, so code reading one will not see a value
     * written only to the other.
     */
    private String CELLPHONENUMBER;
    private String NICKNAME;
    /**
     * PORTRAITURL and PORTRAITNAME are stored independently; setting a new URL leaves the old name
     * in place.
     */
    private String PORTRAITURL;
    private String PORTRAITNAME;
    /**
     * IDCARDNUMBER and IDCARDPHOTOURL are separate from IdNo further down; writing one does not
     * change the other.
     */
    private String IDCARDNUMBER;
    private String IDCARDPHOTOURL;
    private String GENDER;
    private String BIRTHDAY;
    private String PROVINCENAME;
    private String CITYNAME;
    /**
     * CITYCODE is kept beside CITYNAME with no link between them, so changing the city needs both
     * setters.
     */
    private String CITYCODE;
    private String CUSTOMERID;
    private String UNBINDCUSTOMERACCOUNT;
    /**
     * RealName and RealNameID are stored apart from NICKNAME and Name, and the real-name status is
     * the int RealNameStatus further down.
     */
    private String RealName;
    private String RealNameID;
    /**
     * The PA fields hold an account id, a name and amounts as strings; nothing here parses them,
     * so arithmetic on balances needs a conversion by the caller, which fails on null or
     * non-numeric text.
     */
    private String PACustAcctId;
    private String PACustName;
    private String PATotalBalance;
    private String PATotalTranOutAmount;
    private String OnlineNo;
    /**
     * OnlineNo and BusCardNum are plain strings with no format check here.
     */
    private String BusCardNum;
    private String Code;
    /**
     * Id, UserId and Pid are three independent strings; none is derived from another.
     */
    private String Id;
    private String UserId;
    private String Pid;
    private String Name;
    private String IdNo;
    /**
     * MobileTel is separate from CELLPHONENUMBER above, and the two can hold different numbers.
     */
    private String MobileTel;
    /**
     * Birthday is a different field from BIRTHDAY above, and the two can hold different values.
     */
    private String Birthday;
    private String Pmi;
    private String CreateDate;
    /**
     * The sex is held twice, as an id and as a display name, and the two setters are independent.
     */
    private String CommConfigSexId;
    private String CommConfigSexName;
    private String SecurityUserBaseinfoId;
    private String AreaId;
    private String AreaName;
    /**
     * The doctor id and name, like the area id and name, are set separately and can drift apart if
     * only one is updated.
     */
    private String DoctorId;
    private String DoctorName;
    private String TeamId;
    /**
     * The int status fields are 0 when never set, so 0 also stands for an unknown state; they
     * cannot hold null.
     */
    private int CERTIFICATIONSTATUS;
    private int RealNameStatus;
    private int ZHYLSTATUS;
    private int YCZDSTATUS;
    private int JYSTATUS;
    private int JMJKSTATUS;
    /**
     * Null until set; getSalesList returns this same list, so a caller adding to it changes the
     * stored user without calling the setter.
     */
    private List<SaleBean> SalesList;

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public String getCELLPHONENUMBER() {
        return CELLPHONENUMBER;
    }

    public void setCELLPHONENUMBER(String CELLPHONENUMBER) {
        this.CELLPHONENUMBER = CELLPHONENUMBER;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getPORTRAITURL() {
        return PORTRAITURL;
    }

    public void setPORTRAITURL(String PORTRAITURL) {
        this.PORTRAITURL = PORTRAITURL;
    }

    public String getPORTRAITNAME() {
        return PORTRAITNAME;
    }

    public void setPORTRAITNAME(String PORTRAITNAME) {
        this.PORTRAITNAME = PORTRAITNAME;
    }

    public String getIDCARDNUMBER() {
        return IDCARDNUMBER;
    }

    public void setIDCARDNUMBER(String IDCARDNUMBER) {
        this.IDCARDNUMBER = IDCARDNUMBER;
    }

    public String getIDCARDPHOTOURL() {
        return IDCARDPHOTOURL;
    }

    public void setIDCARDPHOTOURL(String IDCARDPHOTOURL) {
        this.IDCARDPHOTOURL = IDCARDPHOTOURL;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getPROVINCENAME() {
        return PROVINCENAME;
    }

    public void setPROVINCENAME(String PROVINCENAME) {
        this.PROVINCENAME = PROVINCENAME;
    }

    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String CITYNAME) {
        this.CITYNAME = CITYNAME;
    }

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String CITYCODE) {
        this.CITYCODE = CITYCODE;
    }

    public String getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(String CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public String getUNBINDCUSTOMERACCOUNT() {
        return UNBINDCUSTOMERACCOUNT;
    }

    public void setUNBINDCUSTOMERACCOUNT(String UNBINDCUSTOMERACCOUNT) {
        this.UNBINDCUSTOMERACCOUNT = UNBINDCUSTOMERACCOUNT;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getRealNameID() {
        return RealNameID;
    }

    public void setRealNameID(String RealNameID) {
        this.RealNameID = RealNameID;
    }

    public String getPACustAcctId() {
        return PACustAcctId;
    }

    public void setPACustAcctId(String PACustAcctId) {
        this.PACustAcctId = PACustAcctId;
    }

    public String getPACustName() {
        return PACustName;
    }

    public void setPACustName(String PACustName) {
        this.PACustName = PACustName;
    }

    public String getPATotalBalance() {
        return PATotalBalance;
    }

    public void setPATotalBalance(String PATotalBalance) {
        this.PATotalBalance = PATotalBalance;
    }

    public String getPATotalTranOutAmount() {
        return PATotalTranOutAmount;
    }

    public void setPATotalTranOutAmount(String PATotalTranOutAmount) {
        this.PATotalTranOutAmount = PATotalTranOutAmount;
    }

    public String getOnlineNo() {
        return OnlineNo;
    }

    public void setOnlineNo(String OnlineNo) {
        this.OnlineNo = OnlineNo;
    }

    public String getBusCardNum() {
        return BusCardNum;
    }

    public void setBusCardNum(String BusCardNum) {
        this.BusCardNum = BusCardNum;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String Pid) {
        this.Pid = Pid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIdNo() {
        return IdNo;
    }

    public void setIdNo(String IdNo) {
        this.IdNo = IdNo;
    }

    public String getMobileTel() {
        return MobileTel;
    }

    public void setMobileTel(String MobileTel) {
        this.MobileTel = MobileTel;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getPmi() {
        return Pmi;
    }

    public void setPmi(String Pmi) {
        this.Pmi = Pmi;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCommConfigSexId() {
        return CommConfigSexId;
    }

    public void setCommConfigSexId(String CommConfigSexId) {
        this.CommConfigSexId = CommConfigSexId;
    }

    public String getCommConfigSexName() {
        return CommConfigSexName;
    }

    public void setCommConfigSexName(String CommConfigSexName) {
        this.CommConfigSexName = CommConfigSexName;
    }

    public String getSecurityUserBaseinfoId() {
        return SecurityUserBaseinfoId;
    }

    public void setSecurityUserBaseinfoId(String SecurityUserBaseinfoId) {
        this.SecurityUserBaseinfoId = SecurityUserBaseinfoId;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String DoctorId) {
        this.DoctorId = DoctorId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
    }

    public String getTeamId() {
        return TeamId;
    }

    public void setTeamId(String TeamId) {
        this.TeamId = TeamId;
    }

    /**
     * Reads the upper-case CERTIFICATIONSTATUS field, while getRealNameStatus below reads a
     * different field.
     */
    public int getCERTIFICATIONSTATUS() {
        return CERTIFICATIONSTATUS;
    }

    public void setCERTIFICATIONSTATUS(int CERTIFICATIONSTATUS) {
        this.CERTIFICATIONSTATUS = CERTIFICATIONSTATUS;
    }

    public int getRealNameStatus() {
        return RealNameStatus;
    }

    /**
     * Holds the int real-name status, separate from the RealName and RealNameID strings; setting
     * those does not change it.
     */
    public void setRealNameStatus(int RealNameStatus) {
        this.RealNameStatus = RealNameStatus;
    }

    public int getZHYLSTATUS() {
        return ZHYLSTATUS;
    }

    public void setZHYLSTATUS(int ZHYLSTATUS) {
        this.ZHYLSTATUS = ZHYLSTATUS;
    }

    public int getYCZDSTATUS() {
        return YCZDSTATUS;
    }

    public void setYCZDSTATUS(int YCZDSTATUS) {
        this.YCZDSTATUS = YCZDSTATUS;
    }

    public int getJYSTATUS() {
        return JYSTATUS;
    }

    public void setJYSTATUS(int JYSTATUS) {
        this.JYSTATUS = JYSTATUS;
    }

    public int getJMJKSTATUS() {
        return JMJKSTATUS;
    }

    public void setJMJKSTATUS(int JMJKSTATUS) {
        this.JMJKSTATUS = JMJKSTATUS;
    }

    /**
     * Returns the stored list itself, not a copy, so it may be null and changes to it affect this
     * user.
     */
    public List<SaleBean> getSalesList() {
        return SalesList;
    }

    public void setSalesList(List<SaleBean> SalesList) {
        this.SalesList = SalesList;
    }

    /** one sales offer of the user (e.g. "BusFreeSales": free bus rides between two times) */
    public static class SaleBean implements Serializable {
        /**
         * A fixed serial id, like the one on the outer class, so stored offer lists stay readable
         * when this class gains fields.
         */
        private static final long serialVersionUID = 1L;

        private String SalesName;
        /**
         * BeginTime and EndTime are plain strings; nothing here parses them or checks that the
         * begin time comes before the end time.
         */
        private String BeginTime;
        private String EndTime;
        private String TxtInfo;

        public String getSalesName() {
            return SalesName;
        }

        public void setSalesName(String SalesName) {
            this.SalesName = SalesName;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getTxtInfo() {
            return TxtInfo;
        }

        public void setTxtInfo(String TxtInfo) {
            this.TxtInfo = TxtInfo;
        }

    }
}
