package app.launch

/** The label a genre chip shows for a catalogue genre value. */
object GenreLabel {
    /** The [GameGenre]'s label of [genre], or the value itself for a genre the app does not list. */
    fun format(genre: String): String = GameGenre.parse(genre)?.label ?: genre
}
