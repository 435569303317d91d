/*
 * Collector whose call always ends by throwing the AbortException it receives; since sneakyThrow
 * never returns, the outer throw is never reached and only spares call a return statement.
 */
package throwing;

import coroutines.Continuation;

import flow.AbortException;
import flow.Collector;

public final class ThrowingInvoker implements Collector {
   @Override
   public Object call(final AbortException error, final Continuation completion) {
      throw ThrowingInvoker.<RuntimeException>sneakyThrow(error);
   }

   // Rethrows the error unchanged without having to declare it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
