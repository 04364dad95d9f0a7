// Stand-in for the Appodeal SDK's JSON builder: puts each key whose value is not null.
package com.appodeal.ads.ext

import org.json.JSONObject

class JsonObjectBuilder {
    internal val json = JSONObject()

    fun hasObject(key: String, value: JSONObject?) {
        json.putOpt(key, value)
    }

    fun hasValue(key: String, value: Any?) {
        json.putOpt(key, value)
    }
}

fun jsonObject(block: JsonObjectBuilder.() -> Unit): JSONObject = JsonObjectBuilder().apply(block).json
