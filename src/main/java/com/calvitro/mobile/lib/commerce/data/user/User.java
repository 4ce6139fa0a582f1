/*
 * Holds a shop customer account. Only uid can be set, while name, firstName and lastName are
 * read-only through this class.
 */
package com.calvitro.mobile.lib.commerce.data.user;

import java.io.Serializable;

/** A shop customer account. */
public class User implements Serializable {
    private String uid;
    private String name;
    private String firstName;
    private String lastName;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getName() { return name; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
}
