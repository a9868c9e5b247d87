package com.obnonia.shikshya.model.account;

import com.b.a.d.e;
import com.b.a.i.a_2;
import com.google.b.a.c_2;

@a_2
public class PendingPaymentItem {

    /**
     * The seven-argument constructor does not set id, so it stays 0 until setId is called.
     */
    @e(g = true)
    private int id;

    /**
     * Key strings do not match field names here. For example, paymentId carries the key refid,
     * while the field named refId has a different key.
     */
    @e
    @com.google.b.a.a_2
    @c_2(a = "paidvia")
    private String particulars;

    @e
    @com.google.b.a.a_2
    @c_2(a = "updated_at")
    private String date;

    /**
     * status is a String, so comparisons need equals rather than ==.
     */
    @e
    @com.google.b.a.a_2
    @c_2(a = "pending")
    private String status;

    /**
     * amount is a String, not a number, so callers must parse it and handle null or
     * NumberFormatException.
     */
    @e
    @com.google.b.a.a_2
    @c_2(a = "payamt")
    private String amount;


    @e
    @com.google.b.a.a_2
    @c_2(a = "refid")
    private String paymentId;

    @e
    @com.google.b.a.a_2
    @c_2(a = "")
    private String refId;

    @e
    @com.google.b.a.a_2
    @c_2(a = "paymentGatewayRefID")
    private String paymentGatewayRefId;

    public PendingPaymentItem() {
    }

    public PendingPaymentItem(String particulars, String date, String status, String amount, String paymentId, String refId, String paymentGatewayRefId) {
        this.particulars = particulars;
        this.date = date;
        this.status = status;
        this.amount = amount;
        this.paymentId = paymentId;
        this.refId = refId;
        this.paymentGatewayRefId = paymentGatewayRefId;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getParticulars() {
        return particulars;
    }

    public String getPaymentGatewayRefId() {
        return paymentGatewayRefId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getRefId() {
        return refId;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public void setPaymentGatewayRefId(String paymentGatewayRefId) {
        this.paymentGatewayRefId = paymentGatewayRefId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
