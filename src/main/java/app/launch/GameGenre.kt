package app.launch

import com.mellemex.uturn.app.R

/**
 * The genres the search filters offer. [value] is the catalogue's genre_list value a filter matches,
 * [label] what a genre card shows, [bannerRes] the card's art.
 */
enum class GameGenre(val value: String, val label: String) {
    ACTION("Action", "Action"),
    ADVENTURE("Adventure", "Adventure"),
    FIGHTING("Fighting", "Fighting"),
    PLATFORM("Platform", "Platform"),
    PUZZLE("Puzzle", "Puzzle"),
    RACING("Racing", "Racing"),
    RPG("RPG", "RPG"),
    SHOOTER("Shooter", "Shooter"),
    SPORTS("Sports", "Sports"),
    STRATEGY("Strategy", "Strategy"),
    ;

    val bannerRes: Int get() = R.drawable.ic_genre

    /** The value a search filter clause matches (genre_list:=value). */
    fun queryName(): String = value

    companion object {
        /** The genre of a catalogue genre_list value (any case), or null for one not offered. */
        fun fromValue(value: String?): GameGenre? = entries.firstOrNull { it.value.equals(value?.trim(), ignoreCase = true) }

        /** The genre of a route's genre argument: a catalogue value or an enum name. */
        fun parse(key: String): GameGenre? = fromValue(key) ?: entries.firstOrNull { it.name.equals(key.trim(), ignoreCase = true) }
    }
}
