/*
 * Turns the builder calls of IMetadataQuery into metadata criteria. Each call checks the property
 * name and values, formats dates to strings, then looks the name up among the system property
 * constants of FullTextSearch.Parameter: a match builds a system property criterion, anything else
 * a user defined property criterion under that name. The result is wrapped in a
 * MetadataQueryParameterImpl so callers can join it with others.
 */
package com.bea.content.expression.internal;

import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.IMetadataQuery;
import com.bea.content.expression.IMetadataQueryParameter;
import com.bea.content.expression.InvalidQueryException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Makes metadata criteria. Dates are written as <code>yyyy-MM-dd'T'HH:mm:ss.SSSZ</code>.
 */
public class MetadataQueryImpl implements IMetadataQuery {

    /**
     * The Z part writes the zone offset as a sign and four digits, such as +0200.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static FullTextSearch.Parameter systemParameter(String name) {
        for (FullTextSearch.Parameter p : FullTextSearch.Parameter.values()) {
            // text and userProperty are skipped, so a property of either name counts as user
            // defined; the match is exact and case sensitive, so cm_path matches and cm_Path does
            // not.
            if (p.name().equals(name) && p != FullTextSearch.Parameter.text && p != FullTextSearch.Parameter.userProperty) {
                return p;
            }
        }
        return null;
    }

    private static IMetadataQueryParameter build(String propertyName, FullTextSearch.Operator op, String... values)
        throws InvalidQueryException {
        // Checked before the values, so a missing name is reported even when a value is missing
        // too.
        if (propertyName == null || propertyName.length() == 0) {
            throw new InvalidQueryException("A metadata criterion needs a property name");
        }
        List<String> list = new ArrayList<String>();
        // Every value must be present; an empty values array passes and yields a criterion with no
        // values.
        for (String v : values) {
            if (v == null) {
                throw new InvalidQueryException("A criterion on " + propertyName + " needs a value");
            }
            list.add(v);
        }
        FullTextSearch.Parameter p = systemParameter(propertyName);
        // Example: cm_createdBy gives a criterion on that system property, while author gives a
        // user property criterion named author.
        FullTextQueryParameter param = p != null ? new FullTextQueryParameter(p, op, list)
                                                 : new FullTextQueryParameter(propertyName, op, list);
        return new MetadataQueryParameterImpl(param);
    }

    private static String date(Calendar c) throws InvalidQueryException {
        if (c == null) {
            throw new InvalidQueryException("A date criterion needs a date");
        }
        // A new formatter on each call, as SimpleDateFormat keeps state and is not safe to share
        // across threads.
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
        // Formats in the calendar's own zone, so the written time and offset match what the caller
        // set rather than the default zone.
        f.setTimeZone(c.getTimeZone());
        return f.format(c.getTime());
    }

    public IMetadataQueryParameter buildEquals(SystemProperty property, String value) throws InvalidQueryException {
        // The SystemProperty names equal the cm_ names of FullTextSearch.Parameter, so this always
        // resolves to a system property.
        return build(property.name(), FullTextSearch.Operator.equals, value);
    }

    public IMetadataQueryParameter buildEquals(String propertyName, String value) throws InvalidQueryException {
        return build(propertyName, FullTextSearch.Operator.equals, value);
    }

    public IMetadataQueryParameter buildNotEquals(String propertyName, String value) throws InvalidQueryException {
        return build(propertyName, FullTextSearch.Operator.notequals, value);
    }

    public IMetadataQueryParameter buildContains(String propertyName, String[] values) throws InvalidQueryException {
        // Each array element becomes one value; a null element throws.
        return build(propertyName, FullTextSearch.Operator.contains, values);
    }

    public IMetadataQueryParameter buildLike(String propertyName, String pattern) throws InvalidQueryException {
        return build(propertyName, FullTextSearch.Operator.like, pattern);
    }

    public IMetadataQueryParameter buildLikeIgnoreCase(String propertyName, String pattern) throws InvalidQueryException {
        return build(propertyName, FullTextSearch.Operator.likeignorecase, pattern);
    }

    public IMetadataQueryParameter buildBefore(String propertyName, Calendar date) throws InvalidQueryException {
        return build(propertyName, FullTextSearch.Operator.before, date(date));
    }

    public IMetadataQueryParameter buildAfter(String propertyName, Calendar date) throws InvalidQueryException {
        return build(propertyName, FullTextSearch.Operator.after, date(date));
    }

    public IMetadataQueryParameter buildRange(String propertyName, Calendar from, Calendar to)
        throws InvalidQueryException {
        // from is formatted before to, so a null from is reported first; the values keep that
        // order, start then end.
        return build(propertyName, FullTextSearch.Operator.range, date(from), date(to));
    }
}
