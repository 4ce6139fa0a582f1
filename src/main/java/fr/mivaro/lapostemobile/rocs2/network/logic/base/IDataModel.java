/*
 * Contract for a shared data store, with getters and setters for a login flag, a selected name,
 * first name and email, an address and a complementary address, plus a read-only source and two
 * boolean queries; the three string constants sit alongside as source values.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.base;

public interface IDataModel {


    String SRC_COLIS = "SIColis";
    String SRC_COLISIMO = "SIColissimo";
    String SRC_COURRIER = "SICourrier";

    void reset();

    void setIsLoggedIn(boolean isLoggedIn);

    boolean isLogged();

    void setSelectedName(String name);

    void setSelectedPrenom(String prenom);

    void setSelectedEmail(String email);

    String getName();

    String getPrenom();

    String getEmail();

    void setAddress(String address);

    String getAddress();

    void setComplementaryAddress(String complementaryAddress);

    String getComplementaryAddress();

    String getSource();

    boolean isIdentiteRequise();

    boolean isCourrier();
}
