package app.social

/** Outcome of opening a social link: opened, refused by validation, or the opener failed. */
sealed interface OpenUriResult {
    data object Opened : OpenUriResult

    data object Rejected : OpenUriResult

    data object Failed : OpenUriResult
}
