/*
 * Lets code holding the singleton component fill an UturnApplication's injected fields;
 * injectIfNecessary calls injectUturnApplication at most once per HiltApplicationBase instance.
 */
package com.mellemex.uturn.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = UturnApplication.class)
@GeneratedEntryPoint
public interface UturnApplicationEntryPoint {
    void injectUturnApplication(UturnApplication uturnApplication);
}
