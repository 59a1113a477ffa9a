package app.core

import at.talrerix.ts.data.gsonConverters.LocalDateTimeTypeAdapter
import at.talrerix.ts.data.gsonConverters.LocalDateTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The one Gson instance of the app, with the LocalDate and LocalDateTime adapters registered.
 */
object GsonHolder {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter())
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeTypeAdapter())
        .create()
}
