/*
 * Declares the factory through which Dagger's assisted injection builds a CoreUpdateWork from a
 * Context and WorkerParameters given by the caller.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker;

import dagger.assisted.AssistedFactory;

import androidx.hilt.work.WorkerAssistedFactory;

@AssistedFactory
public interface CoreUpdateWork_AssistedFactory extends WorkerAssistedFactory<CoreUpdateWork> {
  @Override
  CoreUpdateWork create(Context context, WorkerParameters params);
}
