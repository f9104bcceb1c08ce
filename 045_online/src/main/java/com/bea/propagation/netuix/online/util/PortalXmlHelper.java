/*
 * Reads portal inventory nodes into plain holder objects, and rewrites netuix markup into a stable
 * attribute order. Each get*Data method asks the node's describer for its XML, parses it with the
 * matching XmlBeans document factory, and copies selected attributes into a new holder. Any
 * exception during parsing or copying is logged through InventoryLogger with the node's taxonomy
 * and is not rethrown. The caller still gets a holder, in which fields not yet copied keep their
 * null or false defaults. normalizeMarkupString uses hasOpenQuote to keep quoted attribute values
 * whole while it sorts the attributes of the opening tag.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument;
import com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument;
import com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument;
import com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument;
import com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument;
import com.bea.propagation.netuix.xmlbeans.streamedPortal.PortalDocument;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeSet;

public class PortalXmlHelper {
	protected static Debug debug = Debug.getInstance(PortalXmlHelper.class);

	/**
	 * Filled by both the book and the page definition readers, which copy the same two attributes.
	 */
	public static class PFItemData {
		public String webappName = null;

		public String itemLabel = null;

	} // class PFItemData
	
	/**
	 * Shared by the desktop definition and desktop instance readers, but only the instance reader
	 * sets username, so it stays null for definitions.
	 */
	public static class PFDesktopData {

		public String webappName = null;

		public String portalPath = null;

		public String desktopPath = null;

		public String username = null;

	} // class PFDesktopData

	public static class PFCommunityInfo {

		public boolean isActive = false;

		public boolean isPublic = false;

		public boolean isGlobal = false;

		public boolean isTrackingEnabled = false;

		public boolean isPersonalPagesEnabled = false;

		public boolean isPublicRegistrationEnabled = false;

		public String registrationPageUri = null;

		public String errorUri = null;

		public String communityCallbackClass = null;

		/**
		 * Stays null when the community XML has no expiration date or when reading failed.
		 */
		public Date expirationDate = null;

  	    /**
  	     * Holds the expiration calendar's zone, or the JVM default zone when there is no
  	     * expiration date. It stays null only if an exception was thrown before the expiration
  	     * step.
  	     */
  	    public TimeZone timeZone = null;
	} // PFCommunityInfo

	/**
	 * Filled from the root portal element of a streamed portal document.
	 */
	public static class PFPortalData {
		public String webappName = null;

		public String portalPath = null;

		public String contentUri = null;

	} // class PFPortalData

	public static PFItemData getBookDefinitionData(InventoryNode thisNode) {
		BookdefinitionDocument.Bookdefinition xmlBookDefn = null;
		BookdefinitionDocument bookDefnDoc = null;
		PFItemData data = new PFItemData();
	
		InventoryNodeDescriber nodeDesc = thisNode.getDescriber();
		// The same describer call and debug dump open every reader, so a change to how node XML is
		// fetched applies to all six methods.
		String xml = nodeDesc.getXml(false).toString();
		if (debug.ON)
			debug.out("xml for node:\n" + xml);
	
		try {
			bookDefnDoc = BookdefinitionDocument.Factory.parse(xml);
			xmlBookDefn = bookDefnDoc.getBookdefinition();
	
			data.webappName = xmlBookDefn.getATTRWEBAPP();
			data.itemLabel = xmlBookDefn.getATTRDEFNLABEL();
	
		} catch (Exception e) {
			// The failure is swallowed on purpose, and the partly filled holder is returned below.
			// Callers must therefore check fields for null rather than expect an exception.
			InventoryLogger.error("getBookDefinitionDataFailure", "netuix_prop", e, new Object[] { thisNode.getIdentity().getTaxonomy() } );
		}
	
		return data;
	}

	public static PFItemData getPageDefinitionData(InventoryNode thisNode) {
		PagedefinitionDocument.Pagedefinition xmlPageDefn = null;
		PagedefinitionDocument pageDefnDoc = null;
		PFItemData data = new PFItemData();
	
		InventoryNodeDescriber nodeDesc = thisNode.getDescriber();
		String xml = nodeDesc.getXml(false).toString();
		if (debug.ON)
			debug.out("xml for node:\n" + xml);
	
		try {
			pageDefnDoc = PagedefinitionDocument.Factory.parse(xml);
			xmlPageDefn = pageDefnDoc.getPagedefinition();
	
			data.webappName = xmlPageDefn.getATTRWEBAPP();
			data.itemLabel = xmlPageDefn.getATTRDEFNLABEL();
	
		} catch (Exception e) {
			InventoryLogger.error("getPageDefinitionDataFailure", "netuix_prop", e, new Object[] { thisNode.getIdentity().getTaxonomy() } );
		}
	
		return data;
	}
	
	public static PFDesktopData getDesktopDefinitionData(InventoryNode thisNode) {
		DesktopdefinitionDocument.Desktopdefinition xmlDesktopDefn = null;
		DesktopdefinitionDocument desktopDefnDoc = null;
		PFDesktopData data = new PFDesktopData();

		InventoryNodeDescriber nodeDesc = thisNode.getDescriber();
		String xml = nodeDesc.getXml(false).toString();
		if (debug.ON)
			debug.out("xml for node:\n" + xml);

		try {
			desktopDefnDoc = DesktopdefinitionDocument.Factory.parse(xml);
			xmlDesktopDefn = desktopDefnDoc.getDesktopdefinition();

			data.webappName = xmlDesktopDefn.getATTRWEBAPP();
			data.portalPath = xmlDesktopDefn.getATTRPORTALPATH();
			data.desktopPath = xmlDesktopDefn.getATTRDESKTOPPATH();

		} catch (Exception e) {
			InventoryLogger.error("getDesktopDefinitionDataFailure", "netuix_prop", e, new Object[] { thisNode.getIdentity().getTaxonomy() } );
		}

		return data;
	}

	public static PFDesktopData getDesktopInstanceData(InventoryNode thisNode) {
		DesktopDocument.Desktop xmlDesktop = null;
		DesktopDocument desktopDoc = null;
		PFDesktopData data = new PFDesktopData();

		InventoryNodeDescriber nodeDesc = thisNode.getDescriber();
		String xml = nodeDesc.getXml(false).toString();

		if (debug.ON)
			debug.out("xml for node:\n" + xml);

		try {
			desktopDoc = DesktopDocument.Factory.parse(xml);
			xmlDesktop = desktopDoc.getDesktop();

			data.username = xmlDesktop.getUsername();
			data.webappName = xmlDesktop.getATTRWEBAPP();
			data.portalPath = xmlDesktop.getATTRPORTALPATH();
			data.desktopPath = xmlDesktop.getATTRDESKTOPPATH();

		} catch (Exception e) {
			InventoryLogger.error("getDesktopInstanceDataFailure", "netuix_prop", e, new Object[] { thisNode.getIdentity().getTaxonomy() } );
		}

		return data;
	}

	public static PFCommunityInfo getCommunityInfoData(InventoryNode thisNode) {
		CommunityInfoDocument.CommunityInfo xmlCommunityInfo = null;
		CommunityInfoDocument communityInfoDoc = null;
		PFCommunityInfo data = new PFCommunityInfo();

		InventoryNodeDescriber nodeDesc = thisNode.getDescriber();
		String xml = nodeDesc.getXml(false).toString();
		if (debug.ON)
			debug.out("xml for node:\n" + xml);

		try {
			communityInfoDoc = CommunityInfoDocument.Factory.parse(xml);
			xmlCommunityInfo = communityInfoDoc.getCommunityInfo();

			data.isActive = xmlCommunityInfo.getATTRISACTIVE();
			data.isPublic = xmlCommunityInfo.getATTRISPUBLIC();
			data.isGlobal = xmlCommunityInfo.getATTRISGLOBAL();
			data.isTrackingEnabled = xmlCommunityInfo.getATTRISACCESSTRACKINGENABLED();
			data.isPersonalPagesEnabled = xmlCommunityInfo.getATTRISPERSONALPAGESENABLED();
			data.isPublicRegistrationEnabled = xmlCommunityInfo.getATTRISSELFREGENABLED();

			data.registrationPageUri = xmlCommunityInfo.getATTRSELFREGURI();
			data.errorUri = xmlCommunityInfo.getATTRDEACTIVATEDURI();
			data.communityCallbackClass = xmlCommunityInfo.getATTRCALLBACKCLASSNAME();

			// The expiration Calendar is optional in the XML, so a null return must be handled
			// before calling getTime.
			Calendar calendar = xmlCommunityInfo.getATTREXPIRATIONDATE();
			if (calendar != null) {
				data.expirationDate = calendar.getTime();
				data.timeZone = calendar.getTimeZone();
			}
			else {
				data.timeZone = TimeZone.getDefault();
			}

		} catch (Exception e) {
			InventoryLogger.error("communityXmlReadFail", "netuix_prop", e, new Object[] { thisNode.getIdentity().getTaxonomy() } );
		}

		return data;
	}

	public static PFPortalData getPortalData(InventoryNode thisNode) {
		PortalDocument portalDoc = null;
		PFPortalData data = new PFPortalData();
	
		InventoryNodeDescriber nodeDesc = thisNode.getDescriber();
		String xml = nodeDesc.getXml(false).toString();
		if (debug.ON)
			debug.out("xml for node:\n" + xml);
	
		try {
			portalDoc = PortalDocument.Factory.parse(xml);
			data.webappName = portalDoc.getPortal().getATTRWEBAPP();
			data.portalPath = portalDoc.getPortal().getATTRPORTALPATH();
			data.contentUri = portalDoc.getPortal().getATTRCONTENTURI();
	
		} catch (Exception e) {
			InventoryLogger.error("getPortalDataFailure", "netuix_prop", e, new Object[] { thisNode.getIdentity().getTaxonomy() } );
		}
	
		return data;
	}

	/**
	 * This method returns the markup string with the attributes of its
	 * opening netuix element sorted alphabetically.
	 */
	public static String normalizeMarkupString(String originalMarkup) {
		
		// A null input yields null, while any non-netuix input is returned trimmed but otherwise
		// unchanged.
		if (originalMarkup == null)
			return null;
		
		// remove surrounding white space
		originalMarkup = originalMarkup.trim();
		
		// get outta here if this is not a Netuix organelle
		if (!originalMarkup.startsWith("<netuix:"))
			return originalMarkup;
		
		// find end of markup element, return original markup if xml tag is broken
		int endOfMarkupElement = originalMarkup.indexOf(">");
		// With no '>' at all the tag is unterminated, so the trimmed markup is returned without
		// sorting.
		if (endOfMarkupElement == -1)
			return originalMarkup;
		// For a self-closing tag such as "<netuix:x b='1' a='2'/>", the index steps back onto the
		// '/'. This keeps "/" out of the last attribute token and puts it in the tail instead.
		if (originalMarkup.charAt(endOfMarkupElement - 1) == '/')
			endOfMarkupElement--;
		// tail starts at the first '>' (or at the '/' of a self-closing "/>") and includes it, so only the opening tag's attributes are
		// reordered. Example: "<netuix:book b="2" a="1">x</netuix:book>" gives head
		// "<netuix:book", tokens a="1" and b="2", and tail ">x</netuix:book>". The result is
		// "<netuix:book a="1" b="2">x</netuix:book>".
		String tail = originalMarkup.substring(endOfMarkupElement);
		
		// find the first space after the element name, return original markup if the opening tag has no attributes
		int endOfOpeningElement = originalMarkup.indexOf(" ");
		// A first space beyond the tag end means the opening tag has no attributes. For example,
		// "<netuix:book>a b</netuix:book>" finds its space inside the body, so the markup is
		// returned as is.
		if (endOfOpeningElement == -1 || endOfOpeningElement > endOfMarkupElement)
			return originalMarkup;
		String head = originalMarkup.substring(0, endOfOpeningElement);
		
		// separate markup into tokens around white space
		String tokenString = originalMarkup.substring(endOfOpeningElement, endOfMarkupElement);
		// sort tokens in a tree set
		TreeSet sortedTokenSet = new TreeSet();
		// StringTokenizer splits on any white space outside quoted values, including tabs and newlines. The TreeSet
		// orders tokens by String.compareTo, so uppercase sorts before lowercase and identical
		// tokens collapse into one.
		String delims = " \t\n\r\f";
		// The tokenizer returns delimiters as one-character tokens, so the loop below can see each
		// separator and decide whether it ends an attribute.
		StringTokenizer tokens = new StringTokenizer(tokenString, delims, true);
		String pending = "";
		while (tokens.hasMoreTokens()) {
			String part = tokens.nextToken();
			// A separator ends the current attribute only when no quote is left open. For a="x y",
			// the parts a="x, " " and y" are joined back into the single token a="x y". Runs of
			// separators give empty pending strings, and these are skipped.
			if (part.length() == 1 && delims.indexOf(part) >= 0 && !hasOpenQuote(pending)) {
				if (pending.length() > 0)
					sortedTokenSet.add(pending.trim());
				pending = "";
			} else {
				pending += part;
			}
		}
		// The last attribute has no trailing separator, so it must be flushed after the loop ends.
		if (pending.length() > 0)
			sortedTokenSet.add(pending.trim());
		
		// add tokens and markup fragments back into string in new order
		StringBuffer updatedMarkup = new StringBuffer();
		// The rebuilt tag uses exactly one space before each attribute, so differences in
		// whitespace between attributes also vanish.
		updatedMarkup.append(head);
		Iterator iter = sortedTokenSet.iterator();
		while (iter.hasNext()) {
			String token = iter.next().toString();
			updatedMarkup.append(" ");
			updatedMarkup.append(token);
		}
		updatedMarkup.append(tail);
		
		// return reordered string
		return updatedMarkup.toString();
		
	}

	/**
	 * Scans left to right and reports whether a single or double quote is still unclosed at the
	 * end. While one kind of quote is open, the other kind is ignored. For example, a='x"y returns
	 * true, because the double quote sits inside the open single quote.
	 */
	private static boolean hasOpenQuote(String s) {
		char open = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (open == 0 && (c == '"' || c == '\''))
				open = c;
			else if (c == open)
				open = 0;
		}
		return open != 0;
	}

} // class PortalXmlHelper
