package emojievents;

import emojiinput.EmojiListener;

/**
 * The listener the application gives EmojiManager.setListener.
 */
public interface EmojiManagerListener extends EmojiListener {
}
