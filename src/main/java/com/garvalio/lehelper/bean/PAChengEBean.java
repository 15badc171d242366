package com.garvalio.lehelper.bean;

/**
 * Request body of PAChaXunChengEMenHu.
 */
public class PAChengEBean extends LehelperBean {

    public String ThirdCustId;
}
