package feature.gamemenu.n64

// Maps each settings row to a stable key so Compose can efficiently reuse composition slots.
internal class ItemKeyMapper(
    private val keyOf: (SettingItem) -> Any,
    private val items: List<SettingItem>
) : (Int) -> Any {
    /**
     * The index must be within items, and items must be the same list the rows are drawn from, or
     * keys and rows will disagree.
     */
    override fun invoke(index: Int): Any = keyOf(items[index])
}
