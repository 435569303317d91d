package app.community.ui

/** A cropped avatar encoded as JPEG, ready to upload. */
class AvatarUpload(val bytes: ByteArray)

typealias CroppedAvatar = AvatarUpload
