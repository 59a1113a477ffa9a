/*
 * PDF ticket download: content with its file name and encoding, read from JSON by Gson.
 */
package at.talrerix.ts.data.models.web

import com.google.gson.annotations.SerializedName

data class PdfTicketDownloadWebData(
    @SerializedName("content")
    var content: String,
    @SerializedName("filename")
    var fileName: String,
    @SerializedName("encoding")
    private var encoding: String
)
