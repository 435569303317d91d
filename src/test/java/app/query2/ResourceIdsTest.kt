package app.query2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mellemex.uturn.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ResourceIdsTest {
    @Test fun pinnedNumericIdReadsItsString() {
        val resources = ApplicationProvider.getApplicationContext<Context>().resources
        // The code holds the number itself; public.xml keeps the string at that id.
        assertEquals(2131951762, ResourceIds.A)
        assertEquals(ResourceIds.A, R.string.q2_A)
        assertEquals("string", resources.getResourceTypeName(ResourceIds.A))
        assertEquals(resources.getString(R.string.q2_A), resources.getString(ResourceIds.A))
    }
}
