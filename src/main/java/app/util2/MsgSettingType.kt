/*
 * Captures the MsgSettingBean type so Gson can deserialize JSON into it.
 */
package app.util2

import com.vellevik.lib_base.bean.MsgSettingBean
import com.google.gson.reflect.TypeToken

class MsgSettingType : TypeToken<MsgSettingBean>()
