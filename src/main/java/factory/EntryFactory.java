/*
 * Static factory that wraps an int in a new IndexedValue and returns it as Object.
 */
package factory;

public abstract class EntryFactory {

    public static final Object create(int value) {
        return new IndexedValue(value);
    }
}
