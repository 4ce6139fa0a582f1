package fr.mivaro.lapostemobile.utils

/** Checks colour codes such as "#FFF", "#FFE70C" or "#80FFE70C". */
class HexColorValidator {
    fun validate(hexColorCode: String?): Boolean =
        hexColorCode != null && HEX_PATTERN.matches(hexColorCode.trim())

    private companion object {
        val HEX_PATTERN = Regex("^#([A-Fa-f0-9]{3}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$")
    }
}
