package app.data.remote

import at.talrerix.ts.data.remote.error.mappers.HttpExceptionMapper
import retrofit2.HttpException

/**
 * Named by class in ApiExceptionMapper annotations, and passes null to the HttpExceptionMapper
 * base.
 */
class DefaultHttpExceptionMapper protected constructor() : HttpExceptionMapper(null) {
    /** No call-specific mapping: the HTTP failure stays as it is. */
    override fun map(httpException: HttpException): Exception? = null
}
