/*
 * Holds the subject, page URI, sender and recipient of an e-mail action and writes them as XML for
 * a scenario rule. writeExpression always writes the subject and jsp-uri, in that order, then
 * from-address and to-address only when they are not null, all inside one add-email-object
 * element.
 */
package com.bea.campaign.model;

import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.RuleModelDocument;

/**
 * The action of a scenario rule that e-mails the visitor a page ({@code <wlcs:add-email-object>}):
 * the subject, the page (JSP) making the body, the sender and, when set, the recipient.
 */
public class AddEmailModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type of the action. */
    public static final String CLAUSE_TYPE = "wlp:add-email";

    private String subject;
    private String uri;
    private String from;
    private String to;

    public AddEmailModel()
    {
        super(CLAUSE_TYPE);
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    protected void writeExpression(StringBuilder xml)
    {
        xml.append("<wlcs:add-email-object>");
        RuleModelDocument.element(xml, "wlcs:subject", subject);
        // The uri field goes out under the tag name wlcs:jsp-uri, not uri.
        RuleModelDocument.element(xml, "wlcs:jsp-uri", uri);
        // A null sender leaves out wlcs:from-address entirely, while an empty string still writes
        // it.
        if (from != null)
        {
            RuleModelDocument.element(xml, "wlcs:from-address", from);
        }
        // The same holds for the recipient: when to is null, the XML has no wlcs:to-address at
        // all.
        if (to != null)
        {
            RuleModelDocument.element(xml, "wlcs:to-address", to);
        }
        xml.append("</wlcs:add-email-object>");
    }
}
