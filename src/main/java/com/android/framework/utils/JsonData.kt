/*
 * Wraps an org.json JSONObject or JSONArray, or nothing, so callers can read and build nested JSON
 * without type checks or try blocks. The create factories turn a JSON string, a Map, a Collection
 * or an existing JSON container into a wrapper; any other input leaves rawData null. Reads on the
 * wrong shape go to a fresh empty object or array and return org.json's defaults instead of
 * throwing. Writes act only when the wrapped value has the matching shape, and the edit methods
 * return a wrapper over the child's own container, so later writes through that wrapper land in
 * the parent's tree.
 */
package com.android.framework.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.util.ArrayList
import java.util.HashMap

class JsonData {
    /**
     * Holds only a JSONObject, a JSONArray or null, because only create assigns it.
     */
    var rawData: Any? = null
        private set

    /**
     * Wraps the child under name through create, so a nested object or array comes back wrapped,
     * while a missing key, a scalar value or a non-object parent gives an empty wrapper.
     */
    fun optJson(name: String): JsonData {
        val raw = if (rawData is JSONObject) (rawData as JSONObject).opt(name)
        else null
        return create(raw)
    }

    fun optJson(index: Int): JsonData {
        val raw = if (rawData is JSONArray) (rawData as JSONArray).opt(index)
        else null
        return create(raw)
    }

    /**
     * Every name-based getter reads through optMapOrNew, so on an array or empty wrapper it
     * returns org.json's default: an empty string, 0, false, or NaN for optDouble.
     */
    fun optString(name: String): String {
        return optMapOrNew().optString(name)
    }

    fun optString(name: String, fallback: String): String {
        return optMapOrNew().optString(name, fallback)
    }

    /**
     * Every index-based getter reads through optArrayOrNew; an out-of-range index or a non-array
     * wrapper yields the same defaults as a missing key.
     */
    fun optString(index: Int): String {
        return optArrayOrNew().optString(index)
    }

    fun optString(index: Int, fallback: String): String {
        return optArrayOrNew().optString(index, fallback)
    }

    fun optInt(name: String): Int {
        return optMapOrNew().optInt(name)
    }

    fun optInt(name: String, fallback: Int): Int {
        return optMapOrNew().optInt(name, fallback)
    }

    fun optInt(index: Int): Int {
        return optArrayOrNew().optInt(index)
    }

    fun optInt(index: Int, fallback: Int): Int {
        return optArrayOrNew().optInt(index, fallback)
    }

    fun optLong(name: String): Long {
        return optMapOrNew().optLong(name)
    }

    fun optLong(name: String, fallback: Long): Long {
        return optMapOrNew().optLong(name, fallback)
    }

    fun optLong(index: Int): Long {
        return optArrayOrNew().optLong(index)
    }

    fun optLong(index: Int, fallback: Long): Long {
        return optArrayOrNew().optLong(index, fallback)
    }

    fun optBoolean(name: String): Boolean {
        return optMapOrNew().optBoolean(name)
    }

    fun optBoolean(name: String, fallback: Boolean): Boolean {
        return optMapOrNew().optBoolean(name, fallback)
    }

    fun optBoolean(index: Int): Boolean {
        return optArrayOrNew().optBoolean(index)
    }

    fun optBoolean(index: Int, fallback: Boolean): Boolean {
        return optArrayOrNew().optBoolean(index, fallback)
    }

    fun optDouble(name: String): Double {
        return optMapOrNew().optDouble(name)
    }

    fun optDouble(name: String, fallback: Double): Double {
        return optMapOrNew().optDouble(name, fallback)
    }

    fun optDouble(index: Int): Double {
        return optArrayOrNew().optDouble(index)
    }

    fun optDouble(index: Int, fallback: Double): Double {
        return optArrayOrNew().optDouble(index, fallback)
    }

    fun has(name: String): Boolean {
        return optMapOrNew().has(name)
    }

    /**
     * Compares against the array length, and a non-array counts as length 0; with three elements,
     * index 2 gives true and index 3 gives false.
     */
    fun has(index: Int): Boolean {
        return optArrayOrNew().length() > index
    }

    /**
     * Returns the wrapped object itself, so writes to it change this wrapper, but the empty object
     * made for any other shape is not stored anywhere.
     */
    fun optMapOrNew(): JSONObject {
        return if (rawData is JSONObject) rawData as JSONObject
        else JSONObject()
    }

    // Wrapped values are stored as their underlying JSON data.
    private fun valueForPut(value: Any?): Any? {
        // Unwrapping keeps the JSON tree made only of org.json values, and it is what makes the
        // edit methods attach the child's own container.
        if (value is JsonData) {
            return value.rawData
        }
        return value
    }

