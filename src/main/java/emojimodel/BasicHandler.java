package emojimodel;

/**
 * Handler type EmojiManager.getBasicHandler names; the manager keeps none, so it returns null.
 */
public interface BasicHandler {
}
