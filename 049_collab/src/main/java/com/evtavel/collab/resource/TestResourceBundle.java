/*
 * Declares three test resource keys and a bundle over the test_resources base name that also needs
 * one extra required key and one extra suggested key.
 */
package com.evtavel.collab.resource;

public class TestResourceBundle extends ResourceBundleWrapper
{
    public static final ResourceKey KEY1 = new ResourceKey("resource1");
    /**
     * KEY2 and KEY3 are TestResourceKey, so each also registers its .req, .sug and .opt subkeys,
     * while KEY1 does not.
     */
    public static final TestResourceKey KEY2 = new TestResourceKey("resource2");

    public static final TestResourceKey KEY3 = new TestResourceKey("resource3");

    public TestResourceBundle()
    {
        super("com.evtavel.collab.resource.test_resources");
        addRequiredKey("extra_required_key");
        addSuggestedKey("extra_suggested_key");
    }

    public static void main(String[] args)
    {
        ResourceKey key1 = KEY1;
        ResourceKey key2 = KEY2;
        ResourceKey key3 = KEY3;
    }
}
