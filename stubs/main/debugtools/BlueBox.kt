package debugtools

import logging.AppLogger

/**
 * Stand-in for the debug build's in-app debugging tool, which can't be had here: the developer
 * settings open it; here opening is only logged.
 */
class BlueBox private constructor() {
    fun open() = AppLogger.log("BlueBox opened")

    companion object {
        private val instance = BlueBox()

        fun getInstance(): BlueBox = instance
    }
}
