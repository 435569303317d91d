/*
 * Gathers into one abstract type every entry point the singleton component serves, together with
 * SingletonComponent and GeneratedComponent, and declares no members of its own; a concrete
 * subclass must implement every inherited method.
 */
package com.mellemex.uturn.app;

import app.selletra.SelleTraCacheEntryPoint;

import com.mellemex.uturn.app.di.CoroutineDispatchersEntryPoint;
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkEntryPoint;
import com.mellemex.uturn.app.shared.library.CoreUpdateReceiverEntryPoint;
import com.mellemex.uturn.app.shared.library.LibraryIndexReceiverEntryPoint;
import com.mellemex.uturn.app.shared.playtime.PlayActivityProvider;

import app.library.startup.StartupEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The cast of generatedComponent() to UturnApplicationEntryPoint in injectIfNecessary succeeds
 * only for an object implementing that interface, which any concrete subclass of this type does.
 */
public abstract class SingletonComponentEntryPoints implements
        UturnApplicationEntryPoint,
        CoroutineDispatchersEntryPoint,
        LocalNetworkEntryPoint,
        SelleTraCacheEntryPoint,
        CoreUpdateReceiverEntryPoint,
        LibraryIndexReceiverEntryPoint,
        PlayActivityProvider.PlaytimeEntryPoint,
        StartupEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SingletonComponent,
        GeneratedComponent {
}
