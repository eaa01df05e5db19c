/*
 * Holds the consumablePacks list of MyConsumable entries.
 */
package com.ralvirix.core.models;

import java.util.List;

public class MyConsumableResponse {

    public List<MyConsumable> consumablePacks;
}
