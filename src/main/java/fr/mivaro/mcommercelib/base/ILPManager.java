package fr.mivaro.mcommercelib.base;

/** Marker of the shop library's managers. */
public interface ILPManager {
}
