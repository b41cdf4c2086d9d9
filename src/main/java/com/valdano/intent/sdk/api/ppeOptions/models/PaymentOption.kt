/*
 * Read-only payment option that can be built only inside the module, since the constructor is
 * internal.
 */
package com.valdano.intent.sdk.api.ppeOptions.models

import com.valdano.intent.sdk.api.MerchantAPI

@MerchantAPI
class PaymentOption internal constructor(
    val type: String,
    val title: String,
    val subTitle: String?,
    val logoUrl: String,
    val accountId: String?,
    val isAvailable: Boolean,
    val priority: Int
) {
    /**
     * Returns a new copy differing only in isAvailable; this instance is unchanged.
     */
    fun updateAvailability(isAvailable: Boolean): PaymentOption {
        return PaymentOption(type, title, subTitle, logoUrl, accountId, isAvailable, priority)
    }
}
