/*
 * Wraps an optional payload with a random seed, so equal payloads usually still compare unequal.
 */
package app.core

import app.common.RandomUtils

data class ForcedRefresh<T>(
    private val data: T? = null, private val random: Int = RandomUtils.nextInt()
) {

    fun getPayload() = data
    fun getSeed() = random

    override fun toString(): String {
        return "FlowForcedRefresh(data=$data, random=$random)"
    }
}
