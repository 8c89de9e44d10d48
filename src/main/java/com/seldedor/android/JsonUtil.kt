package com.seldedor.android

import org.json.JSONObject

object JsonUtil {
    /**
     * The array under key as an Array<T>; empty when the key is missing or null. An element that
     * is not a T throws ClassCastException.
     */
    inline fun <reified T> parseOptionalArray(obj: JSONObject, key: String): Array<T> {
        val array = obj.optJSONArray(key) ?: return arrayOf()
        return Array(array.length()) { array.get(it) as T }
    }
}
