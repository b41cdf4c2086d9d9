/*
 * Serializes an intent payment mode to JSON, extending the base class's JSON with fields chosen by
 * the optional SelectedOption; being Parcelable, it can be passed in Android intents or bundles.
 */
package com.valdano.intent.sdk.api.models.transaction.paymentMode

import android.os.Parcelable
import com.valdano.intent.sdk.api.models.transaction.selectedOption.SelectedOption
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
internal class PpeIntentPaymentMode(val selectedOption: SelectedOption? = null) :
    PaymentMode(B2bPgPaymentModeType.PPE_INTENT), Parcelable {
    override fun getJsonRepresentation(): JSONObject {
        val json = super.getJsonRepresentation()
        // Exhaustive over the sealed type plus null; with no selection the base JSON is returned
        // unchanged.
        when (selectedOption) {
            is SelectedOption.OneClickPay -> {
                json.put("oneClickPay", true)
            }
            is SelectedOption.Account -> {
                // For example, accountId A1 yields constraints [{type: ACCOUNT, accountId: A1}].
                val constraints = JSONArray()
                val constraint = JSONObject()
                constraint.put("type", "ACCOUNT")
                constraint.put("accountId", selectedOption.accountId)
                constraints.put(constraint)
                json.put("constraints", constraints)
            }
            null -> {}
        }
        return json
    }

    companion object
}
