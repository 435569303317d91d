/*
 * Builds CoresSelectionViewModel objects for the dependency graph from four inputs: an application
 * Context, a CoresSelection, a LibraryScanCoordinator and a PendingOperationsMonitor. create()
 * stores one provider per input, and each get() resolves all four and passes them to
 * newInstance(). newInstance() calls the constructor with them in that same order.
 */
package com.mellemex.uturn.app.mobile.feature.settings.coreselection;

import android.content.Context;

import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor;

import app.coreoptions.CoresSelection;

import app.routes.CoresSelectionViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CoresSelectionViewModel_Factory implements Factory<CoresSelectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CoresSelection> coresSelectionProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider;

  private CoresSelectionViewModel_Factory(Provider<Context> contextProvider,
      Provider<CoresSelection> coresSelectionProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider) {
    this.contextProvider = contextProvider;
    this.coresSelectionProvider = coresSelectionProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.pendingOperationsMonitorProvider = pendingOperationsMonitorProvider;
  }

  @Override
  public CoresSelectionViewModel get() {
    // The providers are read on every call, so each new view model gets whatever every provider
    // returns at that moment. The argument order must match newInstance's parameter order:
    // context, cores selection, scan coordinator, then monitor.
    return newInstance(contextProvider.get(), coresSelectionProvider.get(), maintenanceCoordinatorProvider.get(), pendingOperationsMonitorProvider.get());
  }

  public static CoresSelectionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CoresSelection> coresSelectionProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider) {
    // The factory only holds the providers and resolves none of them until get() runs.
    return new CoresSelectionViewModel_Factory(contextProvider, coresSelectionProvider, maintenanceCoordinatorProvider, pendingOperationsMonitorProvider);
  }

  /**
   * Being static, this lets a caller that already holds all four dependencies build the view model
   * without a factory or providers.
   */
  public static CoresSelectionViewModel newInstance(Context context,
      CoresSelection coresSelection, LibraryScanCoordinator libraryScanCoordinator,
      PendingOperationsMonitor pendingOperationsMonitor) {
    return new CoresSelectionViewModel(context, coresSelection, libraryScanCoordinator, pendingOperationsMonitor);
  }
}
