// Stand-in for custom-qr-generator (com.github.alexzhirkevich, jitpack only, not served): the
// data to encode in a QR code.
package com.github.alexzhirkevich.customqrgenerator

interface QrData {
    fun encode(): String

    data class Text(val value: String) : QrData {
        override fun encode(): String = value
    }
}
