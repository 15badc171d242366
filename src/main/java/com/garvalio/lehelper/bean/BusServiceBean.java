/*
 * Record of one customer's bus service product: customer and product ids and names, opening and
 * cancellation times, product state, card number, and a card picture and message. All ten fields
 * are strings with plain accessors and no logic.
 */
package com.garvalio.lehelper.bean;

public class BusServiceBean {


    /**
     * IDs are strings, so ids that look numeric compare as text and keep any leading zeros.
     */
    private String CustomerID;
    private String CustomerName;
    private String ProductID;
    private String ProductName;
    /**
     * Times are plain strings; nothing in this class parses or orders them.
     */
    private String OpeningTime;
    private String CancellationTime;
    /**
     * State is a string, so a comparison must use equals rather than ==.
     */
    private String ProductState;
    private String CardNum;
    /**
     * The picture value is stored as given; nothing here loads or checks it.
     */
    private String BusCardPic;
    private String BusCardMsg;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getOpeningTime() {
        return OpeningTime;
    }

    public void setOpeningTime(String OpeningTime) {
        this.OpeningTime = OpeningTime;
    }

    public String getCancellationTime() {
        return CancellationTime;
    }

    public void setCancellationTime(String CancellationTime) {
        this.CancellationTime = CancellationTime;
    }

    public String getProductState() {
        return ProductState;
    }

    public void setProductState(String ProductState) {
        this.ProductState = ProductState;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String CardNum) {
        this.CardNum = CardNum;
    }

    public String getBusCardPic() {
        return BusCardPic;
    }

    public void setBusCardPic(String BusCardPic) {
        this.BusCardPic = BusCardPic;
    }

    public String getBusCardMsg() {
        return BusCardMsg;
    }

    public void setBusCardMsg(String BusCardMsg) {
        this.BusCardMsg = BusCardMsg;
    }
}
