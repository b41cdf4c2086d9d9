/*
 * Carries the isSim flag through saved state as a Parcelable and builds one instance per service
 * class on first request. services is not parcelled, so a restored factory starts with none. Its
 * companion holds state for the whole process: the application context and an in-memory string
 * store, separate from the SDK's preferences and lost with the process.
 */
package jmjou

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the SDK's environment, so that it survives onSaveInstanceState, and its services.
 *
 * @property isSim Whether the SDK runs against the payment app's sim build.
 */
@Parcelize
class ObjectFactory(val isSim: Boolean) : Parcelable {
    @IgnoredOnParcel
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * Creates the service class [type] once and keeps it.
     */
    fun <T : Any> get(type: Class<T>): T {
        // Service classes need a no-argument constructor, else getDeclaredConstructor throws
        // NoSuchMethodException; getOrPut on a ConcurrentHashMap keeps only one instance even if
        // two threads race.
        return type.cast(services.getOrPut(type) { type.getDeclaredConstructor().newInstance() })
    }

    companion object {
        /** The application context; null until FactoryProvider.init. */
        @Volatile
        var context: Context? = null

        /** The user mapping id that sim mode uses. */
        const val NO_USER_MAPPING_ID = "NO_USER_MAPPING_ID"

        private val store = ConcurrentHashMap<String, String>()

        /** Keeps [value] under [key] in the SDK's store. */
        fun putString(key: String, value: String) {
            store[key] = value
        }

        fun getString(key: String): String? {
            return store[key]
        }
    }
}
