/*
 * Gson calls this deserializer for each CombinationItemBean it parses, because the bean's
 * annotation names it. It copies each known key of the JSON object into the matching constructor
 * argument, mapping a missing key or a JSON null to null. "types" is always turned into a string,
 * whatever its JSON kind.
 */
package com.norvovia.bean

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CombinationItemBeanDeserializer : JsonDeserializer<CombinationItemBean> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CombinationItemBean {
        // Throws if the element is not a JSON object, so an array or primitive here fails the
        // whole parse.
        val jsonObject = json.asJsonObject
        // For fields other than types, a present value of the wrong kind, such as the text "abc"
        // in price, makes the typed accessor throw instead of yielding null.
        return CombinationItemBean(
            id = jsonObject["id"]?.let { if (it.isJsonNull) null else it.asString },
            cover = jsonObject["cover"]?.let { if (it.isJsonNull) null else it.asString },
            newCover = jsonObject["newCover"]?.let { if (it.isJsonNull) null else it.asString },
            title = jsonObject["title"]?.let { if (it.isJsonNull) null else it.asString },
            price = jsonObject["price"]?.let { if (it.isJsonNull) null else it.asDouble },
            imgUrl = jsonObject["imgUrl"]?.let { if (it.isJsonNull) null else it.asString },
            link = jsonObject["link"]?.let { if (it.isJsonNull) null else it.asString },
            linkType = jsonObject["linkType"]?.let { if (it.isJsonNull) null else it.asInt },
            sort = jsonObject["sort"]?.let { if (it.isJsonNull) null else it.asInt },
            thumbnail = jsonObject["thumbnail"]?.let { if (it.isJsonNull) null else it.asString },
            appUsername = jsonObject["appUsername"]?.let { if (it.isJsonNull) null else it.asString },
            // "types" may arrive as a number, a string or any other JSON value
            types = jsonObject["types"]?.let { 
                if (it.isJsonNull) null else {
                    if (it.isJsonPrimitive && it.asJsonPrimitive.isNumber) {
                        // A numeric value such as 2 becomes the text of that number, "2".
                        it.asNumber.toString()
                    } else if (it.isJsonPrimitive && it.asJsonPrimitive.isString) {
                        it.asString
                    } else {
                        // Booleans, objects and arrays keep their JSON text, so [1,2] becomes
                        // "[1,2]".
                        it.toString()
                    }
                }
            }
        )
    }
}
