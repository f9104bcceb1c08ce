/*
 * Holds a full text search as up to two criteria trees, one for the text and one for metadata,
 * with a fixed flag telling whether a node must match either tree or both. Criteria come in
 * through the constructors or addMetadataQuery, which keeps folding new metadata criteria into one
 * AND group, so each kind always has a single root. The two getAllParameterValues methods read the
 * trees back, either as their roots or as the leaf values of one parameter, text first and then
 * metadata. The content context and sort keys are only carried along; the context is transient, so
 * a deserialized search has none until it is set again.
 */
package com.bea.content.expression;

import com.bea.content.ContentContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A full text search (see {@link FullTextSearchFactory}).
 */
public class FullTextSearch implements IFullTextSearch, Serializable {

    private static final long serialVersionUID = 1L;

    /** What a criterion is on: the text, a system property, or a user defined property. */
    public enum Parameter {
        /**
         * MetadataQueryImpl finds a system property by matching these constant names, so the cm_
         * names here must stay the same as those of IMetadataQuery.SystemProperty.
         */
        text, userProperty, cm_nodeId, cm_nodeName, cm_path, cm_objectClass, cm_objectClassInstance, cm_createdBy,
        cm_createdDate, cm_modifiedBy, cm_modifiedDate, cm_mimeType, cm_applicationName
    }

    /** How a criterion compares. */
    public enum Operator {
        equals, notequals, like, likeignorecase, contains, containsall, wildcard, similarTo, greaterthan, lessthan,
        before, after, range, isNull, notNull
    }

    /** How criteria are joined. */
    public enum BooleanOperator {
        AND, OR, NOT
    }

    private FullTextQueryParameter textCriteria;
    private FullTextQueryParameter metadataCriteria;
    /**
     * Final, unlike the criteria: whether text and metadata are joined with OR is fixed at
     * construction.
     */
    private final boolean or;
    private transient ContentContext contentContext;
    private SortCriteria[] sortCriteria;

    public FullTextSearch(FullTextQueryParameter metadataCriteria, FullTextQueryParameter textCriteria, boolean or) {
        this.metadataCriteria = metadataCriteria;
        this.textCriteria = textCriteria;
        this.or = or;
    }

    /**
     * A search of one group of criteria (text or metadata, by the parameter's name).
     */
    public FullTextSearch(FullTextQueryParameter criteria) {
        // Places the one criterion by its name: a text parameter goes to the text slot, anything
        // else to the metadata slot, and null leaves both empty; the join is AND.
        this(criteria != null && criteria.getName() != Parameter.text ? criteria : null,
             criteria != null && criteria.getName() == Parameter.text ? criteria : null, false);
    }

    public FullTextQueryParameter getTextCriteria() {
        return textCriteria;
    }

    public FullTextQueryParameter getMetadataCriteria() {
        return metadataCriteria;
    }

    public boolean isOr() {
        return or;
    }

    /**
     * Adds a metadata criterion, joined to the existing ones with AND.
     */
    public void addMetadataQuery(IMetadataQueryParameter metadataQuery) {
        FullTextQueryParameter p = metadataQuery.getParameter();
        // The first criterion is stored as it is; each later one wraps the current root and the
        // new one in a fresh AND group, so three adds give ((m1 AND m2) AND m3).
        if (metadataCriteria == null) {
            metadataCriteria = p;
        } else {
            // The new group takes the name of the current root.
            FullTextQueryParameter group = FullTextQueryParameter.createMetadataCriteriaWrapper(metadataCriteria.getName());
            group.and(metadataCriteria, p);
            metadataCriteria = group;
        }
    }

    /**
     * The criteria of the search: the text criteria, then the metadata criteria (each a single
     * criterion or a group of sub expressions); those not set are left out.
     */
    public Collection<FullTextQueryParameter> getAllParameterValues() {
        List<FullTextQueryParameter> params = new ArrayList<FullTextQueryParameter>();
        if (textCriteria != null) {
            params.add(textCriteria);
        }
        if (metadataCriteria != null) {
            params.add(metadataCriteria);
        }
        return params;
    }

    /**
     * All values of the criteria on the parameter.
     */
    public List<String> getAllParameterValues(Parameter parameter) {
        // Text values come before metadata values; a missing tree adds nothing, so the result is
        // empty rather than null when neither is set.
        List<String> values = new ArrayList<String>();
        collect(textCriteria, parameter, values);
        collect(metadataCriteria, parameter, values);
        return values;
    }

    private static void collect(FullTextQueryParameter p, Parameter parameter, List<String> values) {
        if (p == null) {
            return;
        }
        // Only leaves are matched: a node with sub expressions adds none of its own values and is
        // searched depth first, so values come back in tree order.
        if (p.getSubExpressions().isEmpty()) {
            if (p.getName() == parameter) {
                values.addAll(p.getValues());
            }
        } else {
            for (FullTextQueryParameter sub : p.getSubExpressions()) {
                collect(sub, parameter, values);
            }
        }
    }

    public ContentContext getContentContext() {
        return contentContext;
    }

    public void setContentContext(ContentContext contentContext) {
        this.contentContext = contentContext;
    }

    public SortCriteria[] getSortCriteria() {
        return sortCriteria;
    }

    public void setSortCriteria(SortCriteria[] sortCriteria) {
        this.sortCriteria = sortCriteria;
    }

    @Override
    public String toString() {
        return "FullTextSearch[text=" + textCriteria + (or ? " OR " : " AND ") + "metadata=" + metadataCriteria + "]";
    }
}
