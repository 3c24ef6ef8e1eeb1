/*
 * Gathers static helpers in the companion of an abstract Adapter subclass: view adjustments
 * (status-bar margin, job cancellation, elevation and corner backgrounds), turning Graph API batch
 * responses into per-request results, reading a GraphQL response document into an ApolloResponse,
 * fragment argument bundles, and index precondition checks. On the Graph API path,
 * parseBatchResponse reads the stream, wraps a lone response so it has the batch shape, and hands
 * each element to parseSingleResult, which may refresh or expire the current access token as a
 * side effect. On the GraphQL path, variables are serialized first because the response adapters'
 * context must carry them, and readJsonValue reads the free-form extensions. Most helpers work
 * only on their arguments; the instance getter and buildAdvancedDetailsArgs write shared static
 * fields elsewhere.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import app.graphql.operations.ApiClient
import app.graph.AccessTokenData
import app.graph.AccessTokenManager
import app.graph.GraphRequest
import app.graph.GraphRequestBatch
import app.graph.GraphRequestError
import app.graph.GraphRequestException
import app.graph.GraphRequestResult
import app.graph.LoggingBehavior
import app.graph.internal.Logger
import app.graph.internal.Utility
import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.ApolloResponse
import app.graphql.CustomScalarAdapters
import app.graphql.Data
import app.graphql.EmptyContext
import app.graphql.Error
import app.graphql.Operation
import app.graphql.exception.ApolloParseException
import app.graphql.json.JsonReader
import app.graphql.json.MapJsonWriter
import app.graphql.parsing.ErrorAdapter
import app.graphql.variables.Variables
import app.rx.exceptions.DoubleSubscriptionException
import app.rx.plugins.RxPlugins
import app.session.AccessTokenProvider
import app.tags.JobTag
import app.theme.DynamicThemes
import app.ui.StatusBarUtils
import app.webkit.ConditionalFeature
import app.webkit.FeatureFlag
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.LocationNode
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.ChooseLocationFragment
import com.ixnoto.viewer.story.StoryCommentListFragment
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment
import com.google.android.gms.internal.cast.Preconditions
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Date
import java.util.UUID

/**
 * Shared helper functions for views, Graph API responses, GraphQL parsing and index checks.
 */
abstract class ServiceLocator: Adapter {

    companion object {
        /**
         * Moves the view's top margin down by the status bar height, e.g. a top margin of 8 px and
         * a bar of 24 px give 32 px. The tag under key -123 marks the view as done, so repeated
         * calls don't stack the margin. The layoutParams must be MarginLayoutParams, or the cast
         * throws.
         */
        fun applyStatusBarTopMargin(view: View) {
            if (view.getTag(-123) == true) return
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                params.topMargin + StatusBarUtils.getHeight(view.context),
                params.rightMargin,
                params.bottomMargin
            )
            view.setTag(-123, true)
        }

        /**
         * Visits the view and every descendant from allViews and cancels each job in that view's
         * JobTag, starting from the last one added. A view with no tag gets an empty JobTag
         * attached, so after the call every visited view carries one.
         */
        fun cancelTaggedJobs(view: View) {
            for (child in view.allViews) {
                val tag = child.getTag(R.id.coroutine_job_tag) as JobTag?
                    ?: JobTag().also { child.setTag(R.id.coroutine_job_tag, it) }
                for (i in tag.jobs.lastIndex downTo 0) {
                    tag.jobs[i].cancel()
                }
            }
        }

        /**
         * Produces one failure result per request, in request order, all wrapping the same
         * exception; an empty request list gives an empty list.
         */
        fun createBatchRequests(requests: List<GraphRequest>, connection: HttpURLConnection, e: GraphRequestException) = ArrayList<GraphRequestResult>(requests.size).also {
            requests.forEach { request ->
                it.add(GraphRequestResult(request, connection, GraphRequestError(e)))
            }
        }

