/*
 * Holds merchant and student payment details that map to and from JSON through Gson: school,
 * registration number, class, section and batch, the amount, a merchant client id, a reference id
 * and name, and a URL. It declares no constructor, so Gson creates it through the implicit
 * no-argument one and sets each field by its serialized name.
 */
package com.obnonia.shikshya.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KhaltiMerchantInfo {

    @Expose
    @SerializedName("class")
    private String _class;
    /**
     * amount is an Integer rather than an int, so it is null when the key is absent, and
     * auto-unboxing that null throws NullPointerException.
     */
    @Expose
    @SerializedName("amount")
    private Integer amount;
    @Expose
    @SerializedName("current_batch")
    private Integer currentBatch;
    @Expose
    @SerializedName("merchant_client_id")
    private String merchantClientId;
    @Expose
    @SerializedName("ref_id")
    private String refId;
    @Expose
    @SerializedName("ref_name")
    private String refName;
    @Expose
    @SerializedName("regno")
    private String regno;
    @Expose
    @SerializedName("school_id")
    private String schoolId;
    @Expose
    @SerializedName("section")
    private String section;
    @Expose
    @SerializedName("url")
    private String url;

    public Integer getAmount() {
        return amount;
    }

    public Integer getCurrentBatch() {
        return currentBatch;
    }

    public String getMerchantClientId() {
        return merchantClientId;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefName() {
        return refName;
    }

    public String getRegno() {
        return regno;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSection() {
        return section;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The getter keeps the underscore name because a method called getClass would clash with the
     * final Object.getClass.
     */
    public String get_class() {
        return _class;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCurrentBatch(Integer currentBatch) {
        this.currentBatch = currentBatch;
    }

    public void setMerchantClientId(String merchantClientId) {
        this.merchantClientId = merchantClientId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_class(String _class) {
        this._class = _class;
    }
}
