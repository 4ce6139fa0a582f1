/*
 * Builds a GridLayoutManager whose incomplete last row is spread across the full width. It
 * multiplies the span count so that both full-row and last-row items get whole-number spans.
 */
package fr.mivaro.lapostemobile.utils

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class GridUtils {
    companion object {
        fun getGridManagerLastRowCenter(ctx: Context, spanCount: Int, itemsCount: Int, orientation: Int, reverseLayout: Boolean): GridLayoutManager {
            // spanCount must be non-zero, because the modulo here and the divisions below would
            // throw otherwise.
            val lastRowNumItems = itemsCount % spanCount

            // When items fill every row exactly, including when there are no items, a plain
            // manager is returned.
            if(lastRowNumItems == 0)
                return GridLayoutManager(
                    ctx,
                    spanCount,
                    orientation,
                    reverseLayout
                )

            val fullRowCount = itemsCount / spanCount
            // Example: spanCount 3 and 8 items give 2 items in the last row, so newSpanCount is 6.
            // Full-row items take span 2 each, and the two last-row items take span 3 each.
            val newSpanCount = spanCount * lastRowNumItems
            val fullRowItemSpan = newSpanCount / spanCount
            val lastRowItemSpan = newSpanCount / lastRowNumItems

            var manager = GridLayoutManager(ctx, newSpanCount, orientation, reverseLayout)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // fullRowCount is the number of full rows, and position / spanCount is the
                    // row index.
                    return if (position / spanCount < fullRowCount)
                        fullRowItemSpan
                    else
                        lastRowItemSpan
                }
            }

            return manager
        }
    }
}
