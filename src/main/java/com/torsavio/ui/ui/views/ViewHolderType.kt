/*
 * Kinds of item a sectioned adapter position resolves to: header, footer or cell.
 */
package com.torsavio.ui.ui.views

enum class ViewHolderType {
    Header,
    Footer,
    Cell
}
