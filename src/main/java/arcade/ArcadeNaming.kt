package arcade

/**
 * A button the placement helpers lay out: its centre [position] (a packed Offset: x in the high 32
 * bits, y in the low), the [keys] it sends, its [size] relative to the cluster and its [label]
 * (null: none).
 */
class ArcadeNaming(val position: Long, val keys: List<Any>, val size: Float, val label: String?)
