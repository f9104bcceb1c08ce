package com.bea.propagation.framework;

import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * An InventoryTaxonomy is a simple object that captures the lineage
 * of an inventory node from root InventoryTree node down to this
 * node. The taxonomy is represented as a series of String
 * tokens. The tokens have no quantitative meaning, but as a
 * collective they do represent a tree-like path, ie. company > HR
 * > Chicago > Dept:1231
 * 
 */
public class InventoryTaxonomy {

    // debug
    private static final Debug debug = Debug.getInstance(InventoryTaxonomy.class);

    // Data members
    public static final String TAXONOMY_SEPERATOR = ":";
    /**
     * Tokens run from the root to this node and normally start with "Application". The depth is
     * the list size.
     */
    protected List<String> taxonomy = null;
    
    /** Saves time to have a single root taxonomy */
    protected static InventoryTaxonomy rootTaxonomy = null;
 
    protected InventoryTaxonomy parentTaxonomy = null;
    /**
     * Cache of toString(":"). It is filled on the first call and never cleared, so the token list
     * is not expected to change after that.
     */
    protected String colonDelimitedString = null;


    /** The root taxonomy */
    private InventoryTaxonomy() {
        taxonomy = new ArrayList<String>();
        taxonomy.add("Application");
    }

    /** A singleton to access the root taxonomy */
    public static InventoryTaxonomy getRootTaxonomy() {
        // Created on first use and then shared by every caller.
        if (rootTaxonomy == null)
            rootTaxonomy = new InventoryTaxonomy();
        return rootTaxonomy;
    }

    /**
     * Create a new taxonomy object for the InventorNode based
     * on the parent InventorNode and an appendage token.
     */
    public InventoryTaxonomy(InventoryTaxonomy parent, String self) {
        // tie-back to parent
        parentTaxonomy = parent;

        // copy over the parent taxonomy
        if (parent != null) {
            // The parent's list is copied so that appending here leaves the parent unchanged.
            taxonomy = new ArrayList<String>(parent.taxonomy);
        } else {
            taxonomy = new ArrayList<String>();
            taxonomy.add("Application");
        }
        
        // append the self token if specified
        if ((self != null) && (! "Application".equals(self))) {
            taxonomy.add(self);
        }

    }

    /**
     * Create a taxonomy from a string that delimited with :
     */
    public InventoryTaxonomy(String taxonomyString) {
        taxonomy = new ArrayList<String>();

        // Strings without the leading root token get it added, e.g. "A:B" gives [Application, A,
        // B].
        if (! taxonomyString.startsWith("Application"))
           taxonomy.add("Application");

        // treat consecutive ':'s as escapes of a single : in the actual name
        taxonomyString = taxonomyString.replace("::", ":\\:");

        // parse the string on :, and test for escaped ':'s
        StringTokenizer tokens = new StringTokenizer(taxonomyString, ":");
        // Worked example: "Application:a::b" becomes "Application:a:\:b" and splits into
        // Application, a, \, b. The backslash joins a and b, giving [Application, a:b]. This
        // reverses escapeCharacters.
        String lastGoodToken = null;
        boolean lastTokenDelimiter = false;
        while (tokens.hasMoreElements()) {
            String token = tokens.nextToken();
            if (token.equals("\\")) {
                // found escaped delimiter, reset and append
                // note: every escaped colon sequence has already been
                // replaced above with a single backslash token.
                lastGoodToken += ":";
                lastTokenDelimiter = true;
                continue;
            } else if (lastTokenDelimiter) {
                // previous node was part of an escaped delimiter,
                // so append this node
                lastGoodToken += token;
            } else {
                // previous node is complete, save it
                if (lastGoodToken != null)
                    taxonomy.add(lastGoodToken);
                lastGoodToken = token;
            }
            lastTokenDelimiter = false;
        }
        // The last pending token is only saved here, after the loop ends.
        if (lastGoodToken != null)
            taxonomy.add(lastGoodToken);
    }

    /**
     * Create a new taxonomy object for the InventoryNode based
     * on a taxonomy List.
     */
    public InventoryTaxonomy(List<String> taxonomyList) {
        if (taxonomyList != null) {
            // A missing root token is inserted into the passed list itself, and then the list is
            // copied.
            if (taxonomyList.size() == 0 ||
                !taxonomyList.get(0).equals("Application")) {
                taxonomyList.add(0, "Application");
            }
            taxonomy = new ArrayList<String>(taxonomyList);
        } else {
            taxonomy = new ArrayList<String>();
            taxonomy.add("Application");
        }
    }

