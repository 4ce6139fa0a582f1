package fr.mivaro.mcommercelib.base.mngr.mtel

import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.base.model.product.QuickBuyProductsModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import okhttp3.ResponseBody

/**
 * Brief: Quickbuy manager.
 */
interface IMTELManager {

    /**
     * Callback pair for the quickbuy product list; exactly one of the two methods is expected per
     * request.
     */
    interface GetQuickBuyProducts {

        /**
         * Triggered when the quickbuy products have been loaded with success.
         */
        fun onQuickBuyProductLoaded(quickbuyProducts: QuickBuyProductsModel)

        /**
         * Triggered when an error occured while loading the quickbuy products.
         *
         * @param error String value of the error.
         */
        fun onErrorLoadingProduct(error: String)
    }

    interface GetQuickBuySpecimen {
        /**
         * Triggered when an error occured while loading the specimen.
         *
         * @param error String value of the error.
         */
        fun onErrorSpecimen(error: String)

        /**
         * Triggered when the specimen has been loaded with success.
         */
        fun onSuccessSpecimen(response: ResponseBody)
    }

    interface GetMTELPrinted {

        /**
         * Triggered when an error occured while printing the MTEL of an order.
         */
        fun onError(error: String)

        /**
         * Triggered when the printed MTEL of an order has been loaded with success.
         */
        fun onSuccess(response: ResponseBody)
    }

    /**
     * The error callback carries no detail, so callers cannot tell failure causes apart.
     */
    interface GetMTELPrintedSucess {

        /**
         * Triggered when an error occured while sending the print success of an order.
         */
        fun onErrorDownload()

        /**
         * Triggered when the print success of an order has been sent.
         */
        fun onSuccessDownload()
    }

    /**
     * Errors here arrive as a parsed ErrorResponse rather than a plain string, unlike the loading
     * callbacks above.
     */
    interface AddQuickBuyMTELProduct{

        /**
         * Triggered when an quickbuy product has been added with success.
         *
         * @param response the cart response.
         */
        fun onQuickBuyProductAdded(response: CartModel)

        /**
         * Triggered when an error occured while adding a quickbuy product.
         *
         * @param error the error.
         */
        fun onErrorAddingQuickBuyProduct(error: ErrorResponse)
    }
    interface IMtelInfoComp{
        /**
         * Triggered when the complementary infos have been sent with success.
         */
        fun onSuccessSendingInfosComp()

        /**
         * Triggered when an error occured while sending the complementary infos.
         *
         * @param error the error.
         */
        fun onErrorSendingInfosComp(error: ErrorResponse)
    }

    fun getProductsMTELQuickbuy(callback: GetQuickBuyProducts)
    /**
     * logoCode may be null and is forwarded unchanged with the product id.
     */
    fun getSpecimenForMtel(mtelProductId:String,logoCode:String?, callback: GetQuickBuySpecimen)
    /**
     * Returns the raw response body; decoding it is left to the callback.
     */
    fun printMTELbyOrder(orderID: String, callback: GetMTELPrinted)
    fun sendMTELbyOrderSuccess(orderID: String, callback: GetMTELPrintedSucess)
    fun sendMTELInfoComp(callback: IMtelInfoComp)
    /**
     * numberOfBoards is forwarded without range checks, so validating it is up to the caller.
     */
    fun addMTELtoCart(numberOfBoards: Int, mtelProductId: String,logoCode: String?, callback: AddQuickBuyMTELProduct)
}
