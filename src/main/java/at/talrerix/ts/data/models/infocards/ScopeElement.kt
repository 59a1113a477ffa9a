/*
 * Describes one end of a scope by an optional name and section index.
 */
package at.talrerix.ts.data.models.infocards

data class ScopeElement(
    val name: String? = null,
    val sectionIdx: Int? = null
)
