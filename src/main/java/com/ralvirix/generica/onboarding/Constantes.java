/*
 * Keys for values onboarding steps store in shared preferences.
 */
package com.ralvirix.generica.onboarding;

public class Constantes {
    public static final String LOGIN_REQUIRED_EMAIL = "loginEmail";
    public static final String LOGIN_REQUIRED_CODE = "loginCode";
    public static final String IAMAT_USER = "iamat-user";
}
