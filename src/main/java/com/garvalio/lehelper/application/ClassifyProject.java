/*
 * Holds the app's function entries in one fixed array and builds each screen section's entry list
 * from it by index. Each entry pairs a display name, an icon, an activity class (null for many
 * entries) and two strings: a URL built from BaseUrl or an empty string, then a last string that
 * is often empty. Every getter returns a new ArrayList on each call, but the ProjectBean objects
 * inside are the array's shared instances, so one bean can sit in several lists. Getters use
 * hard-coded indices, so inserting or removing an array element shifts every later index and
 * changes what each list returns.
 */
package com.garvalio.lehelper.application;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Bus.BusOpenActivity;
import com.garvalio.lehelper.activitys.Electricity.ElectricityActivity;
import com.garvalio.lehelper.activitys.GasCharge.GasActivity;
import com.garvalio.lehelper.activitys.MedicalActivity;
import com.garvalio.lehelper.activitys.MoreFunctionActivity;
import com.garvalio.lehelper.activitys.Payment.MoneyActivity;
import com.garvalio.lehelper.activitys.PhoneCharge.PhoneChargeActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.HealthyConsumptionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.WebViewUtilsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.HealthKnowledgeActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity.HealthAttainmentTestListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity.HumanBodyActivity;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity.LookPhysicalHspListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordsAllActivity;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.activity.SelfTestSubjectActivity;
import com.garvalio.lehelper.activitys.Traffic.RoutePlanActivity;
import com.garvalio.lehelper.activitys.Traffic.Subway.SubwayActivity;
import com.garvalio.lehelper.activitys.Travel.yearCardSceneActivity;
import com.garvalio.lehelper.activitys.WaterPay.WaterPayActivity;
import com.garvalio.lehelper.activitys.WebViewActivity;
import com.garvalio.lehelper.activitys.YearTicket.TicketYearBuyActivity;

import java.util.ArrayList;
import java.util.List;

import static com.garvalio.lehelper.application.Constant.BaseUrl;
import static com.garvalio.lehelper.application.FunctionName.*;

/**
 * 功能入口列表
 */
public class ClassifyProject {

    /**
     * These URLs are built once, when the class loads, from Constant.BaseUrl. GuangDaComit is
     * shared by the entries at indices 3, 4 and 5.
     */
    public static String GuangDaComit = BaseUrl + "GuangDaService/WalletCommitData";
    public static String TravelComit = BaseUrl + "TravelService/BuyTravelCommit";
    public static String LuoYangWaterComit = BaseUrl + "TravelService/WaterPayCommit";

