package com.bea.content.cmis.rest.resources;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.p13n.util.debug.Debug;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

import javax.naming.InitialContext;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

/**
 * StreamingOutput for GET content-stream request.
 * If the FileSystem intrinsic adapter is being used and the cm_fileSystem_nio
 * repository property is set, then use nio to access underlying file, 
 * else use streaming java.io.
 * 
 * Care is needed with range requests, as it is possible that the given range 
 * corrupts multi-byte unicode characters.
 * 
 * TODO: range must support more than 1 range requests.
 */
public class BinaryStreamOutput implements StreamingOutput {
    private static final Debug debug = Debug.getInstance(BinaryStreamOutput.class);
    private final ContentContext contentContext;
    private final Node node;
    private final Property property;
    private final boolean shouldStream;
    private final boolean isFileSystem;
    private final IRepositoryConfig config;
    private final Range range;

    /**
     * A range of count bytes starting at byte offset.
     */
    public static final class Range {
        private final int offset;
        private final int count;
        
        public Range(int offset, int count) {
            this.offset = offset;
            this.count = count;
        }

        public int getStart() {
            return offset;
        }

        /**
         * With offset 10 and count 5 this returns 16, one past offset+count. Callers subtract from
         * this value or compare against it.
         */
        public int getEnd() {
            return offset + count + 1;
        }

        public int getLength() {
            return count;
        }
    };
    
    public BinaryStreamOutput(ContentContext contentContext, 
            Node node, 
            Property property, 
            boolean shouldStream, 
            boolean isFileSystem,
            IRepositoryConfig config,
            Range range) {
        this.contentContext = contentContext;
        this.node = node;
        this.property = property;
        this.shouldStream = shouldStream;
        this.isFileSystem = isFileSystem;
        this.config = config;
        this.range = range;
    }

    /**
     * When shouldStream is set, a container UserTransaction spans opening and reading the stream
     * and is finished in finally. A RepositoryException while opening becomes 404. IOException and
     * WebApplicationException pass through unchanged. Anything else, such as a JNDI lookup or
     * tx.begin failure, becomes 500.
     */
    public void write(OutputStream out) throws IOException {
        UserTransaction tx = null;
        InputStream is = null;
        try {
            if (shouldStream) {
                debug.out("starting tx");

                InitialContext initCtx = new InitialContext();
                tx = (UserTransaction)initCtx.lookup("java:comp/UserTransaction");
                tx.begin();
            }
            try {
                is = ContentManagerFactory.getNodeManager()
                    .getStream(contentContext, 
                        node.getId(), property.getIndexedName());
            }
            catch (RepositoryException re) {
                throw new WebApplicationException(re, Response.Status.NOT_FOUND);
            }
            // nio is used only when all three hold: the file-system adapter, cm_fileSystem_nio
            // present with any value, and a stream that really is a FileInputStream. Otherwise the
            // java.io path runs.
            if (isFileSystem && config.getProperties()
                    .get("cm_fileSystem_nio") != null
                    && is instanceof FileInputStream) {
                debug.out("nio");
                FileInputStream fis = (FileInputStream)is;
                FileChannel fc = fis.getChannel();
                // The whole file is read into one heap buffer with a single read, then the file
                // stream is closed. The close in finally repeats it.
                ByteBuffer bb = ByteBuffer.allocate((int)fc.size());
                fc.read(bb);
                fis.close();
                if (range == null) {
                    out.write(bb.array());
                }
                else {
                    WritableByteChannel outChan = Channels.newChannel(out);
                    // can't use bb.array() for subset of a range, so write the range through a channel
                    bb.clear();
                    bb.position(range.getStart());
                    bb.limit(range.getEnd() - 1);
                    outChan.write(bb);
                }
            }
            else {
                // TODO PERF - consider removal of streaming for non-filesystem
                // and use of stream-to-backend APIs
                debug.out("java.io streaming");
                byte[] buf = new byte[2048];
                int len = 0;
                if (range != null) {
                    int pos = 0; // position in input stream
                    // With 2048-byte reads and a start of 3000, bytes 0-2047 are skipped. The next
                    // chunk has pos 2048, so offset is 952 and 1096 bytes are written from byte
                    // 3000. Later chunks are trimmed at getEnd() - 1, and the loop stops after the
                    // first chunk that reaches past it.
                    while((len = is.read(buf)) != -1) {
                        int end = pos + len;
                        if (end < range.getStart()) {
                            pos = end;
                            continue;
                        }
                        // great, it's in range so write it out
                        int offset = 0; // offset into buf for writing
                        if (range.getStart() <= pos) {
                            // 0 is set above
                        }
                        else {
                            offset = (range.getStart() - pos);
                            len -= offset;
                        }
                        if (end > range.getEnd() - 1) {
                            len -= (end - (range.getEnd() - 1));
                        }
                        out.write(buf, offset, len);
                        pos = end;
                        if (end > range.getEnd() - 1) {
                            break;
                        }
                    }
                }
                else {
                    while((len = is.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
            }
        }
        catch (WebApplicationException e) {
            throw e;
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
        }
        finally {
            // The stream is closed before the transaction is finished. Close failures are
            // swallowed and never reach the caller.
            if (is != null) {
                try {
                    debug.out("closing InputStream");
                    is.close();
                }
                catch (Throwable ignore) {
                    // nop
                }
            }
            // Commit happens only when the transaction is still active. A transaction marked for
            // rollback is rolled back and reported as 500. Any other status is reported as 500
            // with neither commit nor rollback.
            if (tx != null) {
                int status = -1;
                try {
                    status = tx.getStatus();
                }
                catch (SystemException e) {
                    throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
                }
                switch (status) {
                    case Status.STATUS_ACTIVE:
                        // ok, normal: commit below
                        break;
                    case Status.STATUS_MARKED_ROLLBACK:
                        try {
                            debug.out("rollback tx");
                            tx.rollback();
                        }
                        catch (Exception e) {
                            throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
                        }
                        // notify that we rolled back
                        throw new WebApplicationException(Response.Status.INTERNAL_SERVER_ERROR);
                    default:
                        debug.out("Unexpected tx status", status);
                        throw new WebApplicationException(Response.Status.INTERNAL_SERVER_ERROR);
                }
                try {
                    debug.out("committing tx");
                    tx.commit();
                }
                catch (Exception e) {
                    throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
                }
            }
        }
    }
}
