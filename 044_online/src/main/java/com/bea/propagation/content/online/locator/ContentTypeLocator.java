/*
 * Exposes the binary default data of a content type definition as named resources for the
 * propagation inventory. At construction each non-nested binary property definition whose first
 * choice carries a binary value is registered under the definition name. Extra in-memory resources
 * can be added with setResource. Locations are either given or derived as a checksum plus ".dat",
 * and bytes are streamed from the type manager by type id and choice id. Streams from openResource
 * are tracked until closeResource or closeResources closes them.
 */
package com.bea.propagation.content.online.locator;

import com.bea.content.BinaryHelper;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ITypeManager;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.util.MockRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * An pluggable InventoryLocator implementation that obtains it's resources off
 * of Content's type managament. The resources are for the ObjectClass def and
 * binary property data, etc.
 * 
 */
public class ContentTypeLocator implements InventoryLocator
{
	/**
	 * Read again by every resource for its id and path, so it must stay set while resources are
	 * used.
	 */
	private ObjectClass type;

	/**
	 * a Map of resources that have been set.
	 */
	private Map<String, ContentTypeResource> extraResources;

	/**
	 * current streams that have been opened via this locator
	 */
	private Map<String, InputStream> openResources;

	public ContentTypeLocator(ObjectClass type) throws RepositoryException
	{
		this.type = type;
		// Only top-level definitions are scanned; there is no recursion as in the node locator.
		PropertyDefinition[] propertyDefs = type.getPropertyDefinitions();
		loadBinaryResources(propertyDefs);
	}

	public String getName()
	{
		return type.getPath();
	}

	public void setResource(String name, String location, byte[] data)
	{
		if (extraResources == null)
		{
			extraResources = new HashMap<String, ContentTypeResource>();
		}
		ContentTypeResource resource = new ContentTypeResource(data, location);
		extraResources.put(name, resource);
	}

	public Collection<String> getResourceNames()
	{
		// Includes loaded definitions and anything added with setResource; the map exists from
		// construction until close.
		return extraResources.keySet();
	}

	public String getResourceLocation(String name)
	{
		// Here no containsKey check is made, so a missing name simply maps to null.
		ContentTypeResource resource = extraResources.get(name);
		if (resource == null)
		{
			return null;
		}
		return resource.getLocation();
	}

	public InputStream openPrimaryResource() throws IOException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public InputStream openResource(String name) throws IOException
	{
		// Unknown names return null; known ones have their stream recorded for closeResource.
		ContentTypeResource resource = extraResources.get(name);
		if (resource == null)
		{
			return null;
		}
		InputStream is = resource.getInputStream();
		if (openResources == null)
		{
			openResources = new HashMap<String, InputStream>();
		}
		openResources.put(name, is);
		return is;
	}

	public byte[] getResource(final String name) throws IOException
	{
		// Byte-backed resources return their array; definition-backed ones are read fully from a
		// stream that is then closed.
		if (extraResources != null && extraResources.containsKey(name))
		{
			ContentTypeResource resource = extraResources.get(name);
			if (resource != null)
			{
				byte[] data = resource.getData();
				if (data != null)
				{
					return data;
				}
				else
				{
					InputStream is = null;
					try
					{
						is = resource.getInputStream();
						return InventoryIOUtilities.read(is);
					}
					finally
					{
						InventoryIOUtilities.close(is);
					}
				}
			}
			return null;
		}
		return null;
	}

	public void closeResource(final String name)
	{
		if (openResources != null)
		{
			InputStream is = openResources.remove(name);
			if (is != null)
			{
				InventoryIOUtilities.close(is);
			}
		}
	}

	@Override
	public void closeResources()
	{
		if (openResources != null)
		{
			for (InputStream curStream : openResources.values())
			{
				InventoryIOUtilities.close(curStream);
			}
			openResources.clear();
		}
		openResources = null;
	}

