<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- The portal library (lorraZo.definitions.library.browse.BrowseLibraryController, the "Library"
     node selected in the resource tree; libraryList): its kinds of resources, each selecting its
     node in the tree (the list names a kind by its node id, the tree's taxonomy by its key). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="flow" value="${ctx}/lorraZo/definitions/library/browse"/>
<html>
<head><title>Portal administration - library</title></head>
<body>
<h1>Library</h1>
<%@ include file="/lorraZo/common/messages.jspf" %>
<c:set var="library" value="${pageInput.libraryList}"/>
<jsp:useBean id="kindKeys" class="java.util.HashMap"/>
<c:set target="${kindKeys}" property="All Portlets" value="portlets"/>
<c:set target="${kindKeys}" property="Portlet Categories" value="portletcategories"/>
<c:set target="${kindKeys}" property="Books" value="books"/>
<c:set target="${kindKeys}" property="Layouts" value="layouts"/>
<c:set target="${kindKeys}" property="Look & Feels" value="lookandfeels"/>
<c:set target="${kindKeys}" property="Menus" value="menus"/>
<c:set target="${kindKeys}" property="Pages" value="pages"/>
<c:set target="${kindKeys}" property="Remote Producers" value="remoteproducers"/>
<c:set target="${kindKeys}" property="Shells" value="shells"/>
<c:set target="${kindKeys}" property="Templates" value="templates"/>
<c:set target="${kindKeys}" property="Themes" value="themes"/>
<ul>
  <c:if test="${library.totalItemCount > 0}">
    <c:forEach items="${library.getPage(0)}" var="entry">
      <c:set var="node" value="${entry.result}"/>
      <%-- the list names each kind by its node id; the tree's taxonomy ends with the kind's key --%>
      <c:set var="leaf" value="${kindKeys[node.nodeId]}"/>
      <li><c:set var="selTax" value="${sessionScope.tsBean.selectedTaxonomy}	${empty leaf ? node.nodeId : leaf}"/><c:set var="selId" value="${node.nodeId}"/><c:set var="selLabel" value="${node.label}"/>
        <%@ include file="/lorraZo/common/selectLink.jspf" %></li>
    </c:forEach>
  </c:if>
</ul>
<%@ include file="/lorraZo/common/links.jspf" %>
</body>
</html>
