/*
 * Turns a flat list of RecyclerView positions into sections, each made of an optional header, its
 * rows and an optional footer. getItemCount rebuilds a map from each section's span of positions
 * to its section number. Creating or binding a holder then finds the span holding the position,
 * which decides header, footer or cell and gives the row inside the section. Lookups only see the
 * spans from the latest getItemCount call. getItemViewType returns the position itself, which is
 * what lets onCreateViewHolder work out a position from its view type argument.
 */
package com.torsavio.ui.ui.views

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bluefletch.sectionedrecyclerview.BaseViewHolder

abstract class SectionedRecyclerViewAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Keys are the flat positions a section spans, header through footer; values are section
     * numbers.
     */
    private val sectionSwitchPositions = HashMap<IntRange, Int>()

    abstract fun numberOfSections(): Int
    abstract fun numberOfRowsInSection(section: Int): Int
    abstract fun onCreateViewHolderForSection(viewGroup: ViewGroup, indexPath: IndexPath): BaseViewHolder<*>
    abstract fun onBindViewHolderForSection(viewHolder: BaseViewHolder<*>, indexPath: IndexPath)

    /**
     * Reached only for sections where sectionHasHeader is true; a subclass that turns headers on
     * must override it, since the default throws.
     */
    open fun onCreateViewHolderHeaderForSection(
        viewGroup: ViewGroup,
        section: Int
    ): BaseViewHolder<*> {
        throw NullPointerException()
    }

    /**
     * Same contract as the header factory, for sections where sectionHasFooter is true.
     */
    open fun onCreateViewHolderFooterForSection(
        viewGroup: ViewGroup,
        section: Int
    ): BaseViewHolder<*> {
        throw NullPointerException()
    }

    open fun sectionHasHeader(section: Int): Boolean {
        return false
    }

    open fun sectionHasFooter(section: Int): Boolean {
        return false
    }

    open fun onBindViewHolderHeaderForSection(viewHolder: BaseViewHolder<*>, section: Int) {

    }

    open fun onBindViewHolderFooterForSection(viewHolder: BaseViewHolder<*>, section: Int) {

    }

    /**
     * The second argument is really the view type, which equals the position because
     * getItemViewType returns it.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BaseViewHolder<*> {
        val indexPathInfo = getPathInfoForPosition(position)

        return when (indexPathInfo.second) {
            ViewHolderType.Header -> onCreateViewHolderHeaderForSection(
                viewGroup,
                indexPathInfo.first.section
            )
            ViewHolderType.Footer -> onCreateViewHolderFooterForSection(
                viewGroup,
                indexPathInfo.first.section
            )
            ViewHolderType.Cell -> onCreateViewHolderForSection(viewGroup, indexPathInfo.first)
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<*>, position: Int) {
        val indexPathInfo = getPathInfoForPosition(position)

        when (indexPathInfo.second) {
            ViewHolderType.Header -> onBindViewHolderHeaderForSection(
                viewHolder,
                indexPathInfo.first.section
            )
            ViewHolderType.Footer -> onBindViewHolderFooterForSection(
                viewHolder,
                indexPathInfo.first.section
            )
            ViewHolderType.Cell -> onBindViewHolderForSection(viewHolder, indexPathInfo.first)
        }
    }

    /**
     * Example: section 0 has a header, two rows and a footer (0..3), and section 1 has three plain
     * rows (4..6). Position 5 gives section 1, row 5 - 4 = 1, Cell, and position 3 gives Footer. A
     * position in no span falls back to section 0, with a row equal to the position.
     */
    private fun getPathInfoForPosition(position: Int): Pair<IndexPath, ViewHolderType> {
        var section = 0
        var relativePosition = 0
        var sectionSwitchPositionKey = 0..0
        var viewHolderType: ViewHolderType = ViewHolderType.Cell

        for (i in sectionSwitchPositions.keys) {
            if (i.contains(position)) {
                sectionSwitchPositionKey = i
                val optionalSection = sectionSwitchPositions[i]

                if (optionalSection != null) {
                    section = optionalSection
                } else {
                    throw NullPointerException()
                }

                // Flat position of the section's first row, one past the header when there is one.
                relativePosition =
                    if (sectionHasHeader(section)) sectionSwitchPositionKey.first + 1 else sectionSwitchPositionKey.first

                // Header is tested first, so a section holding only a header yields Header even
                // though its first and last positions coincide.
                viewHolderType =
                    if (sectionHasHeader(section) && sectionSwitchPositionKey.first == position) {
                        ViewHolderType.Header
                    } else if (sectionHasFooter(section) && sectionSwitchPositionKey.last == position) {
                        ViewHolderType.Footer
                    } else {
                        ViewHolderType.Cell
                    }
            }
        }

        val indexPath = IndexPath(section, position - relativePosition)
        Log.d("indexPath", "section: ${indexPath.section} row: ${indexPath.row}")
        return Pair(indexPath, viewHolderType)
    }

    override fun getItemCount(): Int {
        return computeItemCount()
    }

    private fun computeItemCount(): Int {
        var ranges = 0
        val numberOfSections = numberOfSections()
        // Cleared first so sections that no longer exist leave no stale spans.
        sectionSwitchPositions.clear()

        for (section in 0 until numberOfSections) {
            val headerIndex = 1.takeIf { sectionHasHeader(section) } ?: 0
            val footerIndex = 1.takeIf { sectionHasFooter(section) } ?: 0
            // Exclusive end of this section's span and start of the next; e.g. start 0, a header,
            // two rows and a footer give 4.
            val lastItemIndex =
                ranges + headerIndex + numberOfRowsInSection(section) + footerIndex
            Log.d("Section", "number of rows: ${numberOfRowsInSection(section)}")
            sectionSwitchPositions[ranges until lastItemIndex] = section
            ranges = lastItemIndex
        }

        return ranges
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