        /**
         * Turns one element of a batch response into a result. A JSONObject element is expected to
         * hold "code" (the HTTP status) and "body". An error comes from body.error, then from flat
         * error_* keys, then from a status outside 200..299. A non-object element other than
         * JSONObject.NULL throws GraphRequestException, and JSONObject.NULL gives a result whose
         * text is "null". batchResult is the whole parsed response and is stored on any error
         * built here.
         */
        fun parseSingleResult(request: GraphRequest, connection: HttpURLConnection, result: Any, batchResult: Any): GraphRequestResult {
            var singleResult = result
            if (result is JSONObject) {
                var error: GraphRequestError?

                try {
                    error = null

                    // Without "code" no error can be built, so the element goes straight to body
                    // extraction below.
                    if (result.has("code")) {
                        val code = result.getInt("code")
                        // Only a body that is a JSONObject is searched for error fields; any other
                        // body value skips to the status check.
                        val body = Utility.getValue(result, "body", "FACEBOOK_NON_JSON_RESULT")

                        if (body != null && body is JSONObject) {
                            var errorType: String? = null
                            var errorMessage: String? = null
                            // -1 marks an absent code, matching the optInt defaults used below.
                            var errorCode = -1
                            var errorSubcode = -1
                            var errorUserTitle: String? = null
                            var errorUserMessage: String? = null
                            var hasError = false
                            var errorIsTransient = false

                            // A nested "error" object wins over flat keys and is the only source
                            // of the user title, user message and transient flag. Example:
                            // {"error":{"code":4,"message":"x"}} gives errorCode 4, errorSubcode
                            // -1 and hasError true.
                            if (body.has("error")) {
                                val errorJson = Utility.getValue(body, "error", null) as JSONObject?
                                errorType = errorJson?.optString("type", null)
                                errorMessage = errorJson?.optString("message", null)
                                errorCode = errorJson?.optInt("code", -1) ?: -1
                                errorSubcode = errorJson?.optInt("error_subcode", -1) ?: -1
                                errorUserMessage = errorJson?.optString("error_user_msg", null)
                                errorUserTitle = errorJson?.optString("error_user_title", null)
                                errorIsTransient = errorJson?.optBoolean("is_transient", false) ?: false
                                hasError = true
                            } else if (body.has("error_code") || body.has("error_msg") || body.has(
                                    "error_reason"
                                )
                            ) {
                                // Flat fields map error_reason to the type and leave the user
                                // title, user message and transient flag at their defaults.
                                errorType = body.optString("error_reason", null)
                                errorMessage = body.optString("error_msg", null)
                                errorCode = body.optInt("error_code", -1)
                                errorSubcode = body.optInt("error_subcode", -1)
                                hasError = true
                            }

                            if (hasError) {
                                error = GraphRequestError(
                                    code,
                                    errorCode,
                                    errorSubcode,
                                    errorType,
                                    errorMessage,
                                    errorUserTitle,
                                    errorUserMessage,
                                    batchResult,
                                    null,
                                    errorIsTransient
                                )
                            }
                        }

                        // The status decides only when the body gave no error. Example: code 404
                        // with body {"id":1} yields an error with both codes -1 and no message,
                        // while code 204 yields none.
                        if (error == null && code !in 200..299) {
                            if (result.has("body")) {
                                Utility.getValue(result, "body", "FACEBOOK_NON_JSON_RESULT")
                            }
                            error = GraphRequestError(
                                code,
                                -1,
                                -1,
                                null,
                                null,
                                null,
                                null,
                                batchResult,
                                null,
                                false
                            )
                        }
                    }
                } catch (e: JSONException) {
                    // A JSON failure while reading error fields drops any error, so the element is
                    // then treated as a success and its body is returned.
                    error = null
                }

                if (error != null) {
                    // A failed request made with the current token clears it, or expires it for sub-error 493
                    if (error.errorCode == 190) {
                        val accessToken = request.accessToken
                        if (accessToken != null && accessToken == AccessTokenProvider.currentAccessToken()) {
                            // Any subcode other than 493 passes null to refreshCurrentAccessToken.
                            // Subcode 493 on a token whose expires is still in the future instead
                            // stores a copy whose expiry and last refresh are now, so the token
                            // reads as expired.
                            if (error.subErrorCode != 493) {
                                AccessTokenManager.instance.refreshCurrentAccessToken(null, true)
                            } else if (AccessTokenProvider.currentAccessToken()?.let { Date().after(it.expires) } == false) {
                                val currentAccessToken = AccessTokenManager.instance.currentAccessToken
                                if (currentAccessToken != null) {
                                    val now = Date()
                                    val lastRefresh = Date()
                                    val expiredAccessToken = AccessTokenData(
                                        currentAccessToken.token,
                                        currentAccessToken.applicationId,
                                        currentAccessToken.userId,
                                        currentAccessToken.permissions,
                                        currentAccessToken.declinedPermissions,
                                        currentAccessToken.expiredPermissions,
                                        currentAccessToken.source,
                                        now,
                                        lastRefresh,
                                        currentAccessToken.dataAccessExpirationTime
                                    )
                                    AccessTokenManager.instance.refreshCurrentAccessToken(
                                        expiredAccessToken,
                                        true
                                    )
                                }
                            }
                        }
                    }

                    // An error result carries only the error; the body is not attached.
                    return GraphRequestResult(request, connection, error)
                }

                // The body is read again for the success case. An object body gives both its text
                // and the object, and an array body gives only the array. A missing or primitive
                // body becomes JSONObject.NULL and ends in the "null" result below.
                val body = Utility.getValue(result, "body", "FACEBOOK_NON_JSON_RESULT")
                if (body is JSONObject) {
                    return GraphRequestResult(request, connection, body.toString(), body)
                } else if (body is JSONArray) {
                    return GraphRequestResult(request, connection, null, body, null)
                }
                singleResult = JSONObject.NULL
            }

            // Only JSONObject.NULL gets past this check; a string element such as "ok" throws.
            // parseBatchResponse catches this and records it as that request's error.
            if (singleResult !== JSONObject.NULL) {
                throw GraphRequestException(
                    "Got unexpected object type in response, class: ${singleResult.javaClass.simpleName}"
                )
            }

            return GraphRequestResult(request, connection, singleResult.toString(), null as JSONObject?)
        }

