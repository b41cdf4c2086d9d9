/*
 * Events keep their params in insertion order, with a repeated key replacing the earlier value,
 * and sendEvent writes name and params as one debug log line.
 */
package jmjou

import rmqfk.Logger

/**
 * Builds analytics events and sends them to the log; there is no analytics server.
 */
class AnalyticsService {
    fun createEvent(name: String): Event {
        return Event(name)
    }

    fun sendEvent(event: Event) {
        Logger.debug("AnalyticsService", "${event.name} ${event.params}")
    }

    class Event(val name: String) {
        val params = LinkedHashMap<String, String>()

        fun addParam(key: String, value: String) {
            params[key] = value
        }
    }
}
