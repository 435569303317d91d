/*
 * Declares the storage operations for J2ME catalog entries and installations; the Object-returning
 * methods are suspending calls written with an explicit Continuation.
 */
package com.mellemex.uturn.app.shared.j2me;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface J2meStore {
  Object findCatalogEntry(String id, Continuation<? super J2meCatalogEntry> continuation);

  Object saveCatalog(List<J2meCatalogEntry> catalogEntries, Continuation<? super Unit> continuation);

  /**
   * Unlike the other methods, this returns a Flow that gives the installed list as it changes
   * rather than once.
   */
  Flow<List<J2meInstallation>> observeInstalled();

  Object deleteInstalled(String variantId, Continuation<? super Unit> continuation);

  Object saveInstalled(J2meInstallation installation, Continuation<? super Unit> continuation);

  Object getAllCatalog(Continuation<? super List<J2meCatalogEntry>> continuation);

  Object getAllInstalled(Continuation<? super List<J2meInstallation>> continuation);
}
