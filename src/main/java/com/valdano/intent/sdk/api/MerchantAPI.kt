package com.valdano.intent.sdk.api

/**
 * Marks the classes and calls that a merchant's app uses.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class MerchantAPI
