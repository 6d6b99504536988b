package com.norvovia.viewmodel

import com.norvovia.bean.TempJsonBean
import json.JsonTypeToken

// Type token describing a list of TempJsonBean for JSON deserialization
class TempJsonListToken : JsonTypeToken<List<TempJsonBean>>()
