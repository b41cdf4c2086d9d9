/*
 * Names the callback events; EventTracker uses the constant's name as the event name.
 */
package sadgu

enum class EventName {
    ON_OPTIONS_READY,
    HIDE_LINK_BUTTON,
    SHOW_LINK_BUTTON
}
