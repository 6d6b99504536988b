package atomic

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicIntegerArray
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicLongArray
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.concurrent.atomics.ExperimentalAtomicApi

/**
 * Atomically either sets the new [update] value to this [AtomicInteger] if the current value is equal to the [expect] value and returns it,
 * or returns the current value of this [AtomicInteger] if it does not match.
 *
 * @see java.util.concurrent.atomic.AtomicInteger.compareAndSet
 */
@SinceKotlin("2.1")
@ExperimentalAtomicApi
    public inline fun AtomicInteger.compareAndSetIntOrGet(expect: Int, update: Int): Int {
    while (true) {
        val old = this.get()
        if (expect != old) {
            return old
        }
        if (compareAndSet(expect, update)) {
            return expect
        }
        // 否则循环重试
    }
}

/**
 * Atomically either sets the new [update] value at the given [index] of this atomic array if the current value is equal to the [expect] value and returns it,
 * or returns the current value at the [index] in this atomic array if it does not match.
 *
 * @see java.util.concurrent.atomic.AtomicIntegerArray.compareAndSet
 * @see compareAndSet
 */
@SinceKotlin("2.1")
@ExperimentalAtomicApi
    public inline fun AtomicIntegerArray.compareAndSetIntArrayOrGet(index: Int, expect: Int, update: Int): Int {
    while (true) {
        val old = this.get(index)
        if (expect != old) {
            return old
        }
        if (compareAndSet(index, expect, update)) {
            return expect
        }
        // 否则循环重试
    }
}

/**
 * Atomically either sets the new [update] value to this [AtomicLong] if the current value is equal to the [expect] value and returns it,
 * or returns the current value of this [AtomicLong] if it does not match.
 *
 * @see java.util.concurrent.atomic.AtomicLong.compareAndSet
 * @see compareAndSet
 * @see compareAndSetIntOrGet
 */
@SinceKotlin("2.1")
@ExperimentalAtomicApi
    public inline fun AtomicLong.compareAndSetLongOrGet(expect: Long, update: Long): Long {
    while (true) {
        val old = this.get()
        if (expect != old) {
            return old
        }
        if (compareAndSet(expect, update)) {
            return expect
        }
        // 否则循环重试
    }
}

/**
 * Atomically either sets the new [update] value at the given [index] of this [AtomicLongArray] if the current value
 * is equal to the [expect] value and returns it, or returns the current value at the [index] in this [AtomicLongArray]
 * if it does not match.
 *
 * @see java.util.concurrent.atomic.AtomicLongArray.compareAndSet
 * @see compareAndSet
 * @see compareAndSetIntArrayOrGet
 */
@SinceKotlin("2.1")
@ExperimentalAtomicApi
    public inline fun AtomicLongArray.compareAndSetLongArrayOrGet(index: Int, expect: Long, update: Long): Long {
    while (true) {
        val old = this.get(index)
        if (expect != old) {
            return old
        }
        if (compareAndSet(index, expect, update)) {
            return expect
        }
        // 否则循环重试
    }
}

/**
 * Atomically either sets the new [update] value to this [AtomicReference] if the current value
 * is referentially equal to the [expect] value and returns it, or returns the current value of this
 * [AtomicReference] if it does not match.
 *
 * @see java.util.concurrent.atomic.AtomicReference.compareAndSet
 * @see compareAndSet
 * @see compareAndSetIntOrGet
 */
@SinceKotlin("2.1")
@ExperimentalAtomicApi
    public inline fun <T> AtomicReference<T>.compareAndSetRefOrGet(expect: T, update: T): T {
    while (true) {
        val old = this.get()
        if (expect !== old) {
            return old
        }
        if (compareAndSet(expect, update)) {
            return expect
        }
        // 否则循环重试
    }
}

/**
 * Atomically either sets the new [update] value at the given [index] of this [AtomicReferenceArray] if the current value
 * is referentially equal to the [expect] value and returns it, or returns the current value at the [index] in
 * this [AtomicReferenceArray] if it does not match.
 *
 * @see java.util.concurrent.atomic.AtomicReferenceArray.compareAndSet
 * @see compareAndSet
 * @see compareAndSetIntArrayOrGet
 */
@SinceKotlin("2.1")
@ExperimentalAtomicApi
    public inline fun <T> AtomicReferenceArray<T>.compareAndSetRefArrayOrGet(index: Int, expect: T, update: T): T {
    while (true) {
        val old = this.get(index)
        if (expect !== old) {
            return old
        }
        if (compareAndSet(index, expect, update)) {
            return expect
        }
        // 否则循环重试
    }
}

/**
 * Atomically either sets the new [update] value to this [AtomicBoolean] if the current value
 * is equal to the [expect] value and returns it, or returns the current value of this
 * [AtomicBoolean] if it does not match.
 *
 * @see java.util.concurrent.atomic.AtomicBoolean.compareAndSet
 * @see compareAndSet
 * @see compareAndSetIntOrGet
 */
@SinceKotlin("2.1")
@ExperimentalAtomicApi
    public inline fun AtomicBoolean.compareAndSetBooleanOrGet(expect: Boolean, update: Boolean): Boolean {
    while (true) {
        val old = this.get()
        if (expect != old) {
            return old
        }
        if (compareAndSet(expect, update)) {
            return expect
        }
        // 否则循环重试
    }
}
