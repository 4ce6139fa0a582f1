package fr.mivaro.mcommercelib.pemo.model;

import java.io.Serializable;

/**
 * Body of the PEMO price call (pemo/mcam/price) for the destinations asked. No caller reads its
 * fields: it is only handed on to the price callback.
 */
public class PMPrice implements Serializable {
}
