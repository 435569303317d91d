package app.collect;

/** Receives the values that FlowCollectorKt hands on; FlowEmitter is the full consumer contract. */
public interface FlowCollector {
    void emit(Object element);
}
