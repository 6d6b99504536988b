/*
 * Builds two Gson instances whose number readers return null instead of throwing when a value is
 * not a JSON primitive or cannot be converted. objectAdapters is the instance meant for callers;
 * it covers primitive and boxed integers and longs, primitive floats and doubles, Number and
 * ContentBean. A ContentBean object is passed on to primitiveAdapters, so the fields inside it see
 * only the int and long readers, not the float, double, Number or boxed ones.
 */
package app.home

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norvovia.bean.ContentBean
import java.lang.reflect.Type

internal object JsonAdapters {
    /**
     * Used only by readContentBean; because it registers no ContentBean adapter, that parse cannot
     * loop back into readContentBean.
     */
    private val primitiveAdapters = GsonBuilder()
        .registerTypeAdapter(Int::class.javaPrimitiveType, JsonDeserializer(::readInteger))
        .registerTypeAdapter(Long::class.javaPrimitiveType, JsonDeserializer(::readLong))
        .create()
    val objectAdapters: Gson = GsonBuilder()
        .registerTypeAdapter(Int::class.javaPrimitiveType, JsonDeserializer(::readBoxedInteger))
        .registerTypeAdapter(Long::class.javaPrimitiveType, JsonDeserializer(::readBoxedLong))
        .registerTypeAdapter(Int::class.javaObjectType, JsonDeserializer(::readBoxedInteger))
        .registerTypeAdapter(Long::class.javaObjectType, JsonDeserializer(::readBoxedLong))
        .registerTypeAdapter(Float::class.javaPrimitiveType, JsonDeserializer(::readFloat))
        .registerTypeAdapter(Double::class.javaPrimitiveType, JsonDeserializer(::readDouble))
        .registerTypeAdapter(Number::class.java, JsonDeserializer(::readNumber))
        .registerTypeAdapter(ContentBean::class.java, JsonDeserializer(::readContentBean))
        .create()

    /**
     * An object or array gives null; a primitive string such as "abc" makes asInt throw
     * NumberFormatException, which is caught and also gives null.
     */
    private fun readInteger(json: JsonElement, type: Type, context: JsonDeserializationContext): Int? = try {
        if (json.isJsonPrimitive) json.asInt else null
    } catch (e: Exception) {
        null
    }

    private fun readBoxedInteger(json: JsonElement, type: Type, context: JsonDeserializationContext): Int? = try {
        if (json.isJsonPrimitive) json.asInt else null
    } catch (e: Exception) {
        null
    }

    private fun readLong(json: JsonElement, type: Type, context: JsonDeserializationContext): Long? = try {
        if (json.isJsonPrimitive) json.asLong else null
    } catch (e: Exception) {
        null
    }

    private fun readBoxedLong(json: JsonElement, type: Type, context: JsonDeserializationContext): Long? = try {
        if (json.isJsonPrimitive) json.asLong else null
    } catch (e: Exception) {
        null
    }

    private fun readFloat(json: JsonElement, type: Type, context: JsonDeserializationContext): Float? = try {
        if (json.isJsonPrimitive) json.asFloat else null
    } catch (e: Exception) {
        null
    }

    private fun readDouble(json: JsonElement, type: Type, context: JsonDeserializationContext): Double? = try {
        if (json.isJsonPrimitive) json.asDouble else null
    } catch (e: Exception) {
        null
    }

    /**
     * Every Number target gets a Double, so 7 in the JSON arrives as 7.0.
     */
    private fun readNumber(json: JsonElement, type: Type, context: JsonDeserializationContext): Number? = try {
        if (json.isJsonPrimitive) json.asDouble else null
    } catch (e: Exception) {
        null
    }

    /**
     * Anything other than a JSON object, such as an array or a string, yields null rather than an
     * error.
     */
    private fun readContentBean(json: JsonElement, type: Type, context: JsonDeserializationContext): ContentBean? {
        // Parsed with the primitive-only Gson so this adapter is not entered again.
        return if (json.isJsonObject) {
            primitiveAdapters.fromJson(json, ContentBean::class.java)
        } else {
            null
        }
    }
}
