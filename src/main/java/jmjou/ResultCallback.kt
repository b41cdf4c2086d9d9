/*
 * A continuation resumes only once, so a second onResult call throws IllegalStateException.
 */
package jmjou

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes [continuation] with the payment app's answer.
 */
class ResultCallback(private val continuation: Continuation<String?>) {
    fun onResult(result: String?) {
        continuation.resume(result)
    }
}
