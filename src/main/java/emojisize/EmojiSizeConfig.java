package emojisize;

/**
 * Size in pixels emoji images are drawn at (EmojiManager.setEmojiSize).
 */
public final class EmojiSizeConfig {
    public static int emojiSize;

    private EmojiSizeConfig() {
    }
}