    /**
     * Create a new taxonomy object for the InventorNode based
     * on a parent taxonomy object and a taxonomy List to append.
     */
    public InventoryTaxonomy(InventoryTaxonomy parent, List<String> taxonomyList) {
        // tie-back to parent
        parentTaxonomy = parent;

        // copy over the parent taxonomy
        if (parent != null) {
            taxonomy = new ArrayList<String>(parent.taxonomy);
        } else {
            taxonomy = new ArrayList<String>();
            taxonomy.add("Application");
        }

        // append the taxonomyList
        if (taxonomyList != null) {
            taxonomy.addAll(taxonomyList);
        }

    }

    /**
     * Create a new taxonomy object for the InventoryNode based
     * on an existing taxonomy trimmed at the specified depth value.
     *
     */
    public InventoryTaxonomy(InventoryTaxonomy ancestorTaxonomy, int depth) {

        // verify the ancestor is not null and the depth is within bounds
        if (ancestorTaxonomy == null) {
            taxonomy = new ArrayList<String>();
            taxonomy.add("Application");
        } else if ((depth < 1) || (depth > (ancestorTaxonomy.getDepth() - 1))) {
            // A depth below 1, or one not shorter than the ancestor, gives a full copy. Trimming
            // only happens for depths 1 to getDepth()-1.
            taxonomy = new ArrayList<String>(ancestorTaxonomy.taxonomy);
        } else {
            // Keeps the first depth tokens, e.g. depth 2 of [Application, A, B, C] gives
            // [Application, A].
            taxonomy = new ArrayList<String>();
            for (int i = 0; i < depth; i++) {
                Object nextToken = ancestorTaxonomy.taxonomy.get(i);
                if (nextToken != null) {
                    taxonomy.add(nextToken.toString());
                }
            }
        }
    }

    /**
     * Create a new taxonomy object for the InventoryNode based
     * on the service name and child name
     *
     */
    public InventoryTaxonomy(String serviceName, String childName) {

        taxonomy = new ArrayList<String>();
        taxonomy.add("Application");

        // Null names are skipped, so either part may be left out.
        if (serviceName != null)
            taxonomy.add(serviceName);
        if (childName != null)
            taxonomy.add(childName);
    }

    public boolean isRoot() {
        // Only the root token is present.
        return (taxonomy.size() == 1);
    }

    /**
     * Gets the depth of the tree based on at what level I'm contained
     *
     * @return int
     */
    public int getDepth() {

        return taxonomy.size();
    }

    public List<String> getTaxonomyAsList() {
        // Returns the backing list itself, not a copy.
        return taxonomy;
    }

    /**
     * Gets an iterator over the taxonomy details
     *
     * @return Iterator
     */
    public Iterator<String> getTaxonomyIterator() {

        return taxonomy.iterator();
    }


    /**
     * Gets the taxonomy token based on the index.
     * Returns the defaultToken if the index is beyond the depth.
     *
     * @return String
     */
    public String getTokenByIndex(int index, String defaultToken) {
        Object taxToken;
        int last = taxonomy.size() - 1;
        // Only the upper bound is checked. A negative index makes List.get throw.
        if (last == -1) {
            debug.out(" ERROR  called getTokenByIndex, but taxonomy is empty.");
            return defaultToken;
        }
        if (index > last) {
            debug.out(" ERROR  called getTokenByIndex, but index is too large.");
            return defaultToken;
        }
        taxToken = taxonomy.get(index);
        return taxToken.toString();
    }


    /**
     * Gets the last taxonomy token
     *
     * @return String
     */
    public String getLastToken() {
        Object taxToken;
        int last = taxonomy.size() - 1;
        if (last == -1) {
            debug.out(" ERROR  called getLastToken, but taxonomy is empty.");
            return "";
        }
        taxToken = taxonomy.get(last);
        return taxToken.toString();
    }


    /**
     * Gets the first taxonomy token
     *
     * @return String
     */
    public String getFirstToken() {
        Object taxToken;
        int size = taxonomy.size();
        if (size == 0) {
            debug.out(" ERROR  called getFirstToken, but taxonomy is empty.");
            return "";
        }
        taxToken = taxonomy.get(0);
        return taxToken.toString();
    }


    /**
     * Determines if the passed taxonomy is a descendent of this
     * taxonomy.
     *
     * @return boolean 
     */
    public boolean isDescendent(InventoryTaxonomy target, boolean onlyDirect, 
        boolean selfResponse) {

        String thisStr = this.toString();
        String targetStr = target.toString();

        if (thisStr.equals(targetStr)) {
            // they're equal, the caller decides the answer
            return selfResponse;
        }

        // A descendant's string is strictly longer, so an equal or shorter length rules it out.
        if (thisStr.length() >= targetStr.length()) {
            // target can't be a descendent
            return false;
        }

        // The separator must follow the prefix so that Application:A does not match
        // Application:AB.
        if (targetStr.startsWith(thisStr + InventoryTaxonomy.TAXONOMY_SEPERATOR)) {
            // it might be a descendent
            if (! onlyDirect) {
                return true;
            }
            int thisLength = this.getDepth();
            int targetLength = target.getDepth();
            // A direct child has exactly one more token.
            if (thisLength == (targetLength - 1)) {
                return true;
            }
            return false;
        } else {
            // target doesn't even start with this so it can't be descendent
            return false;
        }
    }


