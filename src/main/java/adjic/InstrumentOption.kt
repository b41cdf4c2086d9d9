/*
 * Parses one instrument entry: a missing type or title throws JSONException, an absent or empty
 * subTitle or accountId becomes null, and a missing logoUrl, isAvailable or priority becomes an
 * empty string, false or 0.
 */
package adjic

import jmjou.ObjectFactory
import org.json.JSONObject

/**
 * One saved instrument of the options API's answer.
 */
class InstrumentOption(json: JSONObject, objectFactory: ObjectFactory) {
    val type: String = json.getString("type")
    val title: String = json.getString("title")
    val subTitle: String? = json.optString("subTitle").ifEmpty { null }
    val logoUrl: String = json.optString("logoUrl")
    val accountId: String? = json.optString("accountId").ifEmpty { null }
    val isAvailable: Boolean = json.optBoolean("isAvailable")
    val priority: Int = json.optInt("priority")
}
