/*
 * Immutable multipart part whose only constructor is private. Parts therefore come from stringPart
 * and filePart, which fix the PartType to match the class of the content.
 */
package oracle.stellent.ridc.common.http.impl;

import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.model.TransferFile;

public class RIDCHttpPartImpl<T> implements RIDCHttpPart<T> {

    private final PartType type;
    private final String name;
    private final T content;
    private final String encoding;

    /**
     * Private, so no caller can pair PartType.STRING with a TransferFile or PartType.TRANSFERFILE
     * with a String.
     */
    private RIDCHttpPartImpl(PartType type, String name, T content, String encoding) {
        this.type = type;
        this.name = name;
        this.content = content;
        this.encoding = encoding;
    }

    public static RIDCHttpPart<String> stringPart(String name, String value, String encoding) {
        return new RIDCHttpPartImpl<String>(PartType.STRING, name, value, encoding);
    }

    /**
     * Keeps the TransferFile as given, without reading its stream.
     */
    public static RIDCHttpPart<TransferFile> filePart(String name, TransferFile file, String encoding) {
        return new RIDCHttpPartImpl<TransferFile>(PartType.TRANSFERFILE, name, file, encoding);
    }

    public PartType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public T getContent() {
        return content;
    }

    public String getEncoding() {
        return encoding;
    }
}
