package fr.mivaro.lapostemobile.newsuivi.framework.tracking

/**
* Paramètre supplémentaire à la chaine de caractères qui alimente les balises
* Peut être utilisé pour déterminer si la source est Colissimo ou Multi.
* */
class AppCustomVar(
    var varId: Int,
    var varValue: String
)
