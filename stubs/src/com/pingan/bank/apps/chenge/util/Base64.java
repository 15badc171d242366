// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge.util;

public class Base64 {
    public static byte[] decode(String data) {
        return android.util.Base64.decode(data.trim(), android.util.Base64.DEFAULT);
    }
}
