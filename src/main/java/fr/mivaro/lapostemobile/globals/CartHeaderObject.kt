package fr.mivaro.lapostemobile.globals

/**
 * Process-wide cart count and view state, shared by every caller and written without
 * synchronization.
 */
object CartHeaderObject {
	// -1 means the cart quantity is not known yet
	var quantity = -1
	var viewState : CartApplicationViewState = CartApplicationViewState.LoadingCart

	fun addingProduct(){
		if(quantity == -1){
			quantity = 1
		}else{
			quantity++
		}
	}

	/**
	 * Adding to the unknown value -1 starts from zero: -1 plus 3 gives 3, while 2 plus 3 gives 5.
	 */
	fun addingProducts( addingQuantity: Int){
		if(quantity == -1){
			quantity = addingQuantity
		}else{
			quantity += addingQuantity
		}
	}

}