    /**
     * Gets the list of taxonomy tokens of the passed target taxonomy
     * that lie beyond the depth of this taxonomy.
     *
     * @return List
     */
    public List<String> getRemainder(InventoryTaxonomy target) {
        int index = this.getDepth();
        List<String> remainder = new ArrayList<String>();
        // Takes the target's tokens from this depth onward without checking that the target shares
        // this prefix. For example, [Application, A] against [Application, A, B, C] gives [B, C].
        for (; index < target.getDepth(); index++) {
            remainder.add(target.getTokenByIndex(index, "null"));
        }
        return remainder;
    }

    /**
     * Gets the least common taxonomy of this and the taxonomy Object passed
     * as a parameter.
     *
     * @return InventoryTaxonomy
     */
    public InventoryTaxonomy getCommonAncestor(InventoryTaxonomy that) {

        List<String> thisTokens = this.taxonomy;
        List<String> thatTokens = that.taxonomy;

        // build new taxonomy from common ancestor
        int smallestSize = thisTokens.size();

        if (smallestSize > thatTokens.size())
            smallestSize = thatTokens.size();

        List<String> commonTokens = new ArrayList<String>();

        // Stops at the first position that differs. For example, [Application, A, B] and
        // [Application, A, C] share [Application, A]. If even the first tokens differ, the List
        // constructor supplies [Application].
        for (int index = 0; index < smallestSize; index++) {
            String thisStr = thisTokens.get(index);
            String thatStr = thatTokens.get(index);

            if (thisStr.equals(thatStr)) {
                commonTokens.add(thisStr);
            } else {
                break;
            }
        }
        return new InventoryTaxonomy(commonTokens);
    }

    /**
     * Gets the parent taxonomy object in the tree above us
     *
     * @return InventoryTaxonomy
     */
    public InventoryTaxonomy getParent() {
        // When no parent was given at construction, the parent is built here from the tokens. For
        // the root, the empty list becomes [Application] again.
        if (parentTaxonomy == null) {
            int index = taxonomy.size() - 1;
            if (index >= 0) {
                List<String> pList = new ArrayList<String>(taxonomy);
                pList.remove(pList.size() - 1);
                parentTaxonomy = new InventoryTaxonomy(pList);
            }
        }
        if (debug.ON) debug.out("parentTaxonomy = " + parentTaxonomy.toString());
        return parentTaxonomy;
    }

    public String toString() {
        return toString(":");
    }

    public String toString(String separator) {
        boolean isColon = false;
        // Only the colon form is cached, because it is the form used by equals and hashCode.
        if (":".equals(separator)) {
            isColon = true;
            if (colonDelimitedString != null)
                return colonDelimitedString;
        }
        StringBuffer buffer = new StringBuffer();
        if (taxonomy.size() > 0) {

            Iterator<String> iter = getTaxonomyIterator();

            if (iter.hasNext()) {
                String nextToken = iter.next();
                if (nextToken != null) {
                    // Colons inside tokens are doubled so that the string constructor can split
                    // the result back, e.g. token a:b prints as a::b.
                    nextToken = InventoryTaxonomy.escapeCharacters(nextToken);
                   buffer.append(nextToken);
                } else {
                    // A null first token is left out. Later null tokens still get a separator in
                    // front of them.
                    debug.out("ERROR: Token is null.");
                }
            }
    
            while (iter.hasNext()) {
                buffer.append(separator);
                String nextToken = iter.next();
                if (nextToken != null) {
                    buffer.append(InventoryTaxonomy.escapeCharacters(nextToken));
                }
            }
        }
        String retval = buffer.toString();

        if (isColon)
            colonDelimitedString = retval;

        return retval;
    }

    public boolean equals(Object that) {

        if (that == null)
            return false;
        if (this == that)
            return true;
        // Equality is decided by class and the colon string form, which matches hashCode.
        if (! this.getClass().equals(that.getClass()))
            return false;

        // rely upon string equality
        if (this.toString().equals(that.toString()))
            return true;
        else
            return false;
    }

    public int hashCode() {
        return this.toString().hashCode();
    }


    /**
     * Escapes all special characters in the token.
     */
    public static String escapeCharacters(String token) {

        // Doubling is the escape that the string constructor understands.
        return token.replace(":", "::");
    }

    public static String unescapeCharacters(String token) {

        // Turns each doubled colon back into one, e.g. a::b becomes a:b.
        return token.replace("::", ":");
    }
}
