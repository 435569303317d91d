package com.mellemex.uturn.app.mobile.feature.roms

// The events that ask the ROM list to update, one kind each; RomViewModel turns them into update
// signals.

/** The search text changed. */
interface SearchEvent

/** A filter (genre, price) changed. */
interface FilterEvent

/** The sort order changed. */
interface SortEvent

/** The next page was asked for. */
interface PageEvent

/** The selected ROM changed. */
interface SelectionEvent

/** A ROM was liked or unliked. */
interface FavoriteEvent

/** A download started, progressed or ended. */
interface DownloadEvent
