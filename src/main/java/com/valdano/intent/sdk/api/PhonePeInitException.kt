package com.valdano.intent.sdk.api

/**
 * Thrown when the SDK is used before FactoryProvider.init.
 */
@MerchantAPI
class PhonePeInitException(message: String) : Exception(message)
