package app.comments

/** Pages of the comment composer's emoji and sticker picker. */
enum class EmojiPage {
    DefaultEmoji,
    AnimatedEmoji,
    Stickers,
    BubbleColor,
}
