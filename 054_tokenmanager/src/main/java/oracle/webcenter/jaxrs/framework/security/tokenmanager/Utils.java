/*
 * Static byte helpers: URL-safe base64, a SHA-256 digest over two byte arrays, big-endian
 * conversion between a long and 8 bytes, and a copy of the start of a ByteBuffer.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Byte helpers of the token managers: base64 text form of tokens, the token digest and the
 * expiration time as bytes.
 */
public class Utils {

  private static final String DIGEST_ALGORITHM = "SHA-256";

  private Utils() {
  }

  /**
   * URL-safe base64 without padding, so a token travels in a query parameter unchanged.
   */
  public static String base64Encode(final byte[] bytes) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  /**
   * Reverses base64Encode.
   */
  public static byte[] base64Decode(final String text) {
    return Base64.getUrlDecoder().decode(text);
  }

  /**
   * The digest of the base token followed by the extra bytes.
   */
  public static byte[] digest(final byte[] baseToken, final byte[] extra) {
    try {
      // A new MessageDigest per call, because an instance holds state; an unavailable algorithm
      // becomes a TokenManagerException with only the message.
      final MessageDigest md = MessageDigest.getInstance(DIGEST_ALGORITHM);
      md.update(baseToken);
      md.update(extra);
      return md.digest();
    } catch (final NoSuchAlgorithmException e) {
      throw new TokenManagerException(e.getMessage());
    }
  }

  /**
   * The 8 bytes of the value, most significant first.
   */
  public static byte[] toBytes(final long value) {
    return ByteBuffer.allocate(Long.BYTES).putLong(value).array();
  }

  /**
   * Reverses toBytes; fewer than 8 bytes are read as the low bytes of the value.
   */
  public static long toLong(final byte[] bytes) {
    long value = 0;
    for (final byte b : bytes) {
      // Each byte is masked to 0..255 before it is shifted in, so a negative byte does not spread
      // ones: {0x01, 0x02} gives 258. With more than 8 bytes only the last 8 count.
      value = (value << 8) | (b & 0xFF);
    }
    return value;
  }

  /**
   * The first length bytes written to the buffer.
   */
  public static byte[] getBytes(final ByteBuffer buffer, final int length) {
    final byte[] bytes = new byte[length];
    // The duplicate shares the content but has its own position, so the caller's position is
    // untouched; a length past the limit throws BufferUnderflowException.
    final ByteBuffer copy = buffer.duplicate();
    copy.rewind();
    copy.get(bytes, 0, length);
    return bytes;
  }
}
