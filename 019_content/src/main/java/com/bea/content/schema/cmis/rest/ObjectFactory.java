package com.bea.content.schema.cmis.rest;

import com.bea.content.schema.cmis.atom.FeedType;
import com.bea.content.schema.cmis.core.CmisObjectType;
import com.bea.content.schema.cmis.core.CmisRepositoryInfoType;
import com.bea.content.schema.cmis.core.CmisTypeDefinitionType;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in the com.bea.content.schema.cmis.rest package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _RepositoryInfo_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "repositoryInfo");
    private final static QName _Children_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "children");
    private final static QName _Object_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "object");
    private final static QName _Type_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "type");
    private final static QName _CollectionType_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "collectionType");
    private final static QName _PathSegment_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "pathSegment");
    private final static QName _NumItems_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "numItems");
    private final static QName _RelativePathSegment_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "relativePathSegment");
    private final static QName _Content_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "content");
    private final static QName _Uritemplate_QNAME = new QName("http://docs.oasis-open.org/ns/cmis/restatom/200908/", "uritemplate");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.bea.content.schema.cmis.rest
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CmisContentType }
     */
    public CmisContentType createCmisContentType() {
        return new CmisContentType();
    }

    /**
     * Create an instance of {@link CmisUriTemplateType }
     */
    public CmisUriTemplateType createCmisUriTemplateType() {
        return new CmisUriTemplateType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CmisRepositoryInfoType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "repositoryInfo")
    public JAXBElement<CmisRepositoryInfoType> createRepositoryInfo(CmisRepositoryInfoType value) {
        // The null scope makes each of these a global element, usable as a document root.
        return new JAXBElement<CmisRepositoryInfoType>(_RepositoryInfo_QNAME, CmisRepositoryInfoType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FeedType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "children")
    public JAXBElement<FeedType> createChildren(FeedType value) {
        // The children element reuses the Atom feed type, so a child listing marshals as a feed
        // under this name.
        return new JAXBElement<FeedType>(_Children_QNAME, FeedType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CmisObjectType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "object")
    public JAXBElement<CmisObjectType> createObject(CmisObjectType value) {
        return new JAXBElement<CmisObjectType>(_Object_QNAME, CmisObjectType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CmisTypeDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "type")
    public JAXBElement<CmisTypeDefinitionType> createType(CmisTypeDefinitionType value) {
        return new JAXBElement<CmisTypeDefinitionType>(_Type_QNAME, CmisTypeDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "collectionType")
    public JAXBElement<String> createCollectionType(String value) {
        // Plain string, so any value is accepted; no check against a fixed set of collection types
        // is made here.
        return new JAXBElement<String>(_CollectionType_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "pathSegment")
    public JAXBElement<String> createPathSegment(String value) {
        return new JAXBElement<String>(_PathSegment_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "numItems")
    public JAXBElement<BigInteger> createNumItems(BigInteger value) {
        // BigInteger puts no upper bound on the count; negative values are not rejected here
        // either.
        return new JAXBElement<BigInteger>(_NumItems_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "relativePathSegment")
    public JAXBElement<String> createRelativePathSegment(String value) {
        // relativePathSegment and pathSegment are distinct elements that both carry a plain
        // string.
        return new JAXBElement<String>(_RelativePathSegment_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CmisContentType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "content")
    public JAXBElement<CmisContentType> createContent(CmisContentType value) {
        // Wraps the content type declared in this package, under the restatom content element.
        return new JAXBElement<CmisContentType>(_Content_QNAME, CmisContentType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CmisUriTemplateType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/cmis/restatom/200908/", name = "uritemplate")
    public JAXBElement<CmisUriTemplateType> createUritemplate(CmisUriTemplateType value) {
        // Wraps a URI template entry; its type string is not checked against EnumUriTemplateType.
        return new JAXBElement<CmisUriTemplateType>(_Uritemplate_QNAME, CmisUriTemplateType.class, null, value);
    }

}
