// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge;

/** Callbacks of ChengE.start: the check began, or it was refused with a reason. */
public interface PaBack {
    void startCheck();

    void failedCheck(String reason);
}
