/*
 * Assembles one JSON request body from three descriptor holders (app, device, sdk), a
 * caller-supplied consent object, an optional coppa flag and a fixed version string, and returns
 * it as bytes. The nested classes only carry values. a() reads their one-letter fields and places
 * each under a readable JSON key, one nested object per holder. The consent object and the coppa
 * flag go at the top level.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.jsonObject
import org.json.JSONObject

internal class b(
    val a: a_2,
    val b: b_2,
    val c: c_2,
    val d: JSONObject,
    val e: Boolean?,
) {

    /**
     * Written as the top-level "ver" field; it is the same for every instance, whatever the
     * constructor arguments.
     */
    val f: String = "3.4.0"

    /**
     * Maps fields to keys one to one, e.g. b.f and b.g become device.screenWidth and
     * device.screenHeight. The finished object is turned into a string and then into bytes with
     * Kotlin's default UTF-8 charset.
     */
    fun a() = jsonObject {
        hasObject("app", jsonObject {
            hasValue("key", a.a)
            hasValue("packageName", a.b)
            hasValue("packageVersion", a.c)
            hasValue("bundleId", a.d)
        })
        hasObject("device", jsonObject {
            hasValue("idfa", b.a)
            hasValue("trackingLimited", b.b)
            hasValue("advertisingId", b.c)
            hasValue("type", b.d)
            hasValue("locale", b.e)
            hasValue("screenWidth", b.f)
            hasValue("screenHeight", b.g)
            hasValue("screenDensity", b.h)
            hasValue("model", b.i)
            hasValue("make", b.j)
            hasValue("os", b.k)
            hasValue("osv", b.l)
            hasValue("colorTheme", b.m)
        })
        hasObject("sdk", jsonObject {
            hasValue("sdkName", c.a)
            hasValue("sdkVersion", c.b)
        })
        // The caller's JSONObject is embedded under "consent" as given, not rebuilt field by
        // field.
        hasObject("consent", d)
        // e is a nullable Boolean, so what appears for coppa when it is null depends on how
        // hasValue treats null.
        hasValue("coppa", e)
        hasValue("ver", f)
    }.toString().toByteArray()

    class a_2(
        val a: String,
        val b: String,
        val c: String,
        val d: String?,
    )

    class b_2(
        val a: String,
        val b: Boolean,
        val c: String?,
        val d: String,
        val e: String,
        val f: Int,
        val g: Int,
        val h: Float,
        val i: String,
        val j: String,
        val k: String,
        val l: String,
        val m: String,
    ) {

        // Secondary constructor for callers with no advertising id: it passes null into the third
        // slot, c, which a() writes as device.advertisingId.
        constructor(
            idfa: String,
            trackingLimited: Boolean,
            deviceType: String,
            locale: String,
            screenWidth: Int,
            screenHeight: Int,
            screenDensity: Float,
            model: String,
            manufacturer: String,
            os: String,
            osVersion: String,
            colorTheme: String,
        ) : this(
            idfa,
            trackingLimited,
            null as String?,
            deviceType,
            locale,
            screenWidth,
            screenHeight,
            screenDensity,
            model,
            manufacturer,
            os,
            osVersion,
            colorTheme,
        )
    }

    class c_2(
        val a: String?,
        val b: String?
    )
}
