/*
 * Forwards posting and subscriber registration to the default EventBus instance. Sticky posts are
 * kept, so subscribers that register later still receive them. Events stop arriving once a
 * subscriber unregisters.
 */
package app.util2

import com.vellevik.lib_base.bean.MessageEvent
import org.greenrobot.eventbus.EventBus

object EventBusHelper {

    fun postEvent(event: MessageEvent<*>) {
        EventBus.getDefault().post(event)
    }

    fun postStickyEvent(event: MessageEvent<*>) {
        EventBus.getDefault().postSticky(event)
    }

    fun registerSubscriber(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    fun unregisterSubscriber(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
