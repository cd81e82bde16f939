/*
 * Maps a Boolean to a View visibility constant, so callers can set visibility straight from a
 * condition.
 */
package com.torsavio.util.util

import android.view.View

/**
 * Boolean类型的扩展方法，将boolean转换为ui可识别的visibility属性（View.VISIBLE）
 * @param useGone 为true时visibility属性为GONE，否则为false时visibility属性为INVISIBLE
 */
fun Boolean.toViewVisibility(useGone: Boolean): Int {
    return if (this) {
        View.VISIBLE
    } else
        if (useGone) View.GONE else View.INVISIBLE
}
