/*
 * Subclasses map an HttpException to another Exception, or return null.
 */
package at.talrerix.ts.data.remote.error.mappers

import retrofit2.HttpException

abstract class HttpExceptionMapper(protected val callArguments: List<String>?) {

    abstract fun map(httpException: HttpException): Exception?
}
