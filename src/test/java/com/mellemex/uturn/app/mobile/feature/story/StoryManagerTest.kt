package com.mellemex.uturn.app.mobile.feature.story

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.query2.GetStoriesQuery
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J11: the backend's stories are kept for the story screen, survive a restart, and the ring starts at the first unseen one. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StoryManagerTest {
    private val server = BackendServer.start(0)

    @After fun stop() = server.close()

    @Test fun storiesAreKeptAndTheFirstUnseenIsFound() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
        val fetched = client.query(GetStoriesQuery(Optional.Absent)).execute().dataOrThrow().stories
        client.close()

        StoryManager(app).saveStories(fetched)

        val restored = StoryManager(app)
        val stories = restored.stories.value
        assertEquals(listOf("s1", "s2"), stories.map { it.id })
        assertEquals("Star Quest", stories.first().storyRom?.titleEn)
        assertEquals(0, restored.findFirstUnseenIndex(stories))
        restored.markStorySeen("s1")
        assertEquals(1, restored.findFirstUnseenIndex(stories))
    }
}
