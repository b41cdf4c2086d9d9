/*
 * Drives the option manager inside MerchantActivity under Robolectric against OptionsServer and
 * PaymentApp, and compares the exact callback lines. Each test gets a new server, SDK init, the
 * server URL in settings and a created activity, and usually then installs the payment app as a
 * user from stubs/data.json. The activity's calls list only grows, so each count passed to options
 * is the total so far within that test.
 */
package com.valdano.intent.sdk

import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import com.valdano.intent.sdk.example.MerchantActivity
import com.valdano.intent.sdk.example.MerchantExample.Companion.waitFor
import dphej.ApiConfig
import jmjou.FactoryProvider
import jmjou.ObjectFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.OptionsServer
import stubs.PaymentApp

/**
 * The option manager in a merchant's activity, against the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
class PhonePeOptionManagerTest {
    private lateinit var context: Context
    private lateinit var server: OptionsServer
    private lateinit var controller: ActivityController<MerchantActivity>
    /**
     * A getter, so after controller.recreate it returns the new activity.
     */
    private val activity get() = controller.get()
    /**
     * The non-sim link URL that the server gives order-new-user and user-new; a duplicate launch
     * reports it as additionalInfo.
     */
    private val linkUrl = "ppe://linkinstruments?token=order-new-user&user=user-new"

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        start(false)
        controller = Robolectric.buildActivity(MerchantActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun start(sim: Boolean) {
        server = OptionsServer("stubs/data.json", sim)
        FactoryProvider.init(context, sim)
        settings().putString("payment_options_api_url", server.url).commit()
    }

    private fun settings() = ApiConfig().configStore.getPreferences().edit()

    private fun install(user: String?, sim: Boolean = false, old: Boolean = false): PaymentApp {
        return PaymentApp(server, user, 200000).also { it.install(context, sim, old) }
    }

    /** Asks for the options and waits until [count] callbacks have come in all. */
    private fun options(token: String, count: Int): List<String> {
        activity.optionManager.getPaymentOptions(token)
        // waitFor stops silently after ten seconds, so a missing callback shows up as a failed
        // comparison of the list.
        waitFor { activity.calls.size >= count }
        return activity.calls
    }

    @Test
    fun consentedUserGetsOptionsWithOneClickMarkedAvailable() {
        install("user-saved")
        assertEquals(listOf("onOptionsReady SUCCESS null", "hideLinkButton OPTIONS_READY"), options("order-saved-user", 2))
        // ONE_CLICK_PAY stays in the list and is marked available; the order-over-limit case below
        // expects it gone when the one-click check gives no id.
        assertEquals(
            listOf("ONE_CLICK_PAY true", "UPI_ACCOUNT true", "UPI_ACCOUNT false"),
            activity.options!!.map { "${it.type} ${it.isAvailable}" }
        )
    }

    @Test
    fun newUserLinksOnceAtATimeThenGetsOptionsOnConsent() {
        val app = install("user-new")
        assertEquals(listOf("showLinkButton"), options("order-new-user", 1))
        activity.linkButton.performClick()
        activity.linkButton.performClick()
        assertEquals("com.ppe.app", shadowOf(activity).peekNextStartedActivityForResult().intent.`package`)
        // Declining gives onConsentNotGiven and frees the next click to launch again; approving
        // records consent on the server, so the refetch gets options.
        app.answerLink(activity, false)
        activity.linkButton.performClick()
        app.answerLink(activity, true)
        waitFor { activity.calls.size >= 6 }
        assertEquals(
            listOf(
                "showLinkButton", "onOptionsReady DUPLICATE_INTENT_LAUNCH $linkUrl", "onConsentNotGiven",
                "onConsentGiven", "onOptionsReady SUCCESS null", "hideLinkButton OPTIONS_READY"
            ),
            activity.calls
        )
    }

    @Test
    fun cleanupStopsLinking() {
        install("user-new")
        options("order-new-user", 1)
        activity.optionManager.cleanup()
        activity.linkButton.performClick()
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun recreatedManagerKeepsUrlAndPendingLaunch() {
        install("user-new")
        options("order-new-user", 1)
        activity.linkButton.performClick()
        // recreate builds a new activity and manager from the saved bundle. The pending launch
        // survives, so the first click is a duplicate, and the new activity's calls hold only that
        // line.
        controller.recreate()
        activity.linkButton.performClick()
        assertEquals(listOf("onOptionsReady DUPLICATE_INTENT_LAUNCH $linkUrl"), activity.calls)
    }

    @Test
    fun preChecksRunInOrderAndTheFirstFailureWins() {
        // Only the context is cleared while the factory from setUp stays, and that alone gives
        // SDK_INIT_NOT_CALLED.
        ObjectFactory.context = null
        options("", 1)
        FactoryProvider.init(context, false)
        options("", 2)
        options("order-saved-user", 3)
        // old installs the app without the link intent filter; that shows as OLD_APP only once the
        // feature flag and network checks pass.
        install("user-saved", old = true)
        settings().putBoolean("payment_options_is_enabled", false).commit()
        options("order-saved-user", 4)
        settings().putBoolean("payment_options_is_enabled", true).commit()
        val network = context.getSystemService(ConnectivityManager::class.java)!!
        val connected = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        options("order-saved-user", 5)
        shadowOf(network).setActiveNetworkInfo(connected)
        assertEquals(
            listOf("SDK_INIT_NOT_CALLED", "INVALID_TOKEN", "APP_NOT_INSTALLED", "FEATURE_NOT_ENABLED", "NETWORK_UNAVAILABLE", "OLD_APP"),
            options("order-saved-user", 6).map { it.split(" ")[1] }
        )
    }

    @Test
    fun failedAnswersAndOneClickCheckThatFails() {
        install("user-saved")
        settings().putInt("payment_options_api_timeout", 0).commit()
        options("order-saved-user", 1)
        settings().remove("payment_options_api_timeout").commit()
        options("unknown-order", 2)
        // PaymentApp gives no id for a one-click check above the 200000 limit; count 4 covers
        // SUCCESS and the hide, and the options then lack ONE_CLICK_PAY.
        options("order-over-limit", 4)
        assertEquals(listOf("UPI_ACCOUNT", "UPI_ACCOUNT"), activity.options!!.map { it.type })
        // Reinstalling with a null user registers a provider that answers with no id, which the
        // test expects as APP_COMM_FAILED.
        install(null)
        assertEquals(
            listOf(
                "onOptionsReady API_TIME_OUT null", "onOptionsReady INVALID_API_RESPONSE 404, {\"error\":\"UNKNOWN_TOKEN\"}",
                "onOptionsReady SUCCESS null", "hideLinkButton OPTIONS_READY", "onOptionsReady APP_COMM_FAILED null"
            ),
            options("order-saved-user", 5)
        )
    }

    @Test
    fun linkHidesButtonWithoutUrlOrApp() {
        // Before any options request there is no consent URL, so this call only hides the button
        // with INVALID_CONSENT_URL.
        activity.optionManager.linkPhonePe()
        install("user-new")
        options("order-new-user", 2)
        // removePackage alone leaves Robolectric's queryIntentActivities throwing on the package.
        shadowOf(context.packageManager).removeActivity(ComponentName("com.ppe.app", "com.ppe.app.LinkActivity"))
        shadowOf(context.packageManager).removePackage("com.ppe.app")
        activity.linkButton.performClick()
        assertEquals(
            listOf("hideLinkButton INVALID_CONSENT_URL", "showLinkButton", "hideLinkButton PPE_APP_NOT_FOUND_TO_HANDLE_INTENT"),
            activity.calls
        )
    }

    @Test
    fun simModeLinksTheSimAppWithoutAskingItForTheUser() {
        // The setUp server is stopped here because tearDown stops only the one that start creates
        // next.
        server.stop()
        start(true)
        install(null, sim = true)
        assertEquals(listOf("showLinkButton"), options("order-new-user", 1))
        activity.linkButton.performClick()
        val intent = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals("com.ppe.app.sim ppesim://linkinstruments", "${intent.`package`} ${intent.dataString!!.substringBefore('?')}")
    }
}
