<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/portlet" prefix="portlet" %>
<%-- The portlet sample_welcome, node more of its webflow: a name checked for special characters
     (a failed check comes back here, its exception shown in the portlet's window). --%>
<portlet:validatedForm event="button.check">
<p class="more">Your name <input name="displayName"/> <input type="submit" value="Check"/></p>
</portlet:validatedForm>
<portlet:form event="link.back"><input class="back" type="submit" value="Back"/></portlet:form>
