package app.launch

/**
 * Archive helper provided by UtilityModule. Nothing in the app calls a member of it yet.
 */
class FileUnZipper
