package com.valdano.intent.sdk.api.ppeOptions

import adjic.OptionsResponse
import adjic.InstrumentOption
import adjic.PaymentOptionType

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import auttf.ApiResponse

import com.valdano.intent.sdk.api.MerchantAPI
import com.valdano.intent.sdk.api.PhonePeInitException
import com.valdano.intent.sdk.api.ppeOptions.contract.PhonePeOptionsCallback
import com.valdano.intent.sdk.api.ppeOptions.helpers.PhonePeOptionHelper
import com.valdano.intent.sdk.api.ppeOptions.models.LinkButtonHideReason
import com.valdano.intent.sdk.api.ppeOptions.models.OptionsResultCode
import com.valdano.intent.sdk.api.ppeOptions.models.PaymentOption

import dphej.ApiConfig
import dphej.JsonUtils

import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import jmjou.AnalyticsService
import jmjou.FactoryProvider
import jmjou.ObjectFactory
import jmjou.ResultCallback
import jmjou.TokenCacheTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

import org.json.JSONArray
import org.json.JSONObject

import rmqfk.Logger

import sadgu.EventName
import sadgu.EventTracker
import sadgu.PhonePeAppHelper
import sadgu.ApiEvent

import xqafe.AppCommRequest.OneClickCheck
import xqafe.AppCommRequest.UserMappingRequest

import kotlin.coroutines.suspendCoroutine

/**
 * Manages the PhonePe payment options flow, handling API calls, consent requests,
 * and callback execution.
 *
 * @property flowId Unique identifier for the current flow.
 * @property callback Callback interface for payment options events.
 * @param activity Weak reference to the hosting [AppCompatActivity].
 */
