package storagerepo

import javax.inject.Inject

/** Injected into MainActivity; nothing calls members of it yet. */
class StorageRepository @Inject constructor()
