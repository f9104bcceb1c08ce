<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Write a message (composeMessageController, nested): recipients (addresses separated by ';'),
     subject, text, importance, an attachment; send it or keep it as a draft. --%>
<c:set var="base" value="/portlets/collaboration/groupware/mail/content/composeMessage"/>
<c:set var="f" value="${actionForm}"/>
<html>
<head><title>New message</title></head>
<body>
<h2>New message</h2>
<c:forEach var="e" items="${requestScope['org.apache.struts.action.ERROR'].get()}"><p class="error"><c:out value="${e.key}"/></p></c:forEach>
<form action="<c:url value="${base}/sendAction.do"/>" method="post" enctype="multipart/form-data">
  <input type="hidden" name="ID" value="<c:out value="${f.ID}"/>"/>
  <input type="hidden" name="sendTo" value="<c:out value="${f.sendTo}"/>"/>
  <input type="hidden" name="sendCc" value="<c:out value="${f.sendCc}"/>"/>
  <input type="hidden" name="sendBcc" value="<c:out value="${f.sendBcc}"/>"/>
  <p>To <input type="text" name="displayTo" value="<c:out value="${f.displayTo}"/>"/></p>
  <p>Cc <input type="text" name="displayCc" value="<c:out value="${f.displayCc}"/>"/></p>
  <p>Bcc <input type="text" name="displayBcc" value="<c:out value="${f.displayBcc}"/>"/></p>
  <p>Subject <input type="text" name="subject" value="<c:out value="${f.subject}"/>"/></p>
  <p>Importance <select name="importance"><c:forEach var="o" items="${f.importanceOptions}"><option value="${o.key}"<c:if test="${o.key == f.importance}"> selected="selected"</c:if>><c:out value="${o.value}"/></option></c:forEach></select></p>
  <input type="hidden" name="contentType" value="plain/text"/>
  <p><textarea name="bodyText"><c:out value="${f.bodyText}"/></textarea></p>
  <p>Attachment <input type="file" name="file"/></p>
  <c:forEach var="a" items="${pageFlow.pageModel.attachmentInfoArray}"><p class="attachment"><c:out value="${a.name}"/></p></c:forEach>
  <input type="submit" value="Send"/>
</form>
<p><a href="<c:url value="${base}/cancelAction.do"/>">Cancel</a></p>
</body>
</html>
