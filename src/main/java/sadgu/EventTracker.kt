/*
 * Takes any enum constant, uses its name as the event name and copies params in map order, sending
 * none for a null map. The try wraps the factory lookup too, so no Exception reaches the caller.
 */
package sadgu

import jmjou.AnalyticsService
import jmjou.FactoryProvider
import rmqfk.Logger

/**
 * Sends [EventName] and [ApiEvent] events through the [AnalyticsService]; failures, such as a
 * call before init, are only logged.
 */
object EventTracker {
    fun trackType(type: Enum<*>, params: Map<String, String>?) {
        try {
            val analyticsService = FactoryProvider.getObjectFactory().get(AnalyticsService::class.java)
            val event = analyticsService.createEvent(type.name)
            params?.forEach { (key, value) -> event.addParam(key, value) }
            analyticsService.sendEvent(event)
        } catch (e: Exception) {
            Logger.error("EventDebug", "error in track event", e)
        }
    }
}
