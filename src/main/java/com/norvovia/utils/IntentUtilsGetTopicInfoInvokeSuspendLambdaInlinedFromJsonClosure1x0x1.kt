/*
 * Carries the AppPlayerTopicInfoBean type so Gson can parse JSON into it.
 */
package com.norvovia.utils

import com.norvovia.bean.AppPlayerTopicInfoBean
import com.google.gson.reflect.TypeToken

class IntentUtilsGetTopicInfoInvokeSuspendLambdaInlinedFromJsonClosure1x0x1 : TypeToken<AppPlayerTopicInfoBean>()
