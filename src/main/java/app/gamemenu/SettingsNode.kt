package app.gamemenu

sealed class SettingsNode {
    abstract fun isVisible(): Boolean    // Whether this item is shown
    /**
     * Returns this node's items as one list.
     */
    abstract fun flatten(): List<SettingsNode>
}
