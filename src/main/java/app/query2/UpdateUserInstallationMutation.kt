/*
 * Describes a GraphQL mutation that updates one user-installation record, chosen by its id, with
 * an UpdateUserInstallationsInput. It reads back the record's id, installation_id and revoked_at.
 * IdDataAdapter writes both variables when serializeVariables runs, and
 * UpdateUserInstallationsItemAdapter parses the reply into Data, which holds one nullable item.
 * Equality and hashing cover both the record id and the input.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.IdDataAdapter
import app.graphql.adapter.UpdateUserInstallationsItemAdapter
import app.query.MutationType
import app.query.UpdateUserInstallationsInput
import app.query3.UserInstallationsUpdateQuery

class UpdateUserInstallationMutation(
    val id: String,
    val data: UpdateUserInstallationsInput,
) : Mutation<UpdateUserInstallationMutation.Data> {
    override fun adapter(): Adapter<Data> {
        return UpdateUserInstallationMutation.operation
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        // Both id and data reach the JSON through IdDataAdapter, which receives the whole
        // operation.
        IdDataAdapter.writeIdData(writer, this, customScalarAdapters, withDefaults)
    }

    override fun id(): String {
        // The Companion qualifier is required here. A bare id would resolve to the constructor
        // property and return the record id instead of the operation id.
        return Companion.id
    }

    override fun document(): String {
        return Companion.document()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserInstallationMutation) return false

        if (id != other.id) return false
        if (data != other.data) return false

        return true
    }

    /**
     * The record id is weighted by 31 before data is added. For example, an id hash of 7 and a
     * data hash of 3 give 7*31+3 = 220.
     */
    override fun hashCode(): Int = id.hashCode() * 31 + data.hashCode()

    override fun name(): String {
        return name
    }

    override fun rootField(): CompiledField = responseField

    override fun toString(): String =
        "UpdateUserInstallationMutation(id=$id, data=$data)"

    class Data(
        val updateUserInstallationsItem: UpdateUserInstallationsItem?,
    ) : Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (updateUserInstallationsItem != other.updateUserInstallationsItem) return false

            return true
        }

        /**
         * Kotlin's hashCode on a nullable value returns 0 when no item came back.
         */
        override fun hashCode(): Int = updateUserInstallationsItem.hashCode()

        override fun toString(): String = "Data(update_user_installations_item=$updateUserInstallationsItem)"
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class UpdateUserInstallationsItem(
        val id: String,
        val installationId: String?,
        val revokedAt:  Any?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateUserInstallationsItem) return false

            if (id != other.id) return false
            if (installationId != other.installationId) return false
            if (revokedAt != other.revokedAt) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (installationId?.hashCode() ?: 0)
            // Fields are folded in declaration order, so reordering these lines changes the hash
            // without changing equality.
            result = 31 * result + (revokedAt?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Update_user_installations_item(id=$id, installation_id=$installationId, revoked_at=$revokedAt)"
    }

    companion object {
        /**
         * Id of this operation
         */
        private const val id = "9e294cc607dd9da6517d53cea08cf5dd7d8bc8ccdb9ee97b16361e367a3e8195"

        fun document(): String =
            "mutation UpdateUserInstallation(\$id: ID!, \$data: update_user_installations_input!) { " +
                    "update_user_installations_item(id: \$id, data: \$data) { " +
                    "id " +
                    "installation_id " +
                    "revoked_at" +
                    " } }"

        private const val name = "UpdateUserInstallation"

        val operation: Adapter<Data> = UpdateUserInstallationsItemAdapter.obj()

        /**
         * The root field is named data and typed by the mutation root type, with its selection set
         * taken from UserInstallationsUpdateQuery.
         */
        val responseField = CompiledField.Builder("data", MutationType.mutationObjectType)
            .selections(UserInstallationsUpdateQuery.query)
            .build()

        const val stability: Int = 8
    }
}
