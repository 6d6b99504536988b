package com.norvovia.utils

import com.norvovia.bean.AppPlayerTopicInfoBean
import json.JsonTypeToken

class IntentUtilsGetTopicInfoInvokeSuspendLambdaInlinedFromJsonClosure1x0x1 : JsonTypeToken<AppPlayerTopicInfoBean>()
