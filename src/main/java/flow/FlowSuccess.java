package flow;

/** A successful FlowResult carrying its value. */
public final class FlowSuccess implements FlowResult {
    private final Object value;

    public FlowSuccess(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
