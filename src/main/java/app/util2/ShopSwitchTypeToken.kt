/*
 * Gson type token for parsing a single ShopSwitchBean from cached JSON.
 */
package app.util2

import com.google.gson.reflect.TypeToken
import com.vellevik.lib_base.bean.ShopSwitchBean

class ShopSwitchTypeToken : TypeToken<ShopSwitchBean>()
