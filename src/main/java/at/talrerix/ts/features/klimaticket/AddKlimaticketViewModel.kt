/*
 * Sends a new card's number, postal code and birth date to DiscountCardRepository. It then reads
 * back the orderPartId of the first card marked as user-added. Progress and outcome are published
 * through response, first as Loading and then as Success or Failure, which the fragment observes.
 */
package at.talrerix.ts.features.klimaticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datetime.DateTimePattern
import app.discountcard.DiscountCardRepository
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AddKlimaticketViewModel @Inject constructor(
    private val sharedPref: AppPreferences,
    private val discountCardsRepository: DiscountCardRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable holder, and observers get the read-only response.
     */
    private val mutableResponse = MutableLiveData<Response<String>>()
    val response: LiveData<Response<String>> = mutableResponse

    /**
     * Null when no profile or birth date is stored. Otherwise it is formatted with the same
     * pattern requestKlimaticket parses, so a prefilled value parses back cleanly.
     */
    val formattedBirthDate: String?
        get() = sharedPref.personProfile?.birthDate?.format(DateTimePattern.dd_MM_yyyy.formatter)

    fun requestKlimaticket(cardNumber: String, postalCode: String, birthDate: String) {
        // viewModelScope cancels the work when the view model is cleared and runs on the main
        // thread, so value can be set directly.
        viewModelScope.launch {
            try {
                mutableResponse.value = Response.Loading(true)
                // The typed date (dd.MM.yyyy) is sent as ISO_LOCAL_DATE, yyyy-MM-dd, e.g. 1990-03-07.
                // A date that does not parse ends in the catch below.
                discountCardsRepository.addUserCard(
                    klimaCardId = cardNumber,
                    zip = postalCode,
                    dob = LocalDate.parse(birthDate, DateTimePattern.dd_MM_yyyy.formatter)
                        .format(DateTimeFormatter.ISO_LOCAL_DATE)
                )

                // first() takes a single snapshot after the add has finished. A null list, or no
                // card with isUserAdded set, leads to Failure.
                val cards = discountCardsRepository.observeDiscountCards().first()
                val orderPartId = cards?.firstOrNull { it.isUserAdded }?.orderPartId

                if (orderPartId != null) {
                    mutableResponse.value = Response.Success(orderPartId)
                } else {
                    mutableResponse.value = Response.Failure(Exception("external card was not saved correctly"))
                }
            } catch (e: Exception) {
                // Any exception from parsing, the add call or the read is logged and published as
                // Failure, which also makes the fragment dismiss its dialog.
                Timber.d(e)
                mutableResponse.value = Response.Failure(e)
            }
        }
    }
}
