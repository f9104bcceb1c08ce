/*
 * A resource key that also registers required, suggested and optional subkeys, named by appending
 * .req, .sug and .opt to the key.
 */
package com.evtavel.collab.resource;

public class TestResourceKey extends ResourceKey
{
    public TestResourceKey(String sKey)
    {
        super(sKey);
        addRequiredKey(sKey+".req");
        addSuggestedKey(sKey+".sug");
        addOptionalKey(sKey+".opt");
    }
}
