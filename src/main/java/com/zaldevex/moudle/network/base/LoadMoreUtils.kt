/*
 * Attaches a scroll listener that requests the next page as the list nears its end. It only reads
 * the given LoadInfo, so the caller must call loading() and completed() itself, or each scroll may
 * fire the same page again.
 */
package com.zaldevex.moudle.network.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object LoadMoreUtils {
    fun setup(
        recyclerView: RecyclerView,
        loadInfo: LoadInfo,
        layoutManager: LinearLayoutManager,
        loadData: (page: Int) -> Unit
    ) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Example: with 20 items, last visible position 15 and threshold 5, 20 <= 20
                // holds, so page curPage + 1 is requested.
                if (!loadInfo.isFull && !loadInfo.isLoading && totalItemCount <= lastVisibleItem + loadInfo.visibleThreshold) {
                    loadData.invoke(loadInfo.curPage + 1)
                }
            }
        })
    }
}
