/*
 * Sealed, Parcelable set of selections: a specific account by id, or the single one-click option.
 */
package com.valdano.intent.sdk.api.models.transaction.selectedOption

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SelectedOption : Parcelable{
    @Parcelize
    class Account(val accountId: String) : SelectedOption()
    @Parcelize
    object OneClickPay : SelectedOption()
}
