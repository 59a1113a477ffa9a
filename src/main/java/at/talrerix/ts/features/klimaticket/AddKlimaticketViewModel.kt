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

    private val mutableResponse = MutableLiveData<Response<String>>()
    val response: LiveData<Response<String>> = mutableResponse

    val formattedBirthDate: String?
        get() = sharedPref.personProfile?.birthDate?.format(DateTimePattern.dd_MM_yyyy.formatter)

    fun requestKlimaticket(cardNumber: String, postalCode: String) {
        viewModelScope.launch {
            try {
                // Set before the repository call so the screen shows its loading dialog while the
                // card is added.
                mutableResponse.value = Response.Loading(true)
                // ISO_LOCAL_DATE gives yyyy-MM-dd, e.g. 1990-03-07. Without a stored birth date an
                // empty string is sent.
                val birthDate = sharedPref.personProfile?.birthDate
                    ?.format(DateTimeFormatter.ISO_LOCAL_DATE) ?: ""

                discountCardsRepository.addUserCard(
                    klimaCardId = cardNumber,
                    zip = postalCode,
                    dob = birthDate
                )

                // Reads only the first emission. The id comes from the first user-added card in
                // it, and a missing one is reported as Failure.
                val cards = discountCardsRepository.observeDiscountCards().first()
                val orderPartId = cards?.firstOrNull { it.isUserAdded }?.orderPartId

                if (orderPartId != null) {
                    mutableResponse.value = Response.Success(orderPartId)
                } else {
                    mutableResponse.value = Response.Failure(Exception("external card was not saved correctly"))
                }
            } catch (e: Exception) {
                // Any exception from the repository calls ends here and reaches the screen as
                // Failure.
                Timber.d(e)
                mutableResponse.value = Response.Failure(e)
            }
        }
    }
}
