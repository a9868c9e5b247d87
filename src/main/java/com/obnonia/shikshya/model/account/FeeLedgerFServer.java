/*
 * Wraps the server response for the fee ledger: Gson fills the ledger lines from the key "data"
 * and the pending online payments from "onlinepaymentdata".
 */
package com.obnonia.shikshya.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeeLedgerFServer {

    /**
     * Stays null when the response lacks the key, so callers must check it before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<FeeLedgerItemFServer> data = null;


    @Expose
    @SerializedName("onlinepaymentdata")
    private List<PendingPaymentItem> pendingPaymentItems = null;

    public FeeLedgerFServer() {
    }

    /**
     * Sets only the ledger lines and leaves pendingPaymentItems null.
     */
    public FeeLedgerFServer(List<FeeLedgerItemFServer> data) {
        super();
        this.data = data;
    }

    public List<FeeLedgerItemFServer> getData() {
        return data;
    }

    public List<PendingPaymentItem> getPendingPaymentItems() {
        return pendingPaymentItems;
    }

    public void setData(List<FeeLedgerItemFServer> data) {
        this.data = data;
    }

    public void setPendingPaymentItems(List<PendingPaymentItem> pendingPaymentItems) {
        this.pendingPaymentItems = pendingPaymentItems;
    }
}
