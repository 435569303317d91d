package app.work;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Constraints;
import kotlinx.coroutines.flow.Flow;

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
    Flow schedule(Constraints constraints);
}
