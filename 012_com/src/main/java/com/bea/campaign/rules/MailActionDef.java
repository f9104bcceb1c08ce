/*
 * Builds an Email action whose parameter map always holds subject and jspUri, and holds from and
 * to only when they are non-null; the two-argument constructor leaves both out.
 */
package com.bea.campaign.rules;

import com.bea.campaign.action.ActionDef;

import java.util.HashMap;
import java.util.Map;

public class MailActionDef extends ActionDef {
  public MailActionDef(String subject, String jspUri, String from, String to) {
    Map params = new HashMap();
    params.put("subject", subject);
    params.put("jspUri", jspUri);
    if (from != null) {
      params.put("from", from);
    }
    if (to != null) {
      params.put("to", to);
    }

    setActionParams(params);
    setActionType("Email");
  }

  public MailActionDef(String subject, String jspUri) {
    this(subject, jspUri, null, null);
  }

}
