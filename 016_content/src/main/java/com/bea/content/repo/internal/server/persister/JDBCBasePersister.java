package com.bea.content.repo.internal.server.persister;

import com.bea.content.RepositoryException;
import com.bea.content.internal.server.dao.Environ;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.PropertyChoiceData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.server.common.RepoEnviron;

/**
 * The base class for all JDBC persisters.
 */
public class JDBCBasePersister {
    /**
     * Object class sequencer
     */
    private static final String TYPE_SEQUENCE = "OBJECT_CLASS_ID_SEQUENCE";
    /**
     * Property definition sequencer
     */
    private static final String PROPERTY_DEFINITION_SEQUENCE = "PROPERTY_DEFINITION_ID_SEQUENCE";
    /**
     * Property choice sequencer
     */
    public static final String PROPERTY_CHOICE_SEQUENCE = "PROPERTY_CHOICE_ID_SEQUENCE";

    /**
     * One formatter is shared by all instances and subclasses, since it is static.
     */
    protected static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();
    protected RepoEnviron env;

    public JDBCBasePersister(RepoEnviron env) {
        // The check runs only when assertions are enabled; without -ea a null env is stored and
        // fails later at first use.
        assert env != null;
        this.env = env;
    }

    public RepoEnviron getRepoEnviron() {
        return env;
    }

    /**
     * Sequence the property ID on the TypeData
     * 
     * @param data the type that needs a propid
     * 
     * @throws RepositoryException on any error
     */
    public void sequenceType(TypeData data) throws RepositoryException {

        // Every call uses up a new value from the named database sequence, so calling this again
        // on the same TypeData replaces its id.
        Integer defId = new Integer(Environ.getSequence(TYPE_SEQUENCE));
        data.setId(defId);

    }

    /**
     * Sequence the property ID on the PropertyDefinitionData
     * 
     * @param propertyDef the property definition that needs a propid
     * @param typeId the type that owns the property definition
     * 
     * @throws RepositoryException on any error
     */
    public void sequencePropertyDefinition(PropertyDefinitionData propertyDef, Integer typeId)
        throws RepositoryException {

        // The definition id must be set before the loop, because each choice records it as its
        // parent id.
        Integer defId = new Integer(Environ.getSequence(PROPERTY_DEFINITION_SEQUENCE));
        propertyDef.setId(defId);
        propertyDef.setTypeId(typeId);
        // getPropertyChoices() must not be null here; an empty collection simply means no choices
        // are sequenced.
        for (PropertyChoiceData pcd : propertyDef.getPropertyChoices()) {

            sequencePropertyChoice(pcd, defId);

        }

    }

    /**
     * Sequence the property ID on the PropertyChoiceData
     * 
     * @param choiceData a possible property choice for a given property def
     * @param defId the property def that contains the choice
     * 
     * @throws RepositoryException on any error
     */
    public void sequencePropertyChoice(PropertyChoiceData choiceData, Integer defId) throws RepositoryException {
        // Choices draw ids from their own sequence, separate from types and definitions.
        Integer choiceId = new Integer(Environ.getSequence(PROPERTY_CHOICE_SEQUENCE));
        choiceData.setId(choiceId);
        choiceData.setPropertyDefinitionId(defId);
    }
}
