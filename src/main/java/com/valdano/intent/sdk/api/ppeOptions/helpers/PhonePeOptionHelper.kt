/*
 * Filters a list of payment options by their type string, finding the first one-click entry or
 * collecting all UPI account entries; a null input list yields null rather than an empty result.
 */
package com.valdano.intent.sdk.api.ppeOptions.helpers

import com.valdano.intent.sdk.api.MerchantAPI
import com.valdano.intent.sdk.api.ppeOptions.models.PaymentOption

object PhonePeOptionHelper {

    @MerchantAPI
    fun getOneClickOption(merchantPaymentOptions: List<PaymentOption>?): PaymentOption? {
        if (merchantPaymentOptions == null) {
            return null
        }
        // Returns the first match, so any later entries of the one-click type are ignored.
        for (item in merchantPaymentOptions) {
            if (item.type == PPE_OPTION_OCP) {
                return item
            }
        }
        return null
    }

    @MerchantAPI
    fun isOneClickOptionPresent(merchantPaymentOptions: List<PaymentOption>?): Boolean {
        return getOneClickOption(merchantPaymentOptions) != null
    }

    @MerchantAPI
    fun getBankAccountOption(merchantPaymentOptions: List<PaymentOption>?): List<PaymentOption>? {
        if (merchantPaymentOptions == null) {
            return null
        }

        val bankAccountOptions = mutableListOf<PaymentOption>()

        for (item in merchantPaymentOptions) {
            if (item.type == PPE_OPTION_UPI_ACCOUNT) {
                bankAccountOptions.add(item)
            }
        }

        // Returns an empty list, not null, when the input has no account options; for example, a
        // list holding only ONE_CLICK_PAY gives an empty list.
        return bankAccountOptions
    }

    const val PPE_OPTION_OCP = "ONE_CLICK_PAY"
    const val PPE_OPTION_UPI_ACCOUNT = "UPI_ACCOUNT"
}
