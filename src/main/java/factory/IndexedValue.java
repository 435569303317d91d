package factory;

/** The value EntryFactory.create builds: one int. */
public final class IndexedValue {
    public final int value;

    public IndexedValue(int value) {
        this.value = value;
    }
}
