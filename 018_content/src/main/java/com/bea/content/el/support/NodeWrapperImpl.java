package com.bea.content.el.support;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.TypeManagerHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Represents an instance of a Node.  This wrapper object is used for exposing
 * properties of Node to JSPs via the ExpressionLanguage. <p>
 * 
 * Properties can be reached through the property map, e.g.
 * ${myNode.propertyMap['somePropertyName'].value}.
 * The referenced name <code>myNode</code> is a variable defined elsewhere in the web page.<p>
 * 
 * Asking the property map for a single property loads only that property.  Any attempt to
 * enumerate the map will cause all properties to be loaded; once the entire collection is
 * loaded, subsequent properties are retrieved from this collection and not via new
 * individual requests.
 */
public class NodeWrapperImpl implements Serializable {


	private static final Debug debug =  Debug.getInstance(NodeWrapperImpl.class);

	/**
	 * Equals the bean property name of getAsNode(), the EL name under which the raw Node is
	 * reached.
	 */
	public static final String NODE_GETTER_NAME = "asNode";

	/**
	 * Created on first call to getPropertyMap() and then reused, so properties loaded into it
	 * persist for this wrapper's lifetime.
	 */
	private Map<String,PropertyWrapperImpl> propMap = null;

	private static final long serialVersionUID = -3330051377503987216L;

	private HttpServletRequest request = null;

	private HttpServletResponse response = null;

	private Node node = null;

	/**
	 * The node is not checked; getters that call into it throw NullPointerException if it is null.
	 */
	public NodeWrapperImpl(HttpServletRequest request,HttpServletResponse response, Node node) {
		debug.here();
		this.node = node;
		this.request = request;
		this.response = response;
	}

	/**
	 * Getter for returning the node wrapped by this class. This
	 * allows "natural" referencing of the properties of the wrapped
	 * class.
	 * 
	 * @return Wrapped Node.
	 */
	public Node getAsNode() {
		return this.node;
	}


	
	public String getCreatedBy()  {
		debug.here();
		return node.getCreatedBy();
	}

	public Calendar getCreatedDate() {
		debug.here();
		return node.getCreatedDate();
	}

	public String getModifiedBy() {
		debug.here();
		return node.getModifiedBy();
	}

	public Calendar getModifiedDate() {
		debug.here();
		return node.getModifiedDate();
	}

	public String getName() {
		debug.here();
		return node.getName();
	}

	public ObjectClass getObjectClass() {
		debug.here();
		return node.getObjectClass();
	}

	public ID getParentId() {
		debug.here();
		return node.getParentId();
	}

	public ID getId() {
		debug.here();
		return node.getId();
	}

	public String getPath()  {
		debug.here();
		return node.getPath();
	}

	public PropertyWrapperImpl getPrimaryProperty() {
		
		debug.here();
		
		try {
			
			// A RepositoryException also yields null, so callers cannot tell "no primary property"
			// from a failed lookup.
			Property primProp = node.getPrimaryProperty();
			if (null == primProp) {
				return null;
			} else {
				return PropertyWrapperImpl.toPropertyWrapper(this, primProp);
			}
			
		} catch (RepositoryException e) {
			debug.out(e);
			return null;
		}
		
	}

	public PropertyWrapperImpl[] getProperties()  {
		
		debug.here();
		
		Property[] properties;
		
		try {
			// Without read rights the node reports no properties instead of an error.
			properties = node.getProperties();
		} catch (AuthorizationException e) {
			debug.out(e);
			properties = new Property[0];
		}

		return PropertyWrapperImpl.toPropertyWrappers(this,properties);
		
	}

	public PropertyWrapperImpl[] getProperties(String name)  {
		
		debug.here();
		
		Property[] properties;
		
		try {
			// As above: an AuthorizationException gives an empty result for this name.
			properties = node.getProperties(name);
		} catch (AuthorizationException e) {
			debug.out(e);
			properties = new Property[0];
		}

		return PropertyWrapperImpl.toPropertyWrappers(this,properties);
		
	}

	public Map<String,PropertyWrapperImpl> getPropertyMap() {

		debug.here();
		
		if (propMap == null) {
			propMap = new ContentPropertyMap(this);
		}
		
		return propMap;
		
	}

	public PropertyWrapperImpl getProperty(String name)  {
		
		debug.here();
		
		PropertyWrapperImpl rv = null;
		
		try  {
			
			// An AuthorizationException gives null, which ContentPropertyMap treats as absent and
			// does not cache.
			rv = PropertyWrapperImpl.toPropertyWrapper(this, node.getProperty(name));
			
		} catch (AuthorizationException e) {
			debug.out(e);
			rv = null;
		}

		return rv;
	}

