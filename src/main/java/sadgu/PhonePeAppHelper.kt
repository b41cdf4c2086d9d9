/*
 * Finds the payment app by package name, using the sim build when the factory's flag is set.
 * isInstalled is false both when the package is missing and when no context is set, since the
 * null-safe chain then compares null with null. resolve gives null without a context and otherwise
 * the installed activities matching the intent.
 */
package sadgu

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import jmjou.FactoryProvider
import jmjou.ObjectFactory

/**
 * Finds the payment app on the device.
 */
object PhonePeAppHelper {
    /**
     * The payment app's package; sim mode uses its sim build.
     */
    fun getPackageName(objectFactory: ObjectFactory): String {
        return if (FactoryProvider.isSim(objectFactory)) "com.ppe.app.sim" else "com.ppe.app"
    }

    fun isInstalled(objectFactory: ObjectFactory): Boolean {
        return try {
            ObjectFactory.context?.packageManager?.getPackageInfo(getPackageName(objectFactory), 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The activities that handle [intent].
     */
    fun resolve(objectFactory: ObjectFactory, intent: Intent): List<ResolveInfo>? {
        return ObjectFactory.context?.packageManager?.queryIntentActivities(intent, 0)
    }
}
