/*
 * Sorts order entries by base price, lowest first, comparing only the truncated whole-number part
 * of each price.
 */
package com.calvitro.mobile.lib.commerce.data.order

import java.util.Comparator

class SortByPrice : Comparator<OrderEntry> {
	override fun compare(a: OrderEntry, b: OrderEntry): Int {
		return a.basePrice.value.toInt() - b.basePrice.value.toInt()
	}
}
