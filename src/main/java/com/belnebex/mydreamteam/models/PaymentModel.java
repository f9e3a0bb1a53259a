/*
 * Holds one package-private paymentId string; no constructor or accessors are declared.
 */
package com.belnebex.mydreamteam.models;

public class PaymentModel {
    String paymentId;
}
