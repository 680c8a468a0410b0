/*
 * getConfiguration returns the one instance built with defaults, so isAgeRestrictedUser reports
 * false.
 */
package com.draratix.android.sdk.core

/**
 * Holds the SDK-wide configuration.
 */
object SdkCore {
    private val configuration = Configuration()

    fun getConfiguration(): Configuration = configuration

    class Configuration(private val ageRestrictedUser: Boolean = false) {
        fun isAgeRestrictedUser() = ageRestrictedUser
    }
}
