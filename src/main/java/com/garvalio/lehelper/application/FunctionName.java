/*
 * Holds the display texts of the service entries as string constants; a match by name works only
 * on the exact Chinese text, so changing a value here changes which entries those comparisons
 * find.
 */
package com.garvalio.lehelper.application;

/**
 * The names of the service entries shown on the home screens (ClassifyProject.Projects). Screens compare
 * ProjectBean.getName() with these, and ServiceNavigator/TrafficFragment with the same literal texts.
 */
public class FunctionName {

    public static final String Travel_YearCard_Buy = "年票购买";
    public static final String Water_Pay = "自来水费";
    public static final String Look_Physical_Hsp = "体检预约";
    public static final String Appoint = "预约挂号";
    /**
     * Traffic_Subway_Line and Subway hold the same text, as do Traffic_Bus_Map and Route_Plan, so
     * a name equal to one of a pair equals the other and comparison cannot tell them apart.
     */
    public static final String Traffic_Subway_Line = "地铁线路";
    public static final String Traffic_Bus_Map = "公交地图";
    public static final String Sui_Xin_Jie = "随心借";
    public static final String Travel_Ticket_Buy = "门票购买";
    public static final String Family_Doctor = "家庭医生";
    public static final String Finance = "金融";
    public static final String Function_More = "更多";
    public static final String Health_Card = "居民健康卡";
    public static final String Medical_Case = "我的病历";
    public static final String Medical_Intelligent_Guid = "智能导诊";
    public static final String Medical_Expenses = "就诊费用";
    public static final String Medical_Health_Knowledge = "健康知识";
    public static final String Medical_Health_Tools = "健康工具";
    public static final String Medical_Quality_Ecaluation = "素养测评";
    public static final String Medical_Self_Evaluation = "自评自测";
    public static final String Medical_Health_Records = "健康档案";
    public static final String Bus_Open = "扫码乘车";
    public static final String Subway = "地铁线路";
    public static final String Route_Plan = "公交地图";
    public static final String Year_Card_Scene = "年卡景区";
}
