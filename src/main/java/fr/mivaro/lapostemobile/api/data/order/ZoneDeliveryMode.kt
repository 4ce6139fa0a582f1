/*
 * Subclass of DeliveryMode that adds no members and differs only in type.
 */
package fr.mivaro.lapostemobile.api.data.order

class ZoneDeliveryMode : DeliveryMode()
