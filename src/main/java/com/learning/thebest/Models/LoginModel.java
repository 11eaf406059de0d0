package com.learning.thebest.Models;

/**
 * Holds the typed user name and password; the login call itself sends them as form fields.
 */
public class LoginModel {
    public String username;
    public String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
