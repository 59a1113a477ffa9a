package config

/** The footer's open-source licence list is shown in every flavour. */
object LicenseFlags {
    fun hideLicenseList(): Boolean = false
}
