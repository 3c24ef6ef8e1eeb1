/*
 * Turns a GraphqlRequest into an HTTP request for the configured server URL and returns a flow
 * built on it. Operation id, name and an Accept header for multipart or JSON are always sent, plus
 * any request headers. A POST carries a JSON body with operationName, variables, an optional query
 * and extensions. A GET puts the same fields into URL query parameters. dispose releases every
 * interceptor and then the engine.
 */
package app.apollo.interceptors

import app.binding.SuspendFlow
import app.bytes.DataBuffer
import app.callbacks.FlowSource
import app.common.HttpRequestData
import app.compose.RequestComposer
import app.content.ByteStringBody
import app.graphql.ApolloResponse
import app.graphql.CustomScalarAdapters
import app.graphql.GraphqlRequest
import app.http.ExtensionsWriter
import app.http.HttpHeader
import app.http.HttpMethod
import app.http.HttpResponse
import app.http.MultipartBody
import app.json.BufferJsonWriter
import app.network.Transport
import app.uploads.UploadAwareWriter
import app.urls.UrlEncoder
import java.util.UUID

class HttpRequestInterceptor(
  @JvmField val config: RequestComposer,
  @JvmField val engine: Engine,
  interceptors: ArrayList<LicensingPhotoAdapter>,
  @JvmField val enabled: Boolean,
) : Transport {
  @JvmField val interceptors: List<LicensingPhotoAdapter> = interceptors
  @JvmField val innerInterceptor: LicensingPhotoAdapter = LicensingPhotoAdapter(this)

  override fun execute(request: GraphqlRequest): FlowSource {
    val adaptersKey = CustomScalarAdapters.Key
    val context = request.executionContext
    // The adapters must be present in the execution context; `!!` throws NullPointerException if
    // they are missing. The lookup two lines below falls back to Empty instead.
    val customScalarAdapters = context.get(adaptersKey)!! as CustomScalarAdapters
    val composer = config
    val adapters = context.get(adaptersKey) as CustomScalarAdapters? ?: CustomScalarAdapters.Empty

    val headers = ArrayList<HttpHeader>()
    val operation = request.operation
    headers.add(HttpHeader("X-APOLLO-OPERATION-ID", operation.id()))
    headers.add(HttpHeader("X-APOLLO-OPERATION-NAME", operation.name()))
    headers.add(HttpHeader("Accept", "multipart/mixed; deferSpec=20220824, application/json"))
    val extraHeaders = request.httpHeaders
    if (extraHeaders != null) {
      headers.addAll(extraHeaders)
    }
    // Defaults: no persisted query, document included, and POST when the request does not choose a
    // method.
    val sendPersistedQuery = request.sendPersistedQuery ?: false
    val sendDocument = request.sendDocument ?: true
    val method = request.httpMethod ?: HttpMethod.Post
    val url = composer.serverUrl

    val httpRequest = when (method) {
      HttpMethod.Post -> {
        // With sendDocument false, only the operation id in the extensions identifies the
        // operation, so the query field is left out.
        val query = if (sendDocument) operation.document() else null
        val requestHeaders = ArrayList<HttpHeader>()
        requestHeaders.addAll(headers)
        val extensionsWriter = ExtensionsWriter(sendPersistedQuery, operation.id())
        val buffer = DataBuffer()
        val writer = BufferJsonWriter(buffer)
        writer.beginObject()
        writer.name("operationName")
        writer.writeString(operation.name())
        writer.name("variables")
        // Variables go through UploadAwareWriter, which collects file uploads found among them
        // while writing the rest as JSON.
        val uploadWriter = UploadAwareWriter(writer)
        uploadWriter.beginObject()
        operation.serializeVariables(uploadWriter, adapters)
        uploadWriter.endObject()
        val uploads = uploadWriter.uploads
        if (query != null) {
          writer.name("query")
          writer.writeString(query)
        }
        extensionsWriter.invoke(writer)
        writer.endObject()
        val bytes = buffer.readBytes(buffer.size)
        // Without uploads the JSON goes out as a plain byte body; with uploads it is wrapped
        // together with the files as a multipart body.
        val body: Any = if (uploads.isEmpty()) {
          ByteStringBody(bytes)
        } else {
          MultipartBody(uploads, bytes)
        }
        HttpRequestData(25, HttpMethod.Post, url, requestHeaders, body)
      }
      HttpMethod.Get -> {
        val getMethod = HttpMethod.Get
        val parameters = LinkedHashMap<String, String>()
        parameters.put("operationName", operation.name())
        val buffer = DataBuffer()
        val writer = BufferJsonWriter(buffer)
        val uploadWriter = UploadAwareWriter(writer)
        uploadWriter.beginObject()
        operation.serializeVariables(uploadWriter, adapters)
        uploadWriter.endObject()
        // Uploads cannot be expressed as URL parameters, so a GET with file variables fails here
        // with IllegalStateException.
        check(uploadWriter.uploads.isEmpty()) { "FileUpload and Http GET are not supported at the same time" }
        parameters.put("variables", buffer.readUtf8())
        if (sendDocument) {
          parameters.put("query", operation.document())
        }
        // The persisted-query extension is written by hand as
        // {"persistedQuery":{"version":1,"sha256Hash":<operation id>}} and sent as one encoded
        // parameter.
        if (sendPersistedQuery) {
          val extensionsBuffer = DataBuffer()
          val extensionsWriter = BufferJsonWriter(extensionsBuffer)
          extensionsWriter.beginObject()
          extensionsWriter.name("persistedQuery")
          extensionsWriter.beginObject()
          extensionsWriter.name("version")
          extensionsWriter.writeInt(1)
          extensionsWriter.name("sha256Hash")
          extensionsWriter.writeString(operation.id())
          extensionsWriter.endObject()
          extensionsWriter.endObject()
          parameters.put("extensions", extensionsBuffer.readUtf8())
        }
        val builder = StringBuilder()
        builder.append(url)
        // The first parameter is joined with '?' unless the URL already contains one, and every
        // later parameter with '&'. For example, "/graphql" becomes
        // "/graphql?operationName=Q&variables=%7B%7D", while "/graphql?a=1" becomes
        // "/graphql?a=1&operationName=Q&...".
        var hasQuestionMark = url.contains("?")
        for ((name, value) in parameters) {
          if (hasQuestionMark) {
            builder.append('&')
          } else {
            builder.append('?')
            hasQuestionMark = true
          }
          builder.append(UrlEncoder.encode(name))
          builder.append('=')
          builder.append(UrlEncoder.encode(value))
        }
        val getUrl = builder.toString()
        val requestHeaders = ArrayList<HttpHeader>()
        requestHeaders.addAll(headers)
        HttpRequestData(25, getMethod, getUrl, requestHeaders, null)
      }
    }

    // The built request, the original request and the adapters are handed to RequestFlowBlock, and
    // SuspendFlow wraps that block as the returned FlowSource.
    val block = RequestFlowBlock(this, httpRequest, request, customScalarAdapters, null)
    return SuspendFlow(14, block)
  }

  override fun dispose() {
    interceptors.forEach {
      it.dispose()
    }
    engine.dispose()
  }

  companion object {
    @JvmStatic
    fun prepareRequest(
      transport: HttpRequestInterceptor,
      response: ApolloResponse,
      requestUuid: UUID,
      httpResponse: HttpResponse,
      currentTimeMillis: Long,
    ): ApolloResponse {
      // Returns a copy of the response tagged with the request UUID, with the HTTP response
      // headers added to its execution context as HttpResponseInfo.
      val builder = response.newBuilder()
      builder.requestUuid = requestUuid
      System.currentTimeMillis()
      val info = HttpResponseInfo(httpResponse.headers)
      builder.executionContext = builder.executionContext.plus(info)
      return builder.build()
    }
  }
}
