/*
 * Describes a wheel by its bounds, padding, spacing, gap, labels and a fixed list of child
 * elements, which can be indexed and iterated but not replaced. Equality and hashing cover every
 * property, including the children, so comparing wheels also compares each child element.
 */
package radial

class Wheel(val name: String, val left: Float, val top: Float, val right: Float, val bottom: Float, val padding: Float, val spacing: Float, val gap: Float, val labels: List<String>, private val items: List<WheelElement>) : WheelElement(), Iterable<WheelElement> {
    val itemCount
        get() = items.size

    /**
     * Delegates to the list, so an index outside 0 until itemCount throws as a list access does.
     */
    operator fun get(index: Int) = items[index]

    /**
     * The anonymous wrapper exposes only Iterator, so callers cannot cast it back to whatever
     * iterator type the list returns.
     */
    override operator fun iterator() =
        object: Iterator<WheelElement> by items.iterator() { }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Wheel) return false

        if (name != other.name) return false
        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false
        if (padding != other.padding) return false
        if (spacing != other.spacing) return false
        if (gap != other.gap) return false
        if (labels != other.labels) return false
        // List equality checks element by element with each element's equals, so Sector children
        // are compared field by field.
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + padding.hashCode()
        result = 31 * result + spacing.hashCode()
        result = 31 * result + gap.hashCode()
        result = 31 * result + labels.hashCode()
        // Uses the list hash, which combines the element hashes, keeping it consistent with the
        // items check in equals.
        result = 31 * result + items.hashCode()
        return result
    }
}
