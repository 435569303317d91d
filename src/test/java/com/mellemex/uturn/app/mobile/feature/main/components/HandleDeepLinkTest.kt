package com.mellemex.uturn.app.mobile.feature.main.components

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J03: a link or notification opens a ROM page or a console's ROM list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HandleDeepLinkTest {

    @Test
    fun linksAndPushExtrasResolveToTheirTarget() {
        assertEquals(DeepLinkTarget.Rom("42"), parseUri(Uri.parse("https://app-links.example/rom/42")))
        assertEquals(
            DeepLinkTarget.Platform("nes", "NES", "nes"),
            parseUri(Uri.parse("uturn://console/nes?display_name_en=NES")),
        )
        val push = Intent().putExtra("uturn.push_target_type", "rom").putExtra("uturn.push_rom_id", "7")
        assertEquals(DeepLinkTarget.Rom("7"), parseIntent(push))
    }

    @Test
    fun linksFromOtherHostsOrSchemesAreIgnored() {
        assertNull(parseUri(Uri.parse("https://elsewhere.example/rom/42")))
        assertNull(parseUri(Uri.parse("ftp://rom/42")))
    }
}
