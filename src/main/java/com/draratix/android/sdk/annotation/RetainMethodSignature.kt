package com.draratix.android.sdk.annotation

/**
 * Marks a method that JavaScript calls by name, so its name and signature must stay as written.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RetainMethodSignature
