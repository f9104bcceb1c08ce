/*
 * Holds a base token, an expiration in epoch seconds and a digest computed over both, and
 * serializes to base64 text that carries only the digest and the expiration. A token is either
 * built fresh from a base and an expiration, or parsed from text and checked by recomputing the
 * digest against a base the caller supplies. A parsed token that fails this check gives null.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Represents a token with digest that is verifiable using the expiration time etc.
 *
 */
public class Token implements Serializable {

	private byte[] baseToken;
	private long expirationInSecs;
	private byte[] digest;

	private Token(){
		//factory
	}

	public byte[] getBaseToken() {
		return baseToken;
	}

	public byte[] getDigest() {
		return digest;
	}

	public long getExpirationInSecs() {
		return expirationInSecs;
	}

	public boolean isExpired(){
		// Any expiration below 0 never expires, because the first test fails; otherwise the token
		// expires once the current second passes the stored value.
		return (this.expirationInSecs > -1) && (this.expirationInSecs < (System.currentTimeMillis()/1000));
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final Token token = (Token) o;

		if (expirationInSecs != token.expirationInSecs) return false;
		if (!Arrays.equals(baseToken, token.baseToken)) return false;
		if (!Arrays.equals(digest, token.digest)) return false;

		return true;
	}

	@Override
	public String toString() {
		return encode();
	}

	public static Token create(final byte[] baseToken, final String tokenStr) {
		final Token token = Token.decode(tokenStr);
		if(token != null){
			// The parsed text has no base, so the caller's base must be set before the digest can
			// be recomputed.
			token.baseToken = baseToken;
			if(token.hasValidDigest()){
				return token;
			}
		}
		return null;
	}

	public static Token create(final byte[] baseToken, final long expirationInSecs) {
		final Token token = new Token();
		token.baseToken = baseToken;
		token.expirationInSecs = expirationInSecs;
		token.digest = Utils.digest(baseToken, Utils.toBytes(expirationInSecs));
		return token;
	}

	private boolean hasValidDigest(){
		if(this.baseToken != null){
			final byte[] digest2 = Utils.digest(this.baseToken, Utils.toBytes(this.expirationInSecs));
			return Arrays.equals(this.digest, digest2);
		}
		//if baseToken is null then digest check can't be done.
		return false;
	}

	protected String encode() {
		final byte[] expirationInBytes = Utils.toBytes(this.expirationInSecs);
		// The layout is one byte of digest length, then the digest, then the expiration bytes.
		final int bufferSize = expirationInBytes.length + this.digest.length + 1 ; //1 for digest size
		final ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
		byteBuffer.put((byte)this.digest.length);
		byteBuffer.put(this.digest);
		byteBuffer.put(expirationInBytes);
		final byte[] tokenBytes = Utils.getBytes(byteBuffer, bufferSize);
		return Utils.base64Encode(tokenBytes);
	}

	protected static Token decode(final String tokenStr) {
		final byte[] decodedToken;
		try {
			decodedToken = Utils.base64Decode(tokenStr);
		} catch (final IllegalArgumentException e) {
			return null;
		}
		if (decodedToken == null || decodedToken.length == 0
				|| decodedToken[0] < 0 || decodedToken[0] > decodedToken.length - 1) { return null;}
		//1. get Digest
		final byte[] digest = new byte[decodedToken[0]];
		System.arraycopy(decodedToken, 1, digest, 0, digest.length);

		final int startPos = 1 + digest.length; //1 byte for digest size
		//2. get Expiration time
		final int size = (decodedToken.length - startPos);
		// At least one byte must remain after the digest to hold the expiration.
		if (size <= 0) { return null;}
		final byte[] expirationInBytes = new byte[size];
		System.arraycopy(decodedToken, startPos, expirationInBytes, 0, expirationInBytes.length);
		final long expirationInSecs = Utils.toLong(expirationInBytes);
		final Token token = new Token();
        token.digest = digest;
        token.expirationInSecs = expirationInSecs;
		return token;
	}
}
