/*
 * Sorts games by lastIndexedAt in descending order, so later values come first.
 */
package app.mygames

import app.model.Game
import java.util.Comparator

internal class DescendingNameComparator : Comparator<Game> {
    override fun compare(e1: Game, e2: Game): Int =
        compareValues(e2.lastIndexedAt, e1.lastIndexedAt)
}
