package com.mellemex.uturn.app.mobile.feature.main

import app.home.HomeViewModel
import games.LibraryEvent
import refresh.RefreshController

/** The library's view model, under the name DispatchStateChangeCoroutine reads: the library home's. */
internal val MainActivity.libraryViewModel: HomeViewModel get() = libraryHomeViewModel

/** [LibraryEvent.Refresh] syncs the library. */
internal suspend fun HomeViewModel.dispatch(event: LibraryEvent) {
    if (event == LibraryEvent.Refresh) syncLibrary()
}

/** The main screen's refresh (startup, foreground, resume, reconnect): the library's. */
internal val MainActivity.refreshController: RefreshController get() = RefreshController { libraryViewModel.dispatch(LibraryEvent.Refresh) }
