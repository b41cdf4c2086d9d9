/*
 * Lists the answer types of the options API; fromValue matches the exact constant name, so case
 * matters.
 */
package adjic

enum class PaymentOptionType {
    CONSENT_NOT_GIVEN,
    INSTRUMENTS_SAVED,
    UNKNOWN_TYPE;

    companion object {
        /** Throws IllegalArgumentException for a value that names no type. */
        fun fromValue(value: String): PaymentOptionType {
            return valueOf(value)
        }
    }
}
