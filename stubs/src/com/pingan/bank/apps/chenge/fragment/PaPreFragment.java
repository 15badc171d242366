// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge.fragment;

import android.os.Bundle;

/** The first bank page (type 512): the same web page, opened at the bundle's "url". */
public class PaPreFragment extends PaFragment {

    public static PaPreFragment getInstance(Bundle params) {
        return withArgs(new PaPreFragment(), params);
    }
}
