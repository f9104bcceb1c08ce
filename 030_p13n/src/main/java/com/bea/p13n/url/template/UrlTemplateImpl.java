/*
 * Builds a URL string from a template definition, parsing it lazily into a cached list of literal
 * and token items. Values registered through replace are kept in a map and substituted for
 * matching tokens when format walks that list. verify checks brace wrapping against the raw
 * definition and checks required tokens against the parsed list. Changing the definition clears
 * the parsed flag, so the next format or verify call reparses it.
 */
package com.bea.p13n.url.template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlTemplateImpl {

    private String                      name;
	private String						templateDefinition;
	/**
	 * Token name to replacement text; a value is looked up by the token item's exact string.
	 */
	private Map							tokensToReplace = new HashMap();
    /**
     * The cached parse is valid only while this is true, so anything that changes
     * templateDefinition must clear it.
     */
    private boolean isParsed = false;
    private ArrayList parsedTemplate = null;
    private static final char BEGIN_TOKEN_QUALIFIER = '{';
    private static final char END_TOKEN_QUALIFIER = '}';

/**
 * @param name java.lang.String
 * @param definition java.lang.String
 */
public UrlTemplateImpl(String name, String definition)
{
    this.name = name;
	this.templateDefinition = definition;
}
    public String getName()
    {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateDefinition() {
        return templateDefinition;
    }

    public void setTemplateDefinition(String templateDefinition) {
        this.templateDefinition = templateDefinition;
        // Without this reset, format would keep emitting items parsed from the previous
        // definition.
        this.isParsed = false;
    }

public void replace(String token, Object value) {
	if (null != value) {
		tokensToReplace.put(token, value.toString());
	}
	else {
		// A null value is stored as an empty string, so the token counts as set and format emits
		// nothing for it, even when removeUnsetTokens is false.
		tokensToReplace.put(token, "");
	}
}

/**
 * Builds the output from the template, substituting the replaced tokens.
 * @param removeUnsetTokens whether tokens without a value are dropped from the output
 * @return java.lang.String
 */
public String format(boolean removeUnsetTokens) {
	if (!isParsed) {
		parseTemplate();
	}
    StringBuilder result = new StringBuilder(templateDefinition.length() + 16);
    Iterator itemIterator = parsedTemplate.iterator();
	while (itemIterator.hasNext()) {
		TemplateItem item = (TemplateItem)itemIterator.next();
		if (item.isToken()) {
			if (tokensToReplace.containsKey(item.getValue())) {
				appendToResult(result, (String)tokensToReplace.get(item.getValue()));
			}
			else {
				// An unset token is kept as its item value when removeUnsetTokens is false.
				if (!removeUnsetTokens) {
					appendToResult(result, item.getValue());
				}
			}
		}
		else { // literal
			appendToResult(result, item.getValue());
		}
	}
	// trim the trailing '?' char, if present.
	if (result.length() > 0 && result.charAt(result.length() - 1) == '?') {
		result.deleteCharAt(result.length() - 1);
	}
	return result.toString();
}

public boolean verify(Collection knownTokens, Collection requiredTokens) {
	boolean valid = true;	
	if (knownTokens != null) {
		Iterator knownIterator = knownTokens.iterator();
		while (knownIterator.hasNext()) {
			String token = (String)knownIterator.next();

			// if the token appears in the template definition, it must be wrapped in braces
			if (token != null && token.length() > 2) {
				// The first and last characters are stripped: for "{id}" the search is for "id".
				// In "a/{id}", index 3 has '{' at 2 and '}' at 5, so it passes; in "a/id", index 2
				// has '/' at 1, so it fails.
				token = token.substring(1, token.length() - 1);
				int index = templateDefinition.indexOf(token);
				if (index != -1) {
					// The index == 0 test keeps charAt(index - 1) from reading position -1, and
					// the length test keeps the closing-brace read in range. Only the first
					// occurrence of the text is checked.
					if (index == 0 || index + token.length() >= templateDefinition.length() ||
					    templateDefinition.charAt(index - 1) != BEGIN_TOKEN_QUALIFIER || 
					    templateDefinition.charAt(index + token.length()) != END_TOKEN_QUALIFIER) {
						valid = false;
					}
				}
			}
		}
	}
	// This does nothing if the template is already parsed.
	parseTemplate();
	if (requiredTokens != null) {
		Iterator requiredIterator = requiredTokens.iterator();
		while (requiredIterator.hasNext()) {
			String token = (String)requiredIterator.next();
			// The match uses TemplateItem.equals, so literal text with the same string does not
			// satisfy a required token.
			TemplateItem requiredItem = new TemplateItem(token, true); 
			if (!parsedTemplate.contains(requiredItem)) {
				valid = false;
			}
		}
	}
	return valid;
}

private void parseTemplate() {
	if (isParsed) {
		return;
	}
	parsedTemplate = new ArrayList();
	TemplateTokenizer tokenizer = new TemplateTokenizer(getTemplateDefinition());
	while (tokenizer.hasNext()) {
		boolean isToken = tokenizer.isTokenNext();
		String tokenOrLiteral = (String)tokenizer.next();
		if (tokenOrLiteral.equals("")) {
			// empty token; skip over.
			continue;
		}
		TemplateItem item = new TemplateItem(tokenOrLiteral, isToken);
		parsedTemplate.add(item);
	}
	isParsed = true;
}

protected void appendToResult(StringBuilder result, String value) {
	if (value != null && value.length() != 0) {
        if ((result.length() > 0) &&
            (result.charAt(result.length() - 1) == '/' && value.charAt(0) == '/')) {
            result.deleteCharAt(result.length() - 1);
        }
        result.append(value);
    }
}


/**
 * Inner class to hold items in a template, either literal text or replacement tokens.
 */
protected class TemplateItem implements Serializable
{
	private String value;
	private boolean isToken = false;
	
	public TemplateItem(String value, boolean isToken) {
		assert(value != null): "TemplateItem value cannot be null.";
		this.value = value;
		this.isToken = isToken;
	}
	
	public String getValue() {
		return value;
	}
	
	public boolean isToken() {
		return isToken;
	}

	public boolean equals(Object o) {
		if(this==o)
			return true;
	
		if(!(o instanceof TemplateItem))
			return false;
	
		final TemplateItem templateItem = (TemplateItem)o;
	
		if(isToken != templateItem.isToken())
			return false;
		if(!value.equals(templateItem.getValue()))
			return false;
	
		return true;
	}
	
	/**
	 * The hash combines the same two fields that equals compares, so equal items hash alike.
	 */
	public int hashCode() {
		int result;
		result = value.hashCode();
		result = 29 * result + (isToken ? 1 : 0);
		return result;
	}
}


} // UrlTemplateImpl
