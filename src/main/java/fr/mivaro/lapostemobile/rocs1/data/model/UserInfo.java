package fr.mivaro.lapostemobile.rocs1.data.model;

/**
 * The signed-in user as the ROCS1 bridge hands it out: only the e-mail (the stored user's uid).
 */
public class UserInfo {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
