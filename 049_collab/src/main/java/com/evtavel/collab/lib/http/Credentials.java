package com.evtavel.collab.lib.http;

/**
 * This interface represents HTTP credentials.
 */
public interface Credentials
{
}
