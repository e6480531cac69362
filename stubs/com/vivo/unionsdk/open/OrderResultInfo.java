/* STAND-IN of the vivo union SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.vivo.unionsdk.open;

/** A payment's result: the game's order number and vivo's trans number ("" when not paid). */
public class OrderResultInfo {
    private final String cpOrderNumber;
    private final String transNo;

    OrderResultInfo(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo + "}";
    }
}
