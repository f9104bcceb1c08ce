<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The community template wizard
     (lorraZo.instances.templates.communities.wizzy.AddCommunityTemplateWizardController), step 2
     from a book (searchBookAction, searchBookForm). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/instances/templates/communities/wizzy"/>
<html>
<head><title>Portal administration - add a community template</title></head>
<body>
<h1>Add a community template to <c:out value="${sessionScope.tsBean.selectedNodeLabel}"/></h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="search" value="${empty pageInput.searchBookForm ? actionForm : pageInput.searchBookForm}"/>
<form method="post" action="${flow}/searchBookAction.do">
  <p><label for="searchPattern">Title contains</label> <input type="text" id="searchPattern" name="searchPattern" value="<c:out value='${search.searchPattern}'/>"/>
     <button type="submit" name="wzdCmdKey" value="search">Search</button>
     <button type="submit" name="wzdCmdKey" value="showAllFlag">Show all</button></p>
  <p><label><input type="radio" name="createMethod" value="SEARCH" checked="checked"/> An existing book</label></p>
  <c:if test="${search.bookCount == 0}"><p>The library has no books.</p></c:if>
  <c:forEach items="${search.filteredBooks}" var="book">
    <p><label><input type="radio" name="selectedBook" value="<c:out value='${book.label}'/>"/>
       <c:out value="${book.title}"/></label> <c:out value="${book.description}"/></p>
  </c:forEach>
  <p><label><input type="radio" name="createMethod" value="NEW"/> A new book</label></p>
  <p><label for="title">Title</label> <input type="text" id="title" name="title"/>
     <label for="description">Description</label> <input type="text" id="description" name="description"/>
     <label for="selectedMenu">Menu</label>
     <select id="selectedMenu" name="selectedMenu">
       <c:forEach items="${search.menus}" var="menu"><option value="<c:out value='${menu.label}'/>"><c:out value="${menu.title}"/></option></c:forEach>
     </select></p>
  <p><button type="submit" name="wzdCmdKey" value="prev">Previous</button>
     <button type="submit" name="wzdCmdKey" value="next">Next</button>
     <button type="submit" name="wzdCmdKey" value="cancel">Cancel</button></p>
</form>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
