/*
 * Holds the paging state for one list: the last page loaded, whether a request is in flight, and
 * whether the last page has been reached.
 */
package com.zaldevex.moudle.network.base

class LoadInfo {
    var isLoading = false
    var isFull = false
    var curPage = 1
    var visibleThreshold = 5

    fun reset() {
        this.curPage = 1
        this.isLoading = false
        this.isFull = false
    }

    fun loading() {
        this.isLoading = true
    }

    fun completed(page: Int, full: Boolean = false) {
        this.curPage = page
        this.isLoading = false
        this.isFull = full
    }
}
