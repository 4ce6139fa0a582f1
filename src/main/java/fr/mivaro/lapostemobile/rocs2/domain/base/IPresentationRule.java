/*
 * Defines integer codes for the presentation cases of the delivery flow, grouped by tens: 10–15
 * for CCR screens, 20–23 and 30–31 for LR home and office screens, 40–42 for navigation targets,
 * 50–57 for summaries and 60–65 for confirmations. The three nested annotations label an int as a
 * rule, a summary rule or a confirmation rule.
 */
package fr.mivaro.lapostemobile.rocs2.domain.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPresentationRule {

    int NONE = 0;

    /**
     * In the CCR and LR codes, odd values are the logged-in variants and even values the
     * logged-out ones, e.g. 11 and 10, or 31 and 30.
     */
    int HOME_DELIVERY_CCR_WITH_ALL_INFOS_LOGGED_IN = 11;
    int HOME_DELIVERY_CCR_WITH_ALL_INFOS_LOGGED_OUT = 10;
    int HOME_DELIVERY_CCR_WITH_ONLY_ADDRESS_LOGGED_IN = 13;
    int HOME_DELIVERY_CCR_WITH_ONLY_ADDRESS_LOGGED_OUT = 12;
    int OFFICE_DELIVERY_CCR_WITHOUT_INFOS_LOGGED_OUT = 14;
    int OFFICE_DELIVERY_CCR_WITHOUT_INFOS_LOGGED_IN = 15;


    int HOME_DELIVERY_LR_WITH_ALL_INFOS_LOGGED_OUT = 20;
    int HOME_DELIVERY_LR_WITH_ALL_INFOS_LOGGED_IN = 21;
    int HOME_DELIVERY_LR_WITHOUT_INFOS_LOGGED_OUT = 22;
    int HOME_DELIVERY_LR_WITHOUT_INFOS_LOGGED_IN = 23;

    int OFFICE_DELIVERY_LR_WITHOUT_INFOS_LOGGED_OUT = 30;
    int OFFICE_DELIVERY_LR_WITHOUT_INFOS_LOGGED_IN = 31;

    int GOTO_SUMMARY = 40;
    int GOTO_RECAP_HOME_TYPE = 41;
    int GOTO_RECAP_OFFICE_TYPE = 42;

    int HOME_DELIVERY_SUMMARY_CC = 50;
    int HOME_DELIVERY_SUMMARY_CCR = 52;
    int HOME_DELIVERY_SUMMARY_LR = 55;

    int POST_OFFICE_DELIVERY_SUMMARY_CC = 51;
    int POST_OFFICE_DELIVERY_SUMMARY_CCR_WITH_ALL_INFOS = 53;
    int POST_OFFICE_DELIVERY_SUMMARY_CCR_WITHOUT_INFOS = 54;
    int POST_OFFICE_DELIVERY_SUMMARY_LR_WITH_ALL_INFOS = 56;
    int POST_OFFICE_DELIVERY_SUMMARY_LR_WITHOUT_INFOS = 57;

    /**
     * Even confirmation codes are home delivery and odd ones are post-office delivery, e.g. 62 and
     * 63 for CCR.
     */
    int HOME_DELIVERY_CONFIRMATION_CC = 60;
    int POST_OFFICE_DELIVERY_CONFIRMATION_CC = 61;
    int HOME_DELIVERY_CONFIRMATION_CCR = 62;
    int POST_OFFICE_DELIVERY_CONFIRMATION_CCR = 63;
    int HOME_DELIVERY_CONFIRMATION_LR = 64;
    int POST_OFFICE_DELIVERY_CONFIRMATION_LR = 65;


    /**
     * Retained only at source level, so these markers have no runtime effect, and with no members
     * they do not restrict values by themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Rule {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SummaryRule {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ConfirmationRule {
    }
}
