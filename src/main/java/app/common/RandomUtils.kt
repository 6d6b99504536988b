/*
 * Wraps Kotlin's default Random. In randomLong, until is exclusive and must exceed from.
 */
package app.common

import kotlin.random.Random

object RandomUtils {
    fun nextInt() = Random.nextInt()

    fun randomLong(from: Long, until: Long) = Random.nextLong(from, until)
}
