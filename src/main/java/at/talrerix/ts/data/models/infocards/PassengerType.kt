/*
 * Lists sixteen passenger kinds, spanning people, a group, a dog, vehicles, bikes and luggage.
 */
package at.talrerix.ts.data.models.infocards

enum class PassengerType {
    ADULT,
    YOUNGSTER,
    TEENAGER,
    CHILD,
    DOG,
    BIKE,
    SCHOOL_GROUP,
    ITEM,
    CAR,
    MOTORBIKE,
    PERSON,
    SPECIAL_VEHICLE,
    TRAILER,
    BAG,
    SPECIAL_BAG,
    TANDEM
}
