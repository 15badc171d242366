package com.garvalio.lehelper.PABean;

import com.garvalio.lehelper.baseaction.BaseResponse;

import java.io.Serializable;

/**
 * The bank's plain answer (account opening, transfers, unbinding, phone change): ResponseStatus 1
 * is success and Message says what happened.
 */
public class PAResultBean extends BaseResponse implements Serializable {
}
