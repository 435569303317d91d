package app.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Paged lists the screens collect: a new [PagingSource] from [factory] each time paging starts over. */
object PagingFlows {
    fun <T : Any> create(pageSize: Int, scope: CoroutineScope, factory: () -> PagingSource<Int, T>): Flow<PagingData<T>> =
        Pager(PagingConfig(pageSize = pageSize), pagingSourceFactory = factory).flow.cachedIn(scope)
}
