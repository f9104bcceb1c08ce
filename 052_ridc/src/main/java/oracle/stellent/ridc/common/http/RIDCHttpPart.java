/*
 * Describes a multipart body part. Its type tells whether getContent holds a String or a
 * TransferFile, so a reader switches on getType before casting.
 */
package oracle.stellent.ridc.common.http;

/**
 * One part of a multipart request: a string field or a file.
 *
 * @param <T> String for {@link PartType#STRING}, TransferFile for {@link PartType#TRANSFERFILE}
 */
public interface RIDCHttpPart<T> {

    public enum PartType {
        STRING,
        TRANSFERFILE
    }

    PartType getType();

    String getName();

    T getContent();

    /**
     * The character set of the part's text (and of a file's name).
     */
    String getEncoding();
}
