/*
 * Hosts one option manager, built with a random id string, this activity, and a weak reference to
 * the activity as the callback. The activity forwards its save, restore and destroy events to that
 * manager. Each callback is printed and appended to calls, one line per callback, and the tests
 * compare those lines in order; onOptionsReady also keeps the latest list in options. The link
 * button starts hidden, only showLinkButton and hideLinkButton change its visibility, and a click
 * hands control back to the manager's link call.
 */
package com.valdano.intent.sdk.example

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.valdano.intent.sdk.api.ppeOptions.PhonePeOptionManager
import com.valdano.intent.sdk.api.ppeOptions.contract.PhonePeOptionsCallback
import com.valdano.intent.sdk.api.ppeOptions.helpers.PhonePeOptionHelper
import com.valdano.intent.sdk.api.ppeOptions.models.LinkButtonHideReason
import com.valdano.intent.sdk.api.ppeOptions.models.OptionsResultCode
import com.valdano.intent.sdk.api.ppeOptions.models.PaymentOption
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * A merchant's checkout screen: it hosts the SDK's option manager and prints each callback.
 */
class MerchantActivity : AppCompatActivity(), PhonePeOptionsCallback {
    lateinit var optionManager: PhonePeOptionManager
    lateinit var linkButton: Button

    /** Each callback line, as printed. */
    val calls = mutableListOf<String>()
    var options: List<PaymentOption>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        optionManager = PhonePeOptionManager(UUID.randomUUID().toString(), this, WeakReference(this))
        // savedInstanceState is null on first creation, so restoring runs only on a recreation,
        // after the new manager exists.
        savedInstanceState?.let { optionManager.onRestoreInstanceState(it) }
        linkButton = Button(this)
        linkButton.text = "Link"
        linkButton.visibility = View.GONE
        // The tests expect a click made while an earlier link launch still awaits its result to
        // come back as onOptionsReady DUPLICATE_INTENT_LAUNCH, not as a second launch.
        linkButton.setOnClickListener { optionManager.linkPhonePe() }
        setContentView(linkButton)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        optionManager.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy, while the activity is still whole.
        optionManager.cleanup()
        super.onDestroy()
    }

    private fun print(line: String) {
        println(line)
        calls.add(line)
    }

    override fun onOptionsReady(resultCode: OptionsResultCode, options: List<PaymentOption>?, additionalInfo: String?) {
        this.options = options
        print("onOptionsReady $resultCode $additionalInfo")
        options?.forEach {
            // Per-option lines go to stdout only, so calls keeps exactly one line per callback.
            println("  option ${it.type} ${it.title} ${it.subTitle} ${it.accountId} available=${it.isAvailable} priority=${it.priority}")
        }
        // A one-click option wins wherever it sits in the list, else the first bank-account option
        // is used; when neither exists nothing is printed.
        val choice = PhonePeOptionHelper.getOneClickOption(options)
            ?: PhonePeOptionHelper.getBankAccountOption(options)?.firstOrNull()
        if (choice != null) {
            println("  pay with ${choice.type} ${choice.title} ${choice.accountId}")
        }
    }

    override fun showLinkButton() {
        linkButton.visibility = View.VISIBLE
        print("showLinkButton")
    }

    override fun hideLinkButton(reason: LinkButtonHideReason) {
        linkButton.visibility = View.GONE
        print("hideLinkButton $reason")
    }

    override fun onConsentGiven() {
        print("onConsentGiven")
    }

    override fun onConsentNotGiven() {
        print("onConsentNotGiven")
    }
}
