package app.feature.action

/** The actions of this package ([OpenRequestAction], [CloseRequestAction]): a marker, as their callers use it. */
interface ArcadeNaming
