/*
 * Builds, in memory, the fixed catalogue for the other-apps menu: one function returns the section
 * headers and the other returns the app entries. An entry belongs to a section when its section
 * field equals that section's id, so the two lists are joined on id, not on position. Neither
 * function reads input or shared state, and each call creates new model objects in a fresh list,
 * so they can be called in any order and as often as needed. Every field, including the per-store
 * flags, is set from a string literal.
 */
package fr.mivaro.lapostemobile.gui.menus

import fr.mivaro.lapostemobile.model.AppModel
import fr.mivaro.lapostemobile.model.SectionModel

/**
 * Returns exactly two sections, in the order they are added here. A caller that lists sections in
 * returned order shows them in this order.
 */
fun generateOtherAppsSections(): List<SectionModel> {
    // A new list is made on each call, so a caller that changes the result does not affect later
    // calls.
    val res = arrayListOf<SectionModel>()
    res.add(SectionModel().apply {
        // This id is the key that items use in their section field. Changing it here without
        // changing every matching item's section value leaves those items pointing at no section.
        id = "19877"
        title = "Applications La Poste"
        // The store flags are strings, "1" here, not booleans, so any check on them compares text.
        googleplay = "1"
        appstore = "1"
    })
    res.add(SectionModel().apply {
        // This is the second key. Items with section "19878" attach here.
        id = "19878"
        title = "Applications La Banque Postale"
        googleplay = "1"
        appstore = "1"
    })
    // The list is returned through the read-only List type, but it is still the ArrayList built
    // above.
    return res
}

/**
 * Returns eleven app entries, seven with section "19877" and four with section "19878". They are
 * not grouped by section: the last entry goes back to the first section, so anything that splits
 * them by section has to test the section field rather than rely on position.
 */
