/*
 * Keeps an in-memory stack of activities that callers push when they are created and pop when they
 * go away, and answers lookups and bulk finishing against it. Each lookup compares the exact
 * runtime class, so a subclass never matches its parent. Calling finish() here does not shrink the
 * stack; an activity leaves it only through popActivity.
 */
package app.util2

import android.app.Activity
import java.util.Stack

/**
 * 页面管理工具类
 */
object ActivityManager2 {
    private const val TAG = "ActivityManager ===>"

    /**
     * The stack is created on first access through getActivityStack; java.util.Stack is
     * synchronized.
     */
    private val activityStack: Lazy<Stack<Activity>> = lazy {
        Stack<Activity>()
    }

    fun pushActivity(activity: Activity): Boolean = getActivityStack().add(activity)

    fun popActivity(activity: Activity): Boolean = getActivityStack().remove(activity)

    /**
     * Throws NoSuchElementException when no activity has been pushed.
     */
    fun getTopActivity(): Activity = getActivityStack().lastElement()

    /**
     * 查找指定类的 Activity
     */
    fun findActivity(cls: Class<*>): Activity? {
        // Scans from the bottom of the stack, so it returns the oldest activity of that class.
        getActivityStack().forEach { activity ->
            if (activity.javaClass == cls) {
                return activity
            }
        }
        return null
    }

    fun findLastActivity(cls: Class<*>): Activity? {
        // Scans from the top of the stack, so it returns the newest activity of that class.
        getActivityStack().asReversed().forEach { activity ->
            if (activity.javaClass == cls) {
                return activity
            }
        }

        return null
    }
    fun finishActivity(clas: Class<*>? = null) {
        // Walks a snapshot, so pops made while finishing do not disturb the loop.
        getActivityStack().toList().forEach { activity ->
            if (activity.javaClass == clas) {
                Logger2.log(TAG, "finishActivity clas = ${clas?.simpleName}")
                activity.finish()
            }
        }
    }

    /**
     * Finishes every activity whose class differs; with null it finishes all of them.
     */
    fun finishOtherActivities(clas: Class<*>? = null) {
        getActivityStack().toList().forEach { activity ->
            if (activity.javaClass != clas) {
                Logger2.log(TAG, "finishOtherActivity clas = ${clas?.simpleName}")
                activity.finish()
            }
        }
    }

    fun containsActivity(cls: Class<*>): Boolean {
        getActivityStack().toList().forEach { activity ->
            if (activity.javaClass == cls) {
                return true
            }
        }

        return false
    }

    /**
     * 关闭除了指定activity以外的全部activity 如果exclusionClass不存在于栈中，则全部关闭
     */
    fun finishAllActivities(exclusionClass: Class<*>? = null) {
        // 遍历副本，finish 过程中栈可能被修改
        val list = getActivityStack().toList<Activity>()

        list.forEach { activity ->
            if (activity.javaClass != exclusionClass) {
                Logger2.log(TAG, "finishAllActivity exclusionClass = ${exclusionClass?.simpleName}")
                activity.finish()
            }
        }
    }

    val activityCount: Int get() = getActivityStack().size

    fun getActivityStack(): Stack<Activity> = activityStack.value
}
