/*
 * Loads an entry by int index through a suspending-style call that takes a Continuation.
 */
package app.garvaria;

import coroutines.Continuation;

public interface LanSuspendingLoader {

    Object fetchIndex(int index, Continuation continuation);

}
