package flow;

/** The outcome of one step of a flow, as app.collect.FlowCollectorKt reads it. */
public interface FlowResult {
}
