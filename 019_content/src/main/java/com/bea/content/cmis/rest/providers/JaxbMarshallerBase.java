/*
 * JAX-RS body reader and writer for one JAXB class, subclassed once per CMIS document type.
 * Writing wraps the object in a JAXBElement named by DocumentType and marshals it. Reading parses
 * through a StAX reader with DTDs and external entities turned off, then unwraps the JAXBElement.
 * All subclasses share one lazily built JAXBContext over DocumentType's classes, guarded by a
 * read-write lock, while marshallers and unmarshallers are made fresh on each call.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public abstract class JaxbMarshallerBase<T> implements MessageBodyReader<T>, MessageBodyWriter<T> {
	private final static Debug debug = Debug.getInstance(JaxbMarshallerBase.class);
	
	/**
	 * The only class this provider handles; isReadable and isWriteable compare by identity, so
	 * subclasses are refused.
	 */
	private final Class<T> type;
    /**
     * Static, so one context serves every subclass instance; getContext builds it on first use.
     */
    private static JAXBContext context = null;                   
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    
	protected JaxbMarshallerBase(Class<T> type) {
		this.type = type;
	}

	public void writeTo(T feed, Class<?> type, Type genericType,
			Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream)
			throws IOException, WebApplicationException {
        try {
			// The root element name comes from DocumentType for the provider's own class, not from
			// the runtime class of feed.
			JAXBElement<T> element = new JAXBElement<T>(
					DocumentType.getQNameForType(this.type), this.type, feed);
			getMarshaller().marshal(element,entityStream);
		} catch (JAXBException e) {
			throw new IOException(e);
		}
	}

	public boolean isWriteable(Class<?> type, Type genericType,
			Annotation[] annotations, MediaType mediaType) {
		return this.type == type;
	}

	public long getSize(T feed, Class<?> type, Type genericType,
			Annotation[] annotations, MediaType mediaType) {
		// -1 tells JAX-RS that the length is not known in advance.
		return -1;
	}

	@SuppressWarnings("unchecked")
	public T readFrom(Class<T> type, Type genericType,
			Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, String> httpHeaders, InputStream entityStream)
			throws IOException, WebApplicationException {
		
		try {
			// request bodies are parsed without DTDs or external entities
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// The class of the result follows the root element in the shared context; the type
			// argument is not consulted.
			JAXBElement<T> jaxbElement = (JAXBElement<T>) getUnmarshaller().unmarshal(xif.createXMLStreamReader(entityStream));
			return jaxbElement.getValue();
		} catch (JAXBException e) {
			throw new IOException(e);
		} catch (XMLStreamException e) {
			throw new IOException(e);
		}
	}

	public boolean isReadable(Class<?> type, Type genericType,
			Annotation[] annotations, MediaType mediaType) {
		return this.type == type;
	}
	
	private static JAXBContext getContext() throws JAXBException{
		lock.readLock().lock();
		if (context == null) {		
			// A read lock cannot be upgraded, so it is released before the write lock is taken.
			lock.readLock().unlock();
			lock.writeLock().lock();
			try {
				// Checked again because another thread may have built the context between the two
				// locks.
				context = context == null ? JAXBContext.newInstance(DocumentType.getJaxbContextClasses()): context;
				// Taking the read lock before releasing the write lock downgrades it, so the final
				// read of context stays under a read lock.
				lock.readLock().lock();
			} finally {
				lock.writeLock().unlock();
			}
		}
		lock.readLock().unlock();
		return context;
	}
	
	private static Marshaller getMarshaller() throws JAXBException,
	        PropertyException {
		// A new Marshaller is made on each call, so no marshaller is shared between requests.
		Marshaller marshaller = getContext().createMarshaller();
		// Property name used by the JAXB reference implementation for a NamespacePrefixMapper.
		marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper",DocumentType.PREFIX_MAPPER);
		// Output is indented only while dynamic debugging is on.
		if (debug.isDebugOnDynamic()) marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
	    return marshaller;
	}

	
	private static Unmarshaller getUnmarshaller() throws JAXBException {
		return getContext().createUnmarshaller();
	}
	

}
