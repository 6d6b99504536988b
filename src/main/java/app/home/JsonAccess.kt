/*
 * Gson extensions that read loosely typed JSON leniently: a null receiver, a missing key, a wrong
 * type or a failed conversion yields null instead of an exception. The find functions try their
 * keys in the given order and return the first usable value, so earlier keys win.
 */
package app.home

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun JsonElement?.asJsonArrayOrNull(): JsonArray? {
    return when {
        this?.isJsonArray() == true -> this.getAsJsonArray()
        else -> null
    }
}

fun JsonElement?.asIntOrNull(): Int? {
    return when {
        this == null -> null
        // For primitives Gson parses the text, so "12" gives 12, while "abc" throws and is caught
        // as null.
        !this.isJsonPrimitive() -> null
        else -> runCatching { this.getAsInt() }.getOrNull()
    }
}

fun JsonElement?.asJsonObjectOrNull(): JsonObject? {
    return when {
        this?.isJsonObject() == true -> this.getAsJsonObject()
        else -> null
    }
}

fun JsonObject?.findBoolean(vararg keys: String): Boolean? {
    val jsonObject = this ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.get(key) ?: return@firstNotNullOfOrNull null
        // Falls back to a numeric value, where anything but zero means true
        runCatching {
            // Other primitives go through Gson's text parse, so "true" gives true and any other
            // string gives false, not null.
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) element.getAsDouble() != 0.0
            else element.getAsBoolean()
        }
            .getOrNull()
            ?: runCatching { element.getAsInt() != 0 }.getOrNull()
    }
}

fun JsonElement?.findIntInElement(vararg keys: String): Int? {
    val jsonObject = asJsonObjectOrNull() ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.get(key) ?: return@firstNotNullOfOrNull null
        // A string such as "3.7" fails the integer parse and falls back through Double, which
        // truncates it to 3.
        runCatching { element.getAsInt() }.getOrNull()
            ?: runCatching { element.getAsString().toDouble().toInt() }.getOrNull()
    }
}

/**
 * The receiver is already an object, so no narrowing is done.
 */
fun JsonObject?.findIntInObject(vararg keys: String): Int? {
    val jsonObject = this ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.get(key) ?: return@firstNotNullOfOrNull null
        runCatching { element.getAsInt() }.getOrNull()
            ?: runCatching { element.getAsString().toDouble().toInt() }.getOrNull()
    }
}

fun JsonElement?.findJsonObjectInElement(vararg keys: String): JsonObject? {
    val jsonObject = asJsonObjectOrNull() ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.get(key) ?: return@firstNotNullOfOrNull null
        // A key whose value is not an object is skipped, and the next key is tried.
        element.asJsonObjectOrNull()
    }
}

fun JsonElement?.findStringInElement(vararg keys: String): String? {
    return asJsonObjectOrNull().findStringInObject(*keys)
}

fun JsonObject?.findStringInObject(vararg keys: String): String? {
    val jsonObject = this ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.get(key) ?: return@firstNotNullOfOrNull null
        // Objects, arrays and JSON null are skipped; a number such as 5 is returned as "5".
        if (!element.isJsonPrimitive()) return@firstNotNullOfOrNull null
        runCatching { element.getAsString() }.getOrNull()
    }
}