        /**
         * Reads the whole stream as text, logs it raw and parses it with JSONTokener. Returns one
         * result per request, in request order, or throws when the counts don't match.
         */
        fun parseBatchResponse(stream: InputStream, connection: HttpURLConnection, requests: GraphRequestBatch): ArrayList<GraphRequestResult> {
            val str = Utility.readStreamToString(stream)
            Logger.log(
                LoggingBehavior.INCLUDE_RAW_RESPONSES,
                "Response", "Response (raw)\n  Size: %d\n  Response:\n%s\n", str.length, str
            )

            val resolved = JSONTokener(str).nextValue()
            val ls = requests.size
            val result = ArrayList<GraphRequestResult>(ls)

            // A single request's response is its bare body, so it is wrapped as [{"body": ...,
            // "code": status}] to look like a batch of one. Reading responseCode can throw
            // IOException.
            val results: Any = if (ls == 1) {
                val request = requests[0]
                try {
                    val body = JSONObject()
                    body.put("body", resolved)
                    body.put("code", connection.responseCode)
                    JSONArray().apply { put(body) }
                } catch (e: JSONException) {
                    // When wrapping fails, an error result is added and parsing goes on with the
                    // unwrapped value. Unless that value is itself a one-element array, the call
                    // ends in the exception at the bottom.
                    result.add(GraphRequestResult(request, connection, GraphRequestError(e)))
                    resolved
                } catch (e: IOException) {
                    result.add(GraphRequestResult(request, connection, GraphRequestError(e)))
                    resolved
                }
            } else {
                resolved
            }

            // Counts must match exactly. Example: 3 requests and an array of 2 items throw
            // "Unexpected number of results", and so does a top-level object for a multi-request
            // batch.
            if (results is JSONArray && results.length() == ls) {
                val length = results.length()
                for (li in 0 until length) {
                    val request = requests[li]
                    // Each element's failure becomes an error result for that request only, so one
                    // bad element doesn't stop the rest from being parsed.
                    try {
                        result.add(
                            parseSingleResult(
                                request,
                                connection,
                                results.get(li),
                                resolved
                            )
                        )
                    } catch (e: JSONException) {
                        result.add(
                            GraphRequestResult(
                                request,
                                connection,
                                GraphRequestError(e)
                            )
                        )
                    } catch (e: GraphRequestException) {
                        result.add(
                            GraphRequestResult(
                                request,
                                connection,
                                GraphRequestError(e)
                            )
                        )
                    }
                }

                // The log runs once all results are built, so it shows the full list next to the
                // batch id.
                Logger.log(
                    LoggingBehavior.REQUESTS,
                    "Response",
                    "Response\n  Id: %s\n  Size: %d\n  Responses:\n%s\n",
                    requests.id,
                    str.length,
                    result
                )
                return result
            }

            throw GraphRequestException("Unexpected number of results")
        }

