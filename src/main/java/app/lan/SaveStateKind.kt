package app.lan

/** What a LAN session's netplay checksum is taken over: the core's memory, or its serialized state. */
enum class SaveStateKind {
    MEMORY,
    SERIALIZED_STATE,
}
