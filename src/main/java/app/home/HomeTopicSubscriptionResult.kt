/*
 * Carries a subscription status, plus a subscribed flag left null unless supplied.
 */
package app.home

data class HomeTopicSubscriptionResult(
    val status: SubscriptionStatus,
    val isSubscribed: Boolean? = null,
    val message: String = ""
)
