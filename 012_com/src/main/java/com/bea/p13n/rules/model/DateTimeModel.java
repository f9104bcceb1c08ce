/*
 * A condition clause comparing the current date, or the current moment, with one calendar. The
 * clause type decides both the comparison and the literal form; RuleModelDocument.readClause
 * infers the type back from those two. dateText is shared with DateTimeBetweenModel.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Calendar;

/**
 * A clause comparing the current date (or moment) with a date: "wlp:date-is" (the current date
 * is the date), "wlp:date-is-after" (the current date is after it) and "wlp:datetime-is-after"
 * (now is after the moment).
 */
public class DateTimeModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    private Calendar calendar;

    public DateTimeModel(String clauseType)
    {
        super(clauseType);
    }

    public Calendar getCalendar()
    {
        return calendar;
    }

    public void setCalendar(Calendar calendar)
    {
        this.calendar = calendar;
    }

    protected void writeExpression(StringBuilder xml)
    {
        // Only datetime-is-after compares with now; every other type compares the current date.
        boolean moment = RuleModelInfoSvc.DATETIME_IS_AFTER.equals(getClauseType());
        // date-is writes equal-to and all other types write greater-than, which is how the reader
        // tells date-is from date-is-after.
        String comparison = RuleModelInfoSvc.DATE_IS.equals(getClauseType()) ? "equal-to" : "greater-than";
        xml.append('<').append(comparison).append('>');
        if (moment)
        {
            xml.append("<wlcs:now/>");
            RuleModelDocument.element(xml, "wlcs:time-instant", TimeInstant.createTimeInstant(calendar).toString());
        }
        else
        {
            xml.append("<wlcs:current-date/>");
            RuleModelDocument.element(xml, "wlcs:date", dateText(calendar));
        }
        xml.append("</").append(comparison).append('>');
    }

    /**
     * @return the xs:date text of the calendar's date
     */
    static String dateText(Calendar calendar)
    {
        // Calendar.MONTH counts from zero, so month index 2 is written as "03". The year is padded
        // to four digits and the time of day is dropped.
        return RuleModelDocument.pad(calendar.get(Calendar.YEAR), 4) + "-" + RuleModelDocument.pad(calendar.get(Calendar.MONTH) + 1, 2) + "-"
            + RuleModelDocument.pad(calendar.get(Calendar.DAY_OF_MONTH), 2);
    }
}
