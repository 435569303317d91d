/*
 * Declares an untyped get and set pair for one held value.
 */
package app.holder;

public interface ValueHolder {

    Object getValue();

    void setValue(Object value);
}
