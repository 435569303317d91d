package app.selletra

/** The two tabs of the touch-skin store: the catalog and the skins installed on this device. */
enum class StoreTab {
    STORE,
    INSTALLED,
}
