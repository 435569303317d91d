package emojiloader;

/**
 * Loads emoji images page by page.
 */
public interface ResourceLoader {
}
