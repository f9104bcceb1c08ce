<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.ArrayList" %>
<%@ page import="java.util.Iterator" %>
<%@ page import="java.util.LinkedHashMap" %>
<%@ page import="java.util.List" %>
<%@ page import="java.util.Map" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.p13n.controls.ejb.rules.RulesManagerEJBControl" %>
<%@ page import="com.bea.p13n.controls.rules.RulesExecutorControl" %>
<%@ page import="com.bea.p13n.controls.rules.RulesManagerControl" %>
<%@ page import="com.bea.p13n.rules.manager.internal.RuleSetArchiveImpl" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 026 rules controls: a rule set is stored through the rules manager's EJB control, browsed
     through RulesManagerControl and run through RulesExecutorControl (each made by
     Controls.instantiate). The input object of a run is the text typed in (type alias
     "resource"). --%>
<%!
    static Object control(String bean) throws Exception {
        return Controls.instantiate(Thread.currentThread().getContextClassLoader(), bean, null);
    }

    static final String SAMPLE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<cr:rule-set xmlns=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1\"\n"
        + "    xmlns:cr=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1\"\n"
        + "    xmlns:wlcs=\"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1\">\n"
        + "  <cr:rule>\n"
        + "    <cr:name>Shoppers</cr:name>\n"
        + "    <cr:description>Visitors of the catalog are shoppers</cr:description>\n"
        + "    <cr:conditions>\n"
        + "      <equal-to>\n"
        + "        <variable><type-alias>resource</type-alias></variable>\n"
        + "        <wlcs:literal><wlcs:string>catalog</wlcs:string></wlcs:literal>\n"
        + "      </equal-to>\n"
        + "    </cr:conditions>\n"
        + "    <cr:actions>\n"
        + "      <wlcs:add-classification-object><wlcs:name>Shopper</wlcs:name></wlcs:add-classification-object>\n"
        + "    </cr:actions>\n"
        + "  </cr:rule>\n"
        + "</cr:rule-set>\n";
%>
<%
    String op = request.getParameter("op");
    String uri = request.getParameter("ruleSetUri");
    RulesManagerControl manager = (RulesManagerControl) control("com.bea.p13n.controls.rules.RulesManagerControlBean");
    Object result = null;
    try {
        if ("store".equals(op)) {
            RulesManagerEJBControl store = (RulesManagerEJBControl) control("com.bea.p13n.controls.ejb.rules.RulesManagerEJBControlBean");
            store.setRuleSet(new RuleSetArchiveImpl(uri, request.getParameter("ruleSetXml")));
            result = "stored " + uri;
        } else if ("evaluate".equals(op)) {
            RulesExecutorControl executor = (RulesExecutorControl) control("com.bea.p13n.controls.rules.RulesExecutorControlBean");
            String rule = request.getParameter("ruleName");
            Object[] input = new Object[] {request.getParameter("input")};
            Iterator it = rule == null || rule.length() == 0
                ? executor.evaluateAll(uri, input) : executor.evaluate(uri, rule, input);
            List<Object> results = new ArrayList<Object>();
            while (it.hasNext()) {
                results.add(it.next());
            }
            request.setAttribute("results", results);
            result = results.size() + " result(s)";
        }
    } catch (Exception e) {
        request.setAttribute("error", e.toString());
    }
    request.setAttribute("result", result);
    request.setAttribute("ruleSets", manager.getRuleSets());
    if (uri != null && uri.length() > 0 && request.getAttribute("error") == null) {
        try {
            Map<String, String> rules = new LinkedHashMap<String, String>();
            for (String rule : manager.getRulesForRuleSet(uri)) {
                rules.put(rule, manager.getRuleDescription(uri, rule));
            }
            request.setAttribute("rules", rules);
            request.setAttribute("ruleSetXml", manager.getRuleSetXml(uri));
        } catch (Exception e) {
            request.setAttribute("error", e.toString());
        }
    }
    request.setAttribute("sample", SAMPLE);
%>
<html>
<head><title>Rules (controls)</title></head>
<body>
<h1>Rules (026 controls)</h1>
<c:if test="${not empty result}"><p id="result"><c:out value="${param.op}"/>: <c:out value="${result}"/></p></c:if>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<c:if test="${not empty results}"><ul id="results"><c:forEach items="${results}" var="r"><li><c:out value="${r}"/></li></c:forEach></ul></c:if>
<p id="ruleSets">rule sets: <c:forEach items="${ruleSets}" var="s"><c:out value="${s}"/> </c:forEach></p>
<c:if test="${not empty rules}">
  <h2>Rules of <c:out value="${param.ruleSetUri}"/></h2>
  <ul id="rules"><c:forEach items="${rules}" var="r"><li><c:out value="${r.key}"/>: <c:out value="${r.value}"/></li></c:forEach></ul>
</c:if>

<h2>Run</h2>
<form method="post"><input type="hidden" name="op" value="evaluate"/>rule set <input name="ruleSetUri" value="<c:out value='${param.ruleSetUri}'/>"/> rule (empty: all) <input name="ruleName"/> input <input name="input"/> <input type="submit" value="Evaluate"/></form>
<form method="get">rule set <input name="ruleSetUri"/> <input type="submit" value="Show rules"/></form>
<h2>Store a rule set</h2>
<form method="post"><input type="hidden" name="op" value="store"/>
  <p>URI <input name="ruleSetUri" value="<c:out value='${empty param.ruleSetUri ? "/rulesets/shoppers.rls" : param.ruleSetUri}'/>"/></p>
  <p><textarea name="ruleSetXml" rows="20" cols="100"><c:out value="${empty ruleSetXml ? sample : ruleSetXml}"/></textarea></p>
  <p><input type="submit" value="Store"/></p>
</form>
</body>
</html>
