/*
 * Carries the three card lists of one card packet response: travel tickets, health cards and bus
 * products. Plain getters and setters expose them. CardAvailableFragment reads all three after a
 * successful request.
 */
package com.garvalio.lehelper.activitys.YearTicket.bean;

import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;
import com.garvalio.lehelper.bean.BusServiceBean;
import com.garvalio.lehelper.bean.TicketBean;

import java.io.Serializable;
import java.util.List;

public class CardBean implements Serializable {

    /**
     * No list is initialised here, so each field stays null until it is set or filled from the
     * response; CardAvailableFragment calls size() on each one it reads.
     */
    public List<TicketBean> CustomerTravels;
    public List<HealthCardBean> HealthCards;
    public List<BusServiceBean> CustomerProducts;


    public List<TicketBean> getCustomerTravels() {
        return CustomerTravels;
    }

    public void setCustomerTravels(List<TicketBean> customerTravels) {
        CustomerTravels = customerTravels;
    }

    public List<HealthCardBean> getHealthCards() {
        return HealthCards;
    }

    public void setHealthCards(List<HealthCardBean> healthCards) {
        HealthCards = healthCards;
    }

    public List<BusServiceBean> getCustomerProducts() {
        return CustomerProducts;
    }

    public void setCustomerProducts(List<BusServiceBean> customerProducts) {
        CustomerProducts = customerProducts;
    }
}
