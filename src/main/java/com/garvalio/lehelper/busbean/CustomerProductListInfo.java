/*
 * Carries one product record as five text fields with plain accessors and no checks, so unset
 * fields read as null. It is Serializable, so a record can pass through Java serialization whole.
 */
package com.garvalio.lehelper.busbean;

import java.io.Serializable;

/**
 * One product (e.g. bus payment) the customer has opened.
 */
public class CustomerProductListInfo implements Serializable {

    /**
     * Field names keep their capitalized spelling; a mapper that binds by field name, as Gson does
     * by default, looks for JSON keys spelled the same way.
     */
    private String ID;
    private String CustomerID;
    private String ProductName;
    private String ProductStatus;
    private String CardNum;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductStatus() {
        return ProductStatus;
    }

    public void setProductStatus(String ProductStatus) {
        this.ProductStatus = ProductStatus;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String CardNum) {
        this.CardNum = CardNum;
    }
}
