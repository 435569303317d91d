package emojisupport;

/**
 * Marks where emoji images come from; a provider that is one is used as its own source.
 */
public interface EmojiSource {
}
