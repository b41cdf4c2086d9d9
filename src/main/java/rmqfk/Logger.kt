/*
 * Passes messages straight to android.util.Log at debug and error level, under the caller's tag.
 */
package rmqfk

import android.util.Log

/**
 * The SDK's logging, onto [Log].
 */
object Logger {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun error(tag: String, msg: String, throwable: Throwable) {
        Log.e(tag, msg, throwable)
    }
}
