/*
 * Holds a user's email; equality, hashing and printing use only it.
 */
package at.talrerix.ts.data.models.user

class UserData {
    var email: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserData) return false
        return email == other.email
    }

    /**
     * A null email hashes to zero, matching equals on null.
     */
    override fun hashCode(): Int = email?.hashCode() ?: 0

    override fun toString(): String = "UserData(email=$email)"
}
