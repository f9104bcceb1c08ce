/*
 * A condition clause checking that the current date, time of day or moment lies within two
 * inclusive bounds. The clause type picks which "current" element and which literal form each
 * bound uses, and RuleModelDocument.readClause builds it back from an "and" of two comparisons.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Calendar;

/**
 * A clause asking whether the current date, time of day or moment lies between two bounds
 * (inclusive): "wlp:date-between", "wlp:time-between", "wlp:datetime-between".
 */
public class DateTimeBetweenModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    private Calendar bottom;
    private Calendar top;

    public DateTimeBetweenModel(String clauseType)
    {
        super(clauseType);
    }

    public Calendar getBottom()
    {
        return bottom;
    }

    public void setBottom(Calendar bottom)
    {
        this.bottom = bottom;
    }

    public Calendar getTop()
    {
        return top;
    }

    public void setTop(Calendar top)
    {
        this.top = top;
    }

    /**
     * Writes bottom <= current and current <= top inside an and. RuleModelDocument reads the first
     * comparison as bottom and the second as top, so this order must be kept.
     */
    protected void writeExpression(StringBuilder xml)
    {
        xml.append("<and>");
        writeBound(xml, "greater-than-or-equal-to", bottom);
        writeBound(xml, "less-than-or-equal-to", top);
        xml.append("</and>");
    }

    private void writeBound(StringBuilder xml, String comparison, Calendar bound)
    {
        xml.append('<').append(comparison).append('>');
        // Any clause type other than date-between and time-between falls to the moment branch
        // below.
        if (RuleModelInfoSvc.DATE_BETWEEN.equals(getClauseType()))
        {
            xml.append("<wlcs:current-date/>");
            RuleModelDocument.element(xml, "wlcs:date", DateTimeModel.dateText(bound));
        }
        else if (RuleModelInfoSvc.TIME_BETWEEN.equals(getClauseType()))
        {
            xml.append("<wlcs:current-time/>");
            // Only hour, minute and second are written, each padded to two digits: 9:05:00 becomes
            // "09:05:00". The bound's date part is dropped.
            RuleModelDocument.element(xml, "wlcs:time", RuleModelDocument.pad(bound.get(Calendar.HOUR_OF_DAY), 2) + ":"
                + RuleModelDocument.pad(bound.get(Calendar.MINUTE), 2) + ":" + RuleModelDocument.pad(bound.get(Calendar.SECOND), 2));
        }
        else
        {
            xml.append("<wlcs:now/>");
            RuleModelDocument.element(xml, "wlcs:time-instant", TimeInstant.createTimeInstant(bound).toString());
        }
        xml.append("</").append(comparison).append('>');
    }
}
