package com.day.content.spi.jsr170;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.spi.ObjectClassOps;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import javax.jcr.Value;
import javax.jcr.nodetype.NoSuchNodeTypeException;
import javax.jcr.nodetype.NodeType;
import javax.jcr.nodetype.NodeTypeIterator;
import javax.jcr.nodetype.NodeTypeManager;

/**
 * Implementation of {@link ObjectClassOps} for JSR-170 repositories. This
 * behaves in a read-only manner (i.e. all create/update/delete operations
 * result in a {@link RepositoryException} being thrown). Data is gathered
 * from a {@link javax.jcr.nodetype.NodeTypeManager}.
 */
class ObjectClassOpsImpl implements ObjectClassOps {
    
    /**
     * Prefix used for built-in node types.
     */
    private static final String NT_PREFIX = "nt";
    
    /**
     * Prefix used for built-in mixin types.
     */
    private static final String MIX_PREFIX = "mix";

    /**
     * Global logging sink.
     */
    private static final Debug DEBUG = Debug.getInstance(ObjectClassOpsImpl.class);
    
    /**
     * The name of the repository.
     */
    private final String repositoryName;
    
    /**
     * The JSR-170 node type manager instance.
     */
    private final NodeTypeManager ntManager;
    
    /**
     * Flag indicating whether or not built-in node types should be hidden.
     */
    private final boolean hideBuiltin;
    
    
    /**
     * Constructor.
     * 
     * @param repositoryName The name of the repository.
     * @param ntManager      The JSR-170 node type manager instance.
     * @param hideBuiltin    Whether or not built-in node types are hidden.
     * @param reference      The session reference.
     */
    public ObjectClassOpsImpl(String repositoryName,
                              NodeTypeManager ntManager,
                              boolean hideBuiltin,
                              SessionReference reference) {
        // The session reference is kept in a field declared further down; it is stored but not
        // read by any method here.
        this.repositoryName = repositoryName;
        this.ntManager = ntManager;
        this.hideBuiltin = hideBuiltin;
        
        this.reference = reference;
    }

    /**
     * {@inheritDoc}
     */
    public ObjectClass createObjectClass(ObjectClass oc)
            throws AuthorizationException, ObjectClassExistsException,
                   RepositoryException {
        // Every create, rename, update and delete operation logs its arguments and then always
        // throws, so callers see the repository as read-only.
        DEBUG.out("objectClass.name: " + oc.getName());
        String msg = "This operation is not supported for this repository type.";
        throw new RepositoryException(msg);
    }

    /**
     * {@inheritDoc}
     */
    public ObjectClass renameObjectClass(ID ocId, String newName)
            throws ObjectClassExistsException, NoSuchObjectClassException,
                   RepositoryException {
        DEBUG.out("objectClassId: " + ocId.toString());
        DEBUG.out("newName: " + newName);
        String msg = "This operation is not supported for this repository type.";
        throw new RepositoryException(msg);
    }

    /**
     * {@inheritDoc}
     */
    public ObjectClass getObjectClass(ID ocId)
            throws AuthorizationException, NoSuchObjectClassException {
        DEBUG.out("objectClassId: " + ocId.toString());
        String name = ocId.getUid();
        NodeType nt;
        try {
            // The lookup is by name, so a mixin type can be returned here even though
            // getObjectClasses never lists mixins.
            nt = ntManager.getNodeType(name);
        } catch (NoSuchNodeTypeException e) {
            throw new NoSuchObjectClassException(name);
        } catch (javax.jcr.RepositoryException e) {
            String msg = "Unable to get node type: " + name;
            DEBUG.out(msg, e);
            // The method declares no checked RepositoryException, so any other JCR failure is
            // wrapped in an unchecked one.
            throw new RepositoryRuntimeException(msg, e);
        }
        // A hidden built-in type is reported exactly as if it did not exist, so callers cannot
        // tell it apart from an unknown name.
        if (hideBuiltin && isBuiltin(nt)) {
            throw new NoSuchObjectClassException(name);
        }
        // The repository name comes from the requested ID, while getObjectClasses uses the name
        // given to the constructor.
        return nodeTypeToObjectClass(ocId.getRepositoryName(), nt);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteObjectClass(ID ocId)
            throws AuthorizationException, NoSuchObjectClassException,
                   RepositoryException {
        DEBUG.out("objectClassId: " + ocId.toString());
        String msg = "This operation is not supported for this repository type.";
        throw new RepositoryException(msg);
    }

    /**
     * {@inheritDoc}
     */
    public ObjectClass[] getObjectClasses()
            throws AuthorizationException {
        NodeTypeIterator iterator;
        try {
            // Only primary node types are enumerated, so mixin types never appear in this list.
            iterator = ntManager.getPrimaryNodeTypes();
        } catch (javax.jcr.RepositoryException e) {
            String msg = "Unable to enumerate node types.";
            DEBUG.out(msg, e);
            throw new RepositoryRuntimeException(msg, e);
        }
        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            NodeType nt = iterator.nextNodeType();
            if (hideBuiltin && isBuiltin(nt)) {
                continue;
            }
            list.add(nodeTypeToObjectClass(repositoryName, nt));
        }
        ObjectClass[] ocs = new ObjectClass[list.size()];
        list.toArray(ocs);
        return ocs;
    }

