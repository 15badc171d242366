package com.garvalio.lehelper.PABean;

import com.garvalio.lehelper.baseaction.BaseResponse;

import java.io.Serializable;

/**
 * The bank's answer to a withdrawal or top-up (6085): the bank's serial number of the transfer.
 */
public class PA6085Bean extends BaseResponse implements Serializable {
    private String FrontSeqNo;

    public String getFrontSeqNo() {
        return FrontSeqNo;
    }

    public void setFrontSeqNo(String frontSeqNo) {
        FrontSeqNo = frontSeqNo;
    }
}
