/*
 * Binds a content-type XML element in the inventory namespace to typed Java accessors through the
 * XMLBeans store API. The outer document class reaches its content-type child, and the nested
 * element class reads and writes that element's children: name, parent path, workflow name, three
 * boolean flags, description and a repeating list of property definitions. Every accessor works on
 * the node store from get_store(), finding child elements by qualified name and position, and most
 * run under the store's monitor after check_orphaned(). The single-value setters create a missing
 * child on first write, so a get before any set returns null or false rather than failing.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentPropertyDefinition;
import com.bea.propagation.content.xmlbeans.ContentTypeDocument;

import javax.xml.namespace.QName;

/**
 * A document containing one content-type element.
 */
public class ContentTypeDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements ContentTypeDocument {
    
	private static final long serialVersionUID = 1L;

	/**
	 * Called with the schema type this instance represents, which is passed unchanged to the base
	 * class so the instance is bound to that type.
	 */
	public ContentTypeDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }

	/**
	 * Every lookup and add of the content-type child goes through this name, so namespace and
	 * local name must match the XML exactly or lookups find nothing.
	 */
	private static final QName CONTENT_TYPE = new QName(
			"http://www.bea.com/content/management/inventory/9.0",
			"content-type");

    /**
     * Returns the first content-type child, or null when the document has none yet; the object
     * returned is the live node in the store, so changes made to it show up in this document.
     */
    public ContentTypeDocument.ContentType getContentType() {
        // Holding the store's monitor keeps this lookup consistent with writes made through other
        // accessors that lock the same monitor.
        synchronized (monitor()) {
            // check_orphaned throws if this object has been detached from its document, so no read
            // or write touches a node that no longer belongs to a live store; every accessor below
            // starts the same way.
            check_orphaned();
            ContentTypeDocument.ContentType target=null;
            target=(ContentTypeDocument.ContentType)get_store().
            	find_element_user(CONTENT_TYPE,
            			0);
            
            if (target == null) {
                return null;
            } 
            return target;
        }
    }

    /**
     * Delegates to the base-class helper with kind 1, the singleton mode: it takes the child at
     * index 0, adds one if none exists, and then assigns the argument's content to it.
     */
    public void setContentType(ContentTypeDocument.ContentType contentType) {
    	generatedSetterHelperImpl(contentType, 
    			CONTENT_TYPE, 
    			0, 
    			(short) 1);
    }

    /**
     * Appends a new empty content-type child even if one already exists; calling it twice leaves
     * two children, and getContentType still returns the first.
     */
    public ContentTypeDocument.ContentType addNewContentType() {
        synchronized (monitor()) {
            check_orphaned();
            ContentTypeDocument.ContentType target=null;
            target=(ContentTypeDocument.ContentType)
            	get_store().add_element_user(CONTENT_TYPE);
            return target;
        }
    }

    /**
     * An XML content-type element.
     *
     * This is a complex type.
     */
    public static class ContentTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl 
    	implements ContentType {
		private static final long serialVersionUID = 1L;

		/**
		 * Element-level binding for content-type, created by the XMLBeans type system with its
		 * schema type; each property below maps to one child element keyed by a QName constant.
		 */
		public ContentTypeImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

		/**
		 * All eight child names share the inventory namespace; a typo in any local name makes the
		 * matching getter return null or false and the setter write an element under the wrong
		 * name.
		 */
		private static final QName NAME = new QName(
				"http://www.bea.com/content/management/inventory/9.0",
				"name");
		private static final QName PARENT_PATH = new QName(
				"http://www.bea.com/content/management/inventory/9.0",
				"parent-path");
		private static final QName WORKFLOW_NAME = new QName(
				"http://www.bea.com/content/management/inventory/9.0",
				"workflow-name");
		private static final QName IS_WORKFLOW_INHERITED = new QName(
				"http://www.bea.com/content/management/inventory/9.0",
				"is-workflow-inherited");
		private static final QName IS_ABSTRACT = new QName(
				"http://www.bea.com/content/management/inventory/9.0",
				"is-abstract");
		private static final QName IS_SEARCHABLE = new QName(
				"http://www.bea.com/content/management/inventory/9.0",
				"is-searchable");
		private static final QName DESCRIPTION = new QName(
				"http://www.bea.com/content/management/inventory/9.0",
				"description");
		private static final QName PROPERTY_DEFINITION = new QName(
				"http://www.bea.com/content/management/inventory/9.0",
				"property-definition");

        /**
         * Reads the text of the first name child; a missing element gives null, while an element
         * with no text gives an empty string.
         */
        public String getName() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(NAME, 
                			0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Returns the typed XmlString node itself rather than its text, or null when the element
         * is absent, letting callers inspect or change the node in place.
         */
        public org.apache.xmlbeans.XmlString xgetName() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().
                	find_element_user(NAME, 
                			0);
                return target;
            }
        }

        /**
         * Finds the first name child and creates it only when missing, so repeated calls overwrite
         * one element instead of piling up new ones; the monitor keeps another accessor locking it
         * from adding a child between the check and the add.
         */
        public void setName(String name) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(NAME, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().
                    	add_element_user(NAME);
                }
                target.setStringValue(name);
            }
        }

        /**
         * Same find-or-create step as setName, but assigns the value of a typed XmlString through
         * set instead of a plain string.
         */
        public void xsetName(org.apache.xmlbeans.XmlString name) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().
                	find_element_user(NAME, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().
                    	add_element_user(NAME);
                }
                target.set(name);
            }
        }

        /**
         * Unlike name, parent path has isSet and unset accessors, so callers can tell an absent
         * element, which reads as null here, from one holding an empty string.
         */
        public String getParentPath() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(PARENT_PATH, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        public org.apache.xmlbeans.XmlString xgetParentPath() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().
                	find_element_user(PARENT_PATH, 0);
                return target;
            }
        }

        /**
         * Counts parent-path children rather than reading one, so an element with empty text still
         * counts as set; any count above zero gives true.
         */
        public boolean isSetParentPath() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PARENT_PATH) != 0;
            }
        }

        /**
         * Find-or-create, then write the text; after this isSetParentPath returns true even for an
         * empty string.
         */
        public void setParentPath(String parentPath) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(PARENT_PATH, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().
                    	add_element_user(PARENT_PATH);
                }
                target.setStringValue(parentPath);
            }
        }

        public void xsetParentPath(org.apache.xmlbeans.XmlString parentPath) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().
                	find_element_user(PARENT_PATH, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PARENT_PATH);
                }
                target.set(parentPath);
            }
        }

        /**
         * Removes the child at index 0; with exactly one present, getParentPath then returns null
         * and isSetParentPath returns false.
         */
        public void unsetParentPath() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(PARENT_PATH, 0);
            }
        }

        /**
         * Workflow name follows the same optional pattern as parent path: null means there is no
         * workflow-name child.
         */
        public String getWorkflowName() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(WORKFLOW_NAME, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        public org.apache.xmlbeans.XmlString xgetWorkflowName() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().
                	find_element_user(WORKFLOW_NAME, 0);
                return target;
            }
        }

        /**
         * True when at least one workflow-name child exists, whatever its text.
         */
        public boolean isSetWorkflowName() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(WORKFLOW_NAME) != 0;
            }
        }

        public void setWorkflowName(String workflowName) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(WORKFLOW_NAME, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().
                    	add_element_user(WORKFLOW_NAME);
                }
                target.setStringValue(workflowName);
            }
        }

        public void xsetWorkflowName(org.apache.xmlbeans.XmlString workflowName) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().
                	find_element_user(WORKFLOW_NAME, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().
                    	add_element_user(WORKFLOW_NAME);
                }
                target.set(workflowName);
            }
        }

        /**
         * Removes the first workflow-name child, after which getWorkflowName returns null if it
         * was the only one.
         */
        public void unsetWorkflowName() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(WORKFLOW_NAME, 0);
            }
        }

        /**
         * A missing flag reads as false, the same as an explicit false; isSetIsWorkflowInherited
         * tells the two cases apart.
         */
        public boolean getIsWorkflowInherited() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(IS_WORKFLOW_INHERITED, 0);
                if (target == null) {
                    return false;
                }
                // getBooleanValue reads the text as an xs:boolean, so both "true" and "1" give
                // true.
                return target.getBooleanValue();
            }
        }

        /**
         * Returns the XmlBoolean node or null when absent, so callers needing the raw value must
         * check for null before use.
         */
        public org.apache.xmlbeans.XmlBoolean xgetIsWorkflowInherited() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().
                	find_element_user(IS_WORKFLOW_INHERITED, 0);
                return target;
            }
        }

        public boolean isSetIsWorkflowInherited() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(IS_WORKFLOW_INHERITED) != 0;
            }
        }

        /**
         * Find-or-create, then write the primitive; once called, isSetIsWorkflowInherited returns
         * true even when the value written is false.
         */
        public void setIsWorkflowInherited(boolean isWorkflowInherited) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(IS_WORKFLOW_INHERITED, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().
                    	add_element_user(IS_WORKFLOW_INHERITED);
                }
                target.setBooleanValue(isWorkflowInherited);
            }
        }

        public void xsetIsWorkflowInherited(org.apache.xmlbeans.XmlBoolean isWorkflowInherited) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().
                	find_element_user(IS_WORKFLOW_INHERITED, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().
                    	add_element_user(IS_WORKFLOW_INHERITED);
                }
                target.set(isWorkflowInherited);
            }
        }

        /**
         * Removes the first is-workflow-inherited child; the getter then falls back to false
         * again.
         */
        public void unsetIsWorkflowInherited() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(IS_WORKFLOW_INHERITED, 0);
            }
        }

        /**
         * This flag has no isSet or unset accessor in this class, so a missing element and an
         * explicit false both read as false here.
         */
        public boolean getIsAbstract() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(IS_ABSTRACT, 0);
                if (target == null) {
                    return false;
                }
                return target.getBooleanValue();
            }
        }

        /**
         * Returns the XmlBoolean node for is-abstract, or null when the element has never been
         * written.
         */
        public org.apache.xmlbeans.XmlBoolean xgetIsAbstract() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().
                	find_element_user(IS_ABSTRACT, 0);
                return target;
            }
        }

        /**
         * Creates the is-abstract child on first call and overwrites it afterwards; there is no
         * way through this class to remove it again.
         */
        public void setIsAbstract(boolean isAbstract) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().
                	find_element_user(IS_ABSTRACT, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().
                    	add_element_user(IS_ABSTRACT);
                }
                target.setBooleanValue(isAbstract);
            }
        }

        public void xsetIsAbstract(org.apache.xmlbeans.XmlBoolean isAbstract) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().
                	find_element_user(IS_ABSTRACT, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().
                    	add_element_user(IS_ABSTRACT);
                }
                target.set(isAbstract);
            }
        }

        /**
         * Same rule as is-abstract: absent reads as false and no isSet accessor exists to tell
         * absence from false.
         */
        public boolean getIsSearchable() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(IS_SEARCHABLE, 0);
                if (target == null) {
                    return false;
                }
                return target.getBooleanValue();
            }
        }

        public org.apache.xmlbeans.XmlBoolean xgetIsSearchable() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(IS_SEARCHABLE, 0);
                return target;
            }
        }

        /**
         * Find-or-create under the monitor, so at most one is-searchable child is produced by
         * repeated calls.
         */
        public void setIsSearchable(boolean isSearchable) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(IS_SEARCHABLE, 0);
                if (target == null)  {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(IS_SEARCHABLE);
                }
                target.setBooleanValue(isSearchable);
            }
        }

        public void xsetIsSearchable(org.apache.xmlbeans.XmlBoolean isSearchable) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(IS_SEARCHABLE, 0);
                if (target == null)  {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(IS_SEARCHABLE);
                }
                target.set(isSearchable);
            }
        }

        /**
         * Reads the first description child; null means no description element, an empty string
         * means one with no text.
         */
        public String getDescription() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DESCRIPTION, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        public org.apache.xmlbeans.XmlString xgetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(DESCRIPTION, 0);
                return target;
            }
        }

        /**
         * True when any description child exists, even one with empty text.
         */
        public boolean isSetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(DESCRIPTION) != 0;
            }
        }

        public void setDescription(String description) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DESCRIPTION, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(DESCRIPTION);
                }
                target.setStringValue(description);
            }
        }

        /**
         * Typed counterpart of setDescription, assigning an XmlString value through set after the
         * same find-or-create step.
         */
        public void xsetDescription(org.apache.xmlbeans.XmlString description) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(DESCRIPTION, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(DESCRIPTION);
                }
                target.set(description);
            }
        }

        /**
         * Removes the description child at index 0, after which isSetDescription is false if it
         * was the only one.
         */
        public void unsetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(DESCRIPTION, 0);
            }
        }

        /**
         * Collects every property-definition child, in document order, into a new array; with none
         * present the result has length zero, never null. The array is a snapshot of the list,
         * though each entry is a live node.
         */
        public ContentPropertyDefinition[] getPropertyDefinitionArray() {
            synchronized (monitor()) {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // toArray into the presized typed array copies the list entries; each must be a
                // ContentPropertyDefinition or toArray throws ArrayStoreException.
                get_store().find_all_element_users(PROPERTY_DEFINITION, targetList);
                ContentPropertyDefinition[] result = new ContentPropertyDefinition[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Fetches the definition at position i counting from 0; when the store finds none there
         * the method throws instead of returning null, so with three definitions i=3 throws
         * IndexOutOfBoundsException.
         */
        public ContentPropertyDefinition getPropertyDefinitionArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                ContentPropertyDefinition target=null;
                target=(ContentPropertyDefinition)get_store().
                	find_element_user(PROPERTY_DEFINITION, 
                			i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Counts the property-definition children; valid indexes for the indexed accessors run
         * from 0 to this value minus one.
         */
        public int sizeOfPropertyDefinitionArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_DEFINITION);
            }
        }

        /**
         * Replaces the whole list with the given array through the base-class helper, so
         * afterwards the element holds exactly those definitions in array order; an empty array
         * leaves none.
         */
        public void setPropertyDefinitionArray(ContentPropertyDefinition[] propertyDefinitionArray) {
            check_orphaned();
            arraySetterHelper(propertyDefinitionArray, 
            		PROPERTY_DEFINITION);
        }

        /**
         * Kind 2 is the array-item mode of the helper: it writes into the existing definition at
         * index i and, unlike the singleton mode, does not create one past the end. Grow the list
         * with insertNewPropertyDefinition or addNewPropertyDefinition first.
         */
        public void setPropertyDefinitionArray(int i, ContentPropertyDefinition propertyDefinition) {
            generatedSetterHelperImpl(propertyDefinition, 
            		PROPERTY_DEFINITION, 
            		i, 
            		(short) 2);
        }

        /**
         * Inserts an empty definition before the current i-th one and returns it for filling in;
         * entries from i onward shift up by one, so with [a, b, c] and i=1 the list becomes [a,
         * new, b, c].
         */
        public ContentPropertyDefinition insertNewPropertyDefinition(int i) {
            synchronized (monitor()) {
                check_orphaned();
                ContentPropertyDefinition target=null;
                target = (ContentPropertyDefinition)get_store().
                	insert_element_user(PROPERTY_DEFINITION, i);
                return target;
            }
        }

        /**
         * Appends an empty definition after the last one and returns it;
         * sizeOfPropertyDefinitionArray grows by one.
         */
        public ContentPropertyDefinition addNewPropertyDefinition() {
            synchronized (monitor()) {
                check_orphaned();
                ContentPropertyDefinition target=null;
                target=(ContentPropertyDefinition)get_store().
                	add_element_user(PROPERTY_DEFINITION);
                return target;
            }
        }

        /**
         * Removes the i-th definition and later ones shift down by one, so removing several by
         * index in a loop should go from the highest index to the lowest.
         */
        public void removePropertyDefinition(int i) {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(PROPERTY_DEFINITION, i);
            }
        }
    }
}
