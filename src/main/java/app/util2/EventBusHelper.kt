package app.util2

import com.vellevik.lib_base.bean.MessageEvent
import xj.c_2

object EventBusHelper {

    fun postEvent(event: MessageEvent<*>) {
        c_2.f().q(event)
    }

    fun postStickyEvent(event: MessageEvent<*>) {
        c_2.f().t(event)
    }

    fun registerSubscriber(subscriber: Any) {
        c_2.f().v(subscriber)
    }

    fun unregisterSubscriber(subscriber: Any) {
        c_2.f().A(subscriber)
    }
}
