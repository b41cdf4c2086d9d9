/*
 * Reasons passed to hideLinkButton explaining why the link button is hidden.
 */
package com.valdano.intent.sdk.api.ppeOptions.models

import com.valdano.intent.sdk.api.MerchantAPI

@MerchantAPI
enum class LinkButtonHideReason {
    INVALID_CONSENT_URL,
    PPE_APP_NOT_FOUND_TO_HANDLE_INTENT,
    OPTIONS_READY
}
