/*
 * Links a nullable relation type to another passenger, which is given as an Int.
 */
package at.talrerix.ts.data.models.infocards

data class Relation(

    var type: String? = null,
    var otherPassenger: Int? = null

)
