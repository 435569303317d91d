/*
 * Titled label list with selected index and callback receiving picked index.
 */
package app.menu

data class JavaChoice(
    val title: String,
    val labels: List<String>,
    val selected: Int,
    val choose: (Int) -> Unit
)
