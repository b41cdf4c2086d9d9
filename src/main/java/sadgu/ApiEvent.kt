/*
 * Names SDK calls for EventTracker, which sends a constant's name as the event name.
 */
package sadgu

enum class ApiEvent {
    GET_PAYMENT_OPTIONS,
    LINK_PHONEPE_ACCOUNT,
    CLEANUP_OPTIONS_MANAGER
}
