/*
 * LocationState for a validation error; the description is a plain parameter and is not kept as a
 * property.
 */
package com.zalririx.sdk.internal

internal class ValidationError(description: String) : LocationState()
