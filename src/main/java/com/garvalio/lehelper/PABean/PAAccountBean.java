/*
 * Adds customer account identifiers, a nickname and a mobile number on top of the response fields
 * inherited from BaseResponse, all as strings with plain accessors.
 */
package com.garvalio.lehelper.PABean;

import com.garvalio.lehelper.baseaction.BaseResponse;

import java.io.Serializable;

public class PAAccountBean extends BaseResponse implements Serializable {

    private String ID;
	private String CUSTOMERID;
	private String NICKNAME;
	private String MOBILEPHONE;
	private String CUSTACCTID;

	public String getID ()
	{
		return ID;
	}

	public void setID (String ID)
	{
		// Each setter parameter shares its field's name, so the this prefix is what makes the
		// assignment reach the field.
		this.ID = ID;
	}

	public String getCUSTOMERID ()
	{
		return CUSTOMERID;
	}

	public void setCUSTOMERID (String CUSTOMERID)
	{
		this.CUSTOMERID = CUSTOMERID;
	}

	public String getNICKNAME ()
	{
		return NICKNAME;
	}

	public void setNICKNAME (String NICKNAME)
	{
		this.NICKNAME = NICKNAME;
	}

	public String getMOBILEPHONE ()
	{
		return MOBILEPHONE;
	}

	public void setMOBILEPHONE (String MOBILEPHONE)
	{
		this.MOBILEPHONE = MOBILEPHONE;
	}

	public String getCUSTACCTID ()
	{
		return CUSTACCTID;
	}

	public void setCUSTACCTID (String CUSTACCTID)
	{
		this.CUSTACCTID = CUSTACCTID;
	}
}
