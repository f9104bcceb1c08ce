package com.bea.content.cmis.rest.converters;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.schema.cmis.atom.AtomTextConstruct;
import com.bea.content.schema.cmis.core.ObjectFactory;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * Common code for other Converters.
 */
public class ConverterBase {
    /*
     * Standard API
     */
    protected final ObjectFactory cmisObjectFactory = new ObjectFactory();
    protected final com.bea.content.schema.cmis.rest.ObjectFactory restObjectFactory = new com.bea.content.schema.cmis.rest.ObjectFactory();
    protected final com.bea.content.schema.cmis.app.ObjectFactory appObjectFactory = new com.bea.content.schema.cmis.app.ObjectFactory();
    protected final com.bea.content.schema.cmis.atom.ObjectFactory atomObjectFactory = new com.bea.content.schema.cmis.atom.ObjectFactory();

    protected final String UNKNOWN_USER = "cmis.unknown";

    /**
     *  Mandated on each converter
     */
    protected final ContentContext context;
    
    protected final DatatypeFactory datatypeFactory;
    
    protected final UriService uriService;
    
    protected final NameConverter nameConverter;

    public ConverterBase(BaseCMISResource resource)
        throws RepositoryException
    {
        // The context is read first because NameConverter is built from it.
        this.context = resource.getContentContext();
        this.nameConverter = new NameConverter(this.context);
        this.uriService = resource.getUriService();
        try {
            // The checked configuration exception is wrapped, so this constructor only throws
            // RepositoryException.
            datatypeFactory = DatatypeFactory.newInstance();
        }
        catch (DatatypeConfigurationException e) {
            throw new RepositoryException(e);
        }
    }
    
    /**
     * Get the default TextConstruct
     * @param content The Text Constituent
     */
    public AtomTextConstruct toText(final String content) {
        AtomTextConstruct construct = atomObjectFactory.createAtomTextConstruct();
        // The text becomes the construct's only content item.
        construct.getContent().add(content);
        return construct;
    }
    
    /**
     * Get the user name to report, falling back to a placeholder when none is given.
     * @param user From Node.getCreatedBy or Node.getModifiedBy
     * @return Node's user name or the cmis.unknown placeholder if blank.  
     */
    protected String getUser(String user) {
        // Null, "" and whitespace-only values all become "cmis.unknown", e.g. "  " gives
        // "cmis.unknown". Values that are not blank are returned untrimmed.
        if (user == null || user.trim().equals(""))
            user = UNKNOWN_USER;
        return user;
    }
}
