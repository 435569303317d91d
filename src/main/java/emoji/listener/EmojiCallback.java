/*
 * Single-method callback interface that receives an Experience object.
 */
package emoji.listener;

import experience.Experience;

public interface EmojiCallback {
    void onEmojiSelected(Experience experience);
}
