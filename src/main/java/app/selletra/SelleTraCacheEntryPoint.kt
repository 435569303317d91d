/*
 * Hilt entry point that hands the singleton preview cache to code that cannot use constructor
 * injection.
 */
package app.selletra

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SelleTraCacheEntryPoint {
    fun previewCache(): SelleTraPreviewCache
}
