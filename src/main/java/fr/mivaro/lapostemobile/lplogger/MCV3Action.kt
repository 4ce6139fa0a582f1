/*
 * Named steps of the authorization, token, logout and profile flows, each with the text that
 * addMCV3Log writes into the message.
 */
package fr.mivaro.lapostemobile.lplogger

enum class MCV3Action(val value: String) {
    StartAuthorizationRequestIntent("StartAuthorizationRequestIntent"),
    ResultFromAuthorizationIntent("ResultFromAuthorizationIntent"),
    AfterGetAuthorizationOk("AfterGetAuthorizationOk"),
    AfterGetAuthorizationKo("AfterGetAuthorizationKo"),
    BeforePerformTokenRequest("BeforePerformTokenRequest"),
    AfterPerformTokenRequestOk("AfterPerformTokenRequestOk"),
    AfterPerformTokenRequestKo("AfterPerformTokenRequestKo"),
    BeforePerformWithFreshToken("BeforePerformWithFreshToken"),
    AfterPerformWithFreshTokenOk("AfterPerformWithFreshTokenOk"),
    AfterPerformWithFreshTokenKo("AfterPerformWithFreshTokenKo"),
    LogoutWV("LogoutWV"),
    LogoutWS("LogoutWS"),
    LogoutClearPrefs("LogoutClearPrefs"),
    ProfileWS("ProfileWS"),
    /**
     * These last three use value strings cased differently from their names, so log searches must
     * use the value text.
     */
    LOCK("Lock"),
    UNLOCK("UnLock"),
    PROMPT_NONE("Prompt_none")
}
