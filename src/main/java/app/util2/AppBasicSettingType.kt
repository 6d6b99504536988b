package app.util2

import com.vellevik.lib_base.bean.AppBasicSettingBean
import i9.a_2

class AppBasicSettingType : a_2<AppBasicSettingBean>()
