package feature.j2me

/**
 * The one action the selected Java game's button offers.
 */
enum class ActionMode { PLAY, DOWNLOAD, CANCEL, RETRY, STORAGE, UNAVAILABLE }

/** The details navigation's name for the same modes. */
typealias J2meActionMode = ActionMode
