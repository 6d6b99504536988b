/*
 * Captures the ArrayList<CustomCookiesBean> generic type so Gson can deserialize a JSON array.
 */
package app.util2

import com.vellevik.lib_base.bean.CustomCookiesBean
import com.google.gson.reflect.TypeToken

class CustomCookiesListType : TypeToken<ArrayList<CustomCookiesBean>>()
