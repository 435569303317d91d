/*
 * Builds CacheCleanerWork from a Context and WorkerParameters and needs nothing else, so one
 * stateless factory instance can serve every caller through create().
 */
package com.mellemex.uturn.app.shared.storage.cache;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CacheCleanerWork_Factory {
  public static CacheCleanerWork_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CacheCleanerWork newInstance(Context context, WorkerParameters parameters) {
    return new CacheCleanerWork(context, parameters);
  }

  public CacheCleanerWork get(Context context, WorkerParameters parameters) {
    return newInstance(context, parameters);
  }

  /**
   * The shared instance lives in a nested class, so Java creates it only when create() first reads
   * InstanceHolder.
   */
  public static final class InstanceHolder {
    static final CacheCleanerWork_Factory INSTANCE = new CacheCleanerWork_Factory();

    private InstanceHolder() {}
  }
}
