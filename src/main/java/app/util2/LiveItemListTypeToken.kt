/*
 * Gson type token describing an ArrayList of LiveItemBean, used when parsing cached live lists.
 */
package app.util2

import com.google.gson.reflect.TypeToken
import com.vellevik.lib_base.bean.LiveItemBean
import java.util.ArrayList

class LiveItemListTypeToken : TypeToken<ArrayList<LiveItemBean>>()
