package emojiloader;

/**
 * Loads the emoji data (recent and variant choices) a manager keeps.
 */
public interface DataLoader {
}
