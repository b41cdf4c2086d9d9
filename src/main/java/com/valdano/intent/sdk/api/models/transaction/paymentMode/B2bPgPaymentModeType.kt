/*
 * Lists payment mode types; PaymentMode writes the constant's name as its JSON type.
 */
package com.valdano.intent.sdk.api.models.transaction.paymentMode

enum class B2bPgPaymentModeType {
    PPE_INTENT
}
