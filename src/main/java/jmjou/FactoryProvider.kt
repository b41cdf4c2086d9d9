/*
 * Holds the SDK's one ObjectFactory: init sets it along with the application context, and until
 * then getObjectFactory throws the init exception. Every later call fetches the factory here, and
 * ObjectFactory, settings and app lookups read the context that init stores. requestUserMapping
 * calls the payment app's content provider synchronously and calls back exactly once, with null
 * when there is no context, no answer, no id, or an exception.
 */
package jmjou

import android.content.Context
import android.net.Uri
import com.valdano.intent.sdk.api.MerchantAPI
import com.valdano.intent.sdk.api.PhonePeInitException
import rmqfk.Logger
import sadgu.PhonePeAppHelper
import xqafe.AppCommRequest

/**
 * The SDK's start, and its one [ObjectFactory].
 */
@MerchantAPI
object FactoryProvider {
    @Volatile
    private var objectFactory: ObjectFactory? = null

    /**
     * Starts the SDK; [isSim] selects the payment app's sim build.
     */
    @MerchantAPI
    fun init(context: Context, isSim: Boolean) {
        ObjectFactory.context = context.applicationContext
        // A second init replaces the factory, so services created by the old one are not reused.
        objectFactory = ObjectFactory(isSim)
    }

    @Throws(PhonePeInitException::class)
    fun getObjectFactory(): ObjectFactory {
        return objectFactory ?: throw PhonePeInitException("FactoryProvider.init was not called")
    }

    fun isSim(objectFactory: ObjectFactory): Boolean {
        return objectFactory.isSim
    }

    /**
     * Asks the payment app's app-comm provider for [request] and hands its user mapping id, or
     * null when it gives none, to [callback].
     */
    fun requestUserMapping(objectFactory: ObjectFactory, request: AppCommRequest, callback: ResultCallback) {
        // The authority is the app's package, sim build or not, followed by .appcomm.
        val uri = Uri.parse("content://${PhonePeAppHelper.getPackageName(objectFactory)}.appcomm")
        val answer = try {
            ObjectFactory.context?.contentResolver?.call(uri, request.name, null, request.toBundle())
        } catch (e: Exception) {
            Logger.error("PhonePeOptionsManager", "app comm failed", e)
            null
        }
        callback.onResult(answer?.getString(AppCommRequest.KEY_USER_MAPPING_ID))
    }
}
