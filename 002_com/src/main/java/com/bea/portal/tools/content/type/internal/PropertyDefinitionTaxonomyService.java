/*
 * Derives a Taxonomy for a property definition from its property name, for tree views. The input
 * may be a tree element, a property-definition facade or a resource ID. A tree element is first
 * replaced by its resource ID, and its parent element, when that is a ToolsTreeElement, supplies
 * the parent taxonomy. Any input that yields no property name produces null.
 */
package com.bea.portal.tools.content.type.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.PropertyDefinitionResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public final class PropertyDefinitionTaxonomyService extends TaxonomyServiceBase {
    private static final long serialVersionUID = 1L;

    public PropertyDefinitionTaxonomyService() {
        super();
    }

    public Taxonomy getTaxonomy(Object object) {
        Taxonomy taxonomy = null;

        ToolsTreeElement parentToolsTreeElement = null;
        if (object instanceof ToolsTreeElement) {
            ToolsTreeElement toolsTreeElement = (ToolsTreeElement) object;
            TreeElement parentTreeElement = toolsTreeElement.getParent();
            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }
            // From here on, only the element's resource ID is examined; the tree element itself is
            // no longer used.
            object = toolsTreeElement.getResourceID();
        }

        String classifier = null;

        if (object instanceof PropertyDefinitionFacade) {
            PropertyDefinitionFacade pdf = (PropertyDefinitionFacade) object;
            classifier = pdf.getPropertyName();
        } else if (object instanceof ResourceID) {
            ResourceID resourceID = (ResourceID) object;
            ResourceType resourceType = resourceID.getResourceType();

            PropertyDefinitionResourceType propertyDefinitionResourceType = PropertyDefinitionResourceType
                    .getPropertyDefinitionResourceType();
            // IDs of any other resource type leave the classifier null, and this check keeps the
            // narrow below from receiving an ID of the wrong kind.
            if (propertyDefinitionResourceType.equals(resourceType)) {
                PropertyDefinitionID propertyDefinitionID = PropertyDefinitionID.narrow(PropertyDefinitionID.class,
                        resourceID);
                classifier = propertyDefinitionID.getPropertyName();
            }
        }

        // A null classifier means the input was not recognised, so null is returned without
        // parsing.
        if (classifier != null) {
            Taxonomy parent = null;
            // If there is no ToolsTreeElement parent, for example a root element or a bare ID, the
            // taxonomy is parsed with a null parent.
            if (parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomy();
            }

            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
        }

        return taxonomy;
    }

    /**
     * Lets the default taxonomy-service factory create instances of this class.
     */
    public static final class Factory extends
            DefaultTaxonomyServiceFactory<PropertyDefinitionTaxonomyService> {
        public Factory() {
            super(PropertyDefinitionTaxonomyService.class);
        }
    }

}
