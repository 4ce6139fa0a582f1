/*
 * Three stateless cart states: loading, error and rendered.
 */
package fr.mivaro.lapostemobile.globals

sealed class CartApplicationViewState{
	object LoadingCart : CartApplicationViewState()
	object ErrorCart : CartApplicationViewState()
	object RenderCart : CartApplicationViewState()
}
