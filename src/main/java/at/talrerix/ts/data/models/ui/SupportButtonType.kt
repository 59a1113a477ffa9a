/*
 * Lists support button kinds: one phone call and two e-mail contacts.
 */
package at.talrerix.ts.data.models.ui

enum class SupportButtonType {
    PHONE_CALL,
    CONTACT_EMAIL,
    SUPPORT_EMAIL
}
