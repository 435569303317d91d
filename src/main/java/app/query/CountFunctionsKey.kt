package app.query

import schema.FieldKey

abstract class CountFunctionsKey {
    companion object {
        /**
         * One key instance per class load, reached only through the companion.
         */
        val countFunctions: FieldKey = FieldKey.Builder("count_functions").build()
    }
}
