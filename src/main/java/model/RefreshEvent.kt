package model

/** An event that asks the ROM list to reload (pull to refresh, a retry). */
interface RefreshEvent
