/*
 * Bundles the scenario settings resolved by WpsConfigHelper.getScenarioService, built again on
 * every call.
 */
package com.bea.p13n.wpsconfig;

/**
 * Configuration of the scenario service.
 */
public class ScenarioServiceBean
{
    /**
     * False when the setting is missing or holds anything other than "true", ignoring case.
     */
    private boolean cleanupOnRemove;
    /**
     * 254 when unset; a value that is not an integer throws instead.
     */
    private int maxUriLength;
    /**
     * Null when the setting is unset; otherwise trimmed, non-empty tokens, so " a, ,b " gives
     * {"a","b"}, and a setting of only commas gives an empty array.
     */
    private String[] rulesRequestAttrNames;
    private String[] rulesSessionAttrNames;
    /**
     * Null when unset or blank.
     */
    private String prependRulesUrisWith;

    public ScenarioServiceBean(boolean cleanupOnRemove, int maxUriLength,
                               String[] rulesRequestAttrNames, String[] rulesSessionAttrNames,
                               String prependRulesUrisWith)
    {
        this.cleanupOnRemove = cleanupOnRemove;
        this.maxUriLength = maxUriLength;
        this.rulesRequestAttrNames = rulesRequestAttrNames;
        this.rulesSessionAttrNames = rulesSessionAttrNames;
        this.prependRulesUrisWith = prependRulesUrisWith;
    }

    /** @return true if the end states of a removed scenario are deleted. */
    public boolean getCleanupOnRemove()
    {
        return cleanupOnRemove;
    }

    /** @return the longest scenario URI accepted. */
    public int getMaxUriLength()
    {
        return maxUriLength;
    }

    /** @return the request attributes passed to the rules, or null. */
    public String[] getRulesRequestAttrNames()
    {
        return rulesRequestAttrNames;
    }

    /** @return the session attributes passed to the rules, or null. */
    public String[] getRulesSessionAttrNames()
    {
        return rulesSessionAttrNames;
    }

    /** @return the prefix put before rule set URIs not held by the scenario service, or null. */
    public String getPrependRulesUrisWith()
    {
        return prependRulesUrisWith;
    }
}
