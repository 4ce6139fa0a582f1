/*
 * Two stateless singleton cases telling a sender from a receiver.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

sealed class SenderReceiverType {
    object Sender : SenderReceiverType()
    object Receiver : SenderReceiverType()
}
