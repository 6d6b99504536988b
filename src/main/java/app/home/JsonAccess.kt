package app.home

import app.parse.i
import app.parse.l
import app.parse.o

fun l?.asJsonArrayOrNull(): i? {
    return when {
        this?.r() == true -> this.j()
        else -> null
    }
}

fun l?.asIntOrNull(): Int? {
    return when {
        this == null -> null
        !this.v() -> null
        else -> runCatching { this.i() }.getOrNull()
    }
}

fun l?.asJsonObjectOrNull(): o? {
    return when {
        this?.u() == true -> this.l()
        else -> null
    }
}

fun o?.findBoolean(vararg keys: String): Boolean? {
    val jsonObject = this ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.E(key) ?: return@firstNotNullOfOrNull null
        // Falls back to a numeric value, where anything but zero means true
        runCatching { element.d() }
            .getOrNull()
            ?: runCatching { element.i() != 0 }.getOrNull()
    }
}

fun l?.findIntInElement(vararg keys: String): Int? {
    val jsonObject = asJsonObjectOrNull() ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.E(key) ?: return@firstNotNullOfOrNull null
        runCatching { element.i() }.getOrNull()
            ?: runCatching { element.q().toDouble().toInt() }.getOrNull()
    }
}

fun o?.findIntInObject(vararg keys: String): Int? {
    val jsonObject = this ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.E(key) ?: return@firstNotNullOfOrNull null
        runCatching { element.i() }.getOrNull()
            ?: runCatching { element.q().toDouble().toInt() }.getOrNull()
    }
}

fun l?.findJsonObjectInElement(vararg keys: String): o? {
    val jsonObject = asJsonObjectOrNull() ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.E(key) ?: return@firstNotNullOfOrNull null
        element.asJsonObjectOrNull()
    }
}

fun l?.findStringInElement(vararg keys: String): String? {
    return asJsonObjectOrNull().findStringInObject(*keys)
}

fun o?.findStringInObject(vararg keys: String): String? {
    val jsonObject = this ?: return null
    return keys.firstNotNullOfOrNull { key ->
        val element = jsonObject.E(key) ?: return@firstNotNullOfOrNull null
        if (!element.v()) return@firstNotNullOfOrNull null
        runCatching { element.q() }.getOrNull()
    }
}
