/*
 * Base state and helpers shared by the converters: object factories for the core, REST, app and
 * atom schemas, a DatatypeFactory, the content context, a NameConverter and the UriService.
 * Subclasses must call the constructor, which builds the NameConverter from the context and
 * creates the DatatypeFactory. The helpers wrap plain values in Atom person, date and text
 * constructs; fromText reads back a text construct.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.schema.cmis.atom.AtomDateConstruct;
import com.bea.content.schema.cmis.atom.AtomPersonConstruct;
import com.bea.content.schema.cmis.atom.AtomTextConstruct;
import com.bea.content.schema.cmis.core.ObjectFactory;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import oracle.webcenter.jaxrs.framework.uri.UriService;

public class WrapperBase 
{
    protected final ObjectFactory cmisObjectFactory = new ObjectFactory();     
    protected final com.bea.content.schema.cmis.rest.ObjectFactory restObjectFactory = 
        new com.bea.content.schema.cmis.rest.ObjectFactory();     
    protected final com.bea.content.schema.cmis.app.ObjectFactory appObjectFactory = 
        new com.bea.content.schema.cmis.app.ObjectFactory();     
    protected final com.bea.content.schema.cmis.atom.ObjectFactory atomObjectFactory = 
        new com.bea.content.schema.cmis.atom.ObjectFactory();    
    /**
     * Used to turn Calendar values into XMLGregorianCalendar, here and in subclasses.
     */
    protected final DatatypeFactory datatypeFactory;    
    protected final ContentContext context;
    protected final NameConverter nameConverter;
    protected final UriService uriService;
    public WrapperBase(ContentContext context, UriService uriService) throws RepositoryException
    {
        this.context = context;
        this.uriService = uriService;
        this.nameConverter = new NameConverter(context);
        try 
        {
            // A DatatypeConfigurationException is rethrown as RepositoryException, so callers only
            // handle the repository exception type.
            this.datatypeFactory = DatatypeFactory.newInstance();
        } 
        catch (DatatypeConfigurationException ex) 
        {
            throw new RepositoryException(ex);
        }
    } 
    
    /**
     * Only the name is set on the person construct.
     */
    protected AtomPersonConstruct toPerson(String name)
    {
        AtomPersonConstruct fake = atomObjectFactory.createAtomPersonConstruct();
        fake.setName(name);
        return fake;
    }

    protected AtomDateConstruct toDate(Calendar calendar)
    {
        AtomDateConstruct construct = atomObjectFactory.createAtomDateConstruct();
        // The cast requires a GregorianCalendar; any other Calendar subclass fails with
        // ClassCastException.
        construct.setValue(datatypeFactory.newXMLGregorianCalendar((GregorianCalendar)calendar));
        return construct;
    }

    public AtomTextConstruct toText(String content)
    {
        AtomTextConstruct construct = atomObjectFactory.createAtomTextConstruct();            
        // Stores the string as the single content item, which fromText reads back as the first
        // item.
        construct.getContent().add(content);
        return construct;
    }
   
       
             
    /**
     * Returns null for a null construct or empty content, otherwise the first content item cast to
     * String. Example: fromText(toText("x")) returns "x".
     */
    protected static String fromText(AtomTextConstruct text)
    {
        return 
            ( text == null || text.getContent().isEmpty() )
            ?
            null
            :
            (String)text.getContent().get(0);
    }
}
