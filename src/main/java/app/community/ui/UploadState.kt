package app.community.ui

/** Where one ticket attachment stands: picked, being uploaded, on the server, or failed. */
enum class UploadState {
    Ready,
    Uploading,
    Uploaded,
    Failed,
}
