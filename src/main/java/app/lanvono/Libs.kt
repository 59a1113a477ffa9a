/*
 * Holds the library and license entries parsed from a JSON string. LibsBuilder keeps the raw text
 * given to withJson, and build parses it, sorts the libraries by name ignoring case and wraps both
 * collections as immutable. withJson must be called before build, or build throws.
 */
package app.lanvono

import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.util.parseData
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Libs(
    val libraries: ImmutableList<@Contextual Library>,
    val licenses: ImmutableSet<@Contextual License>
) {
    class LibNameComparator : Comparator<Library> {
        override fun compare(p0: Library, p1: Library): Int {
            // Locale.ROOT makes the lowercasing the same whatever the device locale is.
            val locale = Locale.ROOT
            // Names that differ only in case compare equal, and the stable sortedWith keeps them
            // in parse order.
            return compareValues(p0.name.lowercase(locale), p1.name.lowercase(locale))
        }
    }

    class LibsBuilder {
        /**
         * Stays null until withJson is called, and a later call replaces the earlier text.
         */
        private var raw: String? = null

        fun withJson(stringData: String): LibsBuilder {
            this.raw = stringData
            return this
        }

        fun build(): Libs {
            // error throws IllegalStateException when no JSON was supplied.
            val rawLibs = this.raw
                ?: error("Please provide the required library data via the available APIs.\nDepending on the platform this can be done for example via `LibsBuilder().withJson()`.\nFor Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\nWhen using compose or other parent modules, please check their corresponding APIs.")
            val data = parseData(rawLibs)
            val libs = data.libraries
            val licenses = data.licenses
            val sorted =
                libs.sortedWith(LibNameComparator())
            val libraries = sorted.toImmutableList()
            // Converting to a set merges licenses that are equal.
            val licenseMap = licenses.toImmutableSet()
            return Libs(libraries, licenseMap)
        }
    }
}
