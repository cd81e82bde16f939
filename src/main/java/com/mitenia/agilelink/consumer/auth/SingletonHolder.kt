/*
 * Builds one instance lazily from the first argument passed, then returns it on every call,
 * ignoring later arguments.
 */
package com.mitenia.agilelink.consumer.auth

open class SingletonHolder<out T : Any, in A>(private var creator: ((A) -> T)?) {
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            // Re-read under the lock, since another thread may have created the instance after the
            // unlocked check.
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
