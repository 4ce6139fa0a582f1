package fr.mivaro.mcommercelib.base;

/** Common base of the shop library's managers. */
public abstract class LPAbstractManager implements ILPManager {
}