	public void close() throws IOException
	{
		// Drops references only; open streams are closed by closeResources.
		type = null;
		openResources = null;
		extraResources = null;
	}

	private void loadBinaryResources(PropertyDefinition[] propertyDefs)
	{
		if (extraResources == null)
		{
			extraResources = new HashMap<String, ContentTypeResource>();
		}
		for (PropertyDefinition def : propertyDefs)
		{
			// skip definitions of type 2 and nested ones; type 5 is binary
			if (def.getPropertyDefinitionType() != 2
					&& !def.isNested() && def.getType() == PropertyDefinition.BINARY)
			{
				// Only the first choice is examined, and the definition is registered only if that
				// choice holds a binary value.
				PropertyChoice[] choices = def.getPropertyChoices();
				if (choices != null && choices.length > 0 && choices[0] != null
						&& choices[0].getBinaryValue() != null)
				{
					ContentTypeResource resource = new ContentTypeResource(def);
					// Keyed by definition name, which getLocation and getInputStream use in their
					// log entries.
					extraResources.put(def.getName(), resource);
				}
			}
		}
	}

	/**
	 * Not static: it uses the enclosing locator's type for the type id in stream calls and the
	 * type path in log entries.
	 */
	private class ContentTypeResource
	{
		private PropertyDefinition propertyDef;
		private String location;
		private byte[] data;

		public ContentTypeResource(PropertyDefinition propertyDef)
		{
			this.propertyDef = propertyDef;
		}

		public ContentTypeResource(byte[] data, String location)
		{
			this.data = data;
			this.location = location;
		}

		public byte[] getData()
		{
			return data;
		}

		public String getLocation()
		{
			// An explicit location always wins; otherwise it is derived from the first choice's
			// binary value.
			if (this.location == null && this.propertyDef != null)
			{
				PropertyChoice[] choices = this.propertyDef
						.getPropertyChoices();
				if (choices != null && choices.length > 0)
				{
					PropertyChoice choice = choices[0];
					BinaryValue binaryValue = choice.getBinaryValue();
					if (binaryValue != null)
					{
						String checksum = binaryValue.getChecksum();
						if (checksum == null || checksum.equals(""))
						{
							InputStream is = null;
							try
							{
								// With no stored checksum the choice's binary is streamed and a
								// checksum computed from it.
								ITypeManager typeManager = ContentManagerFactory
										.getTypeManager();
								is = typeManager.getStream(
										new ContentContext(new MockRequest()),
										type.getId(), choice.getId());
								if (is == null)
								{
									return null;
								}
								checksum = BinaryHelper.createChecksum(is);
							}
							catch (RepositoryException re)
							{
								InventoryLogger.error(
										"binaryPropChoiceLocationFailure",
										"content_prop", re, new Object[]
										{
												this.propertyDef.getName(),
												type.getPath() });
							}
						}
						// e.g. a checksum "abc" gives "abc.dat".
						return checksum
								+ ".dat";
					}
				}
			}
			return this.location;
		}

		public InputStream getInputStream() throws IOException
		{
			if (data == null)
			{
				// Like the registration, only the first choice is streamed.
				PropertyChoice choice = propertyDef.getPropertyChoices()[0];
				try
				{
					ITypeManager typeManager = ContentManagerFactory
							.getTypeManager();
					return typeManager.getStream(new ContentContext(
							new MockRequest()), type.getId(), choice.getId());
				}
				catch (RepositoryException re)
				{
					// A repository failure is logged with the definition name and type path, and
					// null is returned instead of throwing.
					InventoryLogger.error(
							"locatorBinaryChoiceInputStreamFailure",
							"content_prop", re, new Object[]
							{ propertyDef.getName(), type.getPath() });
				}
			}
			else
			{
				// A fresh stream over the in-memory bytes on each call.
				return new BufferedInputStream(new ByteArrayInputStream(data));
			}
			return null;
		}
	}

}