    /**
     * {@inheritDoc}
     */
    public PropertyDefinition getPropertyDefinition(ID propDefId)
            throws AuthorizationException, NoSuchPropertyDefinitionException {
        DEBUG.out("propertyDefinitionId: " + propDefId.toString());
        String propDefUid = propDefId.getUid();
        // Property definition UIDs have the form "typeName|propName", as built in
        // jcrPropDefToPropDef. The split is at the first '|', so "my:doc|title" yields the type
        // "my:doc". A UID without '|' falls through to the exception below.
        int sep = propDefUid.indexOf('|');
        if (sep != -1) {
            String ocName = propDefUid.substring(0, sep);
            ID ocId = new ID(propDefId.getRepositoryName(), ocName);
            PropertyDefinition[] propDefs;
            try {
                // This rebuilds all visible definitions of the type and matches them by ID.
                // Residual and hidden built-in definitions are therefore never found by ID.
                propDefs = getPropertyDefinitions(ocId);
            } catch (NoSuchObjectClassException e) {
                // An unknown type is reported as an unknown property definition, carrying the full
                // property definition ID.
                throw new NoSuchPropertyDefinitionException(
                                                        propDefId.toString());
            }
            for (int i = 0; i < propDefs.length; i++) {
                PropertyDefinition propDef = propDefs[i];
                if (propDef.getId().equals(propDefId)) {
                    return propDef;
                }
            }
        }
        throw new NoSuchPropertyDefinitionException(propDefId.toString());
    }

    /**
     * {@inheritDoc}
     */
    public PropertyDefinition[] getPropertyDefinitions(ID ocId)
            throws AuthorizationException, NoSuchObjectClassException {
        DEBUG.out("objectClassId: " + ocId.toString());
        String repositoryName = ocId.getRepositoryName();
        String ntName = ocId.getUid();
        NodeType nt;
        try {
            nt = ntManager.getNodeType(ntName);
        } catch (NoSuchNodeTypeException e) {
            throw new NoSuchObjectClassException(ntName);
        } catch (javax.jcr.RepositoryException e) {
            String msg = "Unable to get node type: " + ntName;
            DEBUG.out(msg, e);
            throw new RepositoryRuntimeException(msg, e);
        }
        ArrayList list = new ArrayList();
        javax.jcr.nodetype.PropertyDefinition[] jcrPropDefs =
                nt.getPropertyDefinitions();
        // This may be null, in which case no definition is flagged as primary.
        String primaryItemName = nt.getPrimaryItemName();
        for (int i = 0; i < jcrPropDefs.length; i++) {
            javax.jcr.nodetype.PropertyDefinition jcrPropDef = jcrPropDefs[i];
            // Residual definitions have no Content API counterpart and are left out of the list.
            if (jcrPropDef.getName().equals("*")) {
                continue;
            }
            // The check uses the declaring type, so definitions a custom type inherits from nt: or
            // mix: types are hidden too. This filter must stay in step with
            // hasPropertyDefinitions.
            if (hideBuiltin && isBuiltin(jcrPropDef.getDeclaringNodeType())) {
                continue;
            }
            list.add(jcrPropDefToPropDef(repositoryName, ntName, jcrPropDef,
                    jcrPropDef.getName().equals(primaryItemName)));
        }
        PropertyDefinition[] propDefs = new PropertyDefinition[list.size()];
        list.toArray(propDefs);
        return propDefs;
    }

    /**
     * {@inheritDoc}
     */
    public PropertyDefinition createPropertyDefinition(ID ocId,
                                        PropertyDefinition propDef)
            throws AuthorizationException, NoSuchObjectClassException,
                   RepositoryException {
        DEBUG.out("objectClassId: " + ocId.toString());
        DEBUG.out("propertyDefinition.name: " + propDef.getName());
        String msg = "This operation is not supported for this repository type.";
        throw new RepositoryException(msg);
    }

    /**
     * {@inheritDoc}
     */
    public PropertyDefinition updatePropertyDefinition(
                        PropertyDefinition propDef)
            throws AuthorizationException, NoSuchPropertyException,
                   RepositoryException {
        DEBUG.out("propertyDefinition.name: " + propDef.getName());
        String msg = "This operation is not supported for this repository type.";
        throw new RepositoryException(msg);
    }

