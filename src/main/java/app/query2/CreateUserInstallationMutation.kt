/*
 * Describes a GraphQL mutation that creates a user-installation record from a
 * CreateUserInstallationsInput and reads back the new record's id and installation_id. A client
 * asks this object for its document text, id and name, and calls serializeVariables to write the
 * input through DataWriter. The adapter from CreateUserInstallationsAdapter then parses the reply
 * into Data, which holds one nullable CreateUserInstallationsItem. Equality and hashing of the
 * operation depend only on the input.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.CreateUserInstallationsAdapter
import app.graphql.adapter.DataWriter
import app.query.CreateUserInstallationsInput
import app.query.MutationType
import app.query3.UserInstallationsCreateQuery

class CreateUserInstallationMutation(
    val data: CreateUserInstallationsInput,
) : Mutation<CreateUserInstallationMutation.Data> {
    override fun adapter(): Adapter<Data> {
        return CreateUserInstallationMutation.operation
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        // Variable writing is passed to DataWriter along with the whole operation, so the JSON
        // shape of the data variable is decided there, not in this class.
        DataWriter.writeData(writer, this, customScalarAdapters, withDefaults)
    }

    override fun id(): String {
        // The class has no member named id, so this resolves to the companion's constant operation
        // id.
        return id
    }

    override fun document(): String {
        return Companion.document()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateUserInstallationMutation) return false

        if (data != other.data) return false

        return true
    }

    /**
     * Only data feeds the hash, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = data.hashCode()

    override fun name(): String {
        return name
    }

    override fun rootField(): CompiledField = responseField

    override fun toString(): String = "CreateUserInstallationMutation(data=$data)"

    @Suppress("MemberVisibilityCanBePrivate")
    class CreateUserInstallationsItem(
        val id: String,
        val installationId: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateUserInstallationsItem) return false

            if (id != other.id) return false
            if (installationId != other.installationId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            // This uses the usual 31-multiplier combination, and a null installationId adds 0. For
            // example, with an id hash of h and no installationId, the result is 31*h.
            result = 31 * result + (installationId?.hashCode() ?: 0)
            return result
        }

        /**
         * The text uses the GraphQL snake_case field names rather than the Kotlin property names.
         */
        override fun toString(): String =
            "Create_user_installations_item(id=$id, installation_id=$installationId)"
    }

    class Data(
        val createUserInstallationsItem: CreateUserInstallationsItem?,
    ) : Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (createUserInstallationsItem != other.createUserInstallationsItem) return false

            return true
        }

        /**
         * Kotlin's hashCode on a nullable value returns 0 when the server sent back no item.
         */
        override fun hashCode(): Int = createUserInstallationsItem.hashCode()

        override fun toString(): String = "Data(create_user_installations_item=$createUserInstallationsItem)"
    }

    companion object {
        /**
         * Id of this operation
         */
        private const val id = "30720ae7a18a7344402f4f4170c6dea047f9ff0029e224a1885ce236e6614bfe"

        /**
         * $data is declared non-null, so an input value is required for every execution. The
         * selected fields id and installation_id must line up with CreateUserInstallationsItem and
         * the adapter that fills it.
         */
        fun document(): String =
            "mutation CreateUserInstallation(\$data: create_user_installations_input!) { " +
                    "create_user_installations_item(data: \$data) { " +
                    "id " +
                    "installation_id" +
                    " } }"

        private const val name = "CreateUserInstallation"

        val operation: Adapter<Data> = CreateUserInstallationsAdapter.obj()

        /**
         * The root field is named data and typed by the mutation root type, with its selection set
         * taken from UserInstallationsCreateQuery.
         */
        val responseField = CompiledField.Builder("data", MutationType.mutationObjectType)
            .selections(UserInstallationsCreateQuery.query)
            .build()

        const val stability: Int = 8
    }
}
