/*
 * Holds one capital-account transaction record for a customer as eight text fields, each read and
 * written through a plain getter and setter pair with no checks or conversions.
 */
package com.garvalio.lehelper.PABean;

import java.io.Serializable;

/**
 * Amount, type and time are kept as strings exactly as set, so any caller that sums amounts or
 * sorts by time must parse them first, and each field stays null until its setter runs.
 */
public class CustomerCapitalAccount implements Serializable
{
	/**
	 * These field names make up the default Java serialized form, so renaming one breaks reading
	 * objects written before the rename.
	 */
	private String CUSTOMERID;
	private String CUSTOMERNAME;
	private String TRANSACTIONNUMBER;
	private String TRANSACTIONAMOUNT;
	private String TRANSACTIONTYPE;
	private String TRANSACTIONTIME;
	private String RECIPROCALACCOUNT;
	private String PRODUCTNAME;

	public String getCUSTOMERID ()
	{
		return CUSTOMERID;
	}

	public void setCUSTOMERID (String CUSTOMERID)
	{
		this.CUSTOMERID = CUSTOMERID;
	}

	public String getCUSTOMERNAME ()
	{
		return CUSTOMERNAME;
	}

	public void setCUSTOMERNAME (String CUSTOMERNAME)
	{
		this.CUSTOMERNAME = CUSTOMERNAME;
	}

	public String getTRANSACTIONNUMBER ()
	{
		return TRANSACTIONNUMBER;
	}

	public void setTRANSACTIONNUMBER (String TRANSACTIONNUMBER)
	{
		this.TRANSACTIONNUMBER = TRANSACTIONNUMBER;
	}

	public String getTRANSACTIONAMOUNT ()
	{
		return TRANSACTIONAMOUNT;
	}

	public void setTRANSACTIONAMOUNT (String TRANSACTIONAMOUNT)
	{
		this.TRANSACTIONAMOUNT = TRANSACTIONAMOUNT;
	}

	public String getTRANSACTIONTYPE ()
	{
		return TRANSACTIONTYPE;
	}

	public void setTRANSACTIONTYPE (String TRANSACTIONTYPE)
	{
		this.TRANSACTIONTYPE = TRANSACTIONTYPE;
	}

	public String getTRANSACTIONTIME ()
	{
		return TRANSACTIONTIME;
	}

	public void setTRANSACTIONTIME (String TRANSACTIONTIME)
	{
		this.TRANSACTIONTIME = TRANSACTIONTIME;
	}

	public String getRECIPROCALACCOUNT ()
	{
		return RECIPROCALACCOUNT;
	}

	public void setRECIPROCALACCOUNT (String RECIPROCALACCOUNT)
	{
		this.RECIPROCALACCOUNT = RECIPROCALACCOUNT;
	}

	public String getPRODUCTNAME ()
	{
		return PRODUCTNAME;
	}

	public void setPRODUCTNAME (String PRODUCTNAME)
	{
		this.PRODUCTNAME = PRODUCTNAME;
	}
}
