/*
 * Holds a single result string and prints it in single quotes in toString.
 */
package com.garvalio.lehelper.activitys.Travel.bean;

/**
 * 现场发卡，urldata
 */
public class RealCardBean {

    public String result;//返回卡号，多张用|隔开

    @Override
    public String toString() {
        return "RealCardBean{" +
                "result='" + result + '\'' +
                '}';
    }
}
