/*
 * Appends the standard request context objects (the user, the HTTP request and session, and the
 * date, time and time instant) to the rules input list on the advice request, so rule evaluation
 * can match against them. The input advice is not read.
 */
package com.bea.p13n.rules.advislets;

import com.bea.p13n.advisor.AbstractAdviceTransform;
import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;
import com.bea.p13n.common.Metadata;

import java.util.ArrayList;
import java.util.List;

public class RulesInputTransform
  extends AbstractAdviceTransform
{
  public RulesInputTransform(Advisor advisor, Metadata metadata) {
    super(metadata);
  }
  
  public void transform(Advice input, AdviceRequest output)
    throws AdvisorException
  {
    List inputObjects = null;
    Object existingObject = output.getAttribute("com.bea.rules.input.objects");
    // An existing List is extended in place; anything else, including a missing attribute, is
    // replaced by a new list.
    if ((existingObject instanceof List)) inputObjects = (List)existingObject; else
      inputObjects = new ArrayList();
    addAttribute(inputObjects, output, "com.bea.user");
    addAttribute(inputObjects, output, "com.bea.http_request");
    addAttribute(inputObjects, output, "com.bea.http_session");
    addAttribute(inputObjects, output, "com.bea.date");
    addAttribute(inputObjects, output, "com.bea.time");
    addAttribute(inputObjects, output, "com.bea.time_instant");
    output.setAttribute("com.bea.rules.input.objects", inputObjects);
  }
  
  private void addAttribute(List outputList, AdviceRequest request, String key) {
    Object value = request.getAttribute(key);
    // Absent attributes are skipped, so this call adds at most six entries to the list.
    if (value != null) outputList.add(value);
  }
}
