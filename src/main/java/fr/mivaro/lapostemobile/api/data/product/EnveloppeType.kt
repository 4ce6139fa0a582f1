/*
 * Holds three nullable strings (code, id and label), all null until set.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class EnveloppeType : Serializable {

    var codeTypeEnveloppe: String? = null
    var idTypeEnveloppe: String? = null
    var labelTypeEnveloppe: String? = null
}
