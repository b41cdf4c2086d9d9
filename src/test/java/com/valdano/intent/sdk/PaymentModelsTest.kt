/*
 * Plain JUnit tests of the option helper and of payment mode JSON, needing no Android runtime;
 * option varies only type and accountId and passes fixed values for the other constructor
 * arguments.
 */
package com.valdano.intent.sdk

import com.valdano.intent.sdk.api.models.transaction.paymentMode.PpeIntentPaymentMode
import com.valdano.intent.sdk.api.models.transaction.selectedOption.SelectedOption
import com.valdano.intent.sdk.api.ppeOptions.helpers.PhonePeOptionHelper
import com.valdano.intent.sdk.api.ppeOptions.models.PaymentOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class PaymentModelsTest {
    private fun option(type: String, accountId: String?) = PaymentOption(type, type, null, "", accountId, true, 0)

    @Test
    fun helperFindsOneClickAndBankAccountOptions() {
        val oneClick = option("ONE_CLICK_PAY", null)
        val account = option("UPI_ACCOUNT", "acc-1")
        // The one-click option sits last, so finding it shows the helper searches the whole list.
        // The expected bank-account list holds only the UPI_ACCOUNT entry, leaving out the CARD
        // despite its accountId.
        val options = listOf(account, option("CARD", "card-1"), oneClick)
        assertEquals(oneClick, PhonePeOptionHelper.getOneClickOption(options))
        assertFalse(PhonePeOptionHelper.isOneClickOptionPresent(listOf(account)))
        assertEquals(listOf(account), PhonePeOptionHelper.getBankAccountOption(options))
        assertNull(PhonePeOptionHelper.getBankAccountOption(null))
    }

    @Test
    fun paymentModeJsonFollowsTheSelectedOption() {
        // Each selected option maps to one JSON string: one-click adds oneClickPay, an account
        // adds an ACCOUNT constraint with its id, and null leaves only the base type.
        assertEquals(
            listOf(
                """{"type":"PPE_INTENT","oneClickPay":true}""",
                """{"type":"PPE_INTENT","constraints":[{"type":"ACCOUNT","accountId":"acc-1"}]}""",
                """{"type":"PPE_INTENT"}"""
            ),
            listOf(SelectedOption.OneClickPay, SelectedOption.Account("acc-1"), null)
                .map { PpeIntentPaymentMode(it).getJsonRepresentation().toString() }
        )
    }
}
