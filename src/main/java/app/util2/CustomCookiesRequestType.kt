package app.util2

import com.vellevik.lib_base.bean.CustomCookiesRequest
import i9.a_2

class CustomCookiesRequestType : a_2<CustomCookiesRequest>()
