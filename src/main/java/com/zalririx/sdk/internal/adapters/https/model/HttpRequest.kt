/*
 * Runs a suspending Retrofit call and turns the result into an Either, with the mapped success
 * body in Right and an ErrorResponseInternal in Left. The public entry points differ only in the
 * mapper passed to executeRequest: a non-null body, a nullable body, or a paged container built
 * from the body and the Link header.
 */
package com.zalririx.sdk.internal.adapters.https.model

import android.net.Uri
import arrow.core.Either
import arrow.core.nonFatalOrThrow
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.SdkLog
import com.zalririx.sdk.internal.toErrorResponse
import retrofit2.Response

internal object HttpRequest {

    /**
     * Throws NullPointerException on an empty body, which executeRequest catches and reports as a
     * Left with code -1 and the response status.
     */
    private inline fun <T> extractBody(response: Response<T>) =
        response.body()!!

    private suspend fun <T, R> executeRequest(
        block: suspend () -> Response<T>,
        mapper: (Response<T>) -> R,
    ): Either<ErrorResponseInternal, R> {
        return try {
            block()
                .run {
                    // This return exits executeRequest directly. If the mapper or toErrorResponse
                    // throws, the inner catch handles it and keeps the HTTP status.
                    return try {
                        if (this.isSuccessful) {
                            Either.Right(
                                mapper(this),
                            )
                        } else {
                            Either.Left(
                                toErrorResponse(),
                            )
                        }
                    } catch (e: Exception) {
                        if (SdkLog.enabled) e.printStackTrace();
                        Either.Left(
                            ErrorResponseImpl(
                                status = this.code(),
                                code = -1,
                                message = message(),
                            ),
                        )
                    }
                }
        } catch (t: Throwable) {
            // Reached when block itself throws. Fatal throwables are rethrown and the rest are
            // wrapped, so an IOException becomes NETWORK_ERROR.
            Either.Left(ErrorResponseImpl(t.nonFatalOrThrow()))
        }
    }

    suspend fun <T> execute(
        block: suspend () -> Response<T>,
    ): Either<ErrorResponseInternal, T> {
        return executeRequest(
            block,
            ::extractBody,
        )
    }

    /**
     * A successful response with no body gives Right(null) instead of an error.
     */
    suspend fun <T> executeNullable(
        block: suspend () -> Response<T>,
    ): Either<ErrorResponseInternal, T?> {
        return executeRequest(
            block,
            Response<T>::body,
        )
    }

    suspend fun <T> executePaged(
        block: suspend () -> Response<List<T>>,
    ): Either<ErrorResponseInternal, PagedContainer<T>> {
        return executeRequest(block, ::processResponsePaged)
    }

    private fun <T> processResponsePaged(response: Response<List<T>>): PagedContainer<T> {
        // For the header <...?after=abc&items=20>;rel=next, stripping the brackets and the rel
        // suffix leaves a URI with cursor abc and 20 items.
        val page = response.headers()["Link"]?.let { linkString ->
            val uri = Uri.parse(
                linkString
                    .replace("<", "")
                    .replace(">", "")
                    .replace(";rel=next", ""),
            )
            val cursor = uri.getQueryParameter("after")
            try {
                // A missing or non-numeric items parameter throws here and sets page to null, so
                // the container has no next page.
                val items = uri.getQueryParameter("items")!!.toInt()
                Page.create(items, cursor)
            } catch (e: Exception) {
                if (SdkLog.enabled) e.printStackTrace();
                null
            }
        }
        return PagedContainer(
            nextPage = page,
            items = response.body()!!,
        )
    }
}
