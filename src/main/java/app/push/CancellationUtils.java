/*
 * Reports whether a throwable is a CancellationException, looking one level inside a Sentry
 * ExceptionMechanismException wrapper. A null input gives false.
 */
package app.push;

import io.sentry.exception.ExceptionMechanismException;

import java.util.concurrent.CancellationException;

public abstract class CancellationUtils {
   public static final boolean isCancellation(Throwable throwable) {
      Throwable cause = throwable;
      if (throwable instanceof ExceptionMechanismException) {
         cause = ((ExceptionMechanismException)throwable).getThrowable();
      }

      return cause instanceof CancellationException;
   }
}