	public String getURLEncodedPath() {
		debug.here();
		return node.getURLEncodedPath();
	}

	public Workflow getWorkflow()  {
		debug.here();
		try {
			// A RepositoryException yields null, so EL shows no workflow instead of failing the
			// page.
			return node.getWorkflow();
		} catch (RepositoryException e) {
			debug.out(e);
			return null;
		}
	}

	public int getWorkflowStatus() {
		debug.here();
		return node.getWorkflowStatus();
	}
	
	public boolean getIsPropertiesNull() {
		debug.here();
		return node.isPropertiesNull();
	}

	/**
	 * Returns whether the node is retired.
	 * 
	 * @return Value of the node's isRetired().
	 */
	public boolean getIsRetired() {
		debug.here();
		return node.isRetired();
	}
	
	/**
	 * Returns 'true' if the node has a valid parent.
	 * 
	 * @return True if the node has a parent; otherwise false.
	 */
	public boolean getHasParentNode() {
		
		debug.here();
		
		boolean rv = false;
		ID parentId = this.getParentId();
		
		debug.out("Parent ID: "+parentId);
		
		if (null != parentId) {
			// A parent counts only if its ID carries both a repository name and a uid; an ID
			// missing either is treated as no parent.
			if ((parentId.getRepositoryName()!=null) && (parentId.hasUid()) ) {
				rv = true;
			}
		}
		
		return rv;
		
	}	

	/**
	 * Returns true if the node's object class has a parent object class, i.e. it
	 * is a subtype rather than a top-level type.
	 * 
	 * @return True if the object class has a parent object class; otherwise false.
	 */
	public boolean getIsInherited() {
		
		debug.here();
		
		boolean rv = false;
		
		ObjectClass oc = node.getObjectClass();
		
		if (null != oc) {
			// A non-null parent object class id marks a subtype. A node without an object class
			// reports false.
			rv = (oc.getParentObjectClassId()!=null);
		}
		
		debug.out("Inherited:"+rv);
		
		return rv;
		
	}
	
	public boolean getIsFolder() {
		
		debug.here();
		
		boolean rv = false;
		
		ObjectClass type = node.getObjectClass();
		
		if (null != type) {
			
			try {

				// Any Throwable, including errors, is reported as "not a folder" so that page
				// rendering continues.
				rv = TypeManagerHelper.isFolder(type);			
				
			} catch (Throwable t) {
				debug.out(t);
				rv = false;
				
			}
			
		} else {
			
			if (debug.ON) {
				debug.out("Unable to retrieve the object class associated with node: "+node.toString());
			}
			
		}

		return rv;
		
	}
	
	/**
	 * Returns the string value of node.  Use only for debugging. 
	 */
	public String toString() {
		
		// Calls into the repository through getIsInherited, getIsFolder and hasChildren, so it is
		// costly.
		StringBuilder sb = new StringBuilder();
		
		sb.append("[");
		sb.append("isInherited="+getIsInherited());
		sb.append(",isFolder="+getIsFolder());
		
		sb.append(",hasChildren="+node.hasChildren());
		sb.append("...]");
		
		sb.append(node.toString());
		
		return sb.toString();
		
	}

	public UrlServiceImpl getUrl() {
		
		debug.here();
		UrlServiceImpl rv = null;
		
		// The URL comes only from the primary property; no primary property, or a repository
		// error, gives null.
		PropertyWrapperImpl prop = getPrimaryProperty();
		if (null != prop) {
			return prop.getUrl();
		}
		
		return rv;
		
	}
	
	public IconServiceImpl getIcon() {
		// A new icon helper is made on each access, carrying this wrapper's request and response.
		return new IconServiceImpl(this.getRequest(), this.getResponse(), this);
	}
	
	public VersionServiceImpl getVersions() {
		return new VersionServiceImpl(this);
	}
	
	/**
	 * Hidden getter for request.
	 * @return Request cached when this class was created.
	 */
	HttpServletRequest getRequest() {
		// Package-private, so bean introspection, which only sees public getters, does not expose
		// request as an EL property.
		return this.request;
	}
	
	/**
	 * Hidden getter for response.
	 * @return Response cached when this class was created.
	 */
	HttpServletResponse getResponse() {
		return this.response;
	}
		

}
