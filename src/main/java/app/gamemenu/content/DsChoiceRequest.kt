/*
 * Describes a titled pick-one list whose callback receives the chosen label index.
 */
package app.gamemenu.content

data class DsChoiceRequest(
    val title: String,
    val subtitle: String,
    val labels: List<String>,
    val selectedIndex: Int,
    val onSelected: (Int) -> Unit,
)
