/*
 * Holds one statement line as a plain value object with no persistence or JSON annotations, so
 * data enters only through the constructor, the setters or the public fields.
 */
package com.obnonia.shikshya.model.itemModels;

public class StatementItem {

    /**
     * id and date are public as well as having accessors, so other code can change them without
     * calling setId or setDate.
     */
    public int id;
    public String date;
    private String particular;
    /**
     * amount and amountStr are separate fields: setting one never updates the other, so callers
     * must keep the two in agreement themselves.
     */
    private float amount;
    private String amountStr;
    /**
     * balance is stored exactly as given and is never derived from amount.
     */
    private float balance;
    private String vchNo;

    public StatementItem() {
    }

    public StatementItem(int id, String date, String particular, float amount, String amountStr, float balance, String vchNo) {
        this.id = id;
        this.date = date;
        this.particular = particular;
        this.amount = amount;
        this.amountStr = amountStr;
        this.balance = balance;
        this.vchNo = vchNo;
    }

    public float getAmount() {
        return amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public float getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getParticular() {
        return particular;
    }

    public String getVchNo() {
        return vchNo;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public void setVchNo(String vchNo) {
        this.vchNo = vchNo;
    }
}
