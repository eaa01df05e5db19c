package com.ralvirix.core;

import java.io.Serializable;

/**
 * Which sign-in options an atcode offers.
 */
public class RequiredSocialLogin implements Serializable {
    public boolean facebook;
    public boolean twitter;
    public boolean linkedin;
    public boolean google;
    public boolean skip;
}
