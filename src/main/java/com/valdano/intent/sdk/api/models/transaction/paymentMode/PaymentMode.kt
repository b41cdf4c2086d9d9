/*
 * Gives each payment mode a base JSON object holding only its enum name under type, such as
 * {"type":"PPE_INTENT"}, which overrides can extend with further keys.
 */
package com.valdano.intent.sdk.api.models.transaction.paymentMode

import org.json.JSONObject

/**
 * A payment mode of the given type; subclasses add to its JSON.
 */
abstract class PaymentMode(private val type: B2bPgPaymentModeType) {
    /**
     * The base JSON: {"type": "<mode type name>"}.
     */
    open fun getJsonRepresentation(): JSONObject {
        return JSONObject().put("type", type.name)
    }
}
