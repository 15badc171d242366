// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge;

import com.garvalio.lehelper.application.Constant;

public class Common {
    /** Set by ChengE from its debug flag. */
    public static boolean isDebug = false;
    /** The bank's app-server agent: answered by the stand-in server (from the one host setting). */
    public static final String URL_AppServerAgent = Constant.BaseUrl + "PinganBankService/ChengEAppServerAgent";
    /** Request code ChengE starts ChengEActivity with. */
    public static final int CHENG_CODE = 4097;
}
