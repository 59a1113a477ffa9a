package at.talrerix.ts.features.widget.discount.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discountcard.DiscountCardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ViewModel für die Konfiguration von Rabattkarten-Widgets.
 * Lädt die verfügbaren Rabattkarten und stellt sie für die UI bereit.
 */
@HiltViewModel
class DiscountCardConfigViewModel @Inject constructor(val discountCardsRepository: DiscountCardRepository) :
  ViewModel() {
  /**
   * The state starts with an empty card list, not loading and no error, until the sync coroutine
   * below updates it.
   */
  private val mutableState = MutableStateFlow<DiscountWidgetConfigScreenState>(DiscountWidgetConfigScreenState())
  /**
   * Exposed as a read-only Flow so only this ViewModel can change the state.
   */
  val state = mutableState as Flow<DiscountWidgetConfigScreenState>

  init {

    viewModelScope.launch {
      mutableState.update { it.copy(isLoading = true) }

      try {
        // Rabattkarten synchronisieren
        discountCardsRepository.syncCards()
      } catch (syncEx: Exception) {
        mutableState.update {
          it.copy(
            isLoading = false,
            error = syncEx
          )
        }
        // Trotz Fehler vorhandene Daten laden
      } finally {
        // Rabattkarten abrufen; ein zuvor gesetzter Fehler bleibt erhalten
        val cards = discountCardsRepository.observeDiscountCards().first() ?: emptyList()
        // copy leaves error untouched, so the UI can show a sync failure next to locally stored
        // cards. A null first emission becomes an empty list.
        mutableState.update {
          it.copy(
            cardList = cards,
            isLoading = false
          )
        }
      }
    }
  }
}