class PhonePeOptionManager(
    private val flowId: String,
    private val callback: PhonePeOptionsCallback,
    activity: WeakReference<AppCompatActivity>,
) {
    private val activityRef: WeakReference<AppCompatActivity> = activity
    /**
     * Set only by getPaymentOptions or a restore. Code that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var objectFactory: ObjectFactory
    private val isIntentLaunched: AtomicBoolean = AtomicBoolean(false)

    private var token: String = ""
    private var intentUrl: String = ""

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    init {
        // This must run while the activity is being created: AndroidX throws if
        // registerForActivityResult is called once the activity is STARTED. If the activity
        // reference is already cleared, the launcher stays null and linkPhonePe launches nothing.
        resultLauncher = activityRef.get()?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onSubmitIntentResult(result)
        }
    }

    /**
     * Handles the result from an external consent intent.
     *
     * @param result The result from the intent as an [ActivityResult].
     */
    private fun onSubmitIntentResult(result: ActivityResult) {
        // The flag is cleared before anything else so a later linkPhonePe is not rejected as
        // DUPLICATE_INTENT_LAUNCH.
        isIntentLaunched.set(false)
        Logger.debug("PhonePeOptionsManager", "got result from ppe app")
        val resultCode = result.resultCode
        sendAppIntentEvent(
            "SDK_APP_INTENT_RESULT",
            mutableMapOf("resultCodeStr" to resultCode.toString())
        )
        // Any other code, including RESULT_CANCELED, counts as consent not given.
        if (result.resultCode == Activity.RESULT_OK) {
            activityRef.get()?.runOnUiThread {
                callback.onConsentGiven()
            }
            // Options are fetched again with the stored token, which onRestoreInstanceState
            // refills after recreation.
            getPaymentOptions(this.token)
            return
        }
        activityRef.get()?.runOnUiThread {
            callback.onConsentNotGiven()
        }
    }

    /**
     * Sends an app intent analytics event; failures are only logged.
     *
     * @param eventName Name of the event.
     * @param params Parameters attached to the event.
     */
    private fun sendAppIntentEvent(eventName: String, params: Map<String, String>) {
        try {
            val analyticsService = FactoryProvider.getObjectFactory().get(AnalyticsService::class.java)
            val event = analyticsService.createEvent(eventName)
            for ((key, value) in params) {
                event.addParam(key, value)
            }
            analyticsService.sendEvent(event)
        } catch (e: Exception) {
            Logger.error("EventDebug", "error in send event", e)
        }
    }

    /**
     * Fetches the user mapping ID required for API calls.
     * Returns `ObjectFactory.NO_USER_MAPPING_ID` if simulation mode is active.
     *
     * @return The user mapping ID as a [String], or `null` if not available.
     */
    private suspend fun getUserMappingId(): String? {
        return if (FactoryProvider.isSim(objectFactory)) {
            ObjectFactory.NO_USER_MAPPING_ID
        } else {
            // This suspends until the ResultCallback resumes the continuation. The wait is not
            // covered by the timeout in startGetOptionsApiCall, which wraps only fetchOptions.
            suspendCoroutine<String?> { continuation ->
                FactoryProvider.requestUserMapping(
                    objectFactory,
                    UserMappingRequest(objectFactory),
                    ResultCallback(continuation)
                )
            }
        }
    }

    /**
     * Initiates and executes the API call to get payment options.
     *
     * @param userMappingId The user mapping ID to use in the API request.
     * @return The API response as an [ApiResponse], or `null` if timed out.
     */
    private suspend fun startGetOptionsApiCall(userMappingId: String): ApiResponse? {
        // The timeout is in milliseconds and defaults to 3000 when the preference is absent. A
        // zero or negative value makes withTimeoutOrNull return null at once, which is reported as
        // API_TIME_OUT.
        val configuredTimeout = objectFactory.get(ApiConfig::class.java).configStore.getPreferences().getInt(
            "payment_options_api_timeout",
            3000
        )
        return withTimeoutOrNull(configuredTimeout.toLong()) {
            fetchOptions(userMappingId)
        }
    }

    /**
     * POSTs the token, user mapping ID and flow ID to the options API, whose address is the
     * "payment_options_api_url" setting.
     *
     * @param userMappingId The user mapping ID to send.
     * @return The status code and body as an [ApiResponse], whatever the status.
     */
    private suspend fun fetchOptions(userMappingId: String): ApiResponse = runInterruptible {
        val url = objectFactory.get(ApiConfig::class.java).configStore.getPreferences()
            .getString("payment_options_api_url", null)
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        val request = JSONObject().put("token", token).put("userMappingId", userMappingId).put("flowId", flowId)
        connection.outputStream.use { it.write(request.toString().toByteArray()) }
        val stream = if (connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) connection.inputStream else connection.errorStream
        ApiResponse(connection.responseCode, stream?.bufferedReader()?.use { it.readText() } ?: "")
    }

    /**
     * Processes the API response based on its type and invokes relevant callbacks.
     *
     * @param optionsResponse The parsed [OptionsResponse] object.
     * @param apiResponse The raw [ApiResponse] containing body and status code.
     */
    private suspend fun handleApiResponse(
        optionsResponse: OptionsResponse,
        apiResponse: ApiResponse
    ) {
        // A null type becomes "". Any value that fromValue rejects becomes UNKNOWN_TYPE and falls
        // into the INVALID_API_RESPONSE branch.
        val paymentOptionType = try {
            PaymentOptionType.fromValue(optionsResponse.type ?: "")
        } catch (e: IllegalArgumentException) {
            PaymentOptionType.UNKNOWN_TYPE
        }

        when (paymentOptionType) {
            PaymentOptionType.CONSENT_NOT_GIVEN -> {
                processConsentNotGranted(optionsResponse, apiResponse)
            }

            PaymentOptionType.INSTRUMENTS_SAVED -> {
                processOptions(optionsResponse)
            }

            else -> {
                Logger.debug("PhonePeOptionsManager", "unexpected type in response")
                // additionalInfo carries the status code and raw body, for example "200, {...}".
                sendOptionsReady(
                    OptionsResultCode.INVALID_API_RESPONSE,
                    null,
                    "${apiResponse.statusCode}, ${apiResponse.body}",
                )
            }
        }
    }

    /**
     * Sends asynchronous callback to the [callback] interface.
     *
     * @param resultCode Result code representing the SDK state or API outcome.
     * @param options Optional list of available payment options.
     * @param additionalInfo Optional string with extra debugging info.
     */
    private fun sendOptionsReady(
        resultCode: OptionsResultCode,
        options: List<PaymentOption>? = null,
        additionalInfo: String? = null
    ) {
        Logger.debug(
            "PhonePeOptionsManager",
            "sending options ready callback with code = $resultCode, optionsSize = ${options?.size}, additionalInfo = $additionalInfo"
        )
        // Counts are reported as 0 when options is null.
        EventTracker.trackType(
            EventName.ON_OPTIONS_READY,
            mapOf(
                "resultCodeStr" to resultCode.name,
                "optionsSizeStr" to (options?.size ?: 0).toString(),
                "enabledOptionsSizeStr" to (options?.count { it.isAvailable } ?: 0).toString(),
                "additionalInfo" to (additionalInfo ?: ""),
                "ocpEnabledStr" to (options?.any { it.type == PhonePeOptionHelper.PPE_OPTION_OCP } ?: false).toString()
            )
        )
        // Callbacks are posted to the UI thread because callers may be on the IO dispatcher. If
        // the activity is gone, the callback is dropped.
        activityRef.get()?.runOnUiThread {
            callback.onOptionsReady(resultCode, options, additionalInfo)
        }
    }

    /**
     * Sends callback to the Client to hide the link button.
     *
     * @param reason Reason for hiding the button as [LinkButtonHideReason].
     */
    private fun sendHideLinkButton(reason: LinkButtonHideReason) {
        Logger.debug("PhonePeOptionsManager", "sending hide link button callback with hide reason = ${reason.name}")
        EventTracker.trackType(
            EventName.HIDE_LINK_BUTTON,
            mapOf("hideReason" to reason.name)
        )
        activityRef.get()?.runOnUiThread {
            callback.hideLinkButton(reason)
        }
    }

    // whether the consent URL is to be considered invalid
    private fun isInvalidConsentUrl(intentUrl: String): Boolean {
        // An empty URL is rejected before objectFactory is read, so linkPhonePe is safe to call
        // before getPaymentOptions has set the lateinit.
        if (intentUrl.isEmpty()) {
            return true
        }
        if (FactoryProvider.isSim(objectFactory) || intentUrl.startsWith("ppe://linkinstruments")) {
            if (FactoryProvider.isSim(objectFactory) && !intentUrl.startsWith("ppesim://linkinstruments")) {
                return true
            }
            return false
        }
        return true
    }

    /**
     * Builds the intent that opens the given PhonePe link uri in the given package.
     */
    private fun createPpeInstrumentLinkIntent(uri: String, packageName: String?): Intent {
        val intent = Intent()
        intent.data = Uri.parse(uri)
        intent.setPackage(packageName)
        return intent
    }

    /**
     * Processes and maps API response to SDK-native [PaymentOption] list and prepares for next state.
     *
     * @param optionsResponse Parsed server response containing instrument details.
     */
    private suspend fun processOptions(optionsResponse: OptionsResponse) {
        Logger.debug("PhonePeOptionsManager", "saved instr type")
        // Falls back to parsing the raw "instrumentList" JSON, skipping elements that are not
        // objects. The parsed list is stored back on the response so later reads skip this. A
        // missing or empty array yields an empty list.
        val instrumentOptions = optionsResponse.instrumentList ?: run {
            val list = ArrayList<InstrumentOption>()
            val jsonArray = optionsResponse.get("instrumentList") as JSONArray?
            if (jsonArray != null && jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = JsonUtils.get(jsonArray, i)
                    jsonObject?.let {
                        val option =
                            JsonUtils.fromJsonString(it.toString(), optionsResponse.objectFactory, InstrumentOption::class.java)
                        list.add(option)
                    }
                }
            }
            optionsResponse.instrumentList = list
            list
        }

        val paymentOptions = instrumentOptions.map {
            PaymentOption(
                type = it.type,
                title = it.title,
                subTitle = it.subTitle,
                logoUrl = it.logoUrl,
                accountId = it.accountId,
                isAvailable = it.isAvailable,
                priority = it.priority,
            )
        }.toMutableList()

        val amountToCheck = optionsResponse.amountToCheck
        val subEntityId = optionsResponse.subEntityId

        // The app-level check runs only outside sim mode, with a positive amount (null counts as
        // 0), a non-blank subEntityId, and a one-click option present.
        val shouldCheckAppComm =
            (!FactoryProvider.isSim(objectFactory) && (amountToCheck ?: 0) > 0 && !subEntityId.isNullOrBlank() && PhonePeOptionHelper.isOneClickOptionPresent(
                paymentOptions
            ))
        if (shouldCheckAppComm) {
            checkOneClick(optionsResponse, paymentOptions)
        } else {
            Logger.debug("PhonePeOptionsManager", "app comm not required")
            sendOptionsReady(OptionsResultCode.SUCCESS, paymentOptions, null)
        }
        // This runs after the options-ready callback in both branches, because checkOneClick
        // suspends until its own check finishes.
        sendHideLinkButton(LinkButtonHideReason.OPTIONS_READY)
    }

    /**
     * Performs app-level one-click payment eligibility check and prepares payment options.
     *
     * @param optionsResponse Parsed server response containing merchant details.
     * @param paymentOptions The current list of payment options.
     */
    private suspend fun checkOneClick(
        optionsResponse: OptionsResponse,
        paymentOptions: MutableList<PaymentOption>
    ) {
        Logger.debug("PhonePeOptionsManager", "app comm required")
        val oneClickCheckRequest = OneClickCheck(
            objectFactory,
            optionsResponse.subEntityId ?: "",
            optionsResponse.amountToCheck ?: 0
        )
        // The one-click check goes through the same user-mapping request channel. Its returned id
        // is what isPossible evaluates.
        val ppeOneClickCheckUserMappingId = suspendCoroutine<String?> { continuation ->
            FactoryProvider.requestUserMapping(objectFactory, oneClickCheckRequest, ResultCallback(continuation))
        }
        val isOcpPayPossible = OneClickCheck.isPossible(ppeOneClickCheckUserMappingId)
        Logger.debug("PhonePeOptionsManager", "isOcpPayPossible = $isOcpPayPossible")
        // If one-click is possible, ONE_CLICK_PAY entries are marked available. Otherwise they are
        // removed from the list entirely rather than shown as unavailable.
        val updatedOptions = if (isOcpPayPossible) {
            paymentOptions.mapTo(mutableListOf<PaymentOption>()) {
                if (it.type == PhonePeOptionHelper.PPE_OPTION_OCP) {
                    Logger.debug("PhonePeOptionsManager", "update OC option")
                    it.updateAvailability(true)
                } else {
                    it
                }
            }
        } else {
            paymentOptions.mapNotNullTo(mutableListOf<PaymentOption>()) {
                if (it.type == PhonePeOptionHelper.PPE_OPTION_OCP) {
                    Logger.debug("PhonePeOptionsManager", "skipped OC option")
                    null
                } else {
                    it
                }
            }
        }
        sendOptionsReady(OptionsResultCode.SUCCESS, updatedOptions, null)
    }

    /**
     * Handles the case where user has not granted consent yet, prepares data for Link Button.
     *
     * @param optionsResponse The parsed response from the API.
     * @param apiResponse Raw response containing status code and body.
     */
    private fun processConsentNotGranted(
        optionsResponse: OptionsResponse,
        apiResponse: ApiResponse,
    ) {
        Logger.debug("PhonePeOptionsManager", "consent not granted type")
        // Kept in a field for linkPhonePe and saved across recreation by onSaveInstanceState.
        intentUrl = optionsResponse.intentUrl ?: ""
        if (isInvalidConsentUrl(intentUrl)) {
            Logger.debug("PhonePeOptionsManager", "invalid consent url")
            sendOptionsReady(
                OptionsResultCode.INVALID_API_RESPONSE,
                null,
                apiResponse.body
            )
            return
        }
        Logger.debug(
            "PhonePeOptionsManager",
            "all good in getOptions(consent not given), giving callback to show link button"
        )
        EventTracker.trackType(
            EventName.SHOW_LINK_BUTTON, null
        )
        activityRef.get()?.runOnUiThread {
            callback.showLinkButton()
        }
    }

    /**
     * Main entry point by merchant to get payment options for a given token.
     *
     * @param token Primer client Token required for the flow.
     */
    @MerchantAPI
    @Throws(PhonePeInitException::class)
    fun getPaymentOptions(token: String) {
        // Without a context, init was not called. This returns before objectFactory is assigned;
        // sendOptionsReady does not read objectFactory.
        val appContext = ObjectFactory.context
        if (appContext == null) {
            sendOptionsReady(OptionsResultCode.SDK_INIT_NOT_CALLED, null)
            return
        }
        objectFactory = FactoryProvider.getObjectFactory()
        this.token = token
        ObjectFactory.putString("KEY_PRIMER_TOKEN", token)
        // This fire-and-forget task uses its own IO scope, so it is not cancelled with the
        // activity.
        CoroutineScope(Dispatchers.IO).launch(block = TokenCacheTask(null))
        Logger.debug("PhonePeOptionsManager", "get options called")
        EventTracker.trackType(ApiEvent.GET_PAYMENT_OPTIONS, null)
        val intentUri = if (FactoryProvider.isSim(objectFactory)) {
            "ppesim://linkinstruments"
        } else {
            "ppe://linkinstruments"
        }
        // The checks run in order and the first failure wins. For example, an empty token reports
        // INVALID_TOKEN even when the app is also missing. OLD_APP means the installed app cannot
        // resolve the link intent.
        val preConditionFailureCode =
            if (this.token.isEmpty()) {
                OptionsResultCode.INVALID_TOKEN
            } else if (!PhonePeAppHelper.isInstalled(objectFactory)) {
                OptionsResultCode.APP_NOT_INSTALLED
            } else if (!objectFactory.get(ApiConfig::class.java).configStore.getPreferences().getBoolean(
                    "payment_options_is_enabled",
                    true
                )
            ) {
                OptionsResultCode.FEATURE_NOT_ENABLED
            } else if (!((appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting
                    ?: false)
            ) {
                OptionsResultCode.NETWORK_UNAVAILABLE
            } else if (activityRef.get() == null) {
                OptionsResultCode.ACTIVITY_WEAK_REF_DESTROYED
            } else if (PhonePeAppHelper.resolve(
                    objectFactory,
                    createPpeInstrumentLinkIntent(intentUri, PhonePeAppHelper.getPackageName(objectFactory))
                ).isNullOrEmpty()
            ) {
                OptionsResultCode.OLD_APP
            } else {
                null
            }
        if (preConditionFailureCode != null) {
            Logger.debug(
                "PhonePeOptionsManager",
                "pre-checks failed with $preConditionFailureCode"
            )
            sendOptionsReady(preConditionFailureCode, null)
            return
        }
        Logger.debug("PhonePeOptionsManager", "pre-checks passed")
        // lifecycleScope cancels this work when the activity is destroyed, and then no callback is
        // sent. If the activity was collected after the check above, nothing runs at all.
        activityRef.get()?.lifecycleScope?.launch(Dispatchers.IO) {
            val userMappingId = getUserMappingId()
            // A null or blank mapping id ends the flow with APP_COMM_FAILED.
            if (userMappingId.isNullOrBlank()) {
                sendOptionsReady(OptionsResultCode.APP_COMM_FAILED, null)
                return@launch
            }
            // A null result here can only come from the timeout.
            startGetOptionsApiCall(userMappingId)?.let {
                Logger.debug("PhonePeOptionsManager", "reading response")
                val optionsResponse =
                    JsonUtils.fromJsonString(
                        it.body,
                        FactoryProvider.getObjectFactory(),
                        OptionsResponse::class.java
                    )
                handleApiResponse(optionsResponse, it)
            } ?: run {
                Logger.debug("PhonePeOptionsManager", "api timeout")
                sendOptionsReady(
                    OptionsResultCode.API_TIME_OUT, null
                )
            }
        }
    }

    /**
     * Initiates the PhonePe app intent flow for user consent.
     */
    @MerchantAPI
    @Throws(PhonePeInitException::class)
    fun linkPhonePe() {
        Logger.debug("PhonePeOptionsManager", "link ppe account called with $intentUrl uri")
        EventTracker.trackType(
            ApiEvent.LINK_PHONEPE_ACCOUNT,
            mapOf("intentUri" to intentUrl)
        )
        if (isInvalidConsentUrl(intentUrl)) {
            sendHideLinkButton(LinkButtonHideReason.INVALID_CONSENT_URL)
            return
        }

        val intent = createPpeInstrumentLinkIntent(intentUrl, PhonePeAppHelper.getPackageName(objectFactory))
        if (PhonePeAppHelper.resolve(objectFactory, intent).isNullOrEmpty()) {
            sendHideLinkButton(LinkButtonHideReason.PPE_APP_NOT_FOUND_TO_HANDLE_INTENT)
            return
        }
        Logger.debug("PhonePeOptionsManager", "all good in link method")
        // The flag stays true until a result arrives. A second call before then reports
        // DUPLICATE_INTENT_LAUNCH with the URL instead of launching again.
        if (isIntentLaunched.get()) {
            sendOptionsReady(
                OptionsResultCode.DUPLICATE_INTENT_LAUNCH,
                additionalInfo = intentUrl
            )
            return
        }
        isIntentLaunched.set(true)
        Logger.debug("PhonePeOptionsManager", "launching intent to take consent")
        val eventParams = mutableMapOf(
            "intentUri" to intentUrl,
            "intentHost" to (intent.data?.host ?: ""),
            "intentSchema" to (intent.data?.scheme ?: "")
        )
        // This is recorded because the launch below is skipped when the launcher is null, for
        // example after cleanup.
        eventParams["isResultLauncherNull"] = (resultLauncher == null).toString()
        sendAppIntentEvent("SDK_APP_INTENT_LAUNCHED", eventParams)
        resultLauncher?.launch(intent)
    }

    /**
     * Unregisters the activity result launcher and releases it.
     */
    @MerchantAPI
    fun cleanup() {
        Logger.debug("PhonePeOptionsManager", "cleanup called")
        EventTracker.trackType(
            ApiEvent.CLEANUP_OPTIONS_MANAGER, null
        )
        // After this, linkPhonePe no longer launches the consent intent.
        resultLauncher?.unregister()
        resultLauncher = null
    }

    /**
     * Saves complete required state into [outState].
     *
     * @param outState Bundle to store state.
     */
    @MerchantAPI
    fun onSaveInstanceState(outState: Bundle) {
        outState.putString("com.valdano.intent.sdk.intentUrl", intentUrl)
        outState.putString("com.valdano.intent.sdk.token", token)
        // Saved so a recreated activity still treats a pending consent launch as in flight.
        outState.putBoolean("com.valdano.intent.sdk.isIntentLaunched", isIntentLaunched.get())

        // Reading an unset lateinit throws, so the factory is saved only once getPaymentOptions or
        // a restore has set it.
        if (::objectFactory.isInitialized) {
            outState.putParcelable("com.valdano.intent.sdk.objectFactory", objectFactory)
        }
    }

    /**
     * Restores state saved in [onSaveInstanceState].
     *
     * @param savedInstanceState Bundle containing previously saved state.
     */
    @MerchantAPI
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        intentUrl = savedInstanceState.getString("com.valdano.intent.sdk.intentUrl") ?: ""
        token = savedInstanceState.getString("com.valdano.intent.sdk.token") ?: ""
        // A missing key restores as false.
        isIntentLaunched.set(savedInstanceState.getBoolean("com.valdano.intent.sdk.isIntentLaunched"))

        // the object factory is only saved once it has been initialized
        savedInstanceState.getParcelable<ObjectFactory>("com.valdano.intent.sdk.objectFactory")?.let {
            objectFactory = it
        }
    }

    companion object

}
