/*
 * Turns DOM elements of a rule's conditions and actions into clause objects, and writes the "value
 * is one of" form that segment and event-type clauses share. RuleModelDocument.readClause calls
 * readCondition after its own date checks and builds a raw clause itself when this returns null.
 * readAction never returns null: when an element has none of the known action names, or reading it
 * throws, the element's serialized text is kept as a RawClauseModel. The private child and text
 * helpers differ on absence: child throws, which turns the action raw, while text returns null,
 * which callers treat as an optional part.
 */
package com.bea.p13n.rules.model;

import com.bea.campaign.model.AddDiscountModel;
import com.bea.campaign.model.AddEmailModel;
import com.bea.campaign.model.AddToPlaceholderModel;
import com.bea.campaign.model.EndScenarioModel;
import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Reads the clauses of a rule document that {@link RuleModelDocument} does not read itself: the
 * segment and event type conditions and the actions of the editors' action types. Expressions of
 * none of these types are left to the caller (conditions) or kept as they are (actions).
 */
final class ClauseReader
{
    private ClauseReader()
    {
    }

    /**
     * Writes "the getter's value is one of the values": a {@code <multi-or>} of {@code <equal-to>}s.
     */
    static void writeAnyEqual(StringBuilder xml, String getter, String typeAlias, String[] values)
    {
        // For getter "g", alias "a" and values {"x","y"} this writes a multi-or holding two
        // equal-to elements, each comparing g over variable a with a string literal. An empty
        // array writes an empty multi-or.
        xml.append("<multi-or>");
        for (String value : values)
        {
            xml.append("<equal-to><").append(getter).append("><variable>");
            RuleModelDocument.element(xml, "type-alias", typeAlias);
            xml.append("</variable></").append(getter).append("><wlcs:literal>");
            RuleModelDocument.element(xml, "wlcs:string", value);
            xml.append("</wlcs:literal></equal-to>");
        }
        xml.append("</multi-or>");
    }

    /**
     * @return the segment or event type clause of the expression, or null when it is neither
     */
    static ClauseModel readCondition(Element expression)
    {
        // Only a multi-or can be a segment or event-type clause; anything else is left for the
        // caller to read.
        if (!"multi-or".equals(expression.getLocalName()))
        {
            return null;
        }
        // Stays null for an empty multi-or, which then matches neither getter and returns null.
        String getter = null;
        List<String> values = new ArrayList<String>();
        for (Element equal : RuleModelDocument.children(expression))
        {
            List<Element> args = RuleModelDocument.children(equal);
            // Every child must be an equal-to with exactly two elements, and all of them must use
            // the same getter; one mismatch rejects the whole expression. A get-classification
            // child followed by a get-event-type child therefore returns null.
            if (!"equal-to".equals(equal.getLocalName()) || (args.size() != 2)
                || ((getter != null) && !getter.equals(args.get(0).getLocalName())))
            {
                return null;
            }
            getter = args.get(0).getLocalName();
            // The literal's whole text content, trimmed, is the value; the string wrapper inside
            // it adds no text.
            values.add(args.get(1).getTextContent().trim());
        }
        String[] array = values.toArray(new String[values.size()]);
        // writeAnyEqual is given prefixed getter names, but this check matches the local name, so
        // a clause written with wlcs:get-event-type reads back as an EventTypeModel.
        if ("get-classification".equals(getter))
        {
            SegmentModel segment = new SegmentModel();
            segment.setSegments(array);
            return segment;
        }
        if ("get-event-type".equals(getter))
        {
            EventTypeModel events = new EventTypeModel();
            events.setEventTypes(array);
            return events;
        }
        return null;
    }

