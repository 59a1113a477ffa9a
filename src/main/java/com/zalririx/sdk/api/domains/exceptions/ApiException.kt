/*
 * An unchecked exception that carries an integer code and a nullable message, which is also passed
 * to RuntimeException.
 */
package com.zalririx.sdk.api.domains.exceptions

class ApiException(val code: Int, override val message: String?) : RuntimeException(message)
