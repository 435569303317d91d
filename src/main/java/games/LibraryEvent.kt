package games

/** What the library view model is asked to do (MainActivity.libraryViewModel.dispatch). */
interface LibraryEvent {
    /** Sync the library again. */
    data object Refresh : LibraryEvent
}
