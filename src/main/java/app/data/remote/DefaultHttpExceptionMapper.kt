package app.data.remote

import at.talrerix.ts.data.remote.error.mappers.HttpExceptionMapper

/**
 * Named by class in ApiExceptionMapper annotations, and passes null to the HttpExceptionMapper
 * base.
 */
class DefaultHttpExceptionMapper protected constructor() : HttpExceptionMapper(null)
