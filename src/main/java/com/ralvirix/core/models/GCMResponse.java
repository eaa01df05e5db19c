/*
 * Declares no fields, so it carries no data of its own.
 */
package com.ralvirix.core.models;

public class GCMResponse {
}
