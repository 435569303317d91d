/*
 * Hilt module installed in the singleton component; its abstract @Binds method lets Dagger
 * generate the binding, so no module instance or method body is needed.
 */
package com.mellemex.uturn.app.shared.sybeno

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.alralin.SybeNoInstaller
import app.alralin.SybeNoStorage

@Module
@InstallIn(SingletonComponent::class)
abstract class SybeNoFilesModule {

    /**
     * Every injection of SybeNoStorage receives the SybeNoInstaller implementation.
     */
    @Binds
    abstract fun files(implementation: SybeNoInstaller): SybeNoStorage
}
