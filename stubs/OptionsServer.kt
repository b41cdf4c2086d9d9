// Stand-in for the payments backend that answers the SDK's options API (no real one can be had
// here): a small HTTP server on 127.0.0.1 with its orders and users in a JSON file (data.json).
package stubs

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers POST /options {token, userMappingId, flowId}: CONSENT_NOT_GIVEN with a link intent URL
 * until the user has consented, then INSTRUMENTS_SAVED; an unknown token gets 404.
 *
 * @param sim Whether this is the sandbox that the SDK's sim mode talks to (ppesim links).
 */
class OptionsServer(dataFile: String, private val sim: Boolean) {
    val data = JSONObject(File(dataFile).readText())
    private val consents = ConcurrentHashMap.newKeySet<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/options"

    init {
        server.createContext("/options") { exchange ->
            val request = JSONObject(exchange.requestBody.bufferedReader().readText())
            val (status, body) = answer(request.getString("token"), request.getString("userMappingId"))
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun answer(token: String, user: String): Pair<Int, JSONObject> {
        val order = data.getJSONObject("orders").optJSONObject(token)
            ?: return 404 to JSONObject().put("error", "UNKNOWN_TOKEN")
        val saved = data.getJSONObject("users").optJSONObject(user)
        if (user !in consents && saved?.optBoolean("consent") != true) {
            val scheme = if (sim) "ppesim" else "ppe"
            return 200 to JSONObject().put("type", "CONSENT_NOT_GIVEN")
                .put("intentUrl", "$scheme://linkinstruments?token=$token&user=$user")
        }
        return 200 to JSONObject().put("type", "INSTRUMENTS_SAVED")
            .put("instrumentList", saved?.optJSONArray("instruments") ?: JSONArray())
            .put("amountToCheck", order.getLong("amount")).put("subEntityId", order.getString("subEntityId"))
    }

    /** Records the consent that the payment app takes from [user]. */
    fun consent(user: String) {
        consents.add(user)
    }

    fun stop() {
        server.stop(0)
    }
}
