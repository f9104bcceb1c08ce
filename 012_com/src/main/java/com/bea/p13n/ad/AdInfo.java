/*
 * Serializable holder for one ad entry in a bucket: the keys that place it (bucket, user,
 * placeholder, container and context), plus its query, weight, count and an optional expiration
 * time. Fields are set freely through constructors or setters, and no value is checked.
 */
package com.bea.p13n.ad;

public class AdInfo implements java.io.Serializable {

	private long bucketId;
	private String userId;
	private String placeholder;
	private String containerUID;
	private String containerType;
	private String contextUID;
	private String query;
	/**
	 * Stays null unless the ten-argument constructor or setAdExpiration supplies a value.
	 */
	private java.sql.Timestamp adExpiration;

	private int weight;
	private int count;

	/**
	 * Strings and the expiration start as null and the numbers as zero, to be filled through the
	 * setters.
	 */
	public AdInfo() {
	}

	/**
	 * Argument order differs from field order: weight comes before query and count comes last. For
	 * example, (1L, "u", "p", "c", "t", "x", 5, "q", 2) gives weight 5 and count 2.
	 */
	public AdInfo(long bucketId, String userId, String placeholder, String containerUID,
			String containerType, String contextUID, int weight, String query, int count) {

		this.bucketId = bucketId;
		this.userId = userId;
		this.placeholder = placeholder;
		this.containerUID = containerUID;
		this.containerType = containerType;
		this.contextUID = contextUID;
		this.weight = weight;
		this.query = query;
		this.count = count;
	}

	/**
	 * Delegates to the nine-argument constructor, then adds only the expiration.
	 */
	public AdInfo(long bucketId, String userId, String placeholder, String containerUID,
			String containerType, String contextUID, int weight, String query, int count,
			java.sql.Timestamp expiration) {

		this(bucketId, userId, placeholder, containerUID, containerType, contextUID, weight, query, count);
		this.adExpiration = expiration;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}
	public String getPlaceholder() {
		return placeholder;
	}

	public void setContextUID(String contextUID) {
		this.contextUID = contextUID;
	}
	public String getContextUID() {
		return contextUID;
	}

	public void setContainerUID(String containerUID) {
		this.containerUID = containerUID;
	}
	public String getContainerUID() {
		return containerUID;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}
	public String getContainerType() {
		return containerType;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
	public int getWeight() {
		return weight;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}
	public long getBucketId() {
		return bucketId;
	}

	public void setQuery(String query) {
		this.query = query;
	}
	public String getQuery() {
		return query;
	}

	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}

	/**
	 * Keeps the caller's Timestamp object rather than a copy.
	 */
	public void setAdExpiration(java.sql.Timestamp expiration) {
		adExpiration = expiration;
	}

	/**
	 * Returns the stored mutable Timestamp itself, so a caller that changes it also changes this
	 * AdInfo.
	 */
	public java.sql.Timestamp getAdExpiration() {
		return adExpiration;
	}
}
