/*
 * Implements the document and collection interfaces on top of XMLBeans stores. The document wraps
 * one namespace-qualified resource-collection root element. The nested collection type manages an
 * ordered list of unqualified resource children. Accessors lock the store monitor and check that
 * the object is still attached before they find, append, insert or remove child nodes, while the
 * whole-value setters defer to helpers in the XMLBeans base class.
 */
package com.bea.portal.tools.resourceCollection.impl;

import com.bea.portal.tools.resourceCollection.Resource;
import com.bea.portal.tools.resourceCollection.ResourceCollectionDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * A document containing one resource-collection(@http://com/bea/portal/tools/resource-collection) element.
 */
public class ResourceCollectionDocumentImpl extends XmlComplexContentImpl implements ResourceCollectionDocument {
    private static final long serialVersionUID = 1L;
    /**
     * The root element is namespace-qualified, unlike the unqualified resource children of the
     * collection.
     */
    private static final QName RESOURCECOLLECTION$0 =
        new QName("http://com/bea/portal/tools/resource-collection", "resource-collection");

    public ResourceCollectionDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Yields null for a document with no root element, such as one just made by newInstance.
     */
    public ResourceCollectionDocument.ResourceCollection getResourceCollection() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ResourceCollectionDocument.ResourceCollection target = null;
            target = (ResourceCollectionDocument.ResourceCollection) this.get_store().find_element_user(RESOURCECOLLECTION$0, 0);
            return target == null ? null : target;
        }
    }

    /**
     * The base class helper writes the given collection into the root element slot at index 0.
     */
    public void setResourceCollection(ResourceCollectionDocument.ResourceCollection resourceCollection) {
        this.generatedSetterHelperImpl(resourceCollection, RESOURCECOLLECTION$0, 0, (short) 1);
    }

    /**
     * Returns the newly appended empty root element so the caller can fill it with resources.
     */
    public ResourceCollectionDocument.ResourceCollection addNewResourceCollection() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ResourceCollectionDocument.ResourceCollection target = null;
            target = (ResourceCollectionDocument.ResourceCollection) this.get_store().add_element_user(RESOURCECOLLECTION$0);
            return target;
        }
    }

    public static class ResourceCollectionImpl extends XmlComplexContentImpl implements ResourceCollectionDocument.ResourceCollection {
        private static final long serialVersionUID = 1L;
        /**
         * Uses the empty namespace, so only unqualified resource children are matched.
         */
        private static final QName RESOURCE$0 = new QName("", "resource");

        public ResourceCollectionImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Returns the stored resource objects in document order, or an empty array when there are
         * none.
         */
        public Resource[] getResourceArray() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                List targetList = new ArrayList();
                this.get_store().find_all_element_users(RESOURCE$0, targetList);
                Resource[] result = new Resource[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * A null result from the store means i is at or past the count, and that is reported as
         * IndexOutOfBoundsException.
         */
        public Resource getResourceArray(int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                Resource target = null;
                target = (Resource) this.get_store().find_element_user(RESOURCE$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                } else {
                    return target;
                }
            }
        }

        public int sizeOfResourceArray() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                return this.get_store().count_elements(RESOURCE$0);
            }
        }

        /**
         * Replaces every resource child with the entries of the given array, in array order.
         */
        public void setResourceArray(Resource[] resourceArray) {
            this.check_orphaned();
            this.arraySetterHelper(resourceArray, RESOURCE$0);
        }

        /**
         * Hands the given resource and its index to the base class helper, which writes it into
         * position i.
         */
        public void setResourceArray(int i, Resource resource) {
            this.generatedSetterHelperImpl(resource, RESOURCE$0, i, (short) 2);
        }

        /**
         * The new empty resource goes before the current i-th one, so that one and all later
         * resources move up by one.
         */
        public Resource insertNewResource(int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                Resource target = null;
                target = (Resource) this.get_store().insert_element_user(RESOURCE$0, i);
                return target;
            }
        }

        /**
         * Appends the new empty resource after the last existing one and returns it for filling.
         */
        public Resource addNewResource() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                Resource target = null;
                target = (Resource) this.get_store().add_element_user(RESOURCE$0);
                return target;
            }
        }

        /**
         * Removes the i-th resource, and later resources move down by one.
         */
        public void removeResource(int i) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                this.get_store().remove_element(RESOURCE$0, i);
            }
        }
    }
}
