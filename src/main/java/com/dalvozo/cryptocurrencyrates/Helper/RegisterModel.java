/*
 * Registration form fields: email, password, its confirmation and a reference value.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

public class RegisterModel {
        public String Email;
        public String Password;
        public String ConfirmPassword;
        public String Reference;
}
