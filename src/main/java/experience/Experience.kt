package experience

/** What an emoji stands for, handed to EmojiCallback.onEmojiSelected; the callback's only use of it is as a type. */
object Experience
