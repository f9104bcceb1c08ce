// Stand-in for the application server's API weblogic.utils.encoders.CharacterEncoder.
package weblogic.utils.encoders;

/** Turns bytes into text. */
public abstract class CharacterEncoder {

    /** The bytes as text in lines. */
    public abstract String encodeBuffer(byte[] data);
}
