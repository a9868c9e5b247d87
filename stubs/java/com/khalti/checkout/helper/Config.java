package com.khalti.checkout.helper;

import java.util.List;

/**
 * Stand-in for the Khalti checkout SDK's payment configuration.
 */
public class Config {

    private final Builder builder;

    private Config(Builder builder) {
        this.builder = builder;
    }

    public Long getAmount() {
        return builder.amount;
    }

    public OnCheckOutListener getOnCheckOutListener() {
        return builder.listener;
    }

    public static class Builder {
        private final String publicKey;
        private final String productId;
        private final String productName;
        private final Long amount;
        private final OnCheckOutListener listener;
        private List<PaymentPreference> paymentPreferences;
        private String productUrl;

        public Builder(String publicKey, String productId, String productName, Long amount, OnCheckOutListener listener) {
            this.publicKey = publicKey;
            this.productId = productId;
            this.productName = productName;
            this.amount = amount;
            this.listener = listener;
        }

        public Builder paymentPreferences(List<PaymentPreference> paymentPreferences) {
            this.paymentPreferences = paymentPreferences;
            return this;
        }

        public Builder productUrl(String productUrl) {
            this.productUrl = productUrl;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
