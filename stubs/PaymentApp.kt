// Stand-in for the payment app on the device (a whole host program, so only what the SDK reaches):
// under Robolectric it installs its package with an activity for the link URI, answers the SDK's
// app-comm requests and takes or refuses the link consent.
package stubs

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/**
 * @param user The logged-in user's mapping id; null when the app gives none.
 * @param oneClickLimit The largest amount the user may pay in one click.
 */
class PaymentApp(private val server: OptionsServer, private val user: String?, private val oneClickLimit: Long) {
    /**
     * Installs the app (its sim build when [sim]); an [old] version's activity does not handle
     * the link URI.
     */
    fun install(context: Context, sim: Boolean, old: Boolean = false) {
        val name = if (sim) "com.ppe.app.sim" else "com.ppe.app"
        val packageManager = shadowOf(context.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name }
        })
        val activity = ComponentName(name, "$name.LinkActivity")
        packageManager.addActivityIfNotPresent(activity)
        if (!old) {
            packageManager.addIntentFilterForActivity(activity, IntentFilter().apply {
                addDataScheme(if (sim) "ppesim" else "ppe")
                addDataAuthority("linkinstruments", null)
            })
        }
        ShadowContentResolver.registerProviderInternal("$name.appcomm", AppComm())
    }

    /**
     * The user approves or declines the link intent that [activity] launched last.
     */
    fun answerLink(activity: Activity, approve: Boolean) {
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        if (approve) {
            server.consent(Uri.parse(intent.dataString).getQueryParameter("user")!!)
        }
        shadowOf(activity).receiveResult(intent, if (approve) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }

    private inner class AppComm : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val possible = method != "ONE_CLICK_CHECK" || extras!!.getLong("amount") <= oneClickLimit
            return Bundle().apply { putString("userMappingId", user?.takeIf { possible }) }
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
