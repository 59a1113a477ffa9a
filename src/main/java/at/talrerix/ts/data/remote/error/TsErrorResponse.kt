package at.talrerix.ts.data.remote.error

import app.core.GsonHolder
import retrofit2.HttpException

/** The error body the backend sends with a failed call. */
data class TsErrorResponse(
    val errorCode: Int? = null,
    val message: String? = null,
)

/** The error body of this failed call, or null when it has none or it can't be read. */
fun HttpException.getTsErrorResponse(): TsErrorResponse? = try {
    response()?.errorBody()?.string()?.let { GsonHolder.gson.fromJson(it, TsErrorResponse::class.java) }
} catch (e: Exception) {
    null
}

/** The HTTP failure behind [throwable], if it is one or was caused by one. */
fun unwrapHttpException(throwable: Throwable): HttpException? =
    generateSequence(throwable) { it.cause }.filterIsInstance<HttpException>().firstOrNull()
