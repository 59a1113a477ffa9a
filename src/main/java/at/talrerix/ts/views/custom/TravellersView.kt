/*
 * Turns a passenger list into a short, comma-and-newline separated text for this view and sets a
 * matching accessibility description. setPassengers is the entry point: buildSummary counts the
 * passengers, chooses which to name and which to fold into counts, and picks the label keys.
 * passengerLabel tints each named passenger with the color found through personColor in the saved
 * person colors. The injected labels and preferences must be set before any passenger list is
 * shown.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import at.talrerix.ts.R
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.PassengerType
import at.talrerix.ts.data.models.user.PersonColor
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import logging.AppLogger
import labels.Labels
import androidx.core.content.ContextCompat
import javax.inject.Inject

class TravellersView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TravellersViewBase(context, attrs, defStyleAttr) {

    @Inject
    lateinit var sharedPref: AppPreferences
    @Inject
    lateinit var labels: Labels

    /**
     * Edit mode yields null, so personColor falls back to the neutral color without touching the
     * injected preferences.
     */
    private val personColors: List<PersonColor>?
        get() {
            return if (isInEditMode) null else {
                sharedPref.personColors
            }
        }

    init {
        textSize = 12f
    }

    /**
     * One adult selects the singular key and any other count the plural key; the count is passed
     * as text such as "3 ×".
     */
    private fun adultsSummary(numberOfAdditionalAdults: Int) =

        when(numberOfAdditionalAdults) {
            1 -> labels["travelers.summary.adult_one", "$numberOfAdditionalAdults ×"]
            else -> labels["travelers.summary.adult_many", "$numberOfAdditionalAdults ×"]
        }

    /**
     * Unlike adultsSummary, the raw count is passed as the label argument; a count of 1 picks the
     * singular key.
     */
    private fun additionalTravellersSummary(numberOfAdditionalTravellers: Int) =
        when(numberOfAdditionalTravellers) {
            1 -> labels["travelers.summary.additionalTravelers_one", numberOfAdditionalTravellers]
            else -> labels["travelers.summary.additionalTravelers_many", numberOfAdditionalTravellers]
        }


    /**
     * The whole label is wrapped in one foreground color span. A null first name appends nothing,
     * which leaves an empty span.
     */
    private fun passengerLabel(passenger: Passenger, isMe: Boolean): SpannableStringBuilder {
        val passengerLabel = if (isMe) {
            labels["travelers.summary.me"]
        } else {
            passenger.firstName
        }
        val builder = SpannableStringBuilder()
        val color = personColor(passenger.colorId)
        val foregroundColorSpan = ForegroundColorSpan(color)
        val spanStartIndex = builder.length
        builder.append(passengerLabel ?: "")
        val spanEndIndex = builder.length
        builder.setSpan(foregroundColorSpan, spanStartIndex, spanEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun countLabel(number: Int, labelKey: String): CharSequence {
        return labels[labelKey,"$number ×"]
    }

    @ColorInt
    private fun personColor(colorId: String?): Int {
        if (colorId?.isEmpty() != false) {
            return ContextCompat.getColor(context, R.color.neutral)
        } else {
            val color = personColors?.firstOrNull { colorId == it.id }?.hexColor
            if (color != null) {
                try {
                    return Color.parseColor(color)
                } catch (e: IllegalArgumentException) {
                    AppLogger.d(e)
                }
            }
        }
        return ContextCompat.getColor(context, R.color.neutral)
    }

    private fun buildSummary(passengers: List<Passenger>?): CharSequence {
        // Null and empty lists both give an empty summary, which setPassengers treats as "no
        // description".
        if (passengers?.isNotEmpty() != true) return ""
        return try {
            var numberOfAdults = 0
            var numberOfYoungsters = 0
            var numberOfChildren = 0
            var numberOfCars = 0
            var numberOfMotorbikes = 0
            var hasMePassenger = false
            var mePassenger: Passenger? = null
            var numberOfNamedPassenger = 0
            val namedPassengers = ArrayList<Passenger>()
            var numberOfDogs = 0
            var numberOfBikes = 0

            // A passenger with me set is taken first, even if also remembered. Remembered ones are
            // named, and all others are counted by type. Types not listed below are dropped. With
            // several me passengers each is counted, but only the last is kept.
            passengers.forEach { passenger ->
                when {
                    passenger.me == true -> {
                        numberOfNamedPassenger++
                        mePassenger = passenger
                        hasMePassenger = true
                    }
                    passenger.remembered == true -> {
                        namedPassengers += passenger
                        numberOfNamedPassenger++
                    }
                    else -> {
                        when(passenger.type) {
                            PassengerType.ADULT -> numberOfAdults++
                            PassengerType.YOUNGSTER -> numberOfYoungsters++
                            PassengerType.CHILD -> numberOfChildren++
                            PassengerType.DOG -> numberOfDogs++
                            PassengerType.BIKE -> numberOfBikes++
                            PassengerType.CAR -> numberOfCars++
                            PassengerType.MOTORBIKE -> numberOfMotorbikes++
                            else -> {}
                        }
                    }
                }
            }

            // Only people count as other travellers; dogs, bikes, cars and motorbikes get their
            // own parts.
            val numberOfOtherTravellers = numberOfAdults + numberOfYoungsters + numberOfChildren
            val resultParts = ArrayList<CharSequence>()

            // Vehicles always come first, people next, then dogs and bikes, which fixes the order
            // of the joined text.
            if (numberOfCars > 0) {
                resultParts.add(countLabel(numberOfCars, "travelers.summary.car_one"))
            }

            if (numberOfMotorbikes > 0) {
                resultParts.add(countLabel(numberOfMotorbikes, "travelers.summary.motorbike_one"))
            }

            // filter for travellers
            when {
                // Up to three named passengers are all listed, me first. From four on, two are
                // shown and the rest folded into a count. Example: me plus four remembered gives
                // me, the first remembered one, and "additional travellers" with 5 - 2 = 3.
                numberOfNamedPassenger > 0 && numberOfOtherTravellers == 0 -> {
                    if (numberOfNamedPassenger < 4) {
                        mePassenger?.let {
                            resultParts.add(passengerLabel(it, true))
                        }
                        namedPassengers.forEach {
                            resultParts.add(passengerLabel(it, false))
                        }
                    } else {
                        if (hasMePassenger) {
                            mePassenger?.let {
                                resultParts.add(passengerLabel(it, true))
                            }
                            resultParts.add(passengerLabel(namedPassengers[0], false))
                            resultParts.add(additionalTravellersSummary(numberOfNamedPassenger - 2))
                        } else {
                            resultParts.add(passengerLabel(namedPassengers[0], false))
                            resultParts.add(passengerLabel(namedPassengers[1], false))
                            resultParts.add(additionalTravellersSummary(numberOfNamedPassenger - 2))
                        }
                    }
                }
                // Named passengers are listed and all unnamed people become one
                // additional-travellers count. Example: one remembered passenger, two adults and a
                // child gives that name plus a count of 2 + 0 + 1 = 3.
                numberOfNamedPassenger > 0 && numberOfOtherTravellers > 0 -> {
                    when {
                        numberOfNamedPassenger == 1 -> {
                            if (hasMePassenger) {
                                mePassenger?.let {
                                    resultParts.add(passengerLabel(it, true))
                                }
                                resultParts.add(additionalTravellersSummary(numberOfOtherTravellers))
                            } else {
                                resultParts.add(passengerLabel(namedPassengers[0], false))
                                resultParts.add(additionalTravellersSummary(numberOfOtherTravellers))
                            }
                        }
                        numberOfNamedPassenger == 2 -> {
                            if (hasMePassenger) {
                                mePassenger?.let {
                                    resultParts.add(passengerLabel(it, true))
                                }
                                resultParts.add(passengerLabel(namedPassengers[0], false))
                                resultParts.add(additionalTravellersSummary(numberOfOtherTravellers))
                            } else {
                                resultParts.add(passengerLabel(namedPassengers[0], false))
                                resultParts.add(passengerLabel(namedPassengers[1], false))
                                resultParts.add(additionalTravellersSummary(numberOfOtherTravellers))
                            }
                        }
                        else -> {
                            if (!hasMePassenger) {
                                resultParts.add(passengerLabel(namedPassengers[0], false))
                                resultParts.add(passengerLabel(namedPassengers[1], false))
                                resultParts.add(additionalTravellersSummary(numberOfNamedPassenger - 2 + numberOfOtherTravellers))
                            } else {
                                mePassenger?.let {
                                    resultParts.add(passengerLabel(it, true))
                                }
                                resultParts.add(passengerLabel(namedPassengers[0], false))
                                resultParts.add(additionalTravellersSummary(numberOfNamedPassenger - 2 + numberOfOtherTravellers))
                            }
                        }
                    }
                }
                else -> { // numberOfNamedPassenger == 0
                    // With no named passengers, adults, youngsters and children each get their own
                    // count, in that order.
                    if (numberOfAdults > 0) {
                        resultParts.add(adultsSummary(numberOfAdults))
                    }
                    if (numberOfYoungsters > 0) {
                        resultParts.add(countLabel(numberOfYoungsters, "travelers.summary.juvenile_one"))
                    }
                    if (numberOfChildren > 0) {
                        resultParts.add(countLabel(numberOfChildren, "travelers.summary.child_one"))
                    }
                }
            }

            if (numberOfDogs > 0) {
                resultParts.add(countLabel(numberOfDogs, "travelers.summary.dog_one"))
            }
            if (numberOfBikes > 0) {
                resultParts.add(countLabel(numberOfBikes, "travelers.summary.bike_one"))
            }
            val builder = SpannableStringBuilder()
            // The separator goes only between parts, so one part gives no trailing ",\n".
            resultParts.forEachIndexed{ index, summaryEntry ->
                builder.append(summaryEntry)
                if(index < resultParts.lastIndex)
                    builder.append(",\n")
            }
            builder
        } catch (e: Exception) {
            AppLogger.d(e)
            ""
        }
    }

    private fun updateContentDescription(passengers: List<Passenger>?, summary: CharSequence) {
        // A list holding only the me passenger gets its own description. Any other list gets the
        // list description followed by the summary.
        val altText = if (passengers?.count() == 1 && passengers.first().me == true) {
            labels["homescreen.infocards.passengerMe.altText"]
        } else {
            labels["homescreen.infocards.passengerList.altText"] + ": " + summary
        }
        contentDescription = altText
    }

    fun setPassengers(passengers: List<Passenger>?) {
        val summary = buildSummary(passengers)
        text = summary
        // An empty summary clears the content description.
        if (summary.isNotEmpty()) {
            updateContentDescription(passengers, summary)
        } else {
            contentDescription = null
        }
    }

}
