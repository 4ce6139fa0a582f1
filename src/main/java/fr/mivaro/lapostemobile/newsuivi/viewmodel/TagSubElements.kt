package fr.mivaro.lapostemobile.newsuivi.viewmodel

import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTagView.Tags

enum class TagSubElements {
    DATE,
    DELIVERED,
    NON_DELIVERED,
    COLISSIMO,
    CHRONOPOST,
    COURRIER,
    SENDER,
    RECEIVER,
    LABEL;

    /**
     * Returns the first Tags entry listing this value, throwing UnknownError if none does.
     */
    fun getParent(): Tags {
        for (tag in Tags.values()) {
            if (tag.subElements.contains(this))
                return tag
        }
        throw UnknownError("TagSubElements - Unexpected situation")
    }
}
