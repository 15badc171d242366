package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * Request body of PAChaXunChengEMenHu.
 */
public class PAChengEBean extends LehelperBean {

    public String ThirdCustId;
}
