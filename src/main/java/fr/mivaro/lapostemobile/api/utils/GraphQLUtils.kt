package fr.mivaro.lapostemobile.api.utils

/**
 * Builds the GraphQL orders query as text. ccuId and customerType are placed inside quoted string
 * arguments without escaping. Paging is fixed, so each call asks for page 0 with size 100, sorted
 * by creationDateTime in descending order. That is the newest 100 orders at most, and older ones
 * are not reachable through this query. The selection nests orderSearch, then orderLines, then
 * destinations, and the response comes back in that same shape. For example, ccuId "123" and
 * customerType "PRO" give the argument { ccuId: "123", customerType: "PRO" }.
 */
fun buildGraphQLQuery(ccuId: String, customerType: String) : String{
    // GraphQL ignores the indentation and newlines kept in this raw string, so they can be
    // reformatted freely.
    return """{
              orders(
                orderCriteria: { ccuId: "$ccuId", customerType: "$customerType" }
                pagingCriteria: { page: 0, size: 100, sort: creationDateTime, direction: DESC }
              )
              {
                orderSearch {
                  orderId
                  ccuId
                  custAccNumber
                  customerType
                  siret
                  messageSource
                  totalPriceInclusingTax
                  totalPriceWithoutTax
                  orderTechNumber
                  tradeSerialNumber
                  orderStatus
                  senderCompanyName
                  beforeStreamDate
                  streamDate
                  paymentDate
                  creationDateTime
                  modificationDateTime
                  orderLines {
                    rangeMaxWeight
                    orderLineStatus
                    uniquePackingCode
                    trackingNumber
                    customedLabel
                    carrierName
                    serviceRange
                    orderLinePriceWithoutTax
                    orderLineId
                    orderLineTechNumber
                    orderLinePriceInclusingTax
                    productRange
                    productLabel
                    productQuantity
                    productSerialNumber
                    productCode
                    orderLineStatus
                    supplierName
                    idConsignment
                    productDisplayURI
                    invoiceNumber
                    destinations {
                      beneficiaryIsoCode
                      beneficiaryPostalCode
                      beneficiaryCity
                      beneficiaryCompanyName
                      beneficiaryFirstname
                      beneficiaryLastname
                      beneficiaryAddress
                      beneficiaryCountry
                      beneficiaryLetterNumber
                    }
                  }
                }
              }
            }"""
}
