package app.work;

import androidx.work.impl.model.WorkSpec;

import app.constraints.WorkConstraints;
import app.flow.StateStream;

/**
 * Three separate queries over work specs; this interface imposes no order or dependency between
 * them.
 */
public interface WorkSpecMatcher {
    boolean isRunnable(WorkSpec spec);

    boolean isEligible(WorkSpec spec);

    /**
     * Returns a stream for the given constraints.
     */
    StateStream schedule(WorkConstraints constraints);
}
