/*
 * Presents a property definition, identified by the PropertyDefinitionID held in the inherited
 * resourceID, as a facade. Only the type ID and the property name come straight from that ID. The
 * repository ID, repository facade, repository name and type name are all delegated to the
 * TypeFacade that getTypeFacade resolves from the type ID, so each of those calls repeats that
 * lookup.
 */
package com.bea.portal.tools.content.type.internal;

import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalPropertyDefinitionFacade extends
                ResourceFacadeBase<PropertyDefinitionID> implements
                PropertyDefinitionFacade {
        private static final long serialVersionUID = 1L;

        InternalPropertyDefinitionFacade(PropertyDefinitionID pdID) {
                super(pdID);
        }

        /**
         * The repository is taken from the owning type, not read from the property ID, so it
         * always matches what that type facade reports.
         */
        public RepositoryInTypeModeID getRepositoryInTypeModeID()  {
                TypeFacade tf = this.getTypeFacade();
                RepositoryInTypeModeID rID = tf.getRepositoryInTypeModeID();
                return rID;
        }
        
        public RepositoryInTypeModeFacade getRepositoryInTypeModeFacade()  {
                TypeFacade tf = this.getTypeFacade();
                RepositoryInTypeModeFacade rf = tf.getRepositoryInTypeModeFacade();
                return rf;
        }
        
        public String getRepositoryName()  {
                TypeFacade tf = this.getTypeFacade();
                String repositoryName = tf.getRepositoryName();
                return repositoryName;
        }
        
        public TypeID getTypeID()  {
                TypeID tID = this.resourceID.getTypeID();
                return tID;
        }
        
        /**
         * Resolves the owning type by passing the TypeFacade class and the type ID to the
         * inherited getResource; every repository getter and getTypeName depend on this step.
         */
        public TypeFacade getTypeFacade()  {
                TypeID tID = this.getTypeID();
                TypeFacade tf = this.getResource(TypeFacade.class, tID);
                return tf;
        }
      
        public String getTypeName()  {
                TypeFacade p = this.getTypeFacade();
                String typeName = p.getTypeName();
                return typeName;
        }
        
        public String getPropertyName()  {
                String pName = this.resourceID.getPropertyName();
                return pName;
        }
}
