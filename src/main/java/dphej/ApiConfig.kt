/*
 * Reads the SDK's settings from one private SharedPreferences file of the application context;
 * getPreferences needs FactoryProvider.init to have set ObjectFactory.context, else the !! throws
 * NullPointerException.
 */
package dphej

import android.content.Context
import android.content.SharedPreferences
import jmjou.ObjectFactory

/**
 * The SDK's settings. Keys read: payment_options_api_url (the options API address),
 * payment_options_api_timeout (ms, default 3000), payment_options_is_enabled (default true).
 */
class ApiConfig {
    val configStore = ConfigStore()

    class ConfigStore {
        fun getPreferences(): SharedPreferences {
            return ObjectFactory.context!!.getSharedPreferences("com.valdano.intent.sdk", Context.MODE_PRIVATE)
        }
    }
}
