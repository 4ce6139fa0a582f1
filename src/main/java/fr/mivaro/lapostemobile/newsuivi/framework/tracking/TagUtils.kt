/*
 * Turns lists of labels into analytics tags: one joined, normalized string, or a name with up to
 * three chapters taken as given.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.tracking

import java.text.Normalizer

class TagUtils {
    companion object {
        private const val DELIMITER = "::"

        fun buildTag(vararg tags: String): String {
            val builder = StringBuilder()

            if (tags.isEmpty()) {
                return ""
            }

            builder.append(formatTag(tags[0]))

            for (i in 1 until tags.size) {
                if (formatTag(tags[i]).isNotEmpty()) {
                    builder.append(DELIMITER).append(formatTag(tags[i]))
                }
            }

            // Empty formatted labels are skipped, and a leading "::" is cut when the first label
            // formats to empty: ("", "b") builds "::b" and returns "b".
            return if (builder.toString().startsWith(DELIMITER)) builder.toString()
                .substring(DELIMITER.length, builder.toString().length)
            else builder.toString()
        }

        /**
         * Drops hyphens, turns each whitespace run into one underscore, then strips accents:
         * "Suivi colis-é" becomes "Suivi_colise".
         */
        private fun formatTag(chaine: String): String {
            return removeSpecialChars(chaine.replace("-", "").replace("\\s+".toRegex(), "_"))
        }

        private fun removeSpecialChars(chaine: String): String {
            val normalized = Normalizer.normalize(chaine, Normalizer.Form.NFD)
            return "[\\p{InCombiningDiacriticalMarks}]".toRegex().replace(normalized, "")
        }

        /**
         * The name is always the last label, and chapters fill from the front only before it: two
         * labels give chapter1 and name, and a fourth of five is dropped.
         */
        fun buildPianoTags(vararg tags: String): PianoTags {
            return PianoTags(
                name = tags.lastOrNull() ?: "",
                chapter1 = if (tags.size > 1) tags[0] else "",
                chapter2 = if (tags.size > 2) tags[1] else "",
                chapter3 = if (tags.size > 3) tags[2] else "",
            )
        }
    }

    data class PianoTags(
        val name: String,
        val chapter1: String,
        val chapter2: String,
        val chapter3: String
    )
}
