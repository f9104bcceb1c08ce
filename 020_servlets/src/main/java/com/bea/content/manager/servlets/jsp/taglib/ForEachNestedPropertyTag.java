package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.Property;
import com.bea.content.federated.i18n.InternalAPIExceptionTextFormatter;
import com.bea.content.manager.i18n.ManagerServletExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * ForEachNestedPropertyTag is a tag used to delimit other cm custom tags which
 * use a nested property.
 */
public class ForEachNestedPropertyTag 
    extends BodyTagSupport {

    //////////////////////////////////////////////////////////////////////////
    //////////////////////// PRIVATE DATA MEMBERS ////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    // Debug object for this class
    private static final Debug debug = Debug.getInstance(ForEachNestedPropertyTag.class);

    // The ManagerServletExceptionTextFormatter has methods to get
    // the localized exception messages.
    private static final ManagerServletExceptionTextFormatter textFormatter = new 
        ManagerServletExceptionTextFormatter();

    private static final InternalAPIExceptionTextFormatter internalAPITextFormatter = new
        InternalAPIExceptionTextFormatter();

    // Iterator over the property arrays in the collection
    private Iterator iter = null;

    //////////////////////////////////////////////////////////////////////////
    /////////////////////// PUBLIC INSTANCE VARIABLES ////////////////////////
    //////////////////////////////////////////////////////////////////////////
    protected Property[] nestedProperty;

    public Property[] getNestedProperty() { 
		return nestedProperty; 
	};
    /**
     * Stores the caller's array reference as the current row; getPropertyValue reads from it.
     */
    public void setNestedProperty(Property[]  p) 
    { 
    	this.nestedProperty=p;
    	
    };

    /**
     * An empty collection means "not set", so doStartTag reads the collection from the page
     * attribute named by id instead.
     */
    protected Collection properties = new Vector();
    //////////////////////////////////////////////////////////////////////////
    //////////////////// PROPERTIES FOR JAVABEAN ACCESS //////////////////////
    //////////////////////////////////////////////////////////////////////////
    
    public Collection getProperties() {
        return properties;
    }
    
    public void setProperties(Collection c) {
        properties = c;
    }
    
    protected boolean failOnError = false;

    public String getFailOnError() {
        return String.valueOf(failOnError);
    }
    
    public void setFailOnError(String s) {
        if (s == null)
            failOnError = false;
        // Set to true only if "true" passed in
        else if("true".equalsIgnoreCase(s))
            failOnError = true;
        else
            failOnError = false;
    }
    
    public void setFailOnError(boolean b) {
        failOnError = b;
    }
    
    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////// TAG METHODS ////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Zero-out the fields in the event that this tag is reused.
     */
    public void release() {
        // Leaves properties null rather than empty; doStartTag treats both alike.
        super.release();
        id = null;
        nestedProperty = null;
        properties = null;
        failOnError = false;
    }

    /**
     * If no properties were set, takes the collection from the page
     * context attribute named by id, then moves to the first property
     * array of the collection.
     * 
     * @return 2 (EVAL_BODY_BUFFERED) if the collection has at least one
     * element, and 0 (SKIP_BODY) otherwise.
     */
    public int doStartTag()
        throws JspException {
        if (debug.ON)
            debug.out("id: ",id);

        // A non-empty collection set through setProperties takes precedence over the page
        // attribute. The local id shadows the inherited field.
        Collection items = properties;
        if (items == null || items.isEmpty()) {
        	String id = getId();
			if (id == null) {
				if (debug.ON)
					debug.out("Missing id");
				if (failOnError)
					throw new JspTagException(textFormatter.getPropertyIdError());
				return SKIP_BODY;
			};

			// No properties were passed in, so assume that they have been inserted
			// into the page scope.
			try {
				// The cast fails when the attribute is not a Collection. A missing attribute
				// passes the cast as null and is handled below.
				items = (Collection)pageContext.getAttribute(id);
			} catch (ClassCastException ex) {
				debug.out("Object at " + id + " is not a Node");
				if (failOnError)
					throw new JspTagException(textFormatter.noNestedPropertyAtIdError(id));
				return SKIP_BODY;
			}

			if (items == null) {
				debug.out("No object at " + id);
				if (failOnError)
					throw new JspTagException(textFormatter.noNestedPropertyAtIdError(id));
				return SKIP_BODY;
			}
        }
        debug.out("Properties: ", items);
        
        // The iterator is kept in a field so doAfterBody resumes where doStartTag stopped.
        iter = items.iterator();
        if (iter.hasNext()) {
            // The first row is loaded before the body runs, so nested tags see it on the first
            // pass.
            this.initNextProperty();
            return EVAL_BODY_BUFFERED;
        }
        
        return SKIP_BODY;
    }
    
    /**
     * This method is called every row of the iterator until iteration
     * has ended.  Output is repeated generated for each row.  At the
     * start of each row, the current property array is changed.
     * @throws JspException When something bad
     *  happens during tag processing when failOnError is true.
     */
    public int doAfterBody()
        throws JspException {
        
        try { 

            // Each row's output is written out and the buffer cleared. Without the clear, every
            // later row would re-emit all earlier rows. println adds a line separator after each
            // row.
            BodyContent body = getBodyContent();
            JspWriter out = body.getEnclosingWriter();

            // Flush our buffer before we grab the next property array
            out.println(body.getString());
            body.clearBody();            
            
            // Checking hasNext first keeps initNextProperty from hitting NoSuchElementException.
            if(!iter.hasNext()) {
                return SKIP_BODY;
            } 
            else {
                this.initNextProperty();
                return EVAL_BODY_BUFFERED;
            }
        } catch (JspException ex) {
            // With failOnError false, any error just ends the loop; output already written for
            // earlier rows stays.
            debug.out("Error getting property array.",ex);
            if(failOnError)
                throw ex;
            return SKIP_BODY;
        } catch (Exception ex) {
            debug.out("Error getting property array.",ex);
            if (failOnError)
                throw new JspTagException(ex);
            return SKIP_BODY;
        }
        
    }

    /**
     * Linear scan by name; the first match wins. Returns null when there is no current array or no
     * match.
     */
    public Property getPropertyValue(String propName) {
    	Property[] nestedProp = getNestedProperty();
        if (nestedProp != null) {
            for (int i=0; i<nestedProp.length; i++) {
            	Property prop = nestedProp[i];
            	if (prop.getName().equals(propName)) return prop;	
            }
        }
        return null;
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////////// PRIVATE METHODS /////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Method called exclusively from doStartTag() and doAfterBody().  This
     * method gets the next element in the iterator, makes sure that it is a
     * Property[], and sets it as the current nested property.
     */
    private void initNextProperty()
        throws JspException {

        // With failOnError false, a bad element is only logged. The previous row's array stays
        // current and the body is still evaluated for this step.
        try  {
         
            Object nextPropertyCollection = null;
            // Get the next property array
            // This throws a NoSuchElementException if hasNext was not
            // checked
        	try {
				nextPropertyCollection = this.iter.next();
				
				// Only a Property[] passes. A null element passes the cast and makes the current
				// row null.
				Property[] curNestedProperty = (Property[]) (nextPropertyCollection);
				this.setNestedProperty(curNestedProperty);
			} catch (ClassCastException ex) {
				debug.out("Object at " + nextPropertyCollection
						+ " is not a Property[]");
				if (failOnError)
					throw new JspTagException(textFormatter.noNestedPropertyAtIdError(id));
				return;
			}
        } catch (JspTagException ex) {
            debug.out("Error getting property array.",ex);
            if (failOnError)
                throw ex;
        } catch (Exception ex) {
            debug.out("Error getting property array.",ex);
            if (failOnError) 
                throw new JspTagException(textFormatter.noNestedPropertyAtIdError(id));
        }
    }

}
