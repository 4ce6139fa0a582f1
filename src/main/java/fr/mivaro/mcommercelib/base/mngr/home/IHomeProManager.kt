/*
 * Declares the pro home data loads: messages from a query alone, and farandoles from a token, user
 * email and query. Neither returns a value. Each result or failure arrives through the
 * SingleObserver the caller passes in.
 */
package fr.mivaro.mcommercelib.base.mngr.home

import com.calvitro.mobile.lib.commerce.data.home.FarandolesProResponse
import com.calvitro.mobile.lib.commerce.data.home.HomeProResponse
import com.calvitro.mobile.lib.commerce.query.QueryFarandolesPro
import com.calvitro.mobile.lib.commerce.query.QueryHomeMessages

import io.reactivex.SingleObserver

interface IHomeProManager {
    fun getHomeMessagesPro(queryHomeMessages: QueryHomeMessages, observer: SingleObserver<HomeProResponse>)
    fun getHomeFarandolesPro(
        token: String,
        userEmail: String,
        queryFarandolesPro: QueryFarandolesPro,
        observer: SingleObserver<FarandolesProResponse>
    )
}
