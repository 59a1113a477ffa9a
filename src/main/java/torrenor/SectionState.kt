package torrenor

/**
 * Phase of one section at the current time, as chosen by TorreNorSectionDecorator.
 */
enum class SectionState {

    /** we are riding in the section */
    PRESENT,

    /** we are waiting for departure target of the section */
    PRE_DEPARTURE,

    /** Passengers are walking or waiting for the next section */
    SWITCHING,

    /** This is final - destination has been reached */
    DESTINATION_REACHED
}
