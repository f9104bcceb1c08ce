/*
 * Holds a taxonomy as an immutable list of classifiers and converts between that list and the
 * SEPARATOR-joined text that buildTaxonomy produces. The static parse methods split builder output
 * or plain text into classifiers, sometimes remembering the builder they came from. toString joins
 * the classifiers back, and buildTaxonomy, hashCode and the text form of equals all rest on that
 * joined text. Parent taxonomies are made by dropping the last classifier.
 */
package com.bea.portal.tools.resource.compat;

import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The position of a resource in a delegated-administration taxonomy: its classifiers from the
 * root down, written joined by tabs ("Visitor Roles\tAdmin"). A taxonomy equals another one with
 * the same classifiers, and the text of its tab-joined form.
 */
public class Taxonomy extends TaxonomyBuilder
{
    private static final long serialVersionUID = 1L;

    private final List<String> classifiers;
    private final TaxonomyBuilder taxonomyBuilder;

    private Taxonomy(List<String> classifiers, TaxonomyBuilder taxonomyBuilder)
    {
        // Copied into an unmodifiable list, so neither the caller's list nor a subList view handed
        // in can change it later.
        this.classifiers = Collections.unmodifiableList(new ArrayList<String>(classifiers));
        this.taxonomyBuilder = taxonomyBuilder;
    }

    /**
     * The taxonomy of a child: the parent's classifiers followed by one more.
     *
     * @param parent the parent's taxonomy; null for a child of the root
     * @param classifier the child's classifier
     * @return the child's taxonomy
     */
    public static Taxonomy parseTaxonomyFromClassifier(TaxonomyBuilder parent, String classifier)
    {
        List<String> list = new ArrayList<String>();
        if (parent != null)
        {
            // The parent's built text is split again, e.g. parent text "A" + SEPARATOR + "B" with
            // classifier "C" gives [A, B, C]; a null parent gives [C].
            list.addAll(split(parent.buildTaxonomy()));
        }
        list.add(classifier);
        return new Taxonomy(list, null);
    }

    /**
     * The taxonomy a builder builds.
     *
     * @param taxonomyBuilder the builder; may be null
     * @return its taxonomy, or null for null
     */
    public static Taxonomy parseTaxonomyFromClassifiers(TaxonomyBuilder taxonomyBuilder)
    {
        if (taxonomyBuilder == null)
        {
            return null;
        }
        if (taxonomyBuilder instanceof Taxonomy)
        {
            return (Taxonomy) taxonomyBuilder;
        }
        // The builder is remembered so getTaxonomyBuilder can hand back the original object.
        return new Taxonomy(split(taxonomyBuilder.buildTaxonomy()), taxonomyBuilder);
    }

    /**
     * The taxonomy of a tab-joined text.
     *
     * @param taxonomy the text; may be null
     * @return its taxonomy, or null for null
     */
    public static Taxonomy parseTaxonomyFromClassifiers(String taxonomy)
    {
        return (taxonomy == null) ? null : new Taxonomy(split(taxonomy), null);
    }

    private static List<String> split(CharSequence taxonomy)
    {
        if ((taxonomy == null) || (taxonomy.length() == 0))
        {
            // Empty text gives no classifiers rather than one empty classifier, which String.split
            // would return for "".
            return Collections.emptyList();
        }
        // SEPARATOR is used as a regular expression; the limit -1 keeps trailing empty
        // classifiers, so "A" + SEPARATOR gives [A, ""] rather than [A].
        return Arrays.asList(taxonomy.toString().split(SEPARATOR, -1));
    }

    /**
     * @return the classifiers from the root down
     */
    public List<String> getClassifiers()
    {
        return classifiers;
    }

    /**
     * @param index the position from the root (0 the first), or from the leaf when negative (-1 the
     *        last, -2 the one before)
     * @return the classifier at that position
     * @throws IndexOutOfBoundsException there is no classifier at that position
     */
    public String getClassifier(int index)
    {
        // Example with three classifiers: -1 maps to 2, -3 to 0, and -4 to -1, which List.get
        // rejects.
        return classifiers.get((index < 0) ? classifiers.size() + index : index);
    }

    /**
     * @return the last classifier, or null for an empty taxonomy
     */
    public String getLeafClassifier()
    {
        return classifiers.isEmpty() ? null : classifiers.get(classifiers.size() - 1);
    }

    /**
     * @return the taxonomy of the parent, or null for a taxonomy of one classifier (or none)
     */
    public Taxonomy getParentTaxonomy()
    {
        // Example: [A, B, C] gives [A, B]; the derived taxonomy remembers no builder.
        return (classifiers.size() <= 1) ? null : new Taxonomy(classifiers.subList(0, classifiers.size() - 1), null);
    }

    /**
     * @return the builder this taxonomy was read from, else this taxonomy
     */
    public TaxonomyBuilder getTaxonomyBuilder()
    {
        return (taxonomyBuilder != null) ? taxonomyBuilder : this;
    }

    public StringBuilder buildTaxonomy()
    {
        // A new StringBuilder each call, so callers may append to it without touching this
        // taxonomy.
        return new StringBuilder(toString());
    }

    /**
     * Equal to a taxonomy builder building the same taxonomy, and to the text of its tab-joined
     * form.
     */
    public boolean equals(Object o)
    {
        // With a CharSequence the joined text must match exactly; String hashes its text the same
        // way hashCode below does, so a taxonomy and its text hash alike.
        return super.equals(o) || ((o instanceof CharSequence) && toString().equals(o.toString()));
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < classifiers.size(); i++)
        {
            if (i > 0)
            {
                sb.append(SEPARATOR);
            }
            sb.append(classifiers.get(i));
        }
        return sb.toString();
    }
}