    /**
     * @return the action of an element of a rule's actions
     */
    static ClauseModel readAction(Element action)
    {
        // The local name is compared, so the action's namespace prefix does not matter.
        String name = action.getLocalName();
        try
        {
            if ("add-content-selector-object".equals(name))
            {
                AddContentQueryModel model = new AddContentQueryModel();
                // child throws IllegalArgumentException when contentQuery is missing; the catch
                // below then keeps the action raw.
                model.setContentQueryModel(ContentQueryModel.read(child(action, "contentQuery")));
                return model;
            }
            if ("add-placeholders-object".equals(name))
            {
                return readAddToPlaceholder(action);
            }
            if ("add-email-object".equals(name))
            {
                AddEmailModel model = new AddEmailModel();
                model.setSubject(text(action, "subject"));
                model.setUri(text(action, "jsp-uri"));
                model.setFrom(text(action, "from-address"));
                model.setTo(text(action, "to-address"));
                return model;
            }
            if ("add-discount-object".equals(name))
            {
                AddDiscountModel model = new AddDiscountModel();
                model.setName(text(action, "name"));
                model.setDescription(text(action, "description"));
                return model;
            }
            if ("end-scenario".equals(name))
            {
                return new EndScenarioModel();
            }
        }
        catch (RuntimeException e)
        {
            // not of an editor's action type after all: kept as it is
        }
        catch (java.text.ParseException e)
        {
            // not of an editor's action type after all: kept as it is
        }
        // Reached for unknown names and for any failed read; the element is serialized back to XML
        // text.
        return new RawClauseModel(RuleModelDocument.text(action));
    }

    /**
     * Rebuilds a placeholder action. Placeholders, weight and contentQuery are required (a missing
     * one throws and the action stays raw), while time-to-live, expire-date and clearing-policy
     * are optional and left unset when absent.
     */
    private static AddToPlaceholderModel readAddToPlaceholder(Element action) throws java.text.ParseException
    {
        AddToPlaceholderModel model = new AddToPlaceholderModel();
        List<String> placeholders = new ArrayList<String>();
        for (Element placeholder : RuleModelDocument.children(child(action, "placeholders")))
        {
            placeholders.add(placeholder.getTextContent().trim());
        }
        model.setPlaceholders(placeholders.toArray(new String[placeholders.size()]));
        String weight = text(action, "weight");
        // "normal" in any case becomes MEDIUM; any other text must be an enum constant name once
        // trimmed and upper-cased, or valueOf throws. A missing weight gives null here and fails
        // the same way.
        model.setWeight("normal".equalsIgnoreCase(weight) ? AddToPlaceholderModel.Weight.MEDIUM
            : AddToPlaceholderModel.Weight.valueOf(weight.trim().toUpperCase()));
        model.setContentQueryModel(ContentQueryModel.read(child(action, "contentQuery")));
        String ttl = text(action, "time-to-live");
        if (ttl != null)
        {
            // Reads the parts from the right. "1:02:30" gives days 1, hours 2 and minutes 30; "45"
            // gives minutes 45 with hours and days 0. A non-number part throws
            // NumberFormatException.
            String[] parts = ttl.trim().split(":");
            AddToPlaceholderModel.TimeToLive timeToLive = new AddToPlaceholderModel.TimeToLive();
            int n = parts.length;
            timeToLive.minutes = Integer.parseInt(parts[n - 1]);
            timeToLive.hours = (n >= 2) ? Integer.parseInt(parts[n - 2]) : 0;
            timeToLive.days = (n >= 3) ? Integer.parseInt(parts[n - 3]) : 0;
            model.setTimeToLive(timeToLive);
        }
        String expireDate = text(action, "expire-date");
        if (expireDate != null)
        {
            Calendar calendar = Calendar.getInstance();
            // Parsed as an xs:dateTime through TimeInstant, then copied into a calendar in the
            // default time zone by its millisecond instant.
            calendar.setTimeInMillis(TimeInstant.createTimeInstant(expireDate.trim()).toTimestamp().getTime());
            model.setExpireDate(calendar);
        }
        String clearingPolicy = text(action, "clearing-policy");
        if (clearingPolicy != null)
        {
            // Same rule as the weight: the trimmed, upper-cased text must name a ClearingPolicy
            // constant.
            model.setClearingPolicy(AddToPlaceholderModel.ClearingPolicy.valueOf(clearingPolicy.trim().toUpperCase()));
        }
        return model;
    }

    /**
     * Returns the first child element with the local name. Throwing instead of returning null
     * makes a missing required part abort the whole action read.
     */
    private static Element child(Element parent, String localName)
    {
        for (Element child : RuleModelDocument.children(parent))
        {
            if (localName.equals(child.getLocalName()))
            {
                return child;
            }
        }
        throw new IllegalArgumentException("<" + parent.getLocalName() + "> has no <" + localName + ">");
    }

    /**
     * Returns the untrimmed text of the first matching child, or null when there is none; callers
     * trim it themselves.
     */
    private static String text(Element parent, String localName)
    {
        for (Element child : RuleModelDocument.children(parent))
        {
            if (localName.equals(child.getLocalName()))
            {
                return child.getTextContent();
            }
        }
        return null;
    }
}