    /**
     * {@inheritDoc}
     */
    public void deletePropertyDefinition(ID propDefId)
            throws AuthorizationException, NoSuchPropertyException,
                   RepositoryException {
        DEBUG.out("propertyDefinitionId: " + propDefId.toString());
        String msg = "This operation is not supported for this repository type.";
        throw new RepositoryException(msg);
    }

    /**
     * {@inheritDoc}
     */
    public InputStream getPropertyChoiceBytes(ID pcId)
            throws AuthorizationException, NoSuchPropertyChoiceException {
        DEBUG.out("propertyChoiceId: " + pcId.toString());
        // This always throws, whatever the ID.
        throw new NoSuchPropertyChoiceException(pcId.toString());
    }
    

    /**
     * Creates an ObjectClass Content API object from a JSR-170 NodeType.
     * 
     * @param repositoryName The name of the JSR-170 repository to which
     *                       this node type belongs.
     * @param nt             The JSR-170 NodeType.
     * 
     * @return an ObjectClass.
     */
    ObjectClass nodeTypeToObjectClass(String repositoryName, NodeType nt) {
        String ntName = nt.getName();
        ID ocId = new ID(repositoryName, ntName);
        ObjectClass oc = new ObjectClass(ocId, ntName);
        oc.setObjectClassOps(this);
        // node types carry no times: millisecond 0 of the epoch marks them unknown, as for nodes
        Calendar calUnknown = Calendar.getInstance();
        calUnknown.setTimeInMillis(0L);
        oc.setCreationDate(calUnknown);
        oc.setModifiedDate(calUnknown);
        oc.hasPropertyDefinitions(hasPropertyDefinitions(nt));
        String primaryItemName = nt.getPrimaryItemName();
        if (primaryItemName != null) {
            javax.jcr.nodetype.PropertyDefinition[] jcrPropDefs =
                    nt.getPropertyDefinitions();
            for (int i = 0; i < jcrPropDefs.length; i++) {
                javax.jcr.nodetype.PropertyDefinition jcrPropDef =
                        jcrPropDefs[i];
                if (hideBuiltin && isBuiltin(jcrPropDef.getDeclaringNodeType())) {
                    continue;
                }
                if (jcrPropDef.getName().equals(primaryItemName)) {
                    oc.setPrimaryPropertyDefinition(jcrPropDefToPropDef(
                        repositoryName, ntName, jcrPropDef, true));
                    break;
                }
            }
        }
        return oc;
    }

    /**
     * Reports whether getPropertyDefinitions would return at least one entry. When built-ins are
     * not hidden this is always true, even for a type with no definitions at all. When they are
     * hidden, it applies the same residual and built-in filters as getPropertyDefinitions.
     */
    private boolean hasPropertyDefinitions(NodeType nt) {
        if (!hideBuiltin) {
            return true;
        }
        javax.jcr.nodetype.PropertyDefinition[] jcrPropDefs =
            nt.getPropertyDefinitions();
        for (int i = 0; i < jcrPropDefs.length; i++) {
            javax.jcr.nodetype.PropertyDefinition jcrPropDef =
                jcrPropDefs[i];
            if (jcrPropDef.getName().equals("*")) {
                continue;
            }
            if (isBuiltin(jcrPropDef.getDeclaringNodeType())) {
                continue;
            }
            return true;
        }
        return false;
    }


    /**
     * Helper method for converting a JSR-170 {@link
     * javax.jcr.nodetype.PropertyDefinition} to a Content API {@link
     * PropertyDefinition}. The Content API has no concept of a residual
     * property definition so if the JSR-170 property has a wildcard name
     * this method simply makes a copy of the definition as if no wildcard
     * name was present.
     * 
     * @param repositoryName The name of the repository to which the associated
     *                       node type belongs.
     * @param ntName         The name of the node type to which the JSR-170
     *                       definition belongs.
     * @param jcrPropDef     The JSR-170 PropertyDefinition.
     * @param isPrimary      Whether or not this property definition is a
     *                       primary one.
     * 
     * @return A new Content API PropertyDefinition.
     */
    private PropertyDefinition jcrPropDefToPropDef(
                    String repositoryName, String ntName,
                    javax.jcr.nodetype.PropertyDefinition jcrPropDef,
                    boolean isPrimary) {
        String propDefName = jcrPropDef.getName();
        // This ID format is what getPropertyDefinition parses. A '|' inside the type name would
        // break that split.
        ID propDefId = new ID(repositoryName, ntName + "|" + propDefName);
        PropertyDefinition propDef = new PropertyDefinition(
                new PropertyChoice[0], propDefId, propDefName, propDefName,
                Util.jcrPropTypeToPropType(jcrPropDef.getRequiredType()),
                jcrPropDef.isProtected(), false, jcrPropDef.isMandatory(),
                jcrPropDef.isMultiple(), isPrimary, "");
        Value[] jcrValues;
        try {
            jcrValues = jcrPropDef.getDefaultValues();
            if (jcrValues == null) {
                // A definition without default values gets an empty choice array rather than null.
                jcrValues = new Value[0];
            }
            // Every choice carries the property definition's own ID.
            PropertyChoice[] choices = new PropertyChoice[jcrValues.length];
            for (int i = 0; i < jcrValues.length; i++) {
                choices[i] = jcrValueToPropertyChoice(propDefId, jcrValues[i],
                                        true);
            }
            // Choices are set only after all values have converted. If any conversion fails, the
            // definition keeps the empty choice array it was built with.
            propDef.setPropertyChoices(choices);
        } catch (javax.jcr.RepositoryException e) {
            String msg = "Unable to convert JSR-170 default value to BEA property choice.";
            // The failure is only logged, and the definition is still returned without choices.
            DEBUG.out(msg, e);
        }
        return propDef;
    }
    
