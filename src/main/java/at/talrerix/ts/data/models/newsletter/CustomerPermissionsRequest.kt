/*
 * Request body saying whether the customer permits the newsletter.
 */
package at.talrerix.ts.data.models.newsletter

data class CustomerPermissionsRequest(
    val newsletter: CustomerPermission
)

data class CustomerPermission(
    val permitted: Boolean
)
