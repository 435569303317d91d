/*
 * Unchecked exception with one fixed message, also catchable as an IllegalStateException.
 */
package com.mellemex.uturn.app.shared.library;

public final class InsufficientMemoryException extends IllegalStateException {
  public InsufficientMemoryException() {
    super("Insufficient application memory for core provisioning");
  }
}
