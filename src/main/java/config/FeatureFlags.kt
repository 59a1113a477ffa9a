package config

import app.core.FlavorConfig

/** Footer parts the primary flavour shows and the secondary one leaves out. */
object FeatureFlags {
    fun showExtendedFooter(): Boolean = !FlavorConfig.isSecondaryFlavor()

    fun showIconButtonRow(): Boolean = !FlavorConfig.isSecondaryFlavor()
}
