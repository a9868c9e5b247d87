/*
 * Describes one pending online payment. Gson fills it from the server's "onlinepaymentdata"
 * entries, and OrmLite stores it as a local row. Several JSON keys differ from the field names, so
 * the annotations, not the names, decide which server value lands in which field. The
 * seven-argument constructor sets every field except the generated id.
 */
package com.obnonia.shikshya.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PendingPaymentItem {

    /**
     * The database generates this key when the row is created, which is why the constructor does
     * not take it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Filled from the JSON key "paidvia", not "particulars".
     */
    @DatabaseField
    @Expose
    @SerializedName("paidvia")
    private String particulars;

    @DatabaseField
    @Expose
    @SerializedName("updated_at")
    private String date;

    /**
     * Read from the key "pending" and kept as text, and nothing in this class interprets it.
     */
    @DatabaseField
    @Expose
    @SerializedName("pending")
    private String status;

    /**
     * The amount arrives as a String from "payamt" and must be parsed before any arithmetic.
     */
    @DatabaseField
    @Expose
    @SerializedName("payamt")
    private String amount;


    /**
     * Mind the mapping: the JSON key "refid" fills paymentId, not refId, and the gateway reference
     * comes from "paymentGatewayRefID" with an upper-case ID.
     */
    @DatabaseField
    @Expose
    @SerializedName("refid")
    private String paymentId;

    @DatabaseField
    @Expose
    @SerializedName("")
    private String refId;

    @DatabaseField
    @Expose
    @SerializedName("paymentGatewayRefID")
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
