/*
 * Rewrites a free-form search string into content-server query syntax. createStellentQuery trims
 * the input and picks one path. A query containing a colon is cut by getStanzas into terms and
 * joiners, each term is converted, and buildQuery joins the pieces. A query with '<' but no colon
 * is passed through as written, and anything else is wrapped in ftx tags. createQuery separately
 * joins a list of strings with single spaces inside ftx tags.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QueryTranslator {

	private static final Debug debug = Debug.getInstance(QueryTranslator.class);
// [^\s]
	private static Pattern nwsbound = Pattern.compile("\\S");

	static String createStellentQuery(String queryIn) {

		// A null query throws NullPointerException here.
		String query = queryIn.trim();

		// If it doesn't seem like a full-on query it is likely a simple
		// query, parenthesized or not.
		if (isFullOnQuery(query)) {
			// The colon test comes first, so "a:b <x>" takes the prop:term path. The final wrap is
			// reached only when neither a colon nor '<' appears. For example, "title:report"
			// becomes "title <substring> `report`" and "annual report" becomes "<ftx>annual
			// report</ftx>".
			if (isAlternate(query)) {
				return convertAlternate(query);
			}
			else if (isComplex(query)) {
				return query;
			}
		}
// wrap up anything else
		return SearchConstants.FTX_START + query + SearchConstants.FTX_END;

	}

	private static boolean isFullOnQuery(String query) {
		return query.contains(SearchConstants.BRACKET) || query.contains(SearchConstants.COLON);
	}

	private static boolean isAlternate(String query) {
		return query.contains(SearchConstants.COLON);
	}

	private static boolean isComplex(String query) {
		return (!query.contains(SearchConstants.COLON) && query.contains(SearchConstants.BRACKET));
	}

// build a stanza just limited to/derived from a simple prop:term syntax
	private static String buildAlternate(String query) {

		// The -1 limit keeps an empty value, so "title:" yields an empty term between the accents;
		// text after a second colon is not used.
		String[] parts = query.split(SearchConstants.COLON, -1);
		String stanza = parts[1].trim();

		StringBuilder sb = new StringBuilder(parts[0]);
		sb.append(SearchConstants.SPACE).append(SearchConstants.OP_TEXT_SUBSTRING).append(SearchConstants.SPACE);
		sb.append(SearchConstants.ACCENT);

		// Every ')' in the value is removed and one is put back after the closing accent, so
		// "title:foo)" gives "title <substring> `foo`)".
		if (stanza.endsWith(SearchConstants.RP)) {
			stanza = stanza.replace(SearchConstants.RP, "");
			sb.append(stanza).append(SearchConstants.ACCENT);
			sb.append(SearchConstants.RP);
		}
		else {
			sb.append(stanza).append(SearchConstants.ACCENT);
		}

		return sb.toString();
	}

	/**
	 * For example, "a:x b:y,c:z" yields [a:x, AND, b:y, OR, c:z], where a space means AND and a
	 * comma means OR.
	 */
	private static List<String> getStanzas(String query) {

		List<String> stanzas = new ArrayList<String>();
		int i = 0;

		while (i < query.length()) {
			StringBuilder sb = new StringBuilder();
			String currentChar;
			do {
				char c = query.charAt(i);
				currentChar = String.valueOf(c);
				// The loop stops with i on the separator and currentChar holding it, so the code
				// after the loop can tell which joiner to add.
				if (currentChar.equals(SearchConstants.SPACE) || currentChar.equals(SearchConstants.COMMA))
					break;
				sb.append(currentChar);
				if (currentChar.equals(SearchConstants.LP)) {
					// A parenthesized or quoted span is copied whole, so blanks and commas inside
					// it do not split the stanza. i comes back on the closing character and ++i
					// steps past it.
					i = marchThrough(query, sb, SearchConstants.RP, i);
				}
				else if (currentChar.equals(SearchConstants.QUOTE)) {
					i = marchThrough(query, sb, SearchConstants.QUOTE, i);
				}
				++i;
			} while (i < query.length());

			String stanza = sb.toString().trim();
			if (stanza.length() > 0) {
				stanzas.add(stanza);
			}
			if (currentChar.equals(SearchConstants.SPACE) || currentChar.equals(SearchConstants.COMMA)) {
				++i;
				if (currentChar.equals(SearchConstants.SPACE)) {
					stanzas.add(SearchConstants.AND);
				}
				else if (currentChar.equals(SearchConstants.COMMA)) {
					stanzas.add(SearchConstants.OR);
				}

				// skip to the next non-whitespace character
				String left = query.substring(i, query.length());

				Matcher m = nwsbound.matcher(left);
				 // Moves i to the next non-blank character. After a trailing comma, as in "a,",
				 // nothing is left and the outer loop ends.
				 if (m.find()) {
			         int index = m.start();
			         i = index + i;
				 }
			}
		}
		return stanzas;
	}

	/**
	 * Copies the characters after position i up to and including the first endStr. Nested
	 * parentheses end at the first ')', and an unclosed span runs off the end and throws
	 * StringIndexOutOfBoundsException.
	 */
	private static int marchThrough(String query, StringBuilder sb, String endStr, int i) {
		String currentChar;
		do {
			++i;
			char cc = query.charAt(i);
			currentChar = String.valueOf(cc);
			sb.append(currentChar);
		} while (!currentChar.equals(endStr));
		return i;
	}

	private static String convertAlternate(String query) {

		List<String> stanzas = getStanzas(query);
		List<String> translatedStanzas = new ArrayList<String>();
		for (String stanza : stanzas) {
			if (stanza.equals(SearchConstants.AND) || stanza.equals(SearchConstants.OR)) {
				translatedStanzas.add(stanza);
				continue;
			}
			if (stanza.contains(SearchConstants.COLON)) {
				String alternate = buildAlternate(stanza);
				translatedStanzas.add(alternate);
			}
			else {

				StringBuilder sbb = new StringBuilder();
				stanza = stanza.trim();
				// A term without a property is sent as full text, while one holding '<' syntax is
				// kept and wrapped in parentheses.
				if (!stanza.contains(SearchConstants.BRACKET)) {
					sbb = sbb.append(SearchConstants.FTX_START).append(stanza).append(SearchConstants.FTX_END);
				}
				else {
					sbb = sbb.append(SearchConstants.LP).append(stanza).append(SearchConstants.RP);
				}
				translatedStanzas.add(sbb.toString());
			}
		}
		return buildQuery(translatedStanzas);

	}

	private static String buildQuery(List<String> pieces) {
		StringBuilder sb = new StringBuilder();
		for (String piece : pieces) {
			sb.append(piece);
		}
		// AND and OR carry their own surrounding spaces, so plain concatenation spaces the pieces
		// correctly.
		return sb.toString().trim();
	}

	static String createQuery(List<String> queryStrings) {
		// For example, ["a","b"] gives "<ftx>a b</ftx>" and an empty list gives "<ftx></ftx>".
		StringBuilder sb = new StringBuilder(SearchConstants.FTX_START);
		int i = 0;
		for (String s : queryStrings) {
			sb.append(s);
			++i;
			if (i < queryStrings.size()) {
				sb.append(SearchConstants.SPACE);

			}
		}
		sb.append(SearchConstants.FTX_END);
		return sb.toString();
	}

}
