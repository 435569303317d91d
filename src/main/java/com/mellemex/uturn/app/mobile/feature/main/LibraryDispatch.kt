package com.mellemex.uturn.app.mobile.feature.main

import app.home.HomeViewModel
import games.LibraryEvent

/** The library's view model, under the name DispatchStateChangeCoroutine reads: the library home's. */
internal val MainActivity.libraryViewModel: HomeViewModel get() = libraryHomeViewModel

/** [LibraryEvent.Refresh] syncs the library. */
internal suspend fun HomeViewModel.dispatch(event: LibraryEvent) {
    if (event == LibraryEvent.Refresh) syncLibrary()
}
