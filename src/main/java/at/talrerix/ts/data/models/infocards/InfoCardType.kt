package at.talrerix.ts.data.models.infocards

/**
 * The kinds of cards on the home screen: tickets (T1), favourite timetables (RTF) and favourite
 * offers (RTA).
 */
enum class InfoCardType {
    T1,
    RTF,
    RTA
}
