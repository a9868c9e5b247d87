package com.obnonia.shikshya.model.account;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

import java.util.List;

/**
 * Both lists start null. The one-argument constructor sets only data, which leaves
 * pendingPaymentItems null.
 */
public class FeeLedgerFServer {

    @a_2
    @c_2(a = "data")
    private List<FeeLedgerItemFServer> data = null;


    @a_2
    @c_2(a = "onlinepaymentdata")
    private List<PendingPaymentItem> pendingPaymentItems = null;

    public FeeLedgerFServer() {
    }

    public FeeLedgerFServer(List<FeeLedgerItemFServer> data) {
        super();
        this.data = data;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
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
