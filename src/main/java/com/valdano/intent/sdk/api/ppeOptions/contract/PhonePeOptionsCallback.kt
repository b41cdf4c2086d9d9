/*
 * Callback a merchant implements to receive options results and consent outcomes, and to be told
 * when to show or hide a link button; the consent methods default to no-ops.
 */
package com.valdano.intent.sdk.api.ppeOptions.contract

import com.valdano.intent.sdk.api.MerchantAPI
import com.valdano.intent.sdk.api.ppeOptions.models.LinkButtonHideReason
import com.valdano.intent.sdk.api.ppeOptions.models.OptionsResultCode
import com.valdano.intent.sdk.api.ppeOptions.models.PaymentOption

@MerchantAPI
interface PhonePeOptionsCallback {
    fun onOptionsReady(resultCode: OptionsResultCode, options: List<PaymentOption>? = null, additionalInfo: String? = null)
    fun onConsentGiven() {}
    fun onConsentNotGiven() {}
    fun showLinkButton()
    fun hideLinkButton(reason: LinkButtonHideReason)
}
