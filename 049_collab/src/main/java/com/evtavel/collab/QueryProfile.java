package com.evtavel.collab;

import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;

/**
 * A <code>QueryProfile</code> is used when querying Items. A query
 * is defined with a <code>{@link Restriction}</code> and a <code>{@link Sort}</code>,
 * while the <code>{@link FetchProfile}</code> specifies which Item Keys
 * should be fetched.
 */
public class QueryProfile
        implements Serializable, IDigestSupport {
    /**
     * Written first in updateDigest so that this type's digest input differs from another type's
     * with the same field values.
     */
    private static final byte [] MAGIC_QUERY_PROFILE = new byte [] {0x01, (byte)0x90, 0x1B, (byte)0xA4};

    private Sort m_sort;
    private Restriction m_restriction = null;
    private int m_iDepth;
    private FetchProfile m_fetch;
    /**
     * -1 means unset for start index and length; toString omits them then.
     */
    private int m_iStartIndex = -1;
    private int m_iLength = -1;

    public QueryProfile() {
        // Every constructor leaves m_fetch non-null (FetchProfile.MINIMUM by default), which
        // equals and hashCode depend on.
        m_fetch = FetchProfile.MINIMUM;
    }

    /**
     * This returns a <code>QueryProfile</code> with no restriction and no
     * sort, but with a set of <code>Key</code>s to be fetched.
     * @param keys Property keys to be included in a <code>QueryResult</code>.
     */
    public QueryProfile(Key [] keys) {
        m_fetch = new FetchProfile(keys, FetchProfile.TYPE_MINIMUM);
    }

    /**
     * This returns a <code>QueryProfile</code> with no restriction, based only
     * on a <code>Sort</code>.
     * @param sort Sort specifying order of results.
     */
    public QueryProfile(Sort sort) {
        m_sort = sort;
        m_fetch = FetchProfile.MINIMUM;
    }

    /**
     * This returns a <code>QueryProfile</code> with a set of <code>Key</code>s for data
     * included in the <code>QueryResult</code> to be returned.
     * @param keys Property keys to be included in a <code>QueryResult</code>.
     * @param sort Sort specifying order of results.
     */
    public QueryProfile(Key [] keys, Sort sort) {
        m_sort = sort;
        m_fetch = new FetchProfile(keys, FetchProfile.TYPE_MINIMUM);
    }

    /**
     * This returns a <code>QueryProfile</code> based on a <code>Restriction</code> and a set of <code>Key</code>s.
     * @param restriction A <code>Restriction</code> on the Items returned.
     * @param keys Property keys to be included in a <code>QueryResult</code>.
     */
    public QueryProfile(Restriction restriction, Key [] keys) {
        this(restriction);
        // Must follow this(restriction), which sets FetchProfile.MINIMUM; this line replaces it.
        m_fetch = new FetchProfile(keys, FetchProfile.TYPE_MINIMUM);
    }

    /**
     * This returns a <code>QueryProfile</code> based on a <code>Restriction</code> and a <code>Sort</code>.
     * @param restriction A <code>Restriction</code> on the Items returned.
     * @param sort Sort specifying order of results.
     */
    public QueryProfile(Restriction restriction, Sort sort) {
        this(restriction);
        m_sort = sort;
    }

    /**
     * This returns a <code>QueryProfile</code> that will return Items based
     * only on a <code>Restriction</code>, not related items or <code>Key</code>s.  If you need
     * <code>Key</code>s, use <code>{@link #QueryProfile(Restriction, Key[])}</code>.  If
     * you need Related Items, use <code>{@link #QueryProfile(Restriction, Key[], Sort, int)}</code>.
     * @param restriction A <code>Restriction</code> on the Items returned.
     */
    public QueryProfile(Restriction restriction) {
        m_restriction = restriction;
        m_fetch = FetchProfile.MINIMUM;
    }

    /**
     * This is a QueryProfile which has no Restriction and no Sort, but asks for
     * all Items to a specified depth.
     * @param iDepth Depth of returned Related Items.
     */
    public QueryProfile(int iDepth) {
        m_iDepth = iDepth;
        m_fetch = FetchProfile.MINIMUM;
    }

    /**
     * This returns a <code>QueryProfile</code> based on several parameters.
     * @param restriction A <code>Restriction</code> on the Items returned.
     * @param keys Property keys to be included in a <code>QueryResult</code>.
     * @param sort Sort specifying order of results.
     * @param iDepth Depth of returned Related Items.
     */
    public QueryProfile(Restriction restriction, Key [] keys, Sort sort, int iDepth) {
        // Null keys fall back to FetchProfile.MINIMUM instead of a fetch profile built from null.
        this(restriction,
             (null != keys) ?
                new FetchProfile(keys, FetchProfile.TYPE_MINIMUM) :
                FetchProfile.MINIMUM, sort, iDepth);
    }

    /**
     * This returns a <code>QueryProfile</code> based on several parameters.
     * @param restriction A <code>Restriction</code> on the Items returned.
     * @param fetch A <code>FetchProfile</code> specifying property keys to be included in a <code>QueryResult</code>.
     * @param sort Sort specifying order of results.
     * @param iDepth Depth of returned Related Items.
     */
    public QueryProfile(Restriction restriction, FetchProfile fetch, Sort sort, int iDepth) {
        if (null != fetch) {
            m_fetch = fetch;
        } else {
            m_fetch = FetchProfile.MINIMUM;
        }
        m_restriction = restriction;
        m_sort = sort;
        m_iDepth = iDepth;
    }

    public FetchProfile getFetchProfile() {
        return m_fetch;
    }

    public Restriction getRestriction() {
        return m_restriction;
    }

    public Sort getSort() {
        return m_sort;
    }

    public boolean equals (Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        QueryProfile that = (QueryProfile) obj;

        // Only fetch profile, sort and restriction are compared; depth, start index and length are
        // not. Two null sorts, or two null restrictions, count as equal.
        if (!m_fetch.equals(that.m_fetch)) {
            return false;
        }

        if (m_sort != that.m_sort
                && (m_sort == null || !m_sort.equals(that.m_sort))) {
            return false;
        }

        if (m_restriction != that.m_restriction
                && (m_restriction == null || !m_restriction.equals(that.m_restriction))) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Sums the same three fields equals compares, with null parts adding nothing, so equal
        // profiles hash alike.
        int hash = m_fetch.hashCode();
        if (m_restriction != null) {
            hash += m_restriction.hashCode();
        }
        if (m_sort != null) {
            hash += m_sort.hashCode();
        }
        return hash;
    }

    public void setDepth(int iDepth) {
        m_iDepth = iDepth;
    }

    public int getDepth() {
        return m_iDepth;
    }

    public void setStartIndex(int iStart) {
        m_iStartIndex = iStart;
    }

    public int getStartIndex() {
        return m_iStartIndex;
    }

    public void setLength(int iLength) {
        // a length of zero is stored as one
        if (iLength == 0) {
            m_iLength = 1;
        } else {
            // Other values, negatives included, are kept as given; -1 restores the unset state.
            m_iLength = iLength;
        }
    }

    public int getLength() {
        return m_iLength;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        if (m_restriction != null) {
            sb.append("restriction=").append(m_restriction);
        }
        if (m_fetch != null) {
            sb.append(';').append("fetchprofile=").append(m_fetch);
        }
        if (m_sort != null) {
            sb.append(';').append("sort=").append(m_sort);
        }
        if (m_iDepth != 0) {
            sb.append(';').append("depth=").append(m_iDepth);
        }
        if (m_iStartIndex != -1) {
            sb.append(';').append("startindex=").append(m_iStartIndex);
        }
        if (m_iLength != -1) {
            sb.append(';').append("length=").append(m_iLength);
        }
        sb.append('}');
        return sb.toString();
    }
   /**
     * Updates the digest with the sort, restriction, depth, fetch profile,
     * start index and length.
     *
     * @param digest <code>MessageDigest</code>
     */
    public void updateDigest(MessageDigest digest) {
       // Field order here fixes the digest. Reordering, or adding a field, changes the digest of
       // every profile.
       DigestUtility.updateDigestObject(digest, MAGIC_QUERY_PROFILE);
       DigestUtility.updateDigestObject(digest, getSort());
       DigestUtility.updateDigestObject(digest, getRestriction());
       DigestUtility.updateDigestInt(digest, getDepth());
       DigestUtility.updateDigestObject(digest, getFetchProfile());
       DigestUtility.updateDigestInt(digest, getStartIndex());
       DigestUtility.updateDigestInt(digest, getLength());
    }
}
