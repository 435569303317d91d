/*
 * Static helpers that feed a flow result into a collector. collectValue hands off to emitValue,
 * which unwraps a FlowSuccess and passes its value to emit. Any other result is rejected by
 * throwing before anything is emitted.
 */
package app.collect;

import kotlin.NoWhenBranchMatchedException;

import app.collect.FlowCollector;
import flow.FlowResult;
import flow.FlowSuccess;

public abstract class FlowCollectorKt {
    public static final void collectValue(FlowCollector flowCollector, FlowResult flowResult) {
        emitValue(flowCollector, flowResult);
    }

    /** Emits the value of a successful result; any other result throws. */
    public static final void emitValue(FlowCollector flowCollector, FlowResult flowResult) {
        if (flowResult instanceof FlowSuccess) {
            flowCollector.emit(((FlowSuccess)flowResult).getValue());
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
