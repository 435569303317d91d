package app.search

/** Result order of the unified search; each maps to a Typesense sort_by value. */
enum class SearchSort {
    BEST_MATCH,
    POPULAR;

    /**
     * Best match ranks by text relevance while a query is typed; with no query there is nothing to
     * match, so it falls back to popularity.
     */
    fun defaultSortBy(query: String): String = when {
        this == BEST_MATCH && query.isNotBlank() -> "_text_match:desc,download_count:desc"
        else -> "download_count:desc,community_rating:desc"
    }
}
