/*
 * Typed view of a document whose root is one content-node element, together with the element's own
 * type as the nested ContentNodeImpl. The document class only finds, replaces or appends that
 * root. ContentNodeImpl exposes the node's name, parent path, numeric node type, optional type
 * path, optional workflow name, inherited-workflow flag and an ordered, repeatable list of
 * property elements. Every accessor locks the store's monitor, checks that the object is still
 * attached, and then reads or writes child elements by qualified name, so no state lives in
 * fields. Changes made through any returned element show up in the same document.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentNodeDocument;
import com.bea.propagation.content.xmlbeans.ContentProperty;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one content-node element: a content node (folder or item) with its
 * properties.
 */
public class ContentNodeDocumentImpl extends XmlComplexContentImpl implements ContentNodeDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Called by the XMLBeans type system with the document's schema type.
     */
    public ContentNodeDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Only a root in this namespace with this local name is found by the accessors below.
     */
    private static final QName CONTENTNODE$0 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "content-node");
    
    
    /**
     * Gets the "content-node" element
     */
    public ContentNodeDocument.ContentNode getContentNode()
    {
        synchronized (monitor())
        {
            // Fails with XmlValueDisconnectedException once this document object is no longer
            // attached.
            check_orphaned();
            ContentNodeDocument.ContentNode target = null;
            // Returns the first content-node element, or null before one has been set or added;
            // the result is live, so edits through it change this document.
            target = (ContentNodeDocument.ContentNode)get_store().find_element_user(CONTENTNODE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "content-node" element
     */
    public void setContentNode(ContentNodeDocument.ContentNode contentNode)
    {
        // Mode 1 is the XMLBeans single-element kind: the value is copied into the first
        // content-node element, which is created when missing. The helper takes the lock itself.
        generatedSetterHelperImpl(contentNode, CONTENTNODE$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "content-node" element
     */
    public ContentNodeDocument.ContentNode addNewContentNode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentNodeDocument.ContentNode target = null;
            // Appends without checking for an existing root, and getContentNode and setContentNode
            // reach only the first one, so call this on a document that has no content-node yet.
            target = (ContentNodeDocument.ContentNode)get_store().add_element_user(CONTENTNODE$0);
            return target;
        }
    }
    /**
     * An XML content-node(@http://www.bea.com/content/management/inventory/9.0).
     *
     * This is a complex type.
     */
    public static class ContentNodeImpl extends XmlComplexContentImpl implements ContentNodeDocument.ContentNode
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Created by the type system for each content-node element.
         */
        public ContentNodeImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Only type-path, workflow-name and is-workflow-inherited have isSet and unset accessors;
         * name, parent-path and node-type can be read, written and replaced, but not removed
         * through this class.
         */
        private static final QName NAME$0 = 
            new QName("http://www.bea.com/content/management/inventory/9.0", "name");
        private static final QName PARENTPATH$2 = 
            new QName("http://www.bea.com/content/management/inventory/9.0", "parent-path");
        private static final QName NODETYPE$4 = 
            new QName("http://www.bea.com/content/management/inventory/9.0", "node-type");
        private static final QName TYPEPATH$6 = 
            new QName("http://www.bea.com/content/management/inventory/9.0", "type-path");
        private static final QName WORKFLOWNAME$8 = 
            new QName("http://www.bea.com/content/management/inventory/9.0", "workflow-name");
        private static final QName ISWORKFLOWINHERITED$10 = 
            new QName("http://www.bea.com/content/management/inventory/9.0", "is-workflow-inherited");
        private static final QName PROPERTY$12 = 
            new QName("http://www.bea.com/content/management/inventory/9.0", "property");
        
        
        /**
         * Gets the "name" element
         */
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The first name element only; null when absent.
                target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" element
         */
        public XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The element itself, not a copy; null when absent.
                target = (XmlString)get_store().find_element_user(NAME$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "name" element
         */
        public void setName(String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add keeps at most one name element written through this class.
                target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(NAME$0);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" element
         */
        public void xsetName(XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(NAME$0, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(NAME$0);
                }
                // Copies the argument's value; the argument stays outside the document.
                target.set(name);
            }
        }
        
        /**
         * Gets the "parent-path" element
         */
        public String getParentPath()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The parent path is returned as stored text; this class neither splits nor checks
                // it.
                target = (SimpleValue)get_store().find_element_user(PARENTPATH$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "parent-path" element
         */
        public XmlString xgetParentPath()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(PARENTPATH$2, 0);
                // Null when parent-path is absent, which is the only absence check available for
                // it.
                return target;
            }
        }
        
        /**
         * Sets the "parent-path" element
         */
        public void setParentPath(String parentPath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(PARENTPATH$2, 0);
                if (target == null)
                {
                    // Created on first set; later sets overwrite the same element.
                    target = (SimpleValue)get_store().add_element_user(PARENTPATH$2);
                }
                target.setStringValue(parentPath);
            }
        }
        
        /**
         * Sets (as xml) the "parent-path" element
         */
        public void xsetParentPath(XmlString parentPath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(PARENTPATH$2, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(PARENTPATH$2);
                }
                target.set(parentPath);
            }
        }
        
        /**
         * Gets the "node-type" element
         */
        public int getNodeType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(NODETYPE$4, 0);
                if (target == null)
                {
                    // Returns 0 both when node-type is absent and when it holds 0. There is no
                    // isSet accessor for it, so a null from xgetNodeType is how absence shows.
                    return 0;
                }
                // The text is read as an int; what each value stands for is not defined in this
                // class.
                return target.getIntValue();
            }
        }
        
        /**
         * Gets (as xml) the "node-type" element
         */
        public XmlInt xgetNodeType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                // The live XmlInt, or null when the element is missing.
                target = (XmlInt)get_store().find_element_user(NODETYPE$4, 0);
                return target;
            }
        }
        
        /**
         * Sets the "node-type" element
         */
        public void setNodeType(int nodeType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(NODETYPE$4, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(NODETYPE$4);
                }
                // Written as the element's text in int form, replacing any earlier value.
                target.setIntValue(nodeType);
            }
        }
        
        /**
         * Sets (as xml) the "node-type" element
         */
        public void xsetNodeType(XmlInt nodeType)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt)get_store().find_element_user(NODETYPE$4, 0);
                if (target == null)
                {
                    target = (XmlInt)get_store().add_element_user(NODETYPE$4);
                }
                // Copies the value of the given XmlInt; the argument itself is not attached.
                target.set(nodeType);
            }
        }
        
        /**
         * Gets the "type-path" element
         */
        public String getTypePath()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(TYPEPATH$6, 0);
                if (target == null)
                {
                    // Null when type-path is absent; isSetTypePath tells absence apart without
                    // reading the text.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "type-path" element
         */
        public XmlString xgetTypePath()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(TYPEPATH$6, 0);
                return target;
            }
        }
        
        /**
         * True if has "type-path" element
         */
        public boolean isSetTypePath()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts every type-path element, so duplicates still report true.
                return get_store().count_elements(TYPEPATH$6) != 0;
            }
        }
        
        /**
         * Sets the "type-path" element
         */
        public void setTypePath(String typePath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(TYPEPATH$6, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(TYPEPATH$6);
                }
                // Adds the element on first use, so after this isSetTypePath is true.
                target.setStringValue(typePath);
            }
        }
        
        /**
         * Sets (as xml) the "type-path" element
         */
        public void xsetTypePath(XmlString typePath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(TYPEPATH$6, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(TYPEPATH$6);
                }
                target.set(typePath);
            }
        }
        
        /**
         * Unsets the "type-path" element
         */
        public void unsetTypePath()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first type-path element; getTypePath then returns null.
                get_store().remove_element(TYPEPATH$6, 0);
            }
        }
        
        /**
         * Gets the "workflow-name" element
         */
        public String getWorkflowName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(WORKFLOWNAME$8, 0);
                if (target == null)
                {
                    // Null when no workflow name is stored for the node.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "workflow-name" element
         */
        public XmlString xgetWorkflowName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(WORKFLOWNAME$8, 0);
                return target;
            }
        }
        
        /**
         * True if has "workflow-name" element
         */
        public boolean isSetWorkflowName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // False once unsetWorkflowName has removed the only element.
                return get_store().count_elements(WORKFLOWNAME$8) != 0;
            }
        }
        
        /**
         * Sets the "workflow-name" element
         */
        public void setWorkflowName(String workflowName)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(WORKFLOWNAME$8, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(WORKFLOWNAME$8);
                }
                // Find-or-add, as for the other single-element setters.
                target.setStringValue(workflowName);
            }
        }
        
        /**
         * Sets (as xml) the "workflow-name" element
         */
        public void xsetWorkflowName(XmlString workflowName)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(WORKFLOWNAME$8, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(WORKFLOWNAME$8);
                }
                target.set(workflowName);
            }
        }
        
        /**
         * Unsets the "workflow-name" element
         */
        public void unsetWorkflowName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first workflow-name element.
                get_store().remove_element(WORKFLOWNAME$8, 0);
            }
        }
        
        /**
         * Gets the "is-workflow-inherited" element
         */
        public boolean getIsWorkflowInherited()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ISWORKFLOWINHERITED$10, 0);
                if (target == null)
                {
                    // False both when the element is absent and when it holds false;
                    // isSetIsWorkflowInherited tells them apart.
                    return false;
                }
                // getBooleanValue reads XML Schema boolean text, where true and 1 give true and
                // false and 0 give false.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "is-workflow-inherited" element
         */
        public XmlBoolean xgetIsWorkflowInherited()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISWORKFLOWINHERITED$10, 0);
                return target;
            }
        }
        
        /**
         * True if has "is-workflow-inherited" element
         */
        public boolean isSetIsWorkflowInherited()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(ISWORKFLOWINHERITED$10) != 0;
            }
        }
        
        /**
         * Sets the "is-workflow-inherited" element
         */
        public void setIsWorkflowInherited(boolean isWorkflowInherited)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ISWORKFLOWINHERITED$10, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ISWORKFLOWINHERITED$10);
                }
                // Written as XML Schema boolean text, creating the element when missing.
                target.setBooleanValue(isWorkflowInherited);
            }
        }
        
        /**
         * Sets (as xml) the "is-workflow-inherited" element
         */
        public void xsetIsWorkflowInherited(XmlBoolean isWorkflowInherited)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISWORKFLOWINHERITED$10, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ISWORKFLOWINHERITED$10);
                }
                target.set(isWorkflowInherited);
            }
        }
        
        /**
         * Unsets the "is-workflow-inherited" element
         */
        public void unsetIsWorkflowInherited()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After this, getIsWorkflowInherited returns false, as for a stored false.
                get_store().remove_element(ISWORKFLOWINHERITED$10, 0);
            }
        }
        
        /**
         * Gets array of all "property" elements
         */
        public ContentProperty[] getPropertyArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The array is a snapshot in document order: later adds or removes do not change
                // it, but its entries are the live elements.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(PROPERTY$12, targetList);
                ContentProperty[] result = new ContentProperty[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "property" element
         */
        public ContentProperty getPropertyArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ContentProperty target = null;
                // Unlike the single-element getters, a missing ith property throws
                // IndexOutOfBoundsException instead of returning null; valid indexes run from 0 to
                // sizeOfPropertyArray() - 1.
                target = (ContentProperty)get_store().find_element_user(PROPERTY$12, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "property" element
         */
        public int sizeOfPropertyArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts in the store directly, without building the array.
                return get_store().count_elements(PROPERTY$12);
            }
        }
        
        /**
         * Sets array of all "property" element  WARNING: This method is not atomicaly synchronized.
         */
        public void setPropertyArray(ContentProperty[] propertyArray)
        {
            check_orphaned();
            // Afterwards there are exactly as many property elements as the array has entries,
            // each holding a copy of the matching value.
            arraySetterHelper(propertyArray, PROPERTY$12);
        }
        
        /**
         * Sets ith "property" element
         */
        public void setPropertyArray(int i, ContentProperty property)
        {
            // Mode 2 is the XMLBeans array-item kind: the ith property must already exist and its
            // value is replaced by a copy. New entries come from addNewProperty or
            // insertNewProperty.
            generatedSetterHelperImpl(property, PROPERTY$12, i, (short) 2);
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "property" element
         */
        public ContentProperty insertNewProperty(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ContentProperty target = null;
                // Inserts before the current ith property, so later ones move up one. Example:
                // with p0 p1 p2, insertNewProperty(1) gives p0 new p1 p2, and getPropertyArray(2)
                // is now p1.
                target = (ContentProperty)get_store().insert_element_user(PROPERTY$12, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "property" element
         */
        public ContentProperty addNewProperty()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ContentProperty target = null;
                // Appends after the last property, so its index equals the size before the call.
                target = (ContentProperty)get_store().add_element_user(PROPERTY$12);
                return target;
            }
        }
        
        /**
         * Removes the ith "property" element
         */
        public void removeProperty(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later properties move down one index, so removing several in a loop should run
                // from the highest index down.
                get_store().remove_element(PROPERTY$12, i);
            }
        }
    }
}
