/*
 * Wraps a primary game comparator and breaks its ties by comparing ids in descending order.
 */
package app.mygames

import app.model.Game
import java.util.Comparator

internal class ThenByNameComparator(
    private val primary: Comparator<Game>
) : Comparator<Game> {
    override fun compare(e1: Game, e2: Game): Int {
        val primaryResult = primary.compare(e1, e2)
        return if (primaryResult != 0) primaryResult
               else compareValues(e2.id, e1.id)
    }
}
