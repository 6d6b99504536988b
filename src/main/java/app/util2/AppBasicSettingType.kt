/*
 * Captures the generic type AppBasicSettingBean so Gson can deserialize JSON into it.
 */
package app.util2

import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.google.gson.reflect.TypeToken

class AppBasicSettingType : TypeToken<AppBasicSettingBean>()
