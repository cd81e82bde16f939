/*
 * Holds a result together with an exception of type E, which may be nullable.
 */
package com.torsavio.entity.aws

class DataOrException<T, E : Exception?>(val data: T, val exception: E)
