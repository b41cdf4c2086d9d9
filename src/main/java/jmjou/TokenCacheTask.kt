/*
 * Copies the primer token from the in-memory store into preferences under the same key, and does
 * nothing when no token is stored. With no factory given it falls back to FactoryProvider, which
 * throws before init. apply does the disk write in the background.
 */
package jmjou

import dphej.ApiConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Persists the primer token kept under KEY_PRIMER_TOKEN to the SDK's preferences.
 *
 * @param objectFactory The factory to read the preferences through; the current one when null.
 */
class TokenCacheTask(private val objectFactory: ObjectFactory?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val token = ObjectFactory.getString("KEY_PRIMER_TOKEN") ?: return
        (objectFactory ?: FactoryProvider.getObjectFactory()).get(ApiConfig::class.java).configStore.getPreferences()
            .edit().putString("KEY_PRIMER_TOKEN", token).apply()
    }
}
