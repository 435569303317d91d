/*
 * Describes one wheel sector by its label, tags, category, icon and badge brushes, angular span,
 * index range and radii. Equality and hashing are value-based over every constructor property, so
 * two separately built sectors with the same values count as equal.
 */
package radial

import androidx.compose.ui.graphics.Brush

class Sector(val name: String, val tags: List<String>, val category: Int, val icon: Brush?, val iconSize: Float, val badge: Brush?, val badgeSize: Float, val endAngle: Float, val firstIndex: Int, val lastIndex: Int, val startAngle: Float, val innerRadius: Float, val outerRadius: Float, val spacing: Float) :
    WheelElement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means an instance of a subclass never equals a plain Sector, even
        // with identical fields.
        if (other == null || javaClass != other.javaClass) return false

        other as Sector

        // The Float fields are compared with ==, so, for example, 0.0f and -0.0f count as equal
        // here.
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (iconSize != other.iconSize) return false
        if (badge != other.badge) return false
        if (badgeSize != other.badgeSize) return false
        if (endAngle != other.endAngle) return false
        if (firstIndex != other.firstIndex) return false
        if (lastIndex != other.lastIndex) return false
        if (startAngle != other.startAngle) return false
        if (innerRadius != other.innerRadius) return false
        if (outerRadius != other.outerRadius) return false
        if (spacing != other.spacing) return false
        if (category != other.category) return false
        if (tags != other.tags) return false
        return true
    }

    /**
     * Folds the same fourteen properties as equals with the 31-multiplier pattern; the order
     * differs from equals, which only changes the hash value.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + iconSize.hashCode()
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + badgeSize.hashCode()
        result = 31 * result + endAngle.hashCode()
        result = 31 * result + firstIndex.hashCode()
        result = 31 * result + lastIndex.hashCode()
        result = 31 * result + startAngle.hashCode()
        result = 31 * result + innerRadius.hashCode()
        result = 31 * result + outerRadius.hashCode()
        result = 31 * result + spacing.hashCode()
        result = 31 * result + category.hashCode()
        return result
    }
}
