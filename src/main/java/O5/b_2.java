/*
 * Turns an item plus Coil request Options into a String; O5.a_2 implements it for File items.
 */
package O5;

import coil.request.Options;

public interface b_2 {
    String a(Object item, Options options);
}
