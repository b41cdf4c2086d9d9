/*
 * Runs one checkout end to end under Robolectric. It starts OptionsServer on the data file,
 * installs PaymentApp logged in as the order's user, inits the SDK and points the options API
 * setting at the server, then asks the activity's manager for options. If the link button appears,
 * it clicks it, lets PaymentApp approve or decline, and waits for the outcome. Callbacks arrive
 * through the main looper, so each wait idles that looper until the wanted line shows.
 */
package com.valdano.intent.sdk.example

import android.os.Looper
import dphej.ApiConfig
import jmjou.FactoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.OptionsServer
import stubs.PaymentApp

/**
 * Runs the merchant's checkout against the stand-ins in stubs/. System properties: token,
 * stubs.data (the stand-ins' data file), consent (approve or decline), sim (true or false).
 */
@RunWith(RobolectricTestRunner::class)
class MerchantExample {
    @Test
    fun run() {
        val sim = System.getProperty("sim", "false").toBoolean()
        val token = System.getProperty("token", "order-new-user")
        val server = OptionsServer(System.getProperty("stubs.data", "stubs/data.json"), sim)
        // The payment app is logged in as the order's customer, or the data file's first user.
        val users = server.data.getJSONObject("users")
        // Example: token order-new-user takes that order's user field; a token with no order falls
        // back to the first key the users object yields.
        val user = server.data.getJSONObject("orders").optJSONObject(token)?.getString("user") ?: users.keys().next()
        val app = PaymentApp(server, user, users.getJSONObject(user).getLong("oneClickLimit"))
        val context = RuntimeEnvironment.getApplication()
        app.install(context, sim)
        FactoryProvider.init(context, sim)
        // The URL is written after init because getPreferences dereferences ObjectFactory.context,
        // which init sets; commit finishes the write before the activity is built.
        ApiConfig().configStore.getPreferences().edit().putString("payment_options_api_url", server.url).commit()
        val controller = Robolectric.buildActivity(MerchantActivity::class.java).setup()
        val activity = controller.get()
        activity.optionManager.getPaymentOptions(token)
        // onOptionsReady ends the wait for a consented user or any failure, and showLinkButton
        // ends it for a user who must link first.
        waitFor { activity.calls.any { it.startsWith("onOptionsReady") || it == "showLinkButton" } }
        if ("showLinkButton" in activity.calls) {
            activity.linkButton.performClick()
            app.answerLink(activity, System.getProperty("consent", "approve") == "approve")
            waitFor { activity.calls.any { it.startsWith("onOptionsReady") || it == "onConsentNotGiven" } }
        }
        println("came back: ${activity.calls}")
        controller.pause().stop().destroy()
        server.stop()
    }

    companion object {
        /** Runs the main looper until [done] holds, for ten seconds at most. */
        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            // done is checked before each idle, so a condition already met returns at once; at the
            // deadline the loop just stops and nothing fails.
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
