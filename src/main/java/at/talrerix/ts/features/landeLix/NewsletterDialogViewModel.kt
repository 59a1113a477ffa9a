/*
 * Sends the customer's newsletter permission choice to the user data API and reports that the
 * attempt has finished through the permissionsSet LiveData.
 */
package at.talrerix.ts.features.landeLix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.newsletter.CustomerPermission
import at.talrerix.ts.data.models.newsletter.CustomerPermissionsRequest
import base.BaseViewModel
import kotlinx.coroutines.launch
import logging.AppLogger
import app.data.remote.UserDataApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewsletterDialogViewModel @Inject constructor(
    private val userDataService: UserDataApi,
) : BaseViewModel() {

    private val _permissionsSet = MutableLiveData<Boolean>()
    val permissionsSet: LiveData<Boolean>
        get() = _permissionsSet

    fun setCustomerPermissions(permitted: Boolean) {
        viewModelScope.launch {
            val request = CustomerPermissionsRequest(CustomerPermission(permitted))
            try {
                // The inner catch only logs a failed update, so an error never reaches the
                // coroutine or the caller.
                try {
                    userDataService.updateCustomerPermissions(request)
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            } finally {
                // This runs in finally, so permissionsSet becomes true whether or not the request
                // succeeded; a direct value assignment works because viewModelScope runs on the
                // main thread.
                _permissionsSet.value = true
            }
        }
    }
}
