package com.zalririx.sdk.api

/**
 * This annotation marks APIs that are currently in development and evolving dynamically. These APIs may change or be
 * removed without notice. Issues associated with these APIs may not be prioritized and should be submitted
 * with acknowledgment that they are subject to change due to the evolving nature of the development
 * process.
 */
@RequiresOptIn("""
                This annotation is used to mark APIs that are currently in development and evolving dynamically. 
                These APIs may change or be removed without notice. Issues associated with these APIs may not be 
                prioritized and should be submitted with acknowledgment that they are subject to change due to 
                the evolving nature of the development process.
            """)
/**
 * With no level given, using a marked class or function without opting in is a compile error.
 * BINARY retention keeps the marker visible to dependent modules.
 */
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION
)
annotation class PreviewApi
