/*
 * Carries one fee ledger line as Gson parses it from the server, mapping snake_case JSON keys such
 * as transaction_date onto camelCase fields. It mirrors FeeLedger but has no generated key and no
 * registration number. The no-argument constructor is the one Gson can use to create instances
 * while parsing.
 */
package com.obnonia.shikshya.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeLedgerItemFServer {

    @Expose
    @SerializedName("transaction_date")
    private String transactionDate;
    @Expose
    @SerializedName("transaction_eng_date")
    private String transactionEngDate;
    @Expose
    @SerializedName("particular")
    private String particular;
    /**
     * dr and cr are boxed, so a missing or null value in the JSON gives null rather than 0.
     */
    @Expose
    @SerializedName("dr")
    private Float dr;
    @Expose
    @SerializedName("cr")
    private Float cr;
    @Expose
    @SerializedName("vchrno")
    private String vchrno;

    public FeeLedgerItemFServer() {
    }

    public FeeLedgerItemFServer(String transactionDate, String transactionEngDate, String particular, Float dr, Float cr, String vchrno) {
        super();
        this.transactionDate = transactionDate;
        this.transactionEngDate = transactionEngDate;
        this.particular = particular;
        this.dr = dr;
        this.cr = cr;
        this.vchrno = vchrno;
    }

    public Float getCr() {
        return cr;
    }

    public Float getDr() {
        return dr;
    }

    public String getParticular() {
        return particular;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionEngDate() {
        return transactionEngDate;
    }

    public String getVchrno() {
        return vchrno;
    }

    public void setCr(Float cr) {
        this.cr = cr;
    }

    public void setDr(Float dr) {
        this.dr = dr;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionEngDate(String transactionEngDate) {
        this.transactionEngDate = transactionEngDate;
    }

    public void setVchrno(String vchrno) {
        this.vchrno = vchrno;
    }
}
