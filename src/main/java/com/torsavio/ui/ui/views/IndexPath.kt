/*
 * Pairs a section number with a row offset inside that section.
 */
package com.torsavio.ui.ui.views

data class IndexPath(val section: Int, val row: Int)
