package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetHomeQuery

/**
 * Converts GetHomeQuery.RomCover6 to and from a response object with exactly the three fields
 * listed below.
 */
object AttachmentFileAdapter : a_2<GetHomeQuery.RomCover6> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("id", "filename_disk", "filename_download")

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetHomeQuery.RomCover6 {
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

        // id and filename_download have no null fallback, so a missing one is passed to P6.f_2.a
        // with the reader and its field name. A missing filename_disk just stays null.
        return GetHomeQuery.RomCover6(
            id = id ?: P6.f_2.a(reader, "id"),
            filenameDisk = filenameDisk,
            filenameDownload = filenameDownload ?: P6.f_2.a(reader, "filename_download"),
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetHomeQuery.RomCover6,
    ) {
        // All three names are always written in list order, a null filename_disk included, each
        // with the adapter it is read with.
        writer.H("id")
        b_2.a.b(writer, customScalarAdapters, value.id)
        writer.H("filename_disk")
        b_2.i.b(writer, customScalarAdapters, value.filenameDisk)
        writer.H("filename_download")
        b_2.a.b(writer, customScalarAdapters, value.filenameDownload)
    }
}