fun generateOtherAppsItems(): List<AppModel> {
    // Entries keep insertion order, which is the order a caller that does not sort will display.
    val res = arrayListOf<AppModel>()
    res.add(AppModel().apply {
        // Item ids are separate from section ids. Nothing here checks that they are unique; each
        // literal is simply written by hand.
        id = "8254"
        // This links the entry to the first section built by generateOtherAppsSections.
        section = "19877"
        title = "La Poste - Côté Pro"
        subtitle = "La Poste accompagne tous les professionnels avec la nouvelle application mobile La Poste"
        desc = "Commerçants, artisans, professions libérales et juridiques... La Poste accompagne tous les professionnels avec la nouvelle application mobile La Poste – Côté Pro. Connectez-vous avec votre compte Côté Pro et accédez à de nombreux produits et services !"
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://itunes.apple.com/fr/app/courrier-plus-lapplication-du-courrier-augment%C3%A9/id1145773045?mt=8"
        googleUrl = "https://play.google.com/store/apps/details?id=fr.mivaro.lapostepro&hl=fr_FR"
        // This iconUrl is a bare name with no scheme, while other entries use full https URLs.
        // Code reading iconUrl therefore receives both forms from this list.
        iconUrl = "logo_cote_pro"
    })
    res.add(AppModel().apply {
        id = "8255"
        section = "19877"
        title = "Youpix"
        subtitle = "Créez vos cartes postales et vos timbres à partir de vos photos."
        // The long text is built by joining literals with +. Embedded \n sequences produce the
        // paragraph breaks, and a single literal can hold several of them to give blank lines.
        desc = "Le plus beau décor de carte postale, c’est vous ! \n\nUn coucher de soleil à Biarritz ou un selfie à Rome ? Idéale pour les vacances, l'application Youpix permet également d'envoyer des cartes de vœux, pour la fête des mères ou encore pour un anniversaire. " +
                "Vous choisissez parmi vos photos celle(s) que vous souhaitez partager. \n\n\nOrnez vos courriers avec des timbres qui vous ressemblent ! \n\n" +
                "Invitations, faire-part de mariage ou de naissance, carte de vœux... Les timbres que vous créez avec Youpix conviennent à tous les événements de la vie ainsi qu'au courrier quotidien. " +
                "Après avoir choisi un format vertical ou horizontal, vous sélectionnez votre image. Photo de famille, nouveau-né, paysage, couleur ou noir et blanc, c’est vous l’artiste !"
        // The two flags differ for this entry: appstore is "0" while googleplay is "1". It still
        // carries a storeUrl, so the flag and the URL are set independently and neither is derived
        // from the other.
        appstore = "0"
        googleplay = "1"
        storeUrl = "https://itunes.apple.com/fr/app/youpix-carte-postale-photo/id1370797511?mt=8"
        googleUrl = "https://play.google.com/store/apps/details?id=com.laposte.pemo&hl=fr_FR"
        // A remote image URL. Unlike the bare names, it is a full address that would be fetched
        // over the network.
        iconUrl = "https://lh3.googleusercontent.com/71AlmsEKeZGDOjSqeacXH5_FUip9EFgIUQI7cXFdUhdUtKcNXcfhJdaM6CTwBne66K0T=s180"
    })
    res.add(AppModel().apply {
        id = "18974"
        section = "19877"
        title = "La Poste Mobile"
        subtitle = "Gérez votre forfait La Poste Mobile directement depuis votre mobile"
        // These literals are joined with no newline between them, so the dash-prefixed items
        // follow one another on the same line of the final string. This differs from the entries
        // that use \n.
        desc = "L'essentiel pour gérer votre ligne La Poste Mobile en tout autonomie directement depuis votre mobile !" +
                "- Suivez votre Info Conso en direct" +
                "- Visualisez et recevez par mail vos trois dernières factures La Poste Mobile" +
                "-  Gérez vos options" +
                "- Modifiez vos coordonnées postales et votre adresse e-mail," +
                "- Retrouvez votre solde de Points Fidélité" +
                "- Trouvez les bureaux de poste les plus proches de votre position..." +
                "… Et beaucoup d’autres fonctionnalités à découvrir en téléchargeant dès maintenant votre application La Poste Mobile !"
        // This is the second entry with appstore set to "0"; all the others set both flags to "1".
        appstore = "0"
        googleplay = "1"
        storeUrl = "https://lh3.ggpht.com/nYlf75VySstuyuqMq0_igC78YYKJcdgcprkXqKcXNGyuVy_IQodyJWHIEKtHlIymXQ=w300-rw"
        googleUrl = "https://play.google.com/store/apps/details?id=fr.lapostemobile.appliclient&hl=fr_FR"
        iconUrl = "https://mivaro.fr/bundles/digitaslapostemobilerest/laposte_appicons/google_lapostemobile.png"
    })
    res.add(AppModel().apply {
        id = "36182"
        section = "19877"
        title = "Digiposte"
        subtitle = "Gérez votre vie administrative et financière en toute simplicité."
        desc = "Avec Digiposte le quotidien devient facile. Recevez et classez automatiquement vos documents importants (relevés bancaires, bulletins de paie, attestations de sécurité sociale ou de mutuelle, factures d'électricité ou de téléphone, justificatifs, ect.), suivez votre budget et préparez vos démarches, partout et tout le temps depuis votre mobile ou tablette."
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://itunes.apple.com/us/app/digiposte-+/id1147667378"
        googleUrl = "https://play.google.com/store/apps/details?id=com.laposte.bnum.digiposteplus"
        // Like the first entry, this uses a bare icon name instead of a URL.
        iconUrl = "logo_digiposte"
    })
    res.add(AppModel().apply {
        id = "8247"
        section = "19877"
        title = "L'Identité Numérique"
        subtitle = "Utilisez l'application L'Identité Numérique pour vous connecter à vos services publics et bientôt pour l’ensemble de vos démarches quotidiennes"
        // Only some of these pieces end in \n, so line breaks appear after some sentences and not
        // after others.
        desc = "Oubliez vos nombreux mots de passe avec un identifiant unique pour vous connecter à tous vos sites." +
                "Détails :" +
                "Sécurisez vos données grâce à un service encadré par le règlement pour l’identification électronique (eIDAS).\n" +
                "Maîtrisez vos connexions en évitant l’usurpation de votre identité : vous recevez une notification à chaque tentative de connexion. Si ce n’est pas vous, vous pouvez bloquer votre Identité Numérique à tout moment."
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://apps.apple.com/fr/app/lidentit%C3%A9-num%C3%A9rique/id1434857287"
        googleUrl = "https://play.google.com/store/apps/details?id=fr.mivaro.idn&gl=FR"
        iconUrl = "https://is4-ssl.mzstatic.com/image/thumb/Purple124/v4/74/b0/f3/74b0f317-dce9-aa5a-75b9-c15f699c60a9/AppIcon-0-0-1x_U007emarketing-0-0-0-7-0-0-sRGB-0-0-0-GLES2_U002c0-512MB-85-220-0-0.png/230x0w.png"
    })
    res.add(AppModel().apply {
        id = "45198"
        section = "19877"
        title = "Quoty"
        subtitle = "Facilitez vos achats et économisez sur vos marques du quotidien !"
        // Two literals are joined with + on the same line; the first ends without a trailing
        // space, so its last word runs directly into the next literal.
        desc = "Exit les coupons, les cartes de fidélité qui colonisent votre portefeuille et la liste de courses sur papier libre, Quoty est là !" + "Quoty ? La seule application gratuite vous accompagnant dans vos achats du quotidien. " +
                "Accessible sur tous vos écrans, Quoty réunit listes de courses, catalogues digitaux, offres de remboursement, bons de réduction, " +
                "cartes de fidélité, échantillons et prochainement de nombreuses recettes de cuisine. Et tout est synchronisé pour simplifier vos courses !"
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://itunes.apple.com/fr/app/quoty/id1454219374"
        googleUrl = "https://play.google.com/store/apps/details?id=fr.mivaro.quoty"
        iconUrl = "https://lh3.googleusercontent.com/JlUThg1F7cqnLja5XXHcwrNVFD36ApdUdwGur4ZEKnmPPr1za7TnA448WAEMhg5Z0bQ=s180"
    })
    // The entries from here to the next-to-last one form the block for the second section.
    res.add(AppModel().apply {
        id = "8250"
        // This points the entry at the second section's id, "19878".
        section = "19878"
        title = "La Banque Postale"
        subtitle = "Consultez et gérez vos comptes de La Banque Postale."
        desc = "La Banque Postale, l’application de consultation et de gestion de comptes destinée aux clients de La Banque Postale. " +
                "L’app vous permet de vérifier la situation de votre compte à tout moment (comptes courants, comptes d'épargne, encours de prêts immobiliers...), " +
                "de réaliser des virements, de localiser le bureau de Poste le plus proche ou encore de communiquer avec La Banque Postale en toute sécurité."
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://itunes.apple.com/fr/app/acces-compte/id409362880?mt=8"
        googleUrl = "https://play.google.com/store/apps/details?id=com.fullsix.android.labanquepostale.accountaccess&hl=fr"
        iconUrl = "https://is5-ssl.mzstatic.com/image/thumb/Purple123/v4/7a/c8/17/7ac817fc-576b-449b-31c6-7720db4f3e3c/AppIcon-0-1x_U007emarketing-0-0-GLES2_U002c0-512MB-sRGB-0-0-0-85-220-0-0-0-10.png/460x0w.png"
    })
    res.add(AppModel().apply {
        id = "8257"
        section = "19878"
        title = "Ma French Bank"
        subtitle = "Ma French Bank – La Banque 100% mobile !"
        // The asterisk note is separated from the main text by a single \n inside one literal, not
        // by concatenation.
        desc = "Ma French Bank, c’est LA banque mobile tout-en-un : avec une carte Visa, une App pour tout piloter, 0 frais à l’étranger* et un max de services qui me facilitent la vie. J’ouvre mon compte en quelques minutes pour en profiter et c’est sans engagement !\n *A noter : certaines banques étrangères peuvent appliquer des frais lors de retraits dans leurs distributeurs automatiques"
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://apps.apple.com/fr/app/ma-french-bank/id1438239495"
        googleUrl = "https://play.google.com/store/apps/details?id=fr.mafrenchbank&hl=fr"
        iconUrl = "https://is3-ssl.mzstatic.com/image/thumb/Purple113/v4/9b/aa/5a/9baa5ab8-18bd-7154-45e3-25f4eedcd42e/AppIcon-0-0-1x_U007emarketing-0-0-0-5-0-0-sRGB-0-0-0-GLES2_U002c0-512MB-85-220-0-0.png/230x0w.png"
    })
    res.add(AppModel().apply {
        id = "8252"
        section = "19878"
        title = "Mes Paiements"
        // The subtitle ends with a trailing space, which is kept as part of the string.
        subtitle = "Validez tous vos paiements en ligne avec un code unique à 5 chiffres ! "
        desc = "L’application Mes Paiements vous permet de sécuriser les données de vos cartes bancaires et de bénéficier de services qui simplifient et sécurisent vos achats en ligne. " +
                "Vous disposez ainsi d’un seul espace pour valider tous vos paiements grâce à un code à 5 chiffres que vous définissez. " +
                "Ainsi, plus de code à usage unique reçu par SMS à renseigner pour payer ! Vous recevez une simple notification sur votre Smartphone et validez l’opération directement dans votre appli."
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://itunes.apple.com/fr/app/paylib-par-la-banque-postale/id699406767?mt=8"
        googleUrl = "https://play.google.com/store/apps/details?id=com.lbp.peps&hl=fr"
        iconUrl = "https://is4-ssl.mzstatic.com/image/thumb/Purple114/v4/6b/70/63/6b706398-4e62-8eb8-4d35-f9183cca70de/AppIcon-0-0-1x_U007emarketing-0-0-0-7-0-0-85-220.png/651x0w.png"
    })
    res.add(AppModel().apply {
        id = "8253"
        section = "19878"
        title = "Prépayé"
        subtitle = "Accédez à la gestion de votre carte prépayée, partout, à tout moment."
        // The leading \n in the second literal starts a new line right after the first sentence.
        // The "\n- " sequences then put each point on its own line.
        desc = "L’application mobile Prépayé, une solution simple, gratuite, et sécurisée qui vous permet de gérer votre carte prépayée depuis votre smartphone. " +
                "\nAvec Prépayé, vous consultez le solde de votre carte et les dernières opérations réalisées, activez, rechargez et paramétrez votre carte depuis un smartphone à tout moment où que vous soyez. \n" +
                "Pourquoi utiliser l’application Prépayé ? \n- C’est pratique : gérez votre carte prépayée partout et à tout moment. \n- C’est simple : le mode de fonctionnement de l’application mobile est le même que celui de l’espace personnel (web) auquel vous êtes habitués. \n- C’est rassurant : En cas de besoin, vous pouvez contacter le Service Clients Cartes Prépayées ou mettre la carte en opposition d’un simple « clic to call ». \n- C’est sécurisé : pour accéder à l’espace personnel sur l’application mobile, vous saisissez votre identifiant et votre mot de passe personnel"
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://itunes.apple.com/fr/app/prepaye-par-la-banque-postale./id814322585?mt=8"
        googleUrl = "https://play.google.com/store/apps/details?id=ppc.mobile.app.client&hl=fr"
        iconUrl = "https://is1-ssl.mzstatic.com/image/thumb/Purple123/v4/18/95/bd/1895bd11-2f6d-a8a8-0143-604e5f3a193b/mzl.ackocnal.png/434x0w.png"
    })
    res.add(AppModel().apply {
        id = "8256"
        // The section id is set back to "19877" here, after the block of "19878" entries, so this
        // entry's position in the list does not follow its section.
        section = "19877"
        title = "Courrier plus"
        subtitle = "L'application du Courrier Augmenté"
        // Each bullet starts with four spaces and a dash and ends with \n. The spaces are part of
        // the stored text.
        desc = "Courrier plus est l’application qui fait rentrer vos courriers dans une nouvelle dimension.\n" +
                "\nAvec l’application Courrier +, vos courriers sont interactifs et vous vivez une nouvelle expérience grâce à la Réalité Augmentée :\n" +
                "    - Visualisez des animations en 3 dimensions,\n" +
                "    - Découvrez des objets et des environnements à 360°,\n" +
                "    - Regardez des vidéos ou des images animées,\n" +
                "\nAvec Courrier +, vous accédez à toutes les informations complémentaires de votre courrier grâce à des liens vers les sites web, les vidéos, les Réseaux Sociaux."
        appstore = "1"
        googleplay = "1"
        storeUrl = "https://itunes.apple.com/fr/app/courrier-plus-lapplication-du-courrier-augment%C3%A9/id1145773045?mt=8"
        googleUrl = "https://play.google.com/store/apps/details?id=fr.mivaro.courrieraugmente&hl=fr"
        iconUrl = "https://lh3.googleusercontent.com/dnMh4yaEDrgb-etSIeKIeksXP124mQZ8e_yGIsHgxfgXY22Z-vMcADB0Czrm9SPUfwg=w300-rw"
    })
    // The returned list contains every entry added above, in insertion order; no sorting or
    // filtering by section or store flag happens here.
    return res
}
