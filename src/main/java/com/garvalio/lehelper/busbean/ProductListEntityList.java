/*
 * Wraps a customer's product records in one list field, which stays null until it is set or filled
 * by a mapper.
 */
package com.garvalio.lehelper.busbean;

import java.io.Serializable;
import java.util.List;

/**
 * The products of a customer.
 */
public class ProductListEntityList implements Serializable {

    private List<CustomerProductListInfo> ProductListEntity;

    public List<CustomerProductListInfo> getProductListEntity() {
        return ProductListEntity;
    }

    public void setProductListEntity(List<CustomerProductListInfo> ProductListEntity) {
        this.ProductListEntity = ProductListEntity;
    }
}