        /**
         * Creates the shared ApiClient lazily with a double check: the unlocked read serves later
         * calls, and the lock on the ApiClient class lets only one of several concurrent first
         * calls construct it.
         */
        val instance: ApiClient
            get() {
                if (ApiClient.instance != null) {
                    return (ApiClient.instance)!!
                }
                synchronized(ApiClient::class.java) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient()
                    }
                }
                return ApiClient.instance!!
            }

        /**
         * Returns the quoted name of the modification trigger for the given Room table and trigger type.
         */
        fun createTriggerName(tableName: String, triggerType: String): String {
            // Example: ("users", "INSERT") gives `room_table_modification_trigger_users_INSERT`
            // inside backticks, so the name can stand as an SQL identifier.
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }

        /**
         * Collects every flag whose statement equals the given string. An unknown string throws
         * RuntimeException; otherwise the result is true if any match is supported by the
         * framework or the WebView. Each element is cast to FeatureFlag, so another
         * ConditionalFeature type would throw ClassCastException.
         */
        fun isFeatureSupported(feature: String): Boolean {
            val features: Collection<ConditionalFeature> = Collections.unmodifiableSet(FeatureFlag.all)
            val relevantFlags = HashSet<ConditionalFeature>()
            features.forEach { flag ->
                if ((flag as FeatureFlag).statement == feature) {
                    relevantFlags.add(flag)
                }
            }

            if (relevantFlags.isEmpty()) throw RuntimeException("Unknown feature $feature")

            return relevantFlags.any {
                val flag = it as FeatureFlag
                flag.isSupportedByFramework() || flag.isSupportedByWebView()
            }
        }

        fun buildStoryBundle(storySlug: String): Bundle {
            return Bundle().apply {
                putString(StoryCommentListFragment.STORY_SLUG_KEY, storySlug)
            }
        }

        /**
         * Skip and scale go into static fields on AdvancedDetailsFragment, not into the bundle.
         * They are set as a side effect of building the arguments and are seen by whatever reads
         * those fields next. A null cropEnabled becomes false, a null applyFilters becomes true,
         * and exifData may stay null.
         */
        fun buildAdvancedDetailsArgs(
            skipUploadFromEditor: Boolean,
            scale: Int,
            cropEnabled: Boolean?,
            applyFilters: Boolean?,
            exifData: ExifData?,
        ): Bundle {
            AdvancedDetailsFragment.skipUploadFromEditor = skipUploadFromEditor
            AdvancedDetailsFragment.photoEditScale = scale
            return Bundle().apply {
                putBoolean(AdvancedDetailsFragment.CROP_ENABLED, cropEnabled ?: false)
                putBoolean(AdvancedDetailsFragment.APPLY_FILTERS, applyFilters ?: true)
                putSerializable(AdvancedDetailsFragment.EXIF_DATA, exifData)
            }
        }

        /**
         * A missing extra, or one of another type, yields a fresh ExifData() rather than null.
         */
        fun getExifDataFromIntent(data: Intent): ExifData {
            val extra = data.getSerializableExtra(AdvancedDetailsFragment.EXIF_DATA)
            val exifData: ExifData? = if (extra is ExifData) {
                extra
            } else {
                null
            }
            return exifData ?: ExifData()
        }

        /**
         * The mapping is always TYPE_SIMPLE. Each location key is written only when its value is
         * non-null, so readers must treat a missing key as no location.
         */
        fun buildChooseLocationArgs(startLocation: LocationNode?, currentLocation: LocationNode?): Bundle {
            return Bundle().apply {
                putString(ChooseLocationFragment.VAL_MAPPING, ChooseLocationFragment.TYPE_SIMPLE)
                startLocation?.also {
                    putParcelable(ChooseLocationFragment.KEY_START_LOCATION, it)
                }
                currentLocation?.also {
                    putParcelable(ChooseLocationFragment.VAL_CURRENT_LOCATION, it)
                }
            }
        }

        /**
         * Serializes this operation's variables, then reads the response document from [jsonReader] and closes it.
         */
        @Suppress("UNCHECKED_CAST")
        fun Operation<Data>.parseGraphQlResponse(
            jsonReader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): ApolloResponse<Data> {
            // Variables go into a map-backed writer. It uses a copy of the scalar adapter map and
            // a context with serializeVariablesWithDefaultBooleanValues set, so the caller's map
            // isn't modified here.
            val variablesWriter = MapJsonWriter()
            variablesWriter.beginObject()
            val variablesAdapterCache = mutableMapOf<String, Any>().apply { putAll(customScalarAdapters.map) }
            val variablesAdapterContext = customScalarAdapters.adapterContext.newBuilder().apply {
                serializeVariablesWithDefaultBooleanValues = true
            }.build()
            serializeVariables(variablesWriter, CustomScalarAdapters(variablesAdapterCache, variablesAdapterContext))
            variablesWriter.endObject()
            val variables = Variables(variablesWriter.root() as Map<String, Any?>)

            // The response adapters get the just-serialized variables in their context, which is
            // why serialization must run first.
            val responseAdapterCache = mutableMapOf<String, Any>().apply { putAll(customScalarAdapters.map) }
            val responseAdapterContext = customScalarAdapters.adapterContext.newBuilder().apply {
                this.variables = variables
            }.build()
            val responseAdapters = CustomScalarAdapters(responseAdapterCache, responseAdapterContext)

            // use closes the reader on both return and throw.
            return jsonReader.use { reader ->
                var data: Data? = null
                var errors: List<Error>? = null
                var extensions: Map<String, Any?>? = null

                reader.beginObject()
                // Unknown top-level keys are skipped, and a repeated key keeps its last value. A
                // document without "data" leaves data null.
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "data" -> data = Adapters.nullable(adapter()).fromJson(reader, responseAdapters) as Data?
                        "errors" -> errors = ErrorAdapter.readErrors(reader)
                        "extensions" -> {
                            // Extensions that aren't an object become null here and an empty map
                            // in the response.
                            extensions = readJsonValue(reader) as? Map<String, Any?>
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()

                // Any content after the top-level object is rejected with ApolloParseException.
                if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                    throw ApolloParseException("Expected END_DOCUMENT but was ${reader.peek().name}", 3)
                }

                // Each parsed response gets a new random UUID that isn't tied to any request id.
                val requestUuid = UUID.randomUUID()

                ApolloResponse(
                    requestUuid,
                    this,
                    data,
                    errors,
                    extensions ?: emptyMap(),
                    EmptyContext,
                    false,
                )
            }
        }

        /**
         * Reads exactly one JSON value, recursively. Arrays become lists, objects become
         * insertion-ordered maps, and strings, booleans and null map directly.
         */
        fun readJsonValue(reader: JsonReader): Any? {
            val token = reader.peek()
            return when (token) {
                JsonReader.Token.BEGIN_ARRAY -> {
                    reader.beginArray()
                    val list = mutableListOf<Any?>()
                    while (reader.hasNext()) {
                        list.add(readJsonValue(reader))
                    }
                    reader.endArray()
                    list
                }

                JsonReader.Token.BEGIN_OBJECT -> {
                    reader.beginObject()
                    val map = mutableMapOf<String, Any?>()
                    while (reader.hasNext()) {
                        map.put(reader.nextName(), readJsonValue(reader))
                    }
                    reader.endObject()
                    map
                }

                JsonReader.Token.STRING -> reader.nextString()

                // Numbers are read as Double first, so 42 comes back as 42.0. Long, Int and
                // nextNumber are tried only when the previous read throws.
                JsonReader.Token.NUMBER, JsonReader.Token.LONG -> try {
                    reader.nextDouble()
                } catch (e: Exception) {
                    try {
                        reader.nextLong()
                    } catch (e: Exception) {
                        try {
                            reader.nextInt()
                        } catch (e: Exception) {
                            reader.nextNumber()
                        }
                    }
                }

                JsonReader.Token.BOOLEAN -> reader.nextBoolean()

                JsonReader.Token.NULL -> {
                    reader.nextNull()
                    null
                }

                else -> {
                    // Any other token, such as a name or an end token, throws
                    // IllegalStateException through error().
                    error("unknown token ${token.name}")
                }
            }
        }

        /**
         * The exception is handed to RxPlugins.onError rather than thrown, so the caller keeps
         * running after this call.
         */
        fun throwMultipleSubscriptionError(type: Class<*>) {
            val name = type.name
            RxPlugins.onError(DoubleSubscriptionException("It is not allowed to subscribe with a(n) $name" +
                    " multiple times. Please create a fresh instance of $name and" +
                    " subscribe that to the target source instead."))
        }

        /**
         * Any exception, including the non-null assertions on elevation and view, is recorded to
         * Crashlytics and swallowed. The method returns without touching the view when isDarkTheme
         * is true.
         */
        fun applyElevationOverlay(context: Context, view: View?, elevation: Float?) {
            try {
                if (isDarkTheme(context)) return

                val overlay = MaterialShapeDrawable.createWithElevationOverlay(context, elevation!!)
                view!!.background = overlay
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        /**
         * Unlike applyElevationOverlay this has no catch, so a null radius or view throws
         * NullPointerException. Elevation is asserted only when isDarkTheme is false; otherwise 0
         * is used.
         */
        fun applyShapedElevation(context: Context, view: View?, elevation: Float?, topLeftRadius: Float?, topRightRadius: Float?, bottomLeftRadius: Float?, bottomRightRadius: Float?) {
            val model = ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, topLeftRadius!!)
                .setTopRightCorner(CornerFamily.ROUNDED, topRightRadius!!)
                .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftRadius!!)
                .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightRadius!!)
                .build()

            val overlay = MaterialShapeDrawable.createWithElevationOverlay(
                context,
                if (isDarkTheme(context)) 0f else elevation!!
            ).apply {
                shapeAppearanceModel = model
            }
            view!!.background = overlay
        }

        fun isDarkTheme(context: Context): Boolean {
            // The result is true only when the masked uiMode bits differ from 0x20 and
            // DynamicThemes.isAvailable() is false.
            val darkModeOn: Boolean = (context.resources.configuration.uiMode and 0x30) == 0x20
            val dynamicThemes = DynamicThemes.isAvailable()
            return darkModeOn.not() && dynamicThemes.not()
        }

        /**
         * Passes for 0 ≤ index < size and otherwise throws IndexOutOfBoundsException. Example: (3,
         * 3) gives "index (3) must be less than size (3)", and (-1, 5) gives "index (-1) must not
         * be negative". A negative size with a non-negative index throws IllegalArgumentException
         * instead.
         */
        fun checkElementIndex(index: Int, size: Int) {
            when(index) {
                in 0 until size -> {
                }
                else -> {
                    throw IndexOutOfBoundsException(
                        run {
                            if(index >= 0) {
                                if(size < 0) throw IllegalArgumentException("negative size: $size")
                                Preconditions.format(
                                    "%s (%s) must be less than size (%s)",
                                    "index",
                                    index,
                                    size)
                            }else {
                                 Preconditions.format(
                                     "%s (%s) must not be negative",
                                     "index",
                                     index)
                            }
                        }
                    )
                }
            }
        }

        /**
         * A position may equal size, one past the last element: (5, 5) passes, while (6, 5) and
         * (-1, 5) throw.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }

        /**
         * A range is valid when 0 ≤ start ≤ end ≤ size, so an empty range with start == end
         * passes. The message reports the first failure found: start, then end, then order.
         * Example: (4, 2, 5) gives "end index (2) must not be less than start index (4)".
         */
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            when {
                start in 0..end && end in start..size -> {
                }
                else -> {
                    throw IndexOutOfBoundsException(
                        when {
                            Unit.let { start in 0..size }.not() -> {
                                badPositionIndex(start, size, "start index")
                            }

                            Unit.let { end in 0..size }.not() -> {
                                badPositionIndex(end, size, "end index")
                            }

                            else -> {
                                Preconditions.format(
                                    "end index (%s) must not be less than start index (%s)",
                                    end,
                                    start)
                            }
                        }
                    )
                }
            }
        }

        /**
         * Only builds the message. A negative index is reported before size is checked, so a
         * negative size is rejected only alongside a non-negative index. Example: (7, 5, "start
         * index") gives "start index (7) must not be greater than size (5)".
         */
        fun badPositionIndex(index: Int, size: Int, desc: String): String {
            return when(index) {
                in Int.MIN_VALUE..-1 -> {
                    Preconditions.format(
                        "%s (%s) must not be negative",
                        desc,
                        index)
                }
                else -> {
                    if(size < 0) {
                        throw IllegalArgumentException("negative size: $size")
                    }
                    Preconditions.format(
                        "%s (%s) must not be greater than size (%s)",
                        desc,
                        index,
                        size)
                }
            }
        }

        /** Gives [view] a surface background whose top corners are rounded by [radiusDp] dp (ui: the report sheet). */
        @JvmStatic
        fun setRoundedCorners(context: Context, view: View, radiusDp: Float) {
            // Converts dp to pixels with the screen density, e.g. 16 dp at density 2.0 gives 32
            // px. Elevation and the bottom radii are passed as 0.
            val radius = radiusDp * context.resources.displayMetrics.density
            applyShapedElevation(context, view, 0f, radius, radius, 0f, 0f)
        }
    }
}
