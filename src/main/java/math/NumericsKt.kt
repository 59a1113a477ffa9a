package math

/**
 * Returns this value rounded to the closest [Int] value.
 *
 * If this value is `NaN`, an [IllegalArgumentException] is thrown.
 */
public fun Float.roundToInt(): Int {
	if (isNaN()) {
		throw IllegalArgumentException("Cannot round NaN value.")
	}
	// Math.round(Float) clamps to the Int range and rounds halves up: 2.5f gives 3, and -2.5f
	// gives -2.
	return Math.round(this)
}

/**
 * Returns this value rounded to the closest [Int] value.
 *
 * If this value is `NaN`, an [IllegalArgumentException] is thrown.
 * If this value is less than or equal to [Int.MIN_VALUE], the [Int.MIN_VALUE] is returned.
 * If this value is greater than or equal to [Int.MAX_VALUE], the [Int.MAX_VALUE] is returned.
 */
public fun Double.roundToInt(): Int {
	if (isNaN()) {
		throw IllegalArgumentException("Cannot round NaN value.")
	}
	// Math.round(Double) returns a Long, so without these checks 3e9 would round to 3000000000L
	// and toInt() would wrap it to -1294967296.
	if(this > Int.MAX_VALUE) {
		return Int.MAX_VALUE
	}
	if(this < Int.MIN_VALUE) {
		return Int.MIN_VALUE
	}
	return Math.round(this).toInt()
}

/**
 * Returns this value rounded to the closest [Long] value.
 *
 * If this value is `NaN`, an [IllegalArgumentException] is thrown.
 * If this value is less than or equal to [Long.MIN_VALUE], the [Long.MIN_VALUE] is returned.
 * If this value is greater than or equal to [Long.MAX_VALUE], the [Long.MAX_VALUE] is returned.
 */
public fun Float.roundToLong(): Long = toDouble().roundToLong()

/**
 * Returns this value rounded to the closest [Long] value.
 *
 * If this value is `NaN`, an [IllegalArgumentException] is thrown.
 * If this value is less than or equal to [Long.MIN_VALUE], the [Long.MIN_VALUE] is returned.
 * If this value is greater than or equal to [Long.MAX_VALUE], the [Long.MAX_VALUE] is returned.
 */
public fun Double.roundToLong(): Long {
	if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
	// Math.round(Double) already clamps to the Long range.
	return Math.round(this)
}
