/*
 * Each Permission pairs a report key with the Android permission string that is checked for it,
 * and PermissionStatus gives the two status strings that are written out.
 */
package com.draratix.android.sdk.model

import android.Manifest

/**
 * The permissions whose status is reported in the request parameters, by their report key.
 */
internal enum class Permission(val key: String, val manifestName: String) {
    CAMERA("camera", Manifest.permission.CAMERA),
    CALENDAR("calendar", Manifest.permission.WRITE_CALENDAR),
    STORAGE("storage", Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

internal enum class PermissionStatus(val value: String) {
    GRANTED("granted"),
    DENIED("denied")
}
