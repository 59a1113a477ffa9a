/*
 * An activity that hosts a debug web view under a bottom sheet of controls. onCreate inflates the
 * binding, initialises the web view with no storage key, logs every web callback, loads the host's
 * "bundle" page and then sets up the sheet. The sheet's three buttons set one localStorage item,
 * reset local storage under an optional key, or re-initialise the view and load a typed URL.
 * binding is assigned in onCreate and used by every handler and by onDestroy, so none of them may
 * run before it.
 */
package at.talrerix.ts.features.developerSettings

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import databinding.DebugSheetBinding
import databinding.WebViewDebugBinding
import common.ExternalLinkOpener
import javax.inject.Inject
import logging.AppLogger

@AndroidEntryPoint
class WebViewDebugActivity : Hilt_WebViewDebugActivity() {

    /**
     * As a lateinit property, reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WebViewDebugBinding

    @Inject
    lateinit var sharedPref: AppPreferences

    private fun logWebCallback(webCallback: WebViewJsInterface.WebCallback<*>) {
        AppLogger.log("DEBUG WEB CALLBACK : $webCallback")
    }

    private fun saveLocalStorageItem(sheet: DebugSheetBinding, activity: WebViewDebugActivity, view: View) {
        val key = sheet.keyInput.text.toString()
        val value = sheet.valueInput.text.toString()

        // Both fields must be non-blank, so whitespace-only input sets nothing. The fields are
        // still cleared afterwards in either case.
        if (key.isNotBlank() && value.isNotBlank()) {
            activity.binding.debugWebView.setLocalStorageItem(key, value)
            Toast.makeText(
                activity,
                "Storage set: {\"$key\" : \"$value\"}",
                Toast.LENGTH_LONG
            ).show()
        }

        sheet.keyInput.setText("")
        sheet.valueInput.setText("")
    }

    private fun resetLocalStorage(sheet: DebugSheetBinding, activity: WebViewDebugActivity, view: View) {
        val key = sheet.localStorageKeyInput.text.toString()

        // Only an empty field becomes null. A field of spaces fails isEmpty, so it is passed
        // through as a key.
        activity.binding.debugWebView.setupLocalStorage(if (key.isEmpty()) null else key)

        Toast.makeText(
            activity,
            "LocalStorage reset!",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun loadUrlFromInput(sheet: DebugSheetBinding, activity: WebViewDebugActivity, view: View) {
        val url = sheet.urlInput.text.toString()
        // With a blank URL nothing happens, and the web view is not re-initialised either.
        if (url.isNotBlank()) {
            val localStorageKey = sheet.localStorageKeyInput.text.toString()
            // Re-initialising before loadUrl makes the chosen storage key apply to the page loaded
            // next.
            activity.binding.debugWebView.init(if (localStorageKey.isEmpty()) null else localStorageKey)
            activity.binding.debugWebView.loadUrl(url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.debugWebView.init()

        binding.debugWebView.webCallback.observe(this) {
            logWebCallback(it)
        }

        // "bundle" is appended to host with no separator, so the final path depends on how host
        // itself ends.
        binding.debugWebView.loadUrl("${TicketShopUrl(this).host}bundle")

        BottomSheetBehavior.from(binding.debugSheet.root).apply {
            isHideable = false
            // Converts 80 dp to pixels for the current screen. For example, a density of 2.0 gives
            // a peek height of 160 px.
            peekHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                80f,
                this@WebViewDebugActivity.resources.displayMetrics
            ).toInt()
            isDraggable = true
            state = BottomSheetBehavior.STATE_COLLAPSED
        }

        binding.debugSheet.apply {
            setStorageButton.setOnClickListener {
                saveLocalStorageItem(this, this@WebViewDebugActivity, it)
            }

            resetStorageButton.setOnClickListener {
                resetLocalStorage(this, this@WebViewDebugActivity, it)
            }

            // Pre-filling the field lets the load button work without any typing.
            urlInput.setText(TicketShopUrl(this@WebViewDebugActivity).getTicketUrl())

            loadUrlButton.setOnClickListener {
                loadUrlFromInput(this, this@WebViewDebugActivity, it)
            }
        }
    }

    override fun onDestroy() {
        // The web view and its container are handed off before super.onDestroy, while binding is
        // still usable.
        ExternalLinkOpener.destroyWebView(binding.debugWebView, binding.debugWebViewContainer)
        super.onDestroy()
    }
}
