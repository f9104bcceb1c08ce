/*
 * Tells JAXB which elements this package declares and gives callers one place to build them. The
 * plain create methods just construct a class; the element methods wrap a value in a JAXBElement
 * carrying its Atom QName. Text, person and date constructs have no root element, so one class
 * appears under several names and only the wrapper says which one it is. A caller builds a value,
 * wraps it with the method for the wanted element and adds the wrapper to a list such as
 * FeedType's items.
 */
package com.bea.content.schema.cmis.atom;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * in the com.bea.content.schema.cmis.atom package. The element methods give the Atom elements that
 * have no class of their own (text, person and date constructs, feed and entry) their names.
 */
@XmlRegistry
public class ObjectFactory {

    private final static String ATOM = "http://www.w3.org/2005/Atom";
    private final static QName _Feed_QNAME = new QName(ATOM, "feed");
    private final static QName _Entry_QNAME = new QName(ATOM, "entry");
    private final static QName _Title_QNAME = new QName(ATOM, "title");
    private final static QName _Summary_QNAME = new QName(ATOM, "summary");
    private final static QName _Author_QNAME = new QName(ATOM, "author");
    private final static QName _Contributor_QNAME = new QName(ATOM, "contributor");
    private final static QName _Published_QNAME = new QName(ATOM, "published");
    private final static QName _Updated_QNAME = new QName(ATOM, "updated");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived
     * classes for package: com.bea.content.schema.cmis.atom
     */
    public ObjectFactory() {
    }

    /**
     * Plain constructors with no setup, so calling them equals calling new.
     */
    public FeedType createFeedType() {
        return new FeedType();
    }

    public EntryType createEntryType() {
        return new EntryType();
    }

    public Link createLink() {
        return new Link();
    }

    public Id createId() {
        return new Id();
    }

    public Content createContent() {
        return new Content();
    }

    public AtomTextConstruct createAtomTextConstruct() {
        return new AtomTextConstruct();
    }

    public AtomPersonConstruct createAtomPersonConstruct() {
        return new AtomPersonConstruct();
    }

    public AtomDateConstruct createAtomDateConstruct() {
        return new AtomDateConstruct();
    }

    @XmlElementDecl(namespace = ATOM, name = "feed")
    public JAXBElement<FeedType> createFeed(FeedType value) {
        // A null scope makes JAXBElement use its global scope, so the element is valid anywhere
        // rather than only inside one type.
        return new JAXBElement<FeedType>(_Feed_QNAME, FeedType.class, null, value);
    }

    @XmlElementDecl(namespace = ATOM, name = "entry")
    public JAXBElement<EntryType> createEntry(EntryType value) {
        return new JAXBElement<EntryType>(_Entry_QNAME, EntryType.class, null, value);
    }

    @XmlElementDecl(namespace = ATOM, name = "title")
    public JAXBElement<AtomTextConstruct> createTitle(AtomTextConstruct value) {
        // Same class as createSummary; only the QName decides whether the value marshals as title
        // or summary.
        return new JAXBElement<AtomTextConstruct>(_Title_QNAME, AtomTextConstruct.class, null, value);
    }

    @XmlElementDecl(namespace = ATOM, name = "summary")
    public JAXBElement<AtomTextConstruct> createSummary(AtomTextConstruct value) {
        return new JAXBElement<AtomTextConstruct>(_Summary_QNAME, AtomTextConstruct.class, null, value);
    }

    @XmlElementDecl(namespace = ATOM, name = "author")
    public JAXBElement<AtomPersonConstruct> createAuthor(AtomPersonConstruct value) {
        // Same person class as createContributor; the wrapper alone marks the role.
        return new JAXBElement<AtomPersonConstruct>(_Author_QNAME, AtomPersonConstruct.class, null, value);
    }

    @XmlElementDecl(namespace = ATOM, name = "contributor")
    public JAXBElement<AtomPersonConstruct> createContributor(AtomPersonConstruct value) {
        return new JAXBElement<AtomPersonConstruct>(_Contributor_QNAME, AtomPersonConstruct.class, null, value);
    }

    @XmlElementDecl(namespace = ATOM, name = "published")
    public JAXBElement<AtomDateConstruct> createPublished(AtomDateConstruct value) {
        // Published and updated share AtomDateConstruct, so calling the wrong one of the two
        // writes the other element without any error.
        return new JAXBElement<AtomDateConstruct>(_Published_QNAME, AtomDateConstruct.class, null, value);
    }

    @XmlElementDecl(namespace = ATOM, name = "updated")
    public JAXBElement<AtomDateConstruct> createUpdated(AtomDateConstruct value) {
        return new JAXBElement<AtomDateConstruct>(_Updated_QNAME, AtomDateConstruct.class, null, value);
    }

}
