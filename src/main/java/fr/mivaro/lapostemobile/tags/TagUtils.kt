/*
 * Joins tag parts into one "::"-separated string, removing accents and hyphens and replacing
 * whitespace runs with underscores. NgTagsRepository uses it only to log screen tags.
 */
package fr.mivaro.lapostemobile.tags

import java.text.Normalizer

class TagUtils {
    companion object {
        private const val DELIMITER = "::"

        /**
         * Empty parts after the first are skipped and a leading :: is cut off, so ("", "a
         * découvrir", "télé-chargement") gives "a_decouvrir::telechargement". No parts gives "".
         */
        fun buildTag(vararg tags: String?): String {
            val stringBuilder = StringBuilder()
            if (tags.isEmpty()) return ""
            stringBuilder.append(formatTag(tags[0]))
            for (i in 1 until tags.size) {
                if (formatTag(tags[i]).isNotEmpty()) stringBuilder.append(DELIMITER)
                    .append(formatTag(tags[i]))
            }
            return if (stringBuilder.toString()
                    .startsWith(DELIMITER)
            ) stringBuilder.toString().substring(2, stringBuilder.toString().length)
            else stringBuilder.toString()
        }

        private fun formatTag(tag: String?): String {
            // Every part must be non-null, since !! throws otherwise. Hyphens are removed rather
            // than replaced, and each whitespace run becomes one underscore.
            return removeSpecialChars(tag!!.replace("-", "").replace("\\s+".toRegex(), "_"))
        }

        // Strips accents by decomposing characters and dropping the combining marks
        private fun removeSpecialChars(value: String): String {
            return Normalizer.normalize(value, Normalizer.Form.NFD)
                .replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
        }
    }
}
