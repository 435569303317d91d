/*
 * Declares the factory through which Dagger's assisted injection builds a LibraryIndexWork from a
 * Context and WorkerParameters given by the caller.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker;

import dagger.assisted.AssistedFactory;

import androidx.hilt.work.WorkerAssistedFactory;

@AssistedFactory
public interface LibraryIndexWork_AssistedFactory extends WorkerAssistedFactory<LibraryIndexWork> {
  @Override
  LibraryIndexWork create(Context context, WorkerParameters params);
}
