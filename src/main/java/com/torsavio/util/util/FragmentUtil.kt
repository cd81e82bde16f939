/*
 * Wraps FragmentManager transactions so an activity can add, replace or pop fragments in one call.
 * inTransaction begins a transaction, applies the caller's operations to it, then commits it.
 * addFragment and replaceFragment both record their change on the back stack under the same tag,
 * and popFragment undoes the latest such entry.
 */
package com.torsavio.util.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

// 页面根Fragment的标签
private val BACK_STACK_ROOT_TAG = "root_fragment"

inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = beginTransaction()
    fragmentTransaction.func()
    fragmentTransaction.commit()
}

/**
 * 添加fragment到容器
 * fragment 页面根Fragment
 * frameId 页面根Fragment的父级容器的id
 */
fun FragmentActivity.addFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction {
        add(frameId, fragment)
        // Recording the add on the back stack lets popFragment undo it later.
        addToBackStack(BACK_STACK_ROOT_TAG)
    }
}

/**
 * 替换fragment到容器
 */
fun FragmentActivity.replaceFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction {
        replace(frameId, fragment)
        addToBackStack(BACK_STACK_ROOT_TAG)
    }
}

/**
 * 从栈中注销一个Fragment
 */
fun FragmentActivity.popFragment() {
    supportFragmentManager.popBackStack()
}
