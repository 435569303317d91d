package util

import androidx.annotation.DrawableRes

/** The app stores a subscription is bought through, by their flavour name ("bazaar", "myket"). */
enum class Store(@param:DrawableRes val iconRes: Int? = null) {
    BAZAAR,
    MYKET;

    companion object {
        /** The store called [name], whatever its case; null for a store not listed here. */
        fun fromName(name: String): Store? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
