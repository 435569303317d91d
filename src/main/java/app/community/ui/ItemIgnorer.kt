package app.community.ui

// Content type lookup for the list rows; no content type is used.
private class ItemIgnorer(
    private val items: List<CommunityRomUiModel>
) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? {
        // The lookup still throws for an out-of-range index before null is returned.
        items[index]
        return null
    }
}
