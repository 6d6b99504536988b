package app.util2

import com.vellevik.lib_base.bean.MsgSettingBean
import i9.a_2

class MsgSettingType : a_2<MsgSettingBean>()
