package com.mellemex.uturn.app.shared.library;

import cores.CoreType;

import java.util.Collection;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function1;

public abstract class ConditionalInvoker {
  // Runs the block unless the rearmed core is required and available; otherwise returns a boxed flag.
  public static final Object invokeUnlessRearmed(boolean invalid, Collection available,
      boolean requireRearmed, Function1 block, Continuation continuation) {
    boolean result;
    // When invalid is false the block never runs and the result is always boxed false.
    if (invalid) {
      if (!requireRearmed || !available.contains(CoreType.PCSX_REARMED)) {
        // This path returns the block's own result, not a Boolean.
        return block.invoke(continuation);
      }
      result = true;
    } else {
      result = false;
    }
    return Boxing.boxBoolean(result);
  }
}
