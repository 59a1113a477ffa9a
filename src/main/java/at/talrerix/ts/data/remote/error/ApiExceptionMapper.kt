package at.talrerix.ts.data.remote.error

import at.talrerix.ts.data.remote.error.mappers.HttpExceptionMapper
import kotlin.reflect.KClass

/**
 * Names the mapper that turns this call's HTTP failures into app exceptions (see
 * TsErrorCallAdapterFactory). The mapper is built with the call's arguments as strings.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiExceptionMapper(val value: KClass<out HttpExceptionMapper>)
