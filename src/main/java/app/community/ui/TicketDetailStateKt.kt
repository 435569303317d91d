/*
 * Folds list-loading and quota results into a new CommunityTicketsUiState without mutating the
 * current one. A non-append LoadStarted records a statusesKey and requestId. Later page and
 * failure results are applied only when both values still match, so responses from superseded
 * requests are dropped. Quota results skip that check and only touch the quota fields.
 */
package app.community.ui

// Trims the statuses, drops blank and duplicate ones and joins the rest with '|'.
internal fun joinTrimmedNonBlank(statuses: List<String>): String {
    // Trimming happens before distinct, so " open" and "open" collapse; e.g. [" open ", "",
    // "open", "closed"] gives "open|closed", in first-seen order.
    return statuses.asSequence()
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .distinct()
        .joinToString("|")
}

// Whether a result belongs to the request that is currently in flight.
private fun CommunityTicketsUiState.matchesVersion(
    statusesKey: String,
    requestId: Long
): Boolean {
    return this.statusesKey == statusesKey && this.requestId == requestId
}

internal fun reduce(current: CommunityTicketsUiState, mutation: RomListResult): CommunityTicketsUiState {
    return when (mutation) {
        is RomListResult.LoadStarted -> {
            // A fresh load clears items, paging and errors and stores the new key and id, so older
            // in-flight results fail matchesVersion.
            if (!mutation.append) {
                current.copy(
                    selectedTab = mutation.tab,
                    items = emptyList(),
                    isLoading = true,
                    isLoadingMore = false,
                    errorMessage = null,
                    paginationErrorMessage = null,
                    canLoadMore = true,
                    offset = 0,
                    total = null,
                    statusesKey = mutation.statusesKey,
                    requestId = mutation.requestId
                )
            } else {
                // An append started under a different status filter is ignored, leaving the
                // current request untouched.
                if (current.statusesKey != mutation.statusesKey) return current
                current.copy(
                    isLoading = false,
                    isLoadingMore = true,
                    paginationErrorMessage = null,
                    requestId = mutation.requestId
                )
            }
        }

        is RomListResult.PageLoaded -> {
            // A stale page leaves the state as is, including its loading flags.
            if (!current.matchesVersion(mutation.statusesKey, mutation.requestId)) return current
            current.copy(
                items = mergeByKey(
                    current = current.items,
                    incoming = mutation.items,
                    keepCurrent = mutation.append
                ) { it.id },
                isLoading = false,
                isLoadingMore = false,
                errorMessage = null,
                paginationErrorMessage = null,
                canLoadMore = mutation.canLoadMore,
                offset = mutation.offset,
                total = mutation.total
            )
        }

        is RomListResult.LoadFailed -> {
            if (!current.matchesVersion(mutation.statusesKey, mutation.requestId)) return current
            // The append flag goes to withMessage together with the text.
            current.withMessage(mutation.append, mutation.message)
        }

        // Quota mutations carry no key or id, so they are applied whenever they arrive.
        RomListResult.QuotaLoadStarted -> current.copy(
            isQuotaLoading = true,
            quotaErrorMessage = null
        )

        is RomListResult.QuotaLoaded -> current.copy(
            openTicketCount = mutation.openTicketCount.coerceAtLeast(0),
            isQuotaLoading = false,
            quotaErrorMessage = null
        )

        is RomListResult.QuotaLoadFailed -> current.copy(
            isQuotaLoading = false,
            quotaErrorMessage = mutation.message
        )
    }
}
