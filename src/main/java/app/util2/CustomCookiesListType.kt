package app.util2

import com.vellevik.lib_base.bean.CustomCookiesBean
import i9.a_2

class CustomCookiesListType : a_2<ArrayList<CustomCookiesBean>>()
