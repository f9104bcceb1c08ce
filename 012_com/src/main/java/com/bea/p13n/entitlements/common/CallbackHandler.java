package com.bea.p13n.entitlements.common;

import java.io.IOException;

import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Extension to the normal JAAS callback handler that adds a handle method
 * taking no callbacks.
 */
public interface CallbackHandler extends javax.security.auth.callback.CallbackHandler {

    /**
     * Performs the "actual" callback method using underlying class
     * @return an array of callback information
     * @throws IOException
     * @throws UnsupportedCallbackException
     */
    public Object[] handle()
        throws java.io.IOException, javax.security.auth.callback.UnsupportedCallbackException;
}
