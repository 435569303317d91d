/*
 * Empty EmojiSource implementation; EmojiManager.init uses it when the provider is not an
 * EmojiSource.
 */
package emoji.core;

import emojisupport.EmojiSource;

public final class DefaultEmojiSource implements EmojiSource {
}
