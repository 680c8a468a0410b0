/*
 * Tests the JSON built for ad requests. PlatformData reports device, app, permission and
 * connection fields. Its advertising-id fields change once initGaidCoroutine has run, so toJson is
 * called before and after. The advertising id is left out on failure and for age-restricted users.
 * CompositeParameters merges platform data, preloaded ad data and any other Parameters into one
 * object.
 */
package com.draratix.android.sdk.model

import android.Manifest
import android.content.Context
import com.draratix.android.sdk.preload.PreloadController
import com.draratix.android.sdk.utility.ConnectionInfo
import com.draratix.android.sdk.utility.GaidController
import com.draratix.android.sdk.utility.GaidResult
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestParametersTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Without a controller, the named arguments skip that parameter so PlatformData's own default
     * is used. With one, it is passed in position.
     */
    private fun platform(gaidController: GaidController? = null, ageRestricted: Boolean = false) =
        if (gaidController == null) PlatformData(context, "dist", "user", connectionInfo = ConnectionInfo(context), ageRestrictedUser = ageRestricted)
        else PlatformData(context, "dist", "user", gaidController, ConnectionInfo(context), ageRestricted)

    @Test
    fun platformDataTakesTheGaidOnceFetched() = runBlocking {
        // Only camera is granted, so calendar reports "denied".
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val data = platform()
        val before = data.toJson()
        assertEquals("dist", before.getString("distributor_id"))
        assertEquals(context.packageName, before.getString("bundle_id"))
        assertTrue(before.getString("connection_type").isNotEmpty())
        assertEquals("granted", before.getJSONObject("user_permissions").getString("camera"))
        assertEquals("denied", before.getJSONObject("user_permissions").getString("calendar"))
        // Before an advertising id is known, android_id is sent and gaid is absent.
        assertTrue(before.has("android_id"))
        assertFalse(before.has("gaid"))

        // Here the default controller yields a value under Robolectric.
        data.initGaidCoroutine(context)
        val after = data.toJson()
        assertNotNull(data.gaid)
        assertEquals(data.gaid, after.getString("gaid"))
        // Once the id is known, it also serves as persistent_id and android_id is dropped.
        assertEquals(data.gaid, after.getString("persistent_id"))
        assertFalse(after.getBoolean("ad_id_opted_out"))
        assertFalse(after.has("android_id"))
    }

    @Test
    fun gaidIsWithheldOnFailureAndForAgeRestrictedUsers() = runBlocking {
        // A controller that fails leaves no gaid in the JSON.
        val failing = platform(object : GaidController {
            override suspend fun fetchGaid(context: Context) = GaidResult.Failure("unavailable")
        })
        failing.initGaidCoroutine(context)
        assertFalse(failing.toJson().has("gaid"))

        // For an age-restricted user the id is still fetched and kept, as the next lines show. It
        // is withheld from the JSON, and android_id stays.
        val restricted = platform(ageRestricted = true)
        restricted.initGaidCoroutine(context)
        val json = restricted.toJson()
        assertNotNull(restricted.gaid)
        assertTrue(json.getBoolean("age_restricted_user"))
        assertTrue(json.has("android_id"))
        assertFalse(json.has("gaid") || json.has("persistent_id"))
    }

    @Test
    fun compositeMergesPreloadedAdsWithThePlatform() = runBlocking {
        val preloads = PreloadController()
        val vast = DefaultPreloadedVastData(preloads)
        // With nothing preloaded, the preload source adds no keys at all.
        assertEquals(0, vast.toJson().length())

        preloads.preload("ad1", JSONObject("""{"id":"ad1"}"""))
        preloads.preload("ad2", JSONObject("""{"id":"ad2"}"""))
        // The merged object holds keys from all three sources: distributor_id from the platform,
        // uid from the anonymous source and preloaded_ads from the preload data.
        val json = CompositeParameters(platform(), vast, object : Parameters {
            override suspend fun toJson() = JSONObject("""{"uid":"override"}""")
        }).toJson()
        assertEquals("dist", json.getString("distributor_id"))
        assertEquals("override", json.getString("uid"))
        // Preloaded ads appear in the order they were preloaded.
        assertEquals("""[{"id":"ad1"},{"id":"ad2"}]""", json.getJSONArray("preloaded_ads").toString())

        // Asking for one id gives only that ad under preloaded_ads. An unknown id gives an empty
        // object.
        assertEquals("""{"preloaded_ads":[{"id":"ad2"}]}""", vast.getParametersForAdId("ad2").toString())
        assertEquals("{}", vast.getParametersForAdId("unknown").toString())
    }
}
