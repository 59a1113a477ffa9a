package at.talrerix.ts.data.models.hafas

import z7.c_2

/**
 * Section.type is a plain String compared case-insensitively, not this enum.
 */
enum class SectionType {
    @c_2("journey")
    Journey,
    @c_2("walk")
    Walk
}
