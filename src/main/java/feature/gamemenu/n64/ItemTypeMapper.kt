package feature.gamemenu.n64

// Maps each settings row to its content type through the given provider.
internal class ItemTypeMapper(
    private val handler: (SettingItem) -> Any?,
    private val items: List<SettingItem>
) : (Int) -> Any? {
    /**
     * The index must be within items, just as in the key mapper.
     */
    override fun invoke(index: Int): Any? = handler(items[index])
}
