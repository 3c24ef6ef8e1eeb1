package network

import app.utils.parcel.ParcelUtils

/** The HTTP status of a failed request (REST or GraphQL), or -1 when it has none. */
fun Throwable?.getHttpStatusCode(): Int = if (this == null) -1 else ParcelUtils.getHttpStatusCode(this)

/** Whether a failed request was refused as the client's fault (a 4xx status). */
fun Throwable?.isClientError(): Boolean = getHttpStatusCode() in 400..499
