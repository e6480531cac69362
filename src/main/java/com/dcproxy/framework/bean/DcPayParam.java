/*
 * Describes one payment. Product, price, extension and role are fixed at construction;
 * description, order id and notify URL can be changed later. Order id and notify URL start as
 * empty strings. The role getters pass straight through to the given DcRoleParam, which
 * PartnerController reads for role_id and server_id when it builds the order form, so the role
 * must be non-null for them and for toString.
 */
package com.dcproxy.framework.bean;

/** A payment that the game asks for: the product, its price in yuan, and the role that pays. */
public class DcPayParam {
    private final String productId;
    private final String productName;
    private String productDesc;
    private final float price;
    private final String extension;
    private final DcRoleParam role;
    private String orderID = "";
    private String payNotifyUrl = "";

    public DcPayParam(String productId, String productName, String productDesc, float price, String extension,
            DcRoleParam role) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        // Price is a float in yuan; PartnerController sends String.valueOf(price), so 6f goes out
        // as "6.0".
        this.price = price;
        this.extension = extension;
        this.role = role;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public float getPrice() {
        return price;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getRoleId() {
        return role.getRoleId();
    }

    public String getRoleName() {
        return role.getRoleName();
    }

    public int getRoleLevel() {
        return role.getRoleLevel();
    }

    public String getServerId() {
        return role.getServerId();
    }

    public String getServerName() {
        return role.getServerName();
    }

    @Override
    public String toString() {
        // Leaves out the description, extension and notify URL.
        return "DcPayParam{productId=" + productId + ", productName=" + productName + ", price=" + price
                + ", orderID=" + orderID + ", roleId=" + getRoleId() + ", serverId=" + getServerId() + "}";
    }
}
