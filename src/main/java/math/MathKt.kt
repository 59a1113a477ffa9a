package math

/**
 * Returns the sign of this value: `1` if the value is positive, `-1` if it's negative, and `0` if it is zero.
 */
fun Int.sign(): Int = Integer.signum(this)

/**
 * Returns the sign of this value: `1` if the value is positive, `-1` if it's negative, and `0` if it is zero.
 */
fun Long.sign(): Int = java.lang.Long.signum(this)
