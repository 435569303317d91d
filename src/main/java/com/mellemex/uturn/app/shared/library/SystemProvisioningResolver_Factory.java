/*
 * Dagger factory that builds a ResolveCoresTask from a CoresSelection. Empty ScopeMetadata and
 * QualifierMetadata mean the binding is unscoped and unqualified, so every request through the
 * component yields a new task. get() reads the provider once per call and delegates to
 * newInstance().
 */
package com.mellemex.uturn.app.shared.library;

import app.coreoptions.CoresSelection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SystemProvisioningResolver_Factory implements Factory<ResolveCoresTask> {
  private final Provider<CoresSelection> coresSelectionProvider;

  private SystemProvisioningResolver_Factory(Provider<CoresSelection> coresSelectionProvider) {
    this.coresSelectionProvider = coresSelectionProvider;
  }

  @Override
  public ResolveCoresTask get() {
    return newInstance(coresSelectionProvider.get());
  }

  public static SystemProvisioningResolver_Factory create(
      Provider<CoresSelection> coresSelectionProvider) {
    return new SystemProvisioningResolver_Factory(coresSelectionProvider);
  }

  /**
   * Static path for callers that already hold a CoresSelection.
   */
  public static ResolveCoresTask newInstance(CoresSelection coresSelection) {
    return new ResolveCoresTask(coresSelection);
  }
}
