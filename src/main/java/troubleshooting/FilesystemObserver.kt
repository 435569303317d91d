package troubleshooting

/** Phase of a load the ROM screens show (the ROM detail page's ROM, its similar games). */
enum class FilesystemObserver {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR,
}
