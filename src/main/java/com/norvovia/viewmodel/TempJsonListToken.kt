package com.norvovia.viewmodel

import com.norvovia.bean.TempJsonBean
import com.google.gson.reflect.TypeToken

// Type token describing a list of TempJsonBean for JSON deserialization
class TempJsonListToken : TypeToken<List<TempJsonBean>>()
