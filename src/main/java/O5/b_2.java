package O5;

import S5.l_2;

/**
 * Turns an item into a string key. The options object is passed through to the implementation.
 */
public interface b_2 {
    String a(Object item, l_2 options);
}
