package at.talrerix.ts.data.remote.error.mappers

import at.talrerix.ts.data.remote.error.UserAddedCardInvalidException
import at.talrerix.ts.data.remote.error.getTsErrorResponse
import retrofit2.HttpException

/**
 * Only a 422 response whose error code is 40105 maps to UserAddedCardInvalidException.
 */
class CardStatusCheckExceptionMapper(parameters: List<String>) : HttpExceptionMapper(parameters) {
    override fun map(httpException: HttpException): Exception? {
        // 422 Unprocessable Entity
        if (httpException.code() == 422) {
            val tsErrorResponse = httpException.getTsErrorResponse()
            // case user added card at first but it is no longer valid
            if (tsErrorResponse?.errorCode == 40105) {
                return UserAddedCardInvalidException()
            }
        }
        // Null leaves the exception unmapped for any other status or error code.
        return null
    }
}
