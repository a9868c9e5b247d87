/*
 * Groups the details a payment request needs for one student: registration number, section, class,
 * batch and amount, together with merchant client credentials, a transaction id and a callback
 * URL, all mapped to JSON keys by Gson annotations. The full constructor fills every field in one
 * call, and the no-argument one lets Gson build an instance while parsing.
 */
package com.obnonia.shikshya.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantInfo {

    @Expose
    @SerializedName("regno")
    private String regno;
    @Expose
    @SerializedName("section")
    private String section;
    /**
     * Uses the JSON key "class", which cannot be a Java field name, so the field carries a leading
     * underscore.
     */
    @Expose
    @SerializedName("class")
    private String _class;
    @Expose
    @SerializedName("current_batch")
    private Integer currentBatch;
    /**
     * currentBatch and amount are boxed, so either may be null, and unboxing one without a check
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("amount")
    private Integer amount;
    @Expose
    @SerializedName("merchant_client_id")
    private String merchantClientId;
    /**
     * Gson writes this key whenever the object is serialized, the same as every other field here.
     */
    @Expose
    @SerializedName("merchant_secret_key")
    private String merchantSecretKey;
    /**
     * The JSON key is transactionID in camel case, unlike the snake_case keys of the other fields,
     * so any change must keep that exact spelling.
     */
    @Expose
    @SerializedName("transactionID")
    private String transactionID;
    @Expose
    @SerializedName("callback_url")
    private String callbackUrl;

    public MerchantInfo() {
    }

    public MerchantInfo(String regno, String section, String _class, Integer currentBatch, Integer amount, String merchantClientId, String merchantSecretKey, String transactionID, String callbackUrl) {
        this.regno = regno;
        this.section = section;
        this._class = _class;
        this.currentBatch = currentBatch;
        this.amount = amount;
        this.merchantClientId = merchantClientId;
        this.merchantSecretKey = merchantSecretKey;
        this.transactionID = transactionID;
        this.callbackUrl = callbackUrl;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Named getClass_ because Object.getClass is final and a getter with that name cannot be
     * declared.
     */
    public String getClass_() {
        return _class;
    }

    public Integer getCurrentBatch() {
        return currentBatch;
    }

    public String getMerchantClientId() {
        return merchantClientId;
    }

    public String getMerchantSecretKey() {
        return merchantSecretKey;
    }

    public String getRegno() {
        return regno;
    }

    public String getSection() {
        return section;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public void setCurrentBatch(Integer currentBatch) {
        this.currentBatch = currentBatch;
    }

    public void setMerchantClientId(String merchantClientId) {
        this.merchantClientId = merchantClientId;
    }

    public void setMerchantSecretKey(String merchantSecretKey) {
        this.merchantSecretKey = merchantSecretKey;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
