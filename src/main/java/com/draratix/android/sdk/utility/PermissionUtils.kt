/*
 * Lists the permissions declared in the app's own manifest by asking PackageManager for this
 * package with GET_PERMISSIONS.
 */
package com.draratix.android.sdk.utility

import android.content.Context
import android.content.pm.PackageManager

internal object PermissionUtils {
    /**
     * The permissions the app's manifest requests; throws NameNotFoundException if the package is
     * unknown.
     */
    fun getManifestPermissions(context: Context): List<String> {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions is null when the manifest declares none, and that case gives an
        // empty list.
        return info.requestedPermissions?.toList() ?: emptyList()
    }
}
