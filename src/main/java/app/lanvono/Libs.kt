package app.lanvono

import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class Libs(
    val libraries: L9.c_2<F7.c_2>,
    val licenses: L9.d_2<F7.d_2>
) {
    /**
     * Locale.ROOT keeps the order independent of the device language, such as Turkish dotted and
     * dotless i.
     */
    class LibNameComparator : Comparator<F7.c_2> {
        override fun compare(p0: F7.c_2, p1: F7.c_2): Int {
            val locale = Locale.ROOT
            return compareValues(p0.e().lowercase(locale), p1.e().lowercase(locale))
        }
    }

    class LibsBuilder {
        private var raw: String? = null

        /**
         * A later call replaces the earlier string; only the last one is parsed.
         */
        fun withJson(stringData: String): LibsBuilder {
            this.raw = stringData
            return this
        }

        fun build(): Libs {
            // Without a prior withJson call, build throws IllegalStateException.
            val rawLibs = this.raw
                ?: error("Please provide the required library data via the available APIs.\nDepending on the platform this can be done for example via `LibsBuilder().withJson()`.\nFor Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\nWhen using compose or other parent modules, please check their corresponding APIs.")
            val data = I7.g_2.f(rawLibs)
            val libs = data.a()
            val licenses = data.b()
            // Only libraries are sorted; licenses keep their parsed order.
            val sorted =
                libs.sortedWith(LibNameComparator())
            val libraries = L9.a_2.e(sorted)
            val licenseMap = L9.a_2.f(licenses)
            return Libs(libraries, licenseMap)
        }
    }
}
