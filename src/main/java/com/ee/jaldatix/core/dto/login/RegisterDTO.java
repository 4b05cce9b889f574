package com.ee.jaldatix.core.dto.login;

/**
 * The fields of a new account, as the register call sends them.
 */
public class RegisterDTO {
    public String storeKey;
    public String password;
    public String email;
    public String firstname;
    public String lastname;
    public String postcode;
    public String housenumber;
    public String salutation;
    public String birthdate;
    public String telephone;
    public String extra;
}
