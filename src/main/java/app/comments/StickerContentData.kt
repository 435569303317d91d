package app.comments

/**
 * داده‌های استخراج‌شده از محتوای کامنت استیکر
 */
data class StickerContentData(
    val assetId: String?,
    val assetUrl: String?,
    val isEmoji: Boolean
)
