package com.google.android.gms.analytics.ecommerce;

/**
 * Stand-in for Google Analytics' ecommerce product action: the transaction's values.
 */
public class ProductAction {
    public static final String ACTION_PURCHASE = "purchase";

    private final String action;
    private String transactionId;
    private String affiliation;
    private double revenue;
    private double tax;
    private double shipping;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        this.affiliation = affiliation;
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public ProductAction setTransactionTax(double tax) {
        this.tax = tax;
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        this.shipping = shipping;
        return this;
    }

    @Override
    public String toString() {
        return action + ":" + transactionId + ":" + affiliation + ":" + revenue + ":" + tax + ":" + shipping;
    }
}
