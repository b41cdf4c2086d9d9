/*
 * Wraps the options API's JSON answer: absent or empty string fields read as null, amountToCheck
 * is null only when its key is absent, and any other key stays reachable, raw, through get.
 */
package adjic

import jmjou.ObjectFactory
import org.json.JSONObject

/**
 * The options API's answer.
 */
class OptionsResponse(private val json: JSONObject, val objectFactory: ObjectFactory) {
    val type: String? = json.optString("type").ifEmpty { null }
    val intentUrl: String? = json.optString("intentUrl").ifEmpty { null }
    val subEntityId: String? = json.optString("subEntityId").ifEmpty { null }
    val amountToCheck: Long? = if (json.has("amountToCheck")) json.getLong("amountToCheck") else null

    /** Null until the instrumentList JSON is parsed. */
    var instrumentList: List<InstrumentOption>? = null

    /** The raw JSON value under [key]. */
    fun get(key: String): Any? {
        return json.opt(key)
    }
}
