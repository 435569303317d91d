package com.mellemex.uturn.app.shared.library;

import kotlin.collections.SetsKt;

public final class ProvisioningFlagChecker {
  public static final ProvisioningFlagChecker INSTANCE = new ProvisioningFlagChecker();

  // True only when critical checking is on and the code is one of the flagged values.
  public static boolean matchesFlag(int code, boolean criticalOnly) {
    // When criticalOnly is false the lookup is skipped and false is returned.
    return criticalOnly && SetsKt.setOf(new Integer[]{8, 128}).contains(code);
  }
}
