/*
 * Wraps a single IamatUser under the field user.
 */
package com.ralvirix.core.models;

import java.io.Serializable;

public class InfoIamatUser implements Serializable {

    public IamatUser user;
}
