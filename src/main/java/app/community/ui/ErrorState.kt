/*
 * Records a failure on either page state and clears both loading flags. A pagination failure goes
 * to paginationErrorMessage and any other failure goes to errorMessage, so only one of the two
 * holds text.
 */
package app.community.ui

/**
 * hasLoaded is set even on failure, so the page counts as loaded.
 */
internal fun CommunityRomListsPageState.withMessage(
    isPagination: Boolean,
    message: String
): CommunityRomListsPageState =

    copy(
        isLoading = false,
        isLoadingMore = false,
        hasLoaded = true,

        errorMessage =
            if (isPagination) null
            else message,

        paginationErrorMessage =
            if (isPagination) message
            else null
    )

internal fun CommunityTicketsUiState.withMessage(
    isPagination: Boolean,
    message: String
): CommunityTicketsUiState =

    copy(
        isLoading = false,
        isLoadingMore = false,

        errorMessage =
            if (isPagination) null
            else message,

        paginationErrorMessage =
            if (isPagination) message
            else null
    )
