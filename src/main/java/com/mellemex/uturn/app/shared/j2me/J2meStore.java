package com.mellemex.uturn.app.shared.j2me;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Each method that takes a Continuation suspends. It returns either its result or the coroutine
 * suspension marker, which is why the return type is Object.
 */
public interface J2meStore {
  Object findCatalogEntry(String id, Continuation continuation);

  Object saveCatalog(List<J2meCatalogEntry> catalogEntries, Continuation continuation);

  Flow<List<J2meInstallation>> observeInstalled();

  Object deleteInstalled(String variantId, Continuation continuation);

  Object saveInstalled(J2meInstallation installation, Continuation continuation);

  Object getAllCatalog(Continuation continuation);

  Object getAllInstalled(Continuation continuation);
}
