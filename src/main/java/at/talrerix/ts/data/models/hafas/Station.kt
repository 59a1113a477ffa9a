package at.talrerix.ts.data.models.hafas

import z7.c_2

data class Station(
    val number: Int?,
    val name: String?,
    val latitude: Double?,
    @field:c_2("longitude") val longtitude: Double?
)
