/*
 * Models the requests sent to the payment app's content provider: name is the method string passed
 * to ContentResolver.call, and toBundle gives its extras. The user mapping request sends an empty
 * bundle, while OneClickCheck puts subEntityId and amount. Answers carry the id under
 * KEY_USER_MAPPING_ID, and isPossible counts a null, empty or blank id as a no.
 */
package xqafe

import android.os.Bundle
import jmjou.ObjectFactory

/**
 * A request sent to the payment app; it answers with a user mapping id or none.
 *
 * @property name The provider method that takes it.
 */
sealed class AppCommRequest(val objectFactory: ObjectFactory, val name: String) {
    open fun toBundle(): Bundle {
        return Bundle()
    }

    /** Asks for the logged-in user's mapping id. */
    class UserMappingRequest(objectFactory: ObjectFactory) : AppCommRequest(objectFactory, "USER_MAPPING")

    /** Asks whether the user can pay [amount] to [subEntityId] in one click. */
    class OneClickCheck(objectFactory: ObjectFactory, val subEntityId: String, val amount: Long) :
        AppCommRequest(objectFactory, "ONE_CLICK_CHECK") {
        override fun toBundle(): Bundle {
            return Bundle().apply {
                putString("subEntityId", subEntityId)
                putLong("amount", amount)
            }
        }

        companion object {
            fun isPossible(userMappingId: String?): Boolean {
                return !userMappingId.isNullOrBlank()
            }
        }
    }

    companion object {
        const val KEY_USER_MAPPING_ID = "userMappingId"
    }
}
