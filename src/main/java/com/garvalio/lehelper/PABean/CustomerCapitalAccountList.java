/*
 * Pairs a record total, kept as text, with a list of transaction records; nothing keeps that total
 * equal to the list's actual size.
 */
package com.garvalio.lehelper.PABean;

import java.io.Serializable;
import java.util.List;

public class CustomerCapitalAccountList implements Serializable{
	
	private String TotalRecord;
	private List<CustomerCapitalAccount> CustomerCapitalAccountEntityList;
	
	public String getTotalRecord ()
	{
		return TotalRecord;
	}

	public void setTotalRecord (String TotalRecord)
	{
		this.TotalRecord = TotalRecord;
	}

	public List<CustomerCapitalAccount> getCustomerCapitalAccountEntityList ()
	{
		return CustomerCapitalAccountEntityList;
	}

	public void setCustomerCapitalAccountEntityList (
			List<CustomerCapitalAccount> customerCapitalAccountEntityList)
	{
		// Stores the caller's list reference as given, so later changes to that list show through
		// the getter.
		CustomerCapitalAccountEntityList = customerCapitalAccountEntityList;
	}

}
