package app.endpoint

import com.mellemex.uturn.lib.network.EndpointTransportPolicy
import com.mellemex.uturn.lib.network.UturnEndpointDefinition
import com.mellemex.uturn.lib.network.UturnEndpointId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ResolvedEndpointTest {
    private val mirrors = UturnEndpointDefinition(
        id = UturnEndpointId.CORE_STORAGE,
        bases = listOf("https://a.example/cores/", "http://b.example"),
        transportPolicy = EndpointTransportPolicy.HTTPS_THEN_HTTP,
    )

    @Test
    fun candidatesTryHttpsThenHttpAndJoinOneSlash() {
        assertEquals(
            listOf(
                "https://a.example/cores/x.zip",
                "http://a.example/cores/x.zip",
                "https://b.example/x.zip",
                "http://b.example/x.zip",
            ),
            ResolvedEndpoint(mirrors).resolveAgainst("/x.zip"),
        )
    }

    @Test
    fun failoverMovesToTheNextCandidateAndStopsAfterTheLast() {
        val next = EndpointUrls.resolveNextUrl("https://a.example/cores/x.zip", mirrors, listOf("/"), mirrors)
        assertEquals("http://a.example/cores/x.zip", next)
        assertNull(EndpointUrls.resolveNextUrl("http://b.example/x.zip", mirrors, listOf("/"), mirrors))
    }
}
