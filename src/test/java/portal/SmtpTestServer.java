/*
 * Runs a minimal SMTP listener on a loopback port the system picks, so tests can point mail code
 * at getPort() and later read what arrived through getMessages(). One daemon thread accepts
 * connections strictly one after another and runs converse on each. converse answers every command
 * with a fixed reply and records a Message when a DATA block ends. The message list and the
 * connection count are shared between that thread and the test thread, so both are only touched
 * under the server's own lock.
 */
package portal;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The smallest SMTP server for tests: on a free local port, it takes SMTP conversations one after
 * the other and records each message it is given (envelope and text).
 */
public final class SmtpTestServer implements AutoCloseable {

    /** A message the server took. */
    public static final class Message {
        public final String from;
        public final List<String> recipients;
        public final String data;

        Message(String from, List<String> recipients, String data) {
            this.from = from;
            this.recipients = recipients;
            this.data = data;
        }
    }

    private final ServerSocket socket;
    private final List<Message> messages = new ArrayList<Message>();
    private int connections;

    public SmtpTestServer() throws Exception {
        // Port 0 lets the system choose a free port; the backlog of 5 bounds the connections
        // queued while one is being served, and binding to loopback keeps the server local.
        socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Every accept or conversation failure, including the one close() causes, is
                // swallowed and the loop re-checks isClosed, so the thread ends only after
                // close().
                while (!socket.isClosed()) {
                    try {
                        Socket s = socket.accept();
                        try {
                            converse(s);
                        } finally {
                            s.close();
                        }
                    } catch (Exception closed) {
                        // the server was closed, or a client went away
                    }
                }
            }
        }, "smtp-test-server");
        // Daemon, so a server that is never closed does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public synchronized List<Message> getMessages() {
        // A copy, so callers can iterate over it while the server thread keeps adding.
        return new ArrayList<Message>(messages);
    }

    public synchronized int getConnections() {
        return connections;
    }

    private void converse(Socket s) throws Exception {
        synchronized (this) {
            connections++;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
        OutputStream out = s.getOutputStream();
        reply(out, "220 localhost test SMTP");
        String from = null;
        List<String> recipients = new ArrayList<String>();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Only the match is upper-cased; the address is cut from the original line, so its
            // case and any angle brackets survive and it is only trimmed.
            String command = line.toUpperCase();
            if (command.startsWith("MAIL FROM:")) {
                from = line.substring(10).trim();
                // A new list for each MAIL FROM, so recipients added later do not change a Message
                // that is already recorded.
                recipients = new ArrayList<String>();
                reply(out, "250 OK");
            } else if (command.startsWith("RCPT TO:")) {
                recipients.add(line.substring(8).trim());
                reply(out, "250 OK");
            } else if (command.equals("DATA")) {
                reply(out, "354 end with .");
                StringBuilder data = new StringBuilder();
                for (String d = in.readLine(); d != null && !d.equals("."); d = in.readLine()) {
                    // Lines are read until a lone dot; a line starting with two dots loses one,
                    // and each kept line ends with a bare newline, not CRLF.
                    data.append(d.startsWith("..") ? d.substring(1) : d).append('\n');
                }
                synchronized (this) {
                    messages.add(new Message(from, recipients, data.toString()));
                }
                reply(out, "250 OK");
            } else if (command.equals("QUIT")) {
                reply(out, "221 bye");
                return;
            } else {
                // Any other command, such as HELO, EHLO or RSET, just gets 250.
                reply(out, "250 OK");
            }
        }
    }

    private static void reply(OutputStream out, String line) throws Exception {
        out.write((line + "\r\n").getBytes("UTF-8"));
        out.flush();
    }

    public void close() throws Exception {
        socket.close();
    }
}
