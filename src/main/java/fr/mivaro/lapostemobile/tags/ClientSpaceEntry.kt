/*
 * Four entry values whose ordinals follow declaration order, with MY_PURCHASES as 0.
 */
package fr.mivaro.lapostemobile.tags

enum class ClientSpaceEntry {
    MY_PURCHASES,
    MY_LABELS,
    MY_SHIPMENTS,
    LR
}
