/*
 * Lists the three timeline kinds; no behaviour is attached.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper

enum class TimeLineType {
    PRO_TIMELINE,
    PART_TIMELINE,
    PART_TIMELINE_SERINITE,
}