    /**
     * Locate the property definition that applies to a given property.
     * 
     * @param nt The node type to search.
     * @param propertyName The name of the property.
     * 
     * @return The relevant JSR-170 property definition or null.
     */
    javax.jcr.nodetype.PropertyDefinition findMatchingPropDef(NodeType nt,
                                                 String propertyName) {
        // An exact name match wins over a residual definition, whatever order they come in. If
        // there are several residuals, the last one is kept. The result is null when nothing
        // matches.
        javax.jcr.nodetype.PropertyDefinition residual = null;
        javax.jcr.nodetype.PropertyDefinition[] jcrPropDefs =
                nt.getPropertyDefinitions();
        for (int i = 0; i < jcrPropDefs.length; i++) {
            javax.jcr.nodetype.PropertyDefinition jcrPropDef = jcrPropDefs[i];
            if (jcrPropDef.getName().equals("*")) {
                residual = jcrPropDef;
            } else if (jcrPropDef.getName().equals(propertyName)) {
                return jcrPropDef;
            }
        }
        return residual;
    }

    /**
     * Helper method for converting a JCR value to a Content API property
     * choice.
     * 
     * @param propChoiceId The ID of the property choice.
     * @param jcrValue     The JSR-170 value.
     * @param bDefault     Is this a default value?
     * 
     * @return a Content API PropertyChoice.
     * 
     * @throws javax.jcr.RepositoryException if the JCR value cannot be read.
     */
    PropertyChoice jcrValueToPropertyChoice(ID propChoiceId, Value jcrValue,
                                            boolean bDefault)
            throws javax.jcr.RepositoryException {
        com.bea.content.Value value = Util.jcrValueToValue(jcrValue);
        PropertyChoice propChoice = new PropertyChoice();
        propChoice.setId(propChoiceId);
        propChoice.setDefault(bDefault);
        // property type ids: 0 boolean, 1 long, 2 double, 3 string, 4 date, 5 binary
        switch (Util.jcrPropTypeToPropType(jcrValue.getType())) {
            case PropertyDefinition.BOOLEAN :
                propChoice.setBooleanValue(value.getBooleanValue());
                break;
            case PropertyDefinition.LONG :
                propChoice.setLongValue(value.getLongValue());
                break;
            case PropertyDefinition.DOUBLE :
                propChoice.setDoubleValue(value.getDoubleValue());
                break;
            case PropertyDefinition.STRING :
                propChoice.setStringValue(value.getStringValue());
                break;
            case PropertyDefinition.DATE :
                propChoice.setCalendarValue(value.getCalendarValue());
                break;
            case PropertyDefinition.BINARY :
                propChoice.setBinaryValue(value.getBinaryValue());
                break;
        }
        
        return propChoice;
    }
    
    /**
     * Session reference pointer.
     */
    private final SessionReference reference;
    

    /**
     * Determines if a node type is a built-in one.
     * 
     * @param nt The node type.
     * 
     * @return true if the node type has a "nt:" or "mix:" prefix on its
     *         name; false otherwise.
     */
    private boolean isBuiltin(NodeType nt) {
        // Only the part before the first ':' is compared. "nt:file" counts as built-in, "my:nt"
        // does not, and a name without a colon never does.
        String name = nt.getName();
        int prefixEnd = name.indexOf(':');
        if (prefixEnd != -1) {
            String prefix = name.substring(0, prefixEnd);
            return prefix.equals(NT_PREFIX) || prefix.equals(MIX_PREFIX);
        }
        return false;
    }

}
