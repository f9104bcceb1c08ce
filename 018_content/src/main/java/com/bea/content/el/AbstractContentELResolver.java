package com.bea.content.el;

import com.bea.content.AuthorizationException;
import com.bea.content.Node;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.el.support.NodeWrapperImpl;
import com.bea.content.el.support.VersionByIdServiceImpl;
import com.bea.p13n.util.debug.Debug;

import java.beans.FeatureDescriptor;
import java.util.ArrayList;
import java.util.Iterator;

import javax.el.BeanELResolver;
import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.PropertyNotFoundException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Parent class for EL Resolver when working with Content.
 */
public abstract class AbstractContentELResolver extends ELResolver {

	/**
	 * Shared with subclasses, which use the same debug channel.
	 */
	protected static final Debug debug = Debug.getInstance(AbstractContentELResolver.class);
	
	/* (non-Javadoc)
	 * @see javax.el.ELResolver#getCommonPropertyType(javax.el.ELContext, java.lang.Object)
	 */
	public Class<?> getCommonPropertyType(ELContext context, Object base) {
		// unsupported
		return null;
	}

	/* (non-Javadoc)
	 * @see javax.el.ELResolver#getFeatureDescriptors(javax.el.ELContext, java.lang.Object)
	 */
	public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
		// An empty iterator means tools that list properties for a base see none from this
		// resolver.
		ArrayList<FeatureDescriptor> list = new ArrayList<FeatureDescriptor>();
		return list.iterator();
	}

	/* (non-Javadoc)
	 * @see javax.el.ELResolver#getType(javax.el.ELContext, java.lang.Object, java.lang.Object)
	 */
	public Class<?> getType(ELContext context, Object base, Object property) {
		// unsupported
		return null;
	}

	/**
	 * Retrieves the value from the context.  If base is of type <code>Node</code> and property is not
	 * found then result will be null and the getValue() method of the next ELResolver in the chain
	 * will be called.
	 */
	public Object getValue(ELContext context, Object base, Object property) {

		Object rv = null;


		/*
		 *  A Node is wrapped in a NodeWrapperImpl and its bean properties are
		 *  resolved against the wrapper.
		 */
		if (base instanceof Node) {
			// The request and response are fetched before any lookup, so a Node base in a context
			// without them fails with IllegalStateException instead of falling through to the next
			// resolver.
			NodeWrapperImpl nwi = new NodeWrapperImpl(getRequest(context),getResponse(context), (Node)base);
			try {

				// Bean properties resolve against the wrapper's public getters, e.g. ${node.name}
				// calls NodeWrapperImpl.getName(), not Node directly.
				rv = new BeanELResolver().getValue(context, nwi, property);
				context.setPropertyResolved(true);

			} catch (PropertyNotFoundException e) {
				// if not found then just return null.  
				// set property to false so that next ELResolver in chain can process it.
				debug.out(e);
				// The flag is cleared whatever the bean resolver left it as, so later resolvers in
				// the chain still get a chance at this property.
				context.setPropertyResolved(false);
				rv = null;
			}

		} else if (base instanceof VersionByIdServiceImpl) {
			// The property is used as the version id string; a null property throws
			// NullPointerException here.
			String version = property.toString();
			VersionByIdServiceImpl vbisi = ((VersionByIdServiceImpl)base);
			// Marked resolved even when getById returns null, so no later resolver sees this base
			// and property.
			context.setPropertyResolved(true);
			return vbisi.getById(version);

		}

		// For any other base, rv is null and the resolved flag is left as it was, so the next
		// resolver decides.
		return rv;

	}

	/* (non-Javadoc)
	 * @see javax.el.ELResolver#isReadOnly(javax.el.ELContext, java.lang.Object, java.lang.Object)
	 */
	public boolean isReadOnly(ELContext context, Object base, Object property) {
		// always return true since we only support getting values.
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.el.ELResolver#setValue(javax.el.ELContext, java.lang.Object, java.lang.Object, java.lang.Object)
	 */
	public void setValue(ELContext context, Object base, Object property,	Object value) {
		// unsupported
	}

	/**
	 * Returns an instance of the <code>javax.servlet.http.HttpServletRequest</code>.
	 * @param context Current ELContent
	 * @return An instance of the HttpServletRequest.
	 * 
	 * @throws IllegalStateException if the HttpServletRequest is not found or is not of expected type.
	 */
	protected abstract HttpServletRequest getRequest(ELContext context)  throws IllegalStateException;

	/**
	 * Returns an instance of the <code>javax.servlet.http.HttpServletResponse</code>.
	 * @param context Current ELContent
	 * @return An instance of the HttpServletResponse.
	 * 
	 * @throws IllegalStateException if the HttpServletResponse is not found or is not of expected type.
	 */
	protected abstract HttpServletResponse getResponse(ELContext context) throws IllegalStateException;


	/**
	 * Checks whether the node's object class defines the given property.
	 * 
	 * @param node Node whose object class is checked.
	 * @param propertyName Name of the property.
	 * @return True if a property definition exists; false otherwise or on error.
	 */
	protected boolean isValidProperty(Node node, String propertyName) {

		boolean rv = false;
		PropertyDefinition pdef = null;
		try {
			// Only AuthorizationException and RepositoryException become false; any other
			// exception reaches the caller.
			pdef = node.getObjectClass().getPropertyDefinition(propertyName);
			rv = (null != pdef) ? true : false ;

		} catch (AuthorizationException e) {
			debug.out(e);
			rv = false;
		} catch (RepositoryException e) {
			debug.out(e);
			rv = false;
		}

		return rv;

	}



}
