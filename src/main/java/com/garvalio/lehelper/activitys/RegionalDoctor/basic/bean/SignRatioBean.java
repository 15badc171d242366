package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean;

/**
 * 医生首页签约率 接口实例 bean: data plus flag and err. Ratios are fractions, 1 meaning 100%.
 */
public class SignRatioBean {
    public String flag;
    public SignRatioDataBean data;
    public String err;

    public static class SignRatioDataBean {
        public double keyGroupSignRatio;   // 重点人群签约率
        public double provertySignRatio;   // 贫困人口签约率
        public double signRatio;           // 全部签约率
    }
}
