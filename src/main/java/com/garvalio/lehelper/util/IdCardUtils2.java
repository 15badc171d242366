package com.garvalio.lehelper.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证校验算法实用类
 */
public class IdCardUtils2 {

    // 国标GB 11643-1999中规定：公民身份号码是特征组合码，由十七位数字本体码和一位数字校验码组成。
    // 排列顺序从左至右依次为：六位数字地址码，八位数字出生日期码，三位数字顺序码和一位数字校验码。

    static final int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5,
            8, 4, 2, 1 };
    static final int[] checkCodes = { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 };

    private static int[] digits = new int[18];

    /**
     * 校验身份证合法性
     *
     * @param idCard
     *            身份证号码
     * @return true如果身份证号码合法
     */
    public static boolean isValidIdCard(String idCard) {

        try {
            if (idCard.length() == 15) {
                idCard = expandTo18Digits(idCard);
                idCard = idCard + computeCheckCode(idCard);
            }

            return (idCard.length() == 18 && idCard.substring(17, 18).equals(
                    computeCheckCode(idCard)));
        } catch (NumberFormatException e) {
            return false;
        }

    }

    /**
     * 在15位身份证号码的出生年份前插入"19"（不追加校验位）
     *
     * @param idCard
     *            15位的身份证号
     * @return 插入"19"后的身份证号
     */
    public static String expandTo18Digits(String idCard) {
        // 身份证号码各位
        StringBuffer sb18Code = new StringBuffer(idCard);
        sb18Code.insert(6, "19");
        return sb18Code.toString();
    }

    /**
     * 计算校验位
     *
     * @param idCard
     *            身份证号码
     * @return 校验位计算结果
     */
    public static String computeCheckCode(String idCard) {
        int _checkCode = 0;
        if (idCard.length() == 18) {
            idCard = idCard.substring(0, 17);
        }
        if (idCard.length() == 17) {
            for (int i = 0; i < 17; i++) {
                String key = idCard.substring(i, i + 1);
                digits[i] = Integer.valueOf(key).intValue();
            }
            int modSum = 0;
            for (int i = 0; i < 17; i++) {
                modSum = modSum + digits[i] * weights[i];
            }
            _checkCode = modSum % 11;
        }
        return _checkCode == 2 ? "X" : String.valueOf(checkCodes[_checkCode]);
    }

    /**
     * 根据身份证号获取生日
     *
     * @param id
     *            身份证号
     * @return yyyy-MM-dd格式的出生年月
     */
    public static String getBirthDate(String id) {

        id = id.trim();

        String year = "";
        String month = "";
        String day = "";

        if (id.length() == 18) {

            year = id.substring(6, 10);

            month = id.substring(10, 12);

            day = id.substring(12, 14);

        } else {
            year = id.substring(6, 8);

            month = id.substring(8, 10);

            day = id.substring(10, 12);

            year = "19" + year;

        }

        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }

        return year + "-" + month + "-" + day;
    }

    @SuppressLint("SimpleDateFormat")
    public static int getAgeFromIdCard(String idCard) {

        int age;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String birthString = getBirthDate(idCard);
            String date = format.format(new Date());
            Date today = format.parse(date);
            Date birthDay = format.parse(birthString);
            age = today.getYear() - birthDay.getYear();
            if (today.getMonth() < birthDay.getMonth()
                    || (today.getMonth() == birthDay.getMonth() && today.getDate() < birthDay.getDate())) {
                age--;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            age = 0;
        }

        return age;
    }

}
