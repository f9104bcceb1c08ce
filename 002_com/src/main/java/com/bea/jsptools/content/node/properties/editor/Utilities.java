package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.util.Calendar;

public class Utilities
{
	/**
	 * Returns true for a null value, for a value without a binary, and for a binary with no name,
	 * no content type and size 0.
	 */
	public static boolean emptyBinary(Value value)
	{
		boolean empty = false;
		
		if (value != null)
		{
			BinaryValue binaryValue = value.getBinaryValue();
			if (binaryValue != null)
			{
                if (binaryValue.getName() == null && binaryValue.getContentType() == null && binaryValue.getSize() == 0)
                {
                    empty = true;
                }
			}
			else
			{
				empty = true;
			}
		}
		else
		{
			empty = true;
		}
		
		return empty;
	}
	

	/**
	 * Returns a value built from the property's default choice. If the property
	 * type is 0 (boolean) or 5 (binary), the first property choice value is
	 * used; otherwise the choice marked as default is used, if any.
	 * 
	 * @param definitionName
	 * @param context
	 * @return the default value, or null if there is none
	 * @throws RepositoryException
	 */
	public static Value getDefaultValue(String definitionName, PropertyContext context) throws RepositoryException
	{
		PropertyDefinition definition = Utilities.getPropertyDefinition(definitionName, context);
		int type = definition.getType();
		PropertyChoice[] choices = definition.getPropertyChoices();
		Value value = null;
		if (choices != null && choices.length > 0)
		{
			// Types 5 and 0 take the first choice without looking at isDefault.
			boolean hasNoDefault = type == PropertyDefinition.BINARY | type == PropertyDefinition.BOOLEAN;
			if (hasNoDefault)
			{
				// The first choice will be the default.
				value = makeValueFromObject(type, choices[0].getValue());
			}
			else
			{
				// look for the choice that is designated as the default
				for (PropertyChoice choice : choices)
				{
					// The first choice marked default wins. If none is marked, the result stays
					// null.
					if (choice.isDefault())
					{						
						value = makeValueFromObject(type, choice.getValue());
						break;
					}
				}
			}
		}
		return (value);
	}

	/**
	 * Strips every bracketed index but keeps the rest. "name[0][0]" becomes "name", and
	 * "a[0].b[2]" becomes "a.b". A name without brackets comes back unchanged.
	 */
	public static String getDefinitionName(String indexedName)
	{
		// An indexed name can look like this: name[0][0][0]
		// We need to convert this to: name
		// First, ask if there are any square brackets, and find the first one
		StringBuilder buffer = new StringBuilder();
		int start = 0;
		int end = indexedName.indexOf('[', start);
		while (end != -1)
		{
			buffer.append(indexedName.substring(start, end));
			start = indexedName.indexOf(']', end) + 1;
			
			// When the last ']' ends the string there is nothing left to scan or append.
			if (start < indexedName.length())
			{
				end = indexedName.indexOf('[', start);
			}
			else
			{
				break;
			}
		}

		if (start < indexedName.length())
			buffer.append(indexedName.substring(start, indexedName.length()));
		
		return buffer.toString();
	}

	/**
	 * The name must be a definition name, not an indexed one. The lookup goes through the
	 * context's object class.
	 */
	public static PropertyDefinition getPropertyDefinition(String definitionName, PropertyContext context) throws RepositoryException
	{
		ObjectClass type = context.getType();
		return type.getPropertyDefinition(definitionName);
	}

    /**
     * Convert the specified primitive property type and value into a {@link Value} object.
     * 
     * @param propertyType The type of the property: 0 boolean, 1 long, 2 double,
     * 3 string, 4 date/time, 5 binary, 7 ID.
     * @param object The raw value to wrap.
     * @return A {@link Value} object.
     */
    public static Value makeValueFromObject(int propertyType, Object object) 
	{
        Value value = null;
        // The object must match the type's class or the cast throws ClassCastException. Type 6 and
        // any other unlisted type throw IllegalArgumentException.
        switch (propertyType)
        {
            case PropertyDefinition.BOOLEAN:
                value = new Value((Boolean)object);
            	break;

            case PropertyDefinition.DOUBLE:
                value = new Value((Double) object);
            	break;

            case PropertyDefinition.STRING:
            	value = new Value((String)object);
            	break;

            case PropertyDefinition.LINK:
                value = new Value((ID)object);
            	break;

            case PropertyDefinition.LONG:
                value = new Value((Long)object);
            	break;

            case PropertyDefinition.DATE:
                value = new Value((Calendar)object);
            	break;

            case PropertyDefinition.BINARY:
                value = new Value((BinaryValue) object);
            	break;

            default:
                throw new IllegalArgumentException("Unknown property type");
            }

        return value;
    }

}
