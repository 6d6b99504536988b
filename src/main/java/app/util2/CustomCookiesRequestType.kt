/*
 * Captures the CustomCookiesRequest type so Gson can deserialize JSON into it.
 */
package app.util2

import com.vellevik.lib_base.bean.CustomCookiesRequest
import com.google.gson.reflect.TypeToken

class CustomCookiesRequestType : TypeToken<CustomCookiesRequest>()
