/*
 * Maps InstallationOwner to and from a JSON object holding just a required string "id". fromJson
 * throws through missingField when the key is absent, and toJson writes the same single pair.
 */
package app.graphql.adapter

import app.query2.GetUserInstallationQuery.InstallationOwner
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object IdOnlyAdapter : com.apollographql.apollo.api.Adapter<InstallationOwner> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InstallationOwner {
        var localId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // This uses StringAdapter rather than the nullable variant because
                // InstallationOwner.id is non-null. The local stays null only until this branch
                // runs.
                0 -> localId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        val id = localId ?: missingField(reader, "id")

        return InstallationOwner(id = id)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InstallationOwner) {
        (writer).name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

    val RESPONSE_NAMES = listOf("id")
}
