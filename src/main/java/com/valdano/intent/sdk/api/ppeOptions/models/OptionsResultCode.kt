/*
 * Outcome codes delivered with onOptionsReady: SUCCESS, or a cause such as a missing or old app,
 * network, timeout, invalid response or token, or setup errors.
 */
package com.valdano.intent.sdk.api.ppeOptions.models

import com.valdano.intent.sdk.api.MerchantAPI

@MerchantAPI
enum class OptionsResultCode {
    SUCCESS,
    APP_NOT_INSTALLED,
    FEATURE_NOT_ENABLED,
    OLD_APP,
    NETWORK_UNAVAILABLE,
    API_TIME_OUT,
    INVALID_API_RESPONSE,
    APP_COMM_FAILED,
    DUPLICATE_INTENT_LAUNCH,
    INVALID_TOKEN,
    SDK_INIT_NOT_CALLED,
    ACTIVITY_WEAK_REF_DESTROYED
}
