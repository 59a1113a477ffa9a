/*
 * Declares an opt-in marker for classes and functions; callers must opt in before use, and binary
 * retention keeps it in compiled output but hides it from reflection.
 */
package com.zalririx.sdk.api

@RequiresOptIn("""
                Only instantiate classes of this type once in your code. Most services are stateful, and having multiple instances 
                can cause issues and unexpected behavior. E.g. multiple instances of [TimelineService] implicitly persist the same 
                state twice, which is generally discouraged.
            """)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class OneTimeCompanionApi
