/*
 * Adds the default sort codes for standard and pro queries to the base manager contract.
 */
package fr.mivaro.mcommercelib.base.mngr.query;

import fr.mivaro.mcommercelib.base.ILPManager;

public interface IQueryManager extends ILPManager{
    public static final String DEFAULT_SORT_CODE = "dateEmissionLegale-desc";
    public static final String DEFAULT_SORT_CODE_PRO = "relevance";
}