    fun put(key: String, value: Any) {
        // A put on a wrapper that is not an object does nothing and reports nothing.
        if (rawData !is JSONObject) return
        try {
            (rawData as JSONObject).put(key, valueForPut(value))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun put(value: Any) {
        if (rawData !is JSONArray) return
        (rawData as JSONArray).put(valueForPut(value))
    }

    fun put(index: Int, value: Any) {
        if (rawData !is JSONArray) return
        // Writing past the end makes org.json pad the gap with nulls; a negative index throws and
        // is only logged.
        try {
            (rawData as JSONArray).put(index, valueForPut(value))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * An existing element is returned as it is, whatever its type; otherwise a new list is written
     * at index and its wrapper returned.
     */
    fun editList(index: Int): JsonData {
        if (has(index)) {
            return optJson(index)
        } else {
            val sub = newList()
            put(index, sub)
            return sub
        }
    }

    /**
     * Always appends a new map, so each call adds one more element; it does nothing to the array
     * if this wrapper is not a list.
     */
    fun editMap(): JsonData {
        val sub = newMap()
        put(sub)
        return sub
    }

    fun editMap(index: Int): JsonData {
        if (has(index)) {
            return optJson(index)
        } else {
            val sub = newMap()
            put(index, sub)
            return sub
        }
    }

    /**
     * Reuses the value under key if present, otherwise stores a new empty map there and returns
     * it.
     */
    fun editMap(key: String): JsonData {
        if (has(key)) {
            return optJson(key)
        } else {
            val sub = newMap()
            put(key, sub)
            return sub
        }
    }

    fun editList(key: String): JsonData {
        if (has(key)) {
            return optJson(key)
        } else {
            val sub = newList()
            put(key, sub)
            return sub
        }
    }

    fun optArrayOrNew(): JSONArray {
        return if (rawData is JSONArray) rawData as JSONArray
        else JSONArray()
    }

    fun editList(): JsonData {
        val sub = newList()
        put(sub)
        return sub
    }

    /**
     * Counts elements for an array, keys for an object, and 0 when nothing is wrapped.
     */
    fun length(): Int {
        if (rawData is JSONArray) {
            return (rawData as JSONArray).length()
        } else if (rawData is JSONObject) {
            return (rawData as JSONObject).length()
        }
        return 0
    }

    fun keys(): Iterator<String> {
        return optMapOrNew().keys()
    }

    override fun toString(): String {
        if (rawData is JSONArray) {
            return (rawData as JSONArray).toString()
        } else if (rawData is JSONObject) {
            return (rawData as JSONObject).toString()
        }
        // An empty wrapper prints as an empty string rather than as JSON.
        return EMPTY_STRING
    }

    fun toArrayList(): ArrayList<JsonData> {
        val arrayList = ArrayList<JsonData>()
        if (rawData is JSONArray) {
            val rawArray = (rawData as JSONArray)
            for (index in 0 until rawArray.length()) {
                arrayList.add(index, create(rawArray.opt(index)))
            }
        } else if (rawData is JSONObject) {
            val rawArray = (rawData as JSONObject)
            val iterator = rawArray.keys()
            while (iterator.hasNext()) {
                val next = iterator.next()
                arrayList.add(create(rawArray.opt(next)))
            }
        }
        return arrayList
    }

    fun toArrayString(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        if (rawData is JSONArray) {
            val rawArray = (rawData as JSONArray)
            for (index in 0 until rawArray.length()) {
                // Each element goes through toString, so nested containers become JSON text and
                // numbers their decimal form.
                arrayList.add(index, (rawArray.opt(index).toString()))
            }
        } else if (rawData is JSONObject) {
            val rawArray = (rawData as JSONObject)
            val iterator = rawArray.keys()
            while (iterator.hasNext()) {
                val next = iterator.next()
                arrayList.add(rawArray.opt(next).toString())
            }
        }
        return arrayList
    }

    companion object {
        private val EMPTY_STRING = ""
        @JvmStatic
        fun create(str: String?): JsonData {
            var rawData: Any? = null
            if (str != null && str.length >= 0) {
                try {
                    // nextValue can also yield a string, number, boolean or JSON null; create
                    // below keeps only objects and arrays, so an input like 42 gives an empty
                    // wrapper.
                    rawData = JSONTokener(str).nextValue()
                } catch (e: Exception) {
                    // unparsable input gives an empty wrapper
                }
            }
            return create(rawData)
        }

        @JvmStatic
        fun create(o: Any?): JsonData {
            val create = JsonData()
            // An existing JSON container is kept by reference, while a Map or Collection is built
            // into a new JSONObject or JSONArray from its entries.
            if (o is JSONArray || o is JSONObject) {
                create.rawData = o
            }
            if (o is Map<*, *>) {
                create.rawData = JSONObject(o)
            }
            if (o is Collection<*>) {
                create.rawData = JSONArray(o)
            }
            return create
        }

        /**
         * Both helpers go through create, so the new wrapper holds an empty JSONArray or
         * JSONObject, ready for the edit methods to attach.
         */
        fun newList(): JsonData {
            return JsonData.create(ArrayList<Any?>())
        }

        fun newMap(): JsonData {
            return JsonData.create(HashMap<String, Any?>())
        }
    }
}
