package app.launch

import android.content.Context

/**
 * REST counterpart of [ApolloErrorMapper], provided by NetworkModule. Nothing in the app calls a
 * member of it yet.
 */
class RetrofitErrorHandler(private val context: Context)
