/*
 * Converts Long and Double to and from big-endian bytes: each value fills the first 8 bytes of a
 * 64-byte array, and the readers take the first 8 bytes.
 */
@file:JvmName("SecureStoreKt")

package com.torsavio.util.util

import java.nio.ByteBuffer

fun toBytes(value: Long): ByteArray {
    return ByteArray(64).also {
        ByteBuffer.wrap(it).putLong(value)
    }
}

fun toBytes(value: Double): ByteArray {
    return ByteArray(64).also {
        ByteBuffer.wrap(it).putDouble(value)
    }
}

fun toDouble(bytes: ByteArray): Double {
    return ByteBuffer.wrap(bytes).double
}

fun toLong(bytes: ByteArray): Long {
    return ByteBuffer.wrap(bytes).long
}
