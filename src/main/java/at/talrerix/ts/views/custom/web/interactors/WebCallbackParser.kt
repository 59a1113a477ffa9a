/*
 * Turns the JSON strings sent from a web page into typed WebCallback objects. parseWebCallback
 * reads the JSON once with a wildcard type only to get the key. It then picks one of the private
 * helpers by that key and parses the same string again, so data arrives as the type that key
 * expects. Keys without a case of their own get String data. Null input, a missing or unmatched
 * key and any parse error all give null instead of an exception.
 */
package at.talrerix.ts.views.custom.web.interactors

import logging.AppLogger

import app.core.GsonHolder

import at.talrerix.ts.data.models.apiModels.orderitem.CalendarInformation
import at.talrerix.ts.data.models.web.LoginCallbackData
import at.talrerix.ts.data.models.web.PdfTicketDownloadWebData
import at.talrerix.ts.data.models.web.WebDestination
import at.talrerix.ts.views.custom.himinfo.HimInfoDetails
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallback
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallbackKey

import com.google.gson.reflect.TypeToken

class WebCallbackParser {

    private val gson = GsonHolder.gson

    /**
     * Each helper passes an anonymous TypeToken subclass so the generic argument survives erasure
     * and Gson builds data as that type instead of a generic map or number.
     */
    private fun parseBooleanWebCallback(obj: String): WebCallback<Boolean> =
        gson.fromJson(obj, object : TypeToken<WebCallback<Boolean>>() {}.type)

    private fun parseCalendarWebCallback(obj: String): WebCallback<CalendarInformation> =
        gson.fromJson(obj, object : TypeToken<WebCallback<CalendarInformation>>() {}.type)

    private fun parseHimCallback(obj: String) =
        gson.fromJson<WebCallback<HimInfoDetails>>(
            obj,
            object : TypeToken<WebCallback<HimInfoDetails>>() {}.type
        )

    private fun parseIntWebCallback(obj: String): WebCallback<Int> =
        gson.fromJson(obj, object : TypeToken<WebCallback<Int>>() {}.type)

    private fun parseLoginCallback(obj: String) =
        gson.fromJson<WebCallback<LoginCallbackData>>(
            obj,
            object : TypeToken<WebCallback<LoginCallbackData>>() {}.type
        )

    private fun parseNavigationCallback(obj: String) =
        gson.fromJson<WebCallback<WebDestination>>(
            obj,
            object : TypeToken<WebCallback<WebDestination>>() {}.type
        )

    private fun parsePdfWebCallback(obj: String): WebCallback<PdfTicketDownloadWebData> =
        gson.fromJson(obj, object : TypeToken<WebCallback<PdfTicketDownloadWebData>>() {}.type)

    private fun parseStringListWebCallback(obj: String): WebCallback<List<String>> =
        gson.fromJson(obj, object : TypeToken<WebCallback<List<String>>>() {}.type)

    private fun parseStringWebCallback(obj: String): WebCallback<String> =
        gson.fromJson(obj, object : TypeToken<WebCallback<String>>() {}.type)

    // Reads the key first, then parses the json again with the data type that belongs to that key
    fun parseWebCallback(jsonString: String?): WebCallback<*>? {
        if (jsonString == null) return null
        try {
            // This first pass only reads the key. Malformed json ends in the catch below.
            val rawWebCallback: WebCallback<*>? =
                GsonHolder.gson.fromJson<WebCallback<*>>(
                    jsonString,
                    object : TypeToken<WebCallback<*>>() {}.type,
                )
            // If the JSON has no key, or Gson cannot match it to an enum name, the key is null,
            // the let is skipped and the method returns null.
            return rawWebCallback?.key?.let {
                when (it) {
                    // Every key not listed in this when, including DOWNLOAD_DC_V2 and SHOW_DC_V2,
                    // falls to the else branch and is parsed with String data.
                    WebCallbackKey.DOWNLOAD_TICKET_V2 -> parseStringListWebCallback(jsonString)
                    WebCallbackKey.DOWNLOAD_PDF -> parsePdfWebCallback(jsonString)
                    WebCallbackKey.CREATE_CALENDAR_ENTRY -> parseCalendarWebCallback(jsonString)
                    // These three keys carry an integer in data; a value such as "abc" fails the
                    // second parse and lands in the catch.
                    WebCallbackKey.DOWNLOAD_DC, WebCallbackKey.SHOW_DC, WebCallbackKey.SHOPPING_CART_ITEMS_CHANGED -> parseIntWebCallback(
                        jsonString
                    )
                    // Example: {"key":"SHOW_BACK_BUTTON","data":true} is parsed twice and returns
                    // WebCallback(SHOW_BACK_BUTTON, true).
                    WebCallbackKey.SHOW_BACK_BUTTON -> parseBooleanWebCallback(jsonString)
                    WebCallbackKey.LOGIN -> parseLoginCallback(jsonString)
                    WebCallbackKey.SHOW_HIM_DETAILS -> parseHimCallback(jsonString)
                    WebCallbackKey.WEB_NAVIGATION -> parseNavigationCallback(jsonString)
                    else -> parseStringWebCallback(jsonString)
                }
            }
        } catch (e: Exception) {
            // If the json is malformed or the data does not fit the type chosen for its key, the
            // error is only logged and null is returned, so the callback is dropped.
            AppLogger.d(e)
        }
        // Reached only after an exception, since every other path returns from inside the try.
        return null
    }
}
