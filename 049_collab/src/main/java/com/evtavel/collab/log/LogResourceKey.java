package com.evtavel.collab.log;

import com.evtavel.collab.resource.ResourceKey;

/**
 * Simple subclass of the ResourceKey which automatically sets up suggested keys.
 * This allows lay-programmers to add resource bundles straight into their resources
 * without requiring much programmer interaction.
 *
 * 
 */
public class LogResourceKey extends ResourceKey {
    /**
     * Constructor automatically takes, adds, and suggests these keys: "key.programmer",
     * "key.user", and "key.admin".
     *
     * @param sKey base resource key
     */
    public LogResourceKey(String sKey) {
        super(sKey);
        // For "DefaultLogEntryPrototype.debug_log" this suggests
        // "DefaultLogEntryPrototype.debug_log.programmer", ".user" and ".admin".
        addSuggestedKey(sKey + ".programmer");
        addSuggestedKey(sKey + ".user");
        addSuggestedKey(sKey + ".admin");
    }
}
