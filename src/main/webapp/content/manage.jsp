<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.io.InputStream,java.text.SimpleDateFormat,java.util.ArrayList,java.util.Calendar,java.util.HashMap,java.util.List,java.util.Map" %>
<%@ page import="com.bea.content.BinaryValue,com.bea.content.ContentContext,com.bea.content.ID,com.bea.content.Node,com.bea.content.ObjectClass,com.bea.content.Property,com.bea.content.PropertyDefinition,com.bea.content.Value" %>
<%@ page import="com.bea.content.federated.ContentManagerFactory,com.bea.content.federated.INodeManager,com.bea.content.federated.ITypeManager,com.bea.content.federated.IVersionManager,com.bea.content.virtual.version.Version" %>
<%@ page import="org.apache.commons.fileupload.FileItem,org.apache.commons.fileupload.disk.DiskFileItemFactory,org.apache.commons.fileupload.servlet.ServletFileUpload" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%!
    /** The values of the form's fields that are filled in, by the kind of the type's property definition. */
    static List<Property> properties(ObjectClass type, Map<String, String> f, FileItem upload) throws Exception {
        List<Property> props = new ArrayList<Property>();
        for (PropertyDefinition pd : type.getPropertyDefinitions()) {
            if (pd.getName().indexOf('.') >= 0) {
                continue; // the definitions inside a nested property
            }
            switch (pd.getType()) {
            case PropertyDefinition.STRING:
                if (!empty(f.get("text"))) props.add(new Property(pd.getName(), new Value(f.get("text"))));
                break;
            case PropertyDefinition.LONG:
                if (!empty(f.get("number"))) props.add(new Property(pd.getName(), new Value(Long.valueOf(f.get("number").trim()))));
                break;
            case PropertyDefinition.DATE:
                if (!empty(f.get("date"))) {
                    Calendar date = Calendar.getInstance();
                    date.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(f.get("date").trim()));
                    props.add(new Property(pd.getName(), new Value(date)));
                }
                break;
            case PropertyDefinition.BINARY:
                if (upload != null) {
                    String name = upload.getName().replaceFirst(".*[/\\\\]", "");
                    props.add(new Property(pd.getName(), new Value(new BinaryValue(upload.getContentType(), name,
                        (int) upload.getSize(), upload.getInputStream()))));
                }
                break;
            case PropertyDefinition.NESTED:
                if (!empty(f.get("parts"))) {
                    String[] labels = f.get("parts").split(",");
                    Value[] rows = new Value[labels.length];
                    for (int i = 0; i < labels.length; i++) {
                        rows[i] = new Value(new Property[] {new Property(pd.getName() + ".label", new Value(labels[i].trim()))});
                    }
                    props.add(new Property(pd.getName(), rows));
                }
                break;
            default:
            }
        }
        return props;
    }

    static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    static PropertyDefinition definition(String name, int type, boolean primary) {
        return new PropertyDefinition(null, name, null, type, false, false, false, false, primary, null);
    }
