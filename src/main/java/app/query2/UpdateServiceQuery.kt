/*
 * Describes a GraphQL query with no variables that lists update_service records whose status is
 * published, returning version, description and download details for each. Because there are no
 * variables, serializeVariables writes nothing and all instances are interchangeable. Equals
 * compares only the runtime class, and hashCode uses the class's hash. UpdateServiceAdapter parses
 * the reply into Data, a list of UpdateServiceItem, and the root field takes its selections from
 * AppVersionQuery.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.UpdateServiceAdapter
import app.query.QueryFields
import app.query3.AppVersionQuery

class UpdateServiceQuery : Query<UpdateServiceQuery.Data> {
    override fun adapter(): Adapter<Data> {
        return UpdateServiceQuery.operation
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        // This operation has no variables
    }

    override fun id(): String {
        return id
    }

    override fun document(): String {
        return Companion.document()
    }

    override fun equals(other: Any?): Boolean {
        // Equality is by runtime class alone because the query carries no state. Any two
        // UpdateServiceQuery objects are equal, while null and objects of other types are not.
        if (other == null) {
            return false
        } else if (other.javaClass == UpdateServiceQuery::class.java) {
            return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Hashing the KClass gives every instance the same value, which matches equals.
        return UpdateServiceQuery::class.hashCode()
    }

    override fun name(): String {
        return name
    }

    override fun rootField(): CompiledField = responseField

    class Data(
        val updateService: List<UpdateServiceItem>,
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (updateService != other.updateService) return false

            return true
        }

        override fun hashCode(): Int = updateService.hashCode()

        override fun toString(): String = "Data(update_service=$updateService)"
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class UpdateServiceItem(
        val id: String,
        val status: String?,
        val dateUpdated: Any?,
        val versionName: String?,
        val versionCode: Int?,
        val description: String?,
        val downloadUrl: String?,
        val downloadType: String?,
        val market: Any?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateServiceItem) return false

            if (id != other.id) return false
            if (status != other.status) return false
            if (dateUpdated != other.dateUpdated) return false
            if (versionName != other.versionName) return false
            if (versionCode != other.versionCode) return false
            if (description != other.description) return false
            if (downloadUrl != other.downloadUrl) return false
            if (downloadType != other.downloadType) return false
            if (market != other.market) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (dateUpdated?.hashCode() ?: 0)
            result = 31 * result + (versionName?.hashCode() ?: 0)
            // An Int's hash is its own value, so versionCode is added directly. For example, a
            // versionCode of 42 adds 42 and null adds 0.
            result = 31 * result + (versionCode ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (downloadUrl?.hashCode() ?: 0)
            result = 31 * result + (downloadType?.hashCode() ?: 0)
            result = 31 * result + (market?.hashCode() ?: 0)
            return result
        }

        /**
         * The text uses the GraphQL snake_case field names rather than the Kotlin property names.
         */
        override fun toString(): String =
            "Update_service(" +
                    "id=$id, " +
                    "status=$status, " +
                    "date_updated=$dateUpdated, " +
                    "version_name=$versionName, " +
                    "version_code=$versionCode, " +
                    "description=$description, " +
                    "download_url=$downloadUrl, " +
                    "download_type=$downloadType, " +
                    "market=$market" +
                    ")"

        companion object {
            const val stability: Int = 8
        }
    }

    companion object {
        /**
         * Id of this operation
         */
        private const val id = "6f39aae6ace4f7e4aebe077c113940108faa6c4e7e1edd38dc17ce9959eb269c"

        fun document(): String =
            "query UpdateService { update_service(filter: { status: { _eq: \"published\" }  } ) { " +
                    "id " +
                    "status " +
                    "date_updated " +
                    "version_name " +
                    "version_code " +
                    "description " +
                    "download_url " +
                    "download_type " +
                    "market" +
                    " } }"

        private const val name = "UpdateService"

        val operation: Adapter<Data> = UpdateServiceAdapter.obj()

        /**
         * The root field is named data and typed by QueryFields.queryTable, with its selections
         * taken from AppVersionQuery.
         */
        val responseField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(AppVersionQuery.query)
            .build()
    }
}
