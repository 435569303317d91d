package diff

/**
 * Base of the list-diff callbacks model classes share (Game.DIFF_CALLBACK).
 */
open class DiffCallback
