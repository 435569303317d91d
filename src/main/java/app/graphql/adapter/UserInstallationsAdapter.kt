/*
 * Reads and writes UserInstallationsData of GetUserInstallationQuery, whose single required key
 * "user_installations" holds an array of installation objects. PushInstallationAdapter decodes and
 * encodes each element, with obj() handling the object boundaries and list() handling the array.
 */
package app.graphql.adapter

import app.query2.GetUserInstallationQuery.UserInstallation as PushInstallation
import app.query2.GetUserInstallationQuery.UserInstallationsData
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object UserInstallationsAdapter : com.apollographql.apollo.api.Adapter<UserInstallationsData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInstallationsData {
        var localUserInstallations: List<PushInstallation>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // An empty array [] yields an empty list, which is non-null and so passes the
                // missingField check below. Only an absent key fails that check.
                0 -> localUserInstallations = PushInstallationAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        val userInstallations = localUserInstallations ?: missingField(reader, "user_installations")

        return UserInstallationsData(userInstallations = userInstallations)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserInstallationsData) {
        (writer).name("user_installations")
        PushInstallationAdapter.obj().list().toJson(writer, customScalarAdapters, value.userInstallations)
    }

    val RESPONSE_NAMES = listOf("user_installations")
}
