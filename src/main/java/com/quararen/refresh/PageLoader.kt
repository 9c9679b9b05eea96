package com.quararen.refresh

/**
 * Counts the pages of a SmartRecyclerView: refresh asks the fetcher for page 1, loadMore for the
 * page after the last one asked for; a failed load-more gives its page back.
 */
class PageLoader(private val fetcher: (Int) -> Unit) {
    var page = 1
        private set

    fun refresh() {
        page = 1
        fetcher(page)
    }

    fun loadMore() {
        page++
        fetcher(page)
    }

    fun onLoadError() {
        if (page > 1) page--
    }
}