%>
<%
    // the form's fields (all forms post multipart/form-data, for the file of a binary property)
    Map<String, String> f = new HashMap<String, String>();
    FileItem upload = null;
    if (ServletFileUpload.isMultipartContent(request)) {
        for (FileItem item : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request)) {
            if (item.isFormField()) {
                f.put(item.getFieldName(), item.getString("UTF-8"));
            } else if (item.getSize() > 0) {
                upload = item;
            }
        }
    }
    String op = f.get("op");
    String repository = empty(f.get("repository")) ? "Shared" : f.get("repository").trim();
    String result = null;
    Node node = null;
    if (op != null) {
        ContentContext cc = new ContentContext(request);
        ITypeManager types = ContentManagerFactory.getTypeManager();
        INodeManager nodes = ContentManagerFactory.getNodeManager();
        IVersionManager versions = ContentManagerFactory.getVersionManager();
        try {
            if ("createType".equals(op)) {
                List<PropertyDefinition> defs = new ArrayList<PropertyDefinition>();
                defs.add(definition(f.get("textName"), PropertyDefinition.STRING, false));
                defs.add(definition(f.get("numberName"), PropertyDefinition.LONG, false));
                defs.add(definition(f.get("dateName"), PropertyDefinition.DATE, false));
                PropertyDefinition binary = definition(f.get("binaryName"), PropertyDefinition.BINARY, true);
                defs.add(binary);
                if (!empty(f.get("nestedName"))) {
                    // a nested type of one text property "label", multi-valued in the new type
                    ObjectClass part = new ObjectClass(new ID(repository, null), f.get("typeName") + "Part");
                    part.setNested(true);
                    part.setPropertyDefinitions(new PropertyDefinition[] {definition("label", PropertyDefinition.STRING, false)});
                    part = types.addType(cc, part);
                    defs.add(new PropertyDefinition(part.getId(), null, f.get("nestedName"), PropertyDefinition.NESTED, false, true, null));
                }
                ObjectClass type = new ObjectClass(new ID(repository, null), f.get("typeName"));
                type.setPropertyDefinitions(defs.toArray(new PropertyDefinition[defs.size()]));
                type.setPrimaryPropertyDefinition(binary);
                type = types.addType(cc, type);
                result = "created type " + type.getName() + " (" + type.getId() + ")";
            } else if ("createNode".equals(op)) {
                ObjectClass type = types.getType(cc, repository, f.get("typeName"));
                List<Property> props = properties(type, f, upload);
                node = nodes.addNode(cc, f.get("path"), type.getName(), props.toArray(new Property[props.size()]));
                result = "created node " + node.getPath() + " (" + node.getId() + ")";
            } else if ("update".equals(op)) {
                node = nodes.getNode(cc, f.get("path"));
                for (Property p : properties(node.getObjectClass(), f, upload)) {
                    node.setProperty(p);
                }
                node = nodes.save(cc, node);
                result = "updated node " + node.getPath();
            } else if ("version".equals(op)) {
                node = nodes.getNode(cc, f.get("path"));
                versions.checkOut(cc, node.getId(), f.get("comment"));
                Version version = new Version(node.getProperties(), f.get("comment"), 4); // status Published of the Default workflow
                for (Property p : properties(node.getObjectClass(), f, upload)) {
                    Property current = version.getProperty(p.getName());
                    if (current != null) current.setValues(p.getValues());
                }
                versions.checkIn(cc, node.getId(), version);
                node = nodes.getNode(cc, f.get("path"));
                result = "checked in a new version of " + node.getPath();
            } else if ("delete".equals(op)) {
                node = nodes.getNode(cc, f.get("path"));
                nodes.remove(cc, node.getId());
                result = "deleted node " + node.getPath();
                node = null;
            }
        } catch (Exception e) {
            result = "failed: " + e;
        }
    }
    pageContext.setAttribute("result", result);
    pageContext.setAttribute("path", node != null ? node.getPath() : f.get("path"));
    pageContext.setAttribute("repository", repository);
%>
<html>
<head><title>Content: types and nodes</title></head>
<body>
<h1>Content: types and nodes</h1>
<p><a href="index.jsp">list, show and search nodes</a></p>
<c:if test="${not empty result}">
  <p id="result"><c:out value="${result}"/>
  <c:if test="${not empty path}"> - <a href="index.jsp?path=${path}">show <c:out value="${path}"/></a></c:if></p>
</c:if>

<h2>Create a type</h2>
<form method="post" enctype="multipart/form-data" action="manage.jsp">
  <input type="hidden" name="op" value="createType"/>
  repository <input name="repository" value="${repository}"/> type name <input name="typeName" value="Article"/><br/>
  text property <input name="textName" value="title"/> number property <input name="numberName" value="count"/>
  date property <input name="dateName" value="published"/> binary property (primary) <input name="binaryName" value="file"/><br/>
  nested property of labels (optional) <input name="nestedName" value="parts"/>
  <input type="submit" value="create type"/>
</form>

<h2>Create, update, version or delete a node</h2>
<form method="post" enctype="multipart/form-data" action="manage.jsp">
  repository <input name="repository" value="${repository}"/> path <input name="path" value="${empty path ? '/Shared/a1' : path}"/>
  type (for create) <input name="typeName" value="Article"/><br/>
  text <input name="text"/> number <input name="number"/> date (yyyy-MM-dd) <input name="date"/>
  file <input type="file" name="file"/> nested labels (a,b) <input name="parts"/><br/>
  version comment <input name="comment" value="edited"/><br/>
  <button type="submit" name="op" value="createNode">create</button>
  <button type="submit" name="op" value="update">update</button>
  <button type="submit" name="op" value="version">check out, change, check in</button>
  <button type="submit" name="op" value="delete">delete</button>
</form>
</body>
</html>
