/*
 * Derives a Taxonomy for a content type from its type name, for tree views, by the same steps as
 * the property-definition service. The input may be a tree element, a type facade or a resource
 * ID. A tree element is first replaced by its resource ID, and its parent, when that is a
 * ToolsTreeElement, supplies the parent taxonomy. The type name then becomes the classifier passed
 * to Taxonomy.parseTaxonomyFromClassifier. Any input that yields no type name produces null.
 */
package com.bea.portal.tools.content.type.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.content.type.TypeResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public final class TypeTaxonomyService extends TaxonomyServiceBase {
        private static final long serialVersionUID = 1L;

        public TypeTaxonomyService() {
                super();
        }

        public Taxonomy getTaxonomy(Object object) {
                Taxonomy taxonomy = null;

                ToolsTreeElement parentToolsTreeElement = null;
                // The parent must be captured before the element is swapped for its ID, because
                // the ID carries no link back to the tree.
                if ( object instanceof ToolsTreeElement ) {
                        ToolsTreeElement toolsTreeElement = (ToolsTreeElement) object;
                        TreeElement parentTreeElement = toolsTreeElement.getParent();
                        if ( parentTreeElement instanceof ToolsTreeElement ) {
                                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
                        }
                        object = toolsTreeElement.getResourceID();
                }

                String classifier = null;

                // A facade already exposes the type name, so no ID type check is needed in this
                // branch.
                if ( object instanceof TypeFacade ) {
                        TypeFacade tf = (TypeFacade) object;
                        classifier = tf.getTypeName();
                } else if ( object instanceof ResourceID ) {
                        ResourceID resourceID = (ResourceID) object;
                        ResourceType resourceType = resourceID.getResourceType();

                        TypeResourceType repsitoryResourceType = TypeResourceType
                                        .getTypeResourceType();
                        // Only type IDs are accepted. Any other resource ID leaves the classifier
                        // null, and the check guards the narrow below.
                        if ( repsitoryResourceType.equals( resourceType )) {
                                TypeID typeID = TypeID.narrow( TypeID.class, resourceID );
                                classifier = typeID.getTypeName();
                        }
                }

                if ( classifier != null ) {
                        Taxonomy parent = null;
                        // A root element or a bare ID has no ToolsTreeElement parent, so the
                        // taxonomy is parsed with a null parent.
                        if ( parentToolsTreeElement != null ) {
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
                        DefaultTaxonomyServiceFactory<TypeTaxonomyService> {
                public Factory() {
                        super( TypeTaxonomyService.class );
                }
        }

}
