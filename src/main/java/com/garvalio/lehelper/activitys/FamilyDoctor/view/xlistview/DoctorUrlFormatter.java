package com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview;

import com.garvalio.lehelper.application.Constant;

/**
 * Builds full addresses from what the family doctor replies carry: relative picture paths and news ids.
 */
public class DoctorUrlFormatter {

    /**
     * A path that is already an http(s) address is returned as is; a relative path is put under the
     * backend host. Null or blank gives "".
     */
    public static String formatUrl(String path) {
        if (path == null || path.trim().length() == 0) {
            return "";
        }
        String p = path.trim();
        if (p.startsWith("http://") || p.startsWith("https://") || p.startsWith("file://")) {
            return p;
        }
        return Constant.HOST + (p.startsWith("/") ? p : "/" + p);
    }

    /**
     * Address of the page that shows one news item.
     */
    public static String buildNewsUrl(String newsId) {
        return Constant.BaseUrl + "Dweller/NewsInfo?newsId=" + newsId;
    }

    /**
     * Address of the signed service record PDF named by a service message (folder, file name, sign date).
     */
    public static String buildPdfUrl(String folder, String fileName, String signDate) {
        return Constant.BaseUrl + "Dweller/GetPhsPdf?folder=" + folder + "&fileName=" + fileName + "&signDate=" + signDate;
    }
}
