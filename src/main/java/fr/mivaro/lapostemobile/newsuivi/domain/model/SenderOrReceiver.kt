/*
 * Maps the two parties to the text codes "EXP" and "DEST" and back.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

enum class SenderOrReceiver {

    SENDER,
    RECEIVER;

    /**
     * Every value other than SENDER yields "DEST".
     */
    fun toText() : String {

        return if(this == SENDER) {
            "EXP"
        } else {
            "DEST"
        }

    }

    companion object {

        /**
         * Matching is exact and case-sensitive: "exp", blank or any other text throws
         * IllegalArgumentException.
         */
        fun parse(text : String) : SenderOrReceiver {

            return if (text == "EXP") {

                SENDER

            } else if (text == "DEST") {

                RECEIVER

            } else {

                throw IllegalArgumentException("Only EXP or DEST allowed")
            }

        }

    }

}
