/*
 * Joins the abstract manager base to the query contract and adds no members.
 */
package fr.mivaro.mcommercelib.base.mngr.query;

import fr.mivaro.mcommercelib.base.LPAbstractManager;

public class LPBaseQueryManager extends LPAbstractManager implements IQueryManager {

}
