package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetCommunityRomCommentsQuery

/**
 * Maps GetCommunityRomCommentsQuery.Avatar, with the same three fields as the home cover adapters.
 */
object MediaFileAdapter : a_2<GetCommunityRomCommentsQuery.Avatar> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetCommunityRomCommentsQuery.Avatar {
        var id: String? = null
        var filenameDisk: String? = null
        var filenameDownload: String? = null

        while (true) {
            when (reader.t2(FIELD_NAMES)) {
                0 -> id = b_2.a.a(reader, customScalarAdapters)
                1 -> filenameDisk = b_2.i.a(reader, customScalarAdapters)
                2 -> filenameDownload = b_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // id and filename_download are required, so a missing one goes to P6.f_2.a with its name.
        // A missing filename_disk leaves null.
        return GetCommunityRomCommentsQuery.Avatar(
            id = id ?: P6.f_2.a(reader, "id"),
            filenameDisk = filenameDisk,
            filenameDownload = filenameDownload ?: P6.f_2.a(reader, "filename_download"),
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetCommunityRomCommentsQuery.Avatar,
    ) {
        // All three names are written in a fixed order, whichever values are null.
        writer.H("id")
        b_2.a.b(writer, customScalarAdapters, value.id)
        writer.H("filename_disk")
        b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
        writer.H("filename_download")
        b_2.a.b(writer, customScalarAdapters, value.filenameDownload)
    }
}
