/*
 * Two-way mapping between the enum and the codes EXP and DEST; toText and parse are inverses.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

enum class SenderOrReceiver {
    SENDER,
    RECEIVER;

    fun toText(): String =
        if (this == SENDER) {
            "EXP"
        } else {
            "DEST"
        }

    companion object {
        /**
         * Matching is exact and case-sensitive; any other text throws.
         */
        fun parse(text: String): SenderOrReceiver =
            when (text) {
                "EXP" -> SENDER
                "DEST" -> RECEIVER
                else -> throw IllegalArgumentException("Only EXP or DEST allowed")
            }
    }
}
