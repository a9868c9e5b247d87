package com.khalti.checkout.helper;

/**
 * Stand-in for the Khalti checkout SDK's payment methods.
 */
public enum PaymentPreference {
    KHALTI, EBANKING, MOBILE_BANKING, CONNECT_IPS, SCT
}
