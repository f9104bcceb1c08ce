/*
 * Backing bean whose behavior all comes from BaseTypeBacking; it adds only a serialization
 * version.
 */
package content.type.type.properties;

import backing.base.BaseTypeBacking;

/**
 * Backing bean for typeProperties
 */
public class TypePropertiesBacking extends BaseTypeBacking {
	private static final long serialVersionUID = 1L;

}
