/*
 * Supplies the fixed content of the screen and inherits the rest of its behaviour from
 * EditoViewModel. It holds nine check items and four numbered steps, each typed to the
 * LinContentItem subtype that the row holder binds.
 */
package fr.mivaro.lapostemobile.features.transverse.lin

import fr.mivaro.lapostemobile.features.transverse.EditoViewModel

class EditoLinViewModel : EditoViewModel() {
    /**
     * A getter, not a stored list: each read builds a new list, so callers needing one instance
     * must keep their own reference.
     */
    val listLocationWhereToCreateIdentity: List<LinContentItem.WithCheck>
        get() = listOf(
            LinContentItem.WithCheck("Impots.gouv.fr"),
            LinContentItem.WithCheck("Service-public.fr"),
            LinContentItem.WithCheck("ANTS"),
            LinContentItem.WithCheck("L’Assurance Maladie"),
            LinContentItem.WithCheck("Pôle emploi"),
            LinContentItem.WithCheck("Mon compte formation"),
            LinContentItem.WithCheck("Info retraite"),
            LinContentItem.WithCheck("Agirc et Arrco"),
            LinContentItem.WithCheck("Engie")
        )

    /**
     * Numbers are set explicitly, from 1 to 4, and the row holder shows them as text, so
     * reordering the list does not renumber the steps.
     */
    val listTutorialHowToCreateIdentity: List<LinContentItem.WithNumberContent>
        get() = listOf(
            LinContentItem.WithNumberContent(1, "Cliquez sur le bouton L’Identité Numérique."),
            LinContentItem.WithNumberContent(2, "Entrez votre identifiant."),
            LinContentItem.WithNumberContent(3, "Saisissez votre code secret pour confirmer que c’est bien vous qui vous connectez."),
            LinContentItem.WithNumberContent(4, "La connexion est réussie !"),
        )

}
