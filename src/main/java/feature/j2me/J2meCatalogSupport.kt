package feature.j2me

/** Decode size of the Java details cover: fixed, whatever the view's size. */
object J2meArtwork {
    const val DECODE_WIDTH_PX = 720

    fun decodeHeightPx(): Int = DECODE_WIDTH_PX * 5 / 4
}

/** The next page is asked for when the last visible card is among the last few of a page that has more. */
internal fun shouldLoadMore(count: Int, lastVisible: Int, loading: Boolean, more: Boolean, error: Boolean): Boolean =
    more && !loading && !error && lastVisible >= count - 6

/** The one action the selected game's button offers. */
internal fun J2meUiState.actionMode(): ActionMode = getPlayState(this)
