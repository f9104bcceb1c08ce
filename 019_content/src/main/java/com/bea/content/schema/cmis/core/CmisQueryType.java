/*
 * Binds a query request for JAXB as a required statement string followed by optional version,
 * allowable-action and paging elements. The class offers only getters, so values arrive by
 * unmarshalling into the fields or from code that can reach the protected fields.
 */
package com.bea.content.schema.cmis.core;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisQueryType complex type.
 * <p>A query request: the CMIS SQL statement and its paging options.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisQueryType", propOrder = {
    "statement",
    "searchAllVersions",
    "includeAllowableActions",
    "maxItems",
    "skipCount"
})
public class CmisQueryType {

    // Required in the schema, but null if the input omits it, so callers should check it before
    // running anything.
    @XmlElement(required = true)
    protected String statement;
    // Wrapper types keep absent elements as null, so callers must supply their own defaults before
    // unboxing or comparing.
    protected Boolean searchAllVersions;
    protected Boolean includeAllowableActions;
    // BigInteger allows any size, and intValue() keeps only the low 32 bits, so 4294967301 (2^32 +
    // 5) becomes 5; intValueExact() throws instead.
    protected BigInteger maxItems;
    protected BigInteger skipCount;

    /**
     * Gets the value of the statement property.
     */
    public String getStatement() {
        return statement;
    }

    /**
     * Gets the value of the searchAllVersions property.
     */
    public Boolean isSearchAllVersions() {
        return searchAllVersions;
    }

    /**
     * Gets the value of the includeAllowableActions property.
     */
    public Boolean isIncludeAllowableActions() {
        return includeAllowableActions;
    }

    /**
     * Gets the value of the maxItems property.
     */
    public BigInteger getMaxItems() {
        return maxItems;
    }

    /**
     * Gets the value of the skipCount property.
     */
    public BigInteger getSkipCount() {
        return skipCount;
    }
}
