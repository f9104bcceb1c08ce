/*
 * Presents a content type, identified by the TypeID held in the inherited resourceID, as a facade.
 * The repository name comes from the RepositoryInTypeModeID nested in that ID, and the type name
 * comes straight from the ID. getType combines both names to fetch the live ObjectClass from the
 * content type manager. getPropertyDefinitionID builds child IDs that pair this type's ID with a
 * property name, and InternalPropertyDefinitionFacade later resolves back to this type through
 * them.
 */
package com.bea.portal.tools.content.type.internal;

import com.bea.content.ContentContext;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.ITypeManager;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalTypeFacade extends ResourceFacadeBase<TypeID> implements
                TypeFacade {
        private static final long serialVersionUID = 1L;

        InternalTypeFacade(TypeID tID) {
                super(tID);
        }

        public RepositoryInTypeModeID getRepositoryInTypeModeID()  {
                RepositoryInTypeModeID rID = this.resourceID
                                .getRepositoryInTypeModeID();
                return rID;
        }

        /**
         * Resolves the repository facade through the inherited getResource, keyed by the
         * repository ID nested in this type's ID.
         */
        public RepositoryInTypeModeFacade getRepositoryInTypeModeFacade() {
                RepositoryInTypeModeID rID = this.getRepositoryInTypeModeID();
                RepositoryInTypeModeFacade repository = this
                                .getResource(RepositoryInTypeModeFacade.class, rID);
                return repository;
        }

        /**
         * Reads the name from the nested ID alone, without resolving the repository facade.
         */
        public String getRepositoryName() {
                RepositoryInTypeModeID rID = this.getRepositoryInTypeModeID();
                String repositoryName = rID.getRepositoryName();
                return repositoryName;
        }

        public String getTypeName()  {
                String typeName = this.resourceID.getTypeName();
                return typeName;
        }

        public ObjectClass getType()  throws ContentException {
                String rname = this.getRepositoryName();
                String tname = this.getTypeName();
                // Each call builds a fresh ContentContext and gives it the delegated admin role
                // before the lookup; that context is what the type manager receives.
                ContentContext ctx = ContentSecurityHelper
                                .setDelegatedAdminRoleOnContext(new ContentContext());
                ITypeManager typeManager = ContentManagerFactory.getTypeManager();
                // Stays null only if the type manager itself returns null. A RepositoryException
                // is wrapped in ContentException, so callers handle a single checked exception
                // type.
                ObjectClass type = null;
                try {
                	type = typeManager.getType(ctx, rname, tname);
                } catch (RepositoryException re) {
                	throw new ContentException(re); 
                }
                return type;
        }

        /**
         * No repository lookup happens here. The ID only joins this type's ID with the given name,
         * so it is built whether or not the type actually defines that property.
         */
        public PropertyDefinitionID getPropertyDefinitionID(String propertyName) {
                PropertyDefinitionID pdID = new PropertyDefinitionIDBuilder()
                                .setTypeID(this.resourceID).setPropertyName(propertyName)
                                .createResourceID();
                return pdID;
        }
}
