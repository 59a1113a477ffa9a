/*
 * Supplies fixed sample Passenger data through a companion function, so it can be read without a
 * view model instance. Each call to getSamplePassengers constructs eight new Passenger objects
 * from literal constructor arguments and returns them in one list. The class itself adds no state
 * or members beyond what BaseViewModel provides.
 */
package at.talrerix.ts.features.developerSettings

import at.talrerix.ts.data.models.infocards.ChallengedFlags
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.PassengerType
import base.BaseViewModel

class AndroidComponentsViewModel : BaseViewModel() {

    companion object {
        // Fixed sample passengers, one or more per passenger type
        fun getSamplePassengers(): List<Passenger> {
            // Three ADULT entries come first. They differ only in the first two strings, the
            // leading two booleans and the fifth string argument. This one alone passes true as
            // the third argument.
            val passengerAdam =
                Passenger(
                    "Lena", "Beispiel", true, true, "person2", PassengerType.ADULT,
                    "1024556003", emptyList(), ChallengedFlags(), null, null, null, null, null, null, false, null, false, false, false, false, null, null, null, null, null, null
                )

            val passengerEva =
                Passenger(
                    "Hans", "M\u00fcller", false, true, "person3", PassengerType.ADULT,
                    "1024556003", emptyList(), ChallengedFlags(), null, null, null, null, null, null, false, null, false, false, false, false, null, null, null, null, null, null
                )

            val passengerTom =
                Passenger(
                    "Max", "Muster", false, true, "person4", PassengerType.ADULT, "1024556003",
                    emptyList(), ChallengedFlags(), null, null, null, null, null, null, false, null, false, false, false, false, null, null, null, null, null, null
                )

            // The youngster and child entries pass null for the fifth argument, where each adult
            // has a string. Apart from the names and PassengerType, the rest of their arguments
            // match the adults.
            val youngster =
                Passenger(
                    "Young", "One", false, true, null, PassengerType.YOUNGSTER, "1024556003",
                    emptyList(), ChallengedFlags(), null, null, null, null, null, null, false, null, false, false, false, false, null, null, null, null, null, null
                )

            val child =
                Passenger(
                    "Child", "One", false, true, null, PassengerType.CHILD, "1024556003",
                    emptyList(), ChallengedFlags(), null, null, null, null, null, null, false, null, false, false, false, false, null, null, null, null, null, null
                )

            // The car, dog and motorbike entries pass false for the fourth argument, which every
            // person entry sets to true. They also pass null for the fifth argument.
            val car = Passenger(
                "VW", "Golf", false, false, null, PassengerType.CAR,
                "1024556003", emptyList(), ChallengedFlags(), null, null, null, null, null, null, false, null, false, false, false, false, null, null, null, null, null, null
            )
            val dog = Passenger(
                "Rex", "Rex", false, false, null, PassengerType.DOG,
                "1024556003", emptyList(), ChallengedFlags(), null, null, null, null, null, null, false, null, false, false, false, false, null, null, null, null, null, null
            )
            val bike = Passenger(
                "Toni", "Huber", false, false, null, PassengerType.MOTORBIKE,
                "1024556003", emptyList(), ChallengedFlags(), null, null, null, null, null, null, false, null, false, false, false, false, null, null, null, null, null, null
            )

            // The list order is fixed: adults, then youngster, child, car, dog and motorbike. Each
            // call therefore yields the same type at each index.
            return listOf(
                passengerAdam,
                passengerEva,
                passengerTom,
                youngster,
                child,
                car,
                dog,
                bike
            )
        }
    }

}
