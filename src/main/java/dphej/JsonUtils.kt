/*
 * Builds model classes from JSON text by reflection: getConstructor needs a public (JSONObject,
 * ObjectFactory) constructor or throws NoSuchMethodException, and bad text throws JSONException.
 * get also gives null for an index out of range.
 */
package dphej

import jmjou.ObjectFactory
import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {
    /**
     * Builds [type] from a JSON object string through its (JSONObject, ObjectFactory) constructor.
     */
    fun <T> fromJsonString(json: String, objectFactory: ObjectFactory, type: Class<T>): T {
        return type.getConstructor(JSONObject::class.java, ObjectFactory::class.java)
            .newInstance(JSONObject(json), objectFactory)
    }

    /**
     * Element [index] of [array], or null when it is not an object.
     */
    fun get(array: JSONArray, index: Int): JSONObject? {
        return array.optJSONObject(index)
    }
}
