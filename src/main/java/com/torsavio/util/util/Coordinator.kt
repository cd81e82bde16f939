/*
 * Exposes a FragmentActivity only through a weak reference, so holding a Coordinator does not by
 * itself keep the activity from being collected.
 */
package com.torsavio.util.util

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * 持有所属Activity弱引用的Coordinator接口
 */
interface Coordinator<out T : FragmentActivity> {
    val activity: WeakReference<out T>
}