    /**
     * The array has 49 elements, indices 0 to 48. Indices 26 to 28 and 45 to 47 both hold transit
     * entries: 27 and 46 both open SubwayActivity, and 28 and 47 both open RoutePlanActivity.
     * Index 26 opens BusOpenActivity while 45 has a null class. Entries such as 6 and 7 carry only
     * a name and an icon, with a null class and empty strings.
     */
    public static ProjectBean[] Projects = {
            new ProjectBean(Travel_YearCard_Buy, R.drawable.home_travel, TicketYearBuyActivity.class,
                    TravelComit,""),// 0
            new ProjectBean(Water_Pay, R.drawable.home_water, WaterPayActivity.class,LuoYangWaterComit,"0"),
            new ProjectBean("有线电视", R.drawable.home_tv, WebViewActivity.class, "", "05"),// 2
            new ProjectBean("手机充值", R.drawable.home_phone_recharge, PhoneChargeActivity.class, GuangDaComit, "4"),
            new ProjectBean("电费", R.drawable.home_electricity, ElectricityActivity.class, GuangDaComit, "2"),

            new ProjectBean("燃气费", R.drawable.home_gas, GasActivity.class, GuangDaComit, "1"),// 5
            new ProjectBean("停车费", R.drawable.classify_park, null, "", ""),
            new ProjectBean("物业费", R.drawable.classify_property, null, "", ""),// 7
            new ProjectBean(Look_Physical_Hsp, R.drawable.physicalexamination, LookPhysicalHspListActivity.class, "", ""),// 8
            new ProjectBean("健康卡", R.drawable.health_card, null, "", ""),// 9

            new ProjectBean(Appoint, R.drawable.main_appointment, AppointActivity.class, "", ""),// 10
            new ProjectBean("诊间支付", R.drawable.health_pay, null, "", ""),// 11
            new ProjectBean("公交充值", R.drawable.classify_bus, null, "", ""),// 12
            new ProjectBean("违章查询", R.drawable.classify_car_search, null, "", ""),// 13
            new ProjectBean("违法缴纳", R.drawable.classify_car_payment, null, "", "07"),// 14

            new ProjectBean("ETC收费", R.drawable.classify_etc_payment, null, "", "06"),// 15
            new ProjectBean("社区", R.drawable.community, null, "", ""),// 16
            new ProjectBean("物流", R.drawable.logistics, null, "", ""),// 17
            new ProjectBean("Le商城", R.drawable.market, null, "", ""),// 18
            new ProjectBean("培训教育", R.drawable.classify_education, null, "",""),// 19

            new ProjectBean("传统文化", R.drawable.classroom, null, "", ""),// 20
            new ProjectBean("爱心捐赠", R.drawable.lovedonate, null, "", ""),// 21
            new ProjectBean("滴滴出行", R.drawable.didi, null, "", ""),// 22
            new ProjectBean("携程旅游", R.drawable.ctrip, null, "", ""),// 23
            new ProjectBean("诊断医生", R.drawable.doctor, MedicalActivity.class, "", ""),// 24

            new ProjectBean("诊断患者", R.drawable.patient, MedicalActivity.class, "", ""),// 25
            new ProjectBean("扫码乘车", R.drawable.traffic_bus_qrcode,BusOpenActivity.class,"",""),
            new ProjectBean(Traffic_Subway_Line, R.drawable.traffic_subway,SubwayActivity.class, "", ""),
            new ProjectBean(Traffic_Bus_Map, R.drawable.traffic_bus_map,RoutePlanActivity.class,"",""),
            new ProjectBean("我的钱包", R.drawable.home_wallet, MoneyActivity.class, "", ""),

            new ProjectBean(Sui_Xin_Jie, R.drawable.main_suixinjie, null, "", ""),// 30
            new ProjectBean(Travel_Ticket_Buy, R.drawable.main_buy_ticket, null, "", ""),// 31
            new ProjectBean(Family_Doctor, R.drawable.main_family_doctor, null, "", ""),// 32
            new ProjectBean(Finance, R.drawable.main_finance, null, "", ""),// 33
            new ProjectBean(Function_More, R.drawable.main_more, MoreFunctionActivity.class, "", ""),// 34

            new ProjectBean(Health_Card, R.drawable.main_medical_card, null, "", ""),// 35
            new ProjectBean(Medical_Case, R.drawable.main_medical_case, MedicalRecordsAllActivity.class, "", ""),// 36
            new ProjectBean(Medical_Intelligent_Guid, R.drawable.main_medical_intelligent_guid, HumanBodyActivity.class, "", ""),// 37
            new ProjectBean(Medical_Expenses, R.drawable.main_medical_expenses, HealthyConsumptionActivity.class, "", ""),// 38
            new ProjectBean(Medical_Health_Knowledge, R.drawable.main_medical_health_knowledge, HealthKnowledgeActivity.class, "", ""),// 39

            new ProjectBean(Medical_Health_Tools, R.drawable.main_medical_health_tools, WebViewUtilsActivity.class, "", ""),// 40
            new ProjectBean(Medical_Quality_Ecaluation, R.drawable.main_medical_quality_ecaluation, HealthAttainmentTestListActivity.class, "", ""),// 41
            new ProjectBean(Medical_Self_Evaluation, R.drawable.main_medical_self_evaluation, SelfTestSubjectActivity.class, "", ""),// 42
            new ProjectBean(Medical_Health_Records, R.drawable.main_medical_health_records, HealthListActivity.class, "", ""),// 43
            new ProjectBean("报告查询", R.drawable.main_medical_report_query, null, "", ""),// 44

            new ProjectBean(Bus_Open, R.drawable.main_bus_qrcode, null, "", ""),// 45
            new ProjectBean(Subway, R.drawable.main_subway_line, SubwayActivity.class, "", ""),// 46
            new ProjectBean(Route_Plan, R.drawable.main_bus_map, RoutePlanActivity.class, "", ""),// 47

            new ProjectBean(Year_Card_Scene, R.drawable.year_card_scene, yearCardSceneActivity.class, "", ""),// 48
    };

