/*
 * Signals a registry lookup miss; the message is built from the key, so callers pass only the
 * missing key.
 */
package com.bea.p13n.advisor;

/**
 * Thrown when the advislet registry holds no element for a key.
 */
public class ElementNotFoundException extends AdvisorException
{
    private static final long serialVersionUID = 1L;

    public ElementNotFoundException(String key)
    {
        super("No advislet registered for '" + key + "'");
    }
}
