/*
 * Holds one page of search results and whether another page can follow.
 */
package com.mellemex.uturn.app.mobile.feature.music

data class MusicSearchPage<T>(
    val found: Int,
    val items: List<T>,
    val sourceItemsCount: Int = items.size,
    val canLoadMore: Boolean = false,
    val nextPage: Int? = null,
)
