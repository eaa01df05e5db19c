/*
 * Declares no methods; it only marks the credentials classes as one type.
 */
package com.ralvirix.core.models;

public interface ISocialCredentials
{
}
