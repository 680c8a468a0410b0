/*
 * Builds one JSON object of device, app, permission, identifier and carrier fields through the
 * Parameters contract. Each toJson call reads screen size, connection type, package info,
 * permissions and SIM state fresh. gaid and adIdOptedOut are instead set from outside by
 * initGaidCoroutine and are volatile, so a toJson running on another thread sees the latest write.
 * Until gaid is set, and always for an age-restricted user, the payload carries androidId in place
 * of gaid. androidId is read once, when the object is constructed.
 */
package com.draratix.android.sdk.model

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.core.content.ContextCompat
import com.draratix.android.sdk.core.SdkCore
import com.draratix.android.sdk.utility.ConnectionInfo
import com.draratix.android.sdk.utility.DefaultGaidController
import com.draratix.android.sdk.utility.GaidController
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.utility.PermissionUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * ageRestrictedUser defaults to the SdkCore configuration as read at construction, so a later
 * configuration change does not affect an existing instance.
 */
internal class PlatformData(
    private val context: Context,
    private val distributorID: String,
    private val userID: String,
    internal val gaidController: GaidController = DefaultGaidController,
    private val connectionInfo: ConnectionInfo,
    private val ageRestrictedUser: Boolean = SdkCore.getConfiguration().isAgeRestrictedUser()
) : Parameters {

    /**
     * Null until initGaidCoroutine succeeds; while null, toJson sends androidId and omits gaid and
     * ad_id_opted_out.
     */
    @Volatile
    var gaid: String? = null
        internal set

    @Volatile
    var adIdOptedOut: Boolean = false
        internal set

    /**
     * Optional; toJson adds mobile_js_version only when this is non-null.
     */
    var mobileJsVersion: Int? = null

    /**
     * A null from Settings becomes the empty string, so this field is never null.
     */
    var androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        private set

    override suspend fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("distributor_id", distributorID)
        jsonObject.put("uid", userID)
        jsonObject.put("msdkv", 330)
        jsonObject.put("sdk_version", "6.0.3")
        jsonObject.put("device_os_version", Build.VERSION.RELEASE)
        jsonObject.put("device_type", "android")
        jsonObject.put("device_model", Build.MODEL)
        jsonObject.put("device_fingerprint", Build.FINGERPRINT)
        jsonObject.put("device_manufacturer", Build.MANUFACTURER)
        jsonObject.put("device_brand", Build.BRAND)
        jsonObject.put("device", Build.DEVICE)
        jsonObject.put("device_product", Build.PRODUCT)

        // density is sent as pxratio, while the width and height below stay in raw pixels.
        val density: Float = context.resources.displayMetrics.density
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth: Int
        val screenHeight: Int
        // On API 30 and later, the usable area is the window bounds minus the system-bar insets,
        // counted even while hidden. For example, 1080x2400 bounds with a 63 top and 126 bottom
        // inset give 1080x2211. Older releases use the default display's metrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics: WindowMetrics = wm.currentWindowMetrics
            val insets = metrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            val screenRect: Rect = metrics.bounds
            screenWidth = screenRect.width() - insets.left - insets.right
            screenHeight = screenRect.height() - insets.top - insets.bottom
        } else {
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels
            screenHeight = dm.heightPixels
        }

        jsonObject.put("device_width", screenWidth)
        jsonObject.put("device_height", screenHeight)
        jsonObject.put("pxratio", density)
        jsonObject.put("connection_type", connectionInfo.getConnectionType())
        jsonObject.put("bundle_id", context.packageName)

        val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        // versionName may be null, and org.json's put with a null value removes the key instead of
        // storing null.
        jsonObject.put("bundle_version", packageInfo.versionName)
        // NetworkSecurityPolicy exists only from API 23, so older releases report cleartext as
        // permitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            jsonObject.put("cleartext_traffic_permitted", NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted())
        } else {
            jsonObject.put("cleartext_traffic_permitted", true)
        }
        // An unknown package leaves target_sdk_version out rather than failing the whole payload.
        try {
            val ai = context.packageManager.getApplicationInfo(
                context.packageName, 0
            )
            jsonObject.put("target_sdk_version", ai.targetSdkVersion)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        // permissions lists what the manifest declares, and user_permissions maps each Permission
        // key to its runtime GRANTED or DENIED value. If reading the manifest throws, neither key
        // is added, because the exception comes before either put.
        try {
            val permissions = PermissionUtils.getManifestPermissions(context)
            jsonObject.put("permissions", JSONArray(permissions))
            val userPermissions = JSONObject()
            for (permission in Permission.values()) {
                val permissionStatus = if (ContextCompat.checkSelfPermission(context, permission.manifestName) == PackageManager.PERMISSION_GRANTED) {
                    PermissionStatus.GRANTED
                } else {
                    PermissionStatus.DENIED
                }
                userPermissions.put(permission.key, permissionStatus.value)
            }
            jsonObject.put("user_permissions", userPermissions)
        } catch (e: PackageManager.NameNotFoundException) {
            DraraTixLog.d("Unable to get list of permissions from Android Manifest")
        }

        jsonObject.put("age_restricted_user", ageRestrictedUser)
        // gaid, ad_id_opted_out and a gaid-valued persistent_id are sent only for a user who is
        // not age-restricted and whose gaid has been fetched.
        if (ageRestrictedUser || gaid == null) {
            jsonObject.put("android_id", androidId)
            jsonObject.put("persistent_id", null as Any?)
        } else {
            jsonObject.put("gaid", gaid)
            jsonObject.put("ad_id_opted_out", adIdOptedOut)
            jsonObject.put("persistent_id", gaid)
        }

        if (mobileJsVersion != null) {
            jsonObject.put("mobile_js_version", mobileJsVersion!!)
        }

        // Carrier data is added only when the SIM reports ready. networkOperator is the MCC
        // followed by the MNC, so "310260" splits into "310" and "260".
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
            val carrierName: String? = telephonyManager.networkOperatorName
            val mcc: String?
            val mnc: String?
            val networkOperator = telephonyManager.networkOperator
            if (!TextUtils.isEmpty(networkOperator)) {
                // The MCC is the first three digits, the rest is the MNC
                mcc = networkOperator.substring(0, 3)
                mnc = networkOperator.substring(3)
            } else {
                // An empty operator string leaves both codes null.
                mcc = null
                mnc = null
            }

            val carrierData = JSONObject()
            carrierData.put("carrier_name", carrierName)
            carrierData.put("mobile_country_code", mcc)
            carrierData.put("mobile_network_code", mnc)
            jsonObject.put("carrier_data", carrierData)
        }
        return jsonObject
    }
}
