/*
 * Holds one fee ledger entry as a row that OrmLite stores locally. It has the same date,
 * particular, debit, credit and voucher fields as FeeLedgerItemFServer, plus a generated key and a
 * registration number. The no-argument constructor lets OrmLite build rows when reading, and the
 * other constructor fills every column at once.
 */
package com.obnonia.shikshya.model.account;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class FeeLedger {

    /**
     * The database generates this key when a row is created, and OrmLite then sets it on the
     * object, so it stays 0 on an unsaved instance made with the no-argument constructor.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String transactionDate;
    @DatabaseField
    private String transactionEngDate;
    @DatabaseField
    private String particular;
    /**
     * Debit and credit are boxed, so either may be null when its column is empty, and unboxing a
     * null here throws NullPointerException.
     */
    @DatabaseField
    private Float dr;
    @DatabaseField
    private Float cr;
    @DatabaseField
    private String vchrno;
    /**
     * FeeLedgerItemFServer has no such field, so when an entry is built from server data this
     * value must come from elsewhere.
     */
    @DatabaseField
    private String regNo;

    public FeeLedger() {
    }

    public FeeLedger(int id, String transactionDate, String transactionEngDate, String particular, Float dr, Float cr, String vchrno,String regNo) {
        this.id = id;
        this.transactionDate = transactionDate;
        this.transactionEngDate = transactionEngDate;
        this.particular = particular;
        this.dr = dr;
        this.cr = cr;
        this.vchrno = vchrno;
        this.regNo = regNo;
    }

    public Float getCr() {
        return cr;
    }

    public Float getDr() {
        return dr;
    }

    public int getId() {
        return id;
    }

    public String getParticular() {
        return particular;
    }


    public String getRegNo() {
        return regNo;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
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