    /**
     * Eight home entries, in the order 0, 1, 5, 8, 2, 3, 30, 29; the list follows this call order,
     * not array order, so the gas entry at index 5 comes third.
     */
    public static List<ProjectBean> getHomeProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[0]);
        projects.add(Projects[1]);
        projects.add(Projects[5]);
        projects.add(Projects[8]);
        projects.add(Projects[2]);
        projects.add(Projects[3]);
        projects.add(Projects[30]);
        projects.add(Projects[29]);
        return projects;
    }

    /**
     * Alternative home list, also eight entries: 0, 48, 1, 10, 32, 27, 28, 34, ending on index 34,
     * whose activity is MoreFunctionActivity.
     */
    public static List<ProjectBean> getHomeNewProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[0]);
        projects.add(Projects[48]);
        projects.add(Projects[1]);
        projects.add(Projects[10]);
        projects.add(Projects[32]);
        projects.add(Projects[27]);
        projects.add(Projects[28]);
        projects.add(Projects[34]);
        return projects;
    }

    /**
     * A single-entry list holding the water payment entry at index 1.
     */
    public static List<ProjectBean> getPayProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[1]);//水费
        return projects;
    }

    /**
     * Returns indices 0 and 31; index 31 has a null activity class.
     */
    public static List<ProjectBean> getTravelProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[0]);// 年票

        projects.add(Projects[31]);//门票预订
        return projects;
    }

    /**
     * Eleven entries, 10 and 32 followed by the unbroken run 35 to 43; of these, 32 and 35 have a
     * null activity class.
     */
    public static List<ProjectBean> getMedicalProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[10]);//挂号预约
        projects.add(Projects[32]);//家庭医生
        projects.add(Projects[35]);//健康卡
        projects.add(Projects[36]);//就医档案
        projects.add(Projects[37]);//智能导医
        projects.add(Projects[38]);//健康消费
        projects.add(Projects[39]);//健康知识
        projects.add(Projects[40]);//健康工具
        projects.add(Projects[41]);//质量测评
        projects.add(Projects[42]);//自我评估
        projects.add(Projects[43]);//健康档案
        return projects;
    }

    /**
     * Uses the later transit slots 45 to 47 rather than 26 to 28, so the first entry here has a
     * null activity class, unlike index 26.
     */
    public static List<ProjectBean> getTrafficProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[45]);//扫码乘车
        projects.add(Projects[46]);//地铁线路
        projects.add(Projects[47]);//公交地图
        return projects;
    }

    /**
     * Here and in the section getters below, only the first entry is added through setGrouping
     * with the section title; the rest are added as they are. Since the beans are the array's
     * shared instances, any grouping setGrouping stores on a bean is seen in every list holding
     * it; index 3, for example, is also in the home and live lists.
     */
    public static List<ProjectBean> getMyProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[3].setGrouping("我的应用"));//手机充值
        projects.add(Projects[4]);//电费
        projects.add(Projects[0]);//年票
        return projects;
    }

    /**
     * Five entries, 31, 1, 2, 3 and 5, with index 31 carrying the section title.
     */
    public static List<ProjectBean> getLiveProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[31].setGrouping("便民生活"));//门票
        projects.add(Projects[1]);//水费
        projects.add(Projects[2]);//有线电视
        projects.add(Projects[3]);//手机充值
        projects.add(Projects[5]);//燃气费
        return projects;
    }

    /**
     * Returns the same indices, 19, 20 and 21, as getEducationProject; the two differ only in the
     * title passed to setGrouping on index 19.
     */
    public static List<ProjectBean> getWisdomProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[19].setGrouping("智慧邓州"));//培训教育
        projects.add(Projects[20]);//传统文化
        projects.add(Projects[21]);//爱心捐赠
        return projects;
    }

    public static List<ProjectBean> getCityProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        // The bounds 9 to 18 inclusive give ten entries, and unlike the other getters each one
        // goes through setGrouping with the same title.
        for (int i = 9; i < 19; i++) {
            projects.add(Projects[i].setGrouping("城市服务"));
        }
        return projects;
    }
    /**
     * Same three entries as getWisdomProject with a different title on index 19; whichever of the
     * two runs last sets index 19's grouping, if setGrouping stores it on the shared bean.
     */
    public static List<ProjectBean> getEducationProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[19].setGrouping("教育公益"));//培训教育
        projects.add(Projects[20]);//传统文化
        projects.add(Projects[21]);//爱心捐赠
        return projects;
    }
    /**
     * Returns indices 22 and 23, both with a null activity class.
     */
    public static List<ProjectBean> getThirdpartyProject() {
        List<ProjectBean> projects = new ArrayList<ProjectBean>();
        projects.add(Projects[22].setGrouping("第三方提供服务"));//滴滴出行
        projects.add(Projects[23]);//携程旅游
        return projects;
    }

}
