/*
 * Lists the four states a subscription can be in: subscribed, submitted, cancelled or failed.
 */
package app.home

enum class SubscriptionStatus { SUBSCRIBED, SUBMITTED, CANCELLED, FAILED }
