package emojiinput;

/**
 * Callbacks EmojiManager hands to the emoji views; every member is optional, so the default
 * listener and the application's listener declare none.
 */
public interface EmojiListener {
}
