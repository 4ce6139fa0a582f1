/*
 * Two-valued enum, PRIMARY or GALLERY, with no fields or methods of its own.
 */
package fr.mivaro.lapostemobile.api.data.product

enum class ImageDataType {
    PRIMARY, GALLERY
}
