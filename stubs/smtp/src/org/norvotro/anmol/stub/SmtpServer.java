// Stand-in for the mail server the feedback screen sends through (SendMailTask, plain SMTP): a tiny receiver on
// 127.0.0.1 that accepts every sender, recipient and login, and keeps each message (its DATA text) in memory.
package org.norvotro.anmol.stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SmtpServer {
    private final ServerSocket server;
    private final List<String> messages = new ArrayList<String>();

    /** Starts the receiver on 127.0.0.1 (port 0 = a free port) in a daemon thread. */
    public static SmtpServer start(int port) throws IOException {
        return new SmtpServer(port);
    }

    SmtpServer(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    session(s);
                } catch (IOException e) {
                    // closed, or the client went away: wait for the next one
                }
            }
        }, "smtp-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The messages received, oldest first: headers and body as sent, dot-stuffing removed. */
    public synchronized List<String> messages() {
        return new ArrayList<String>(messages);
    }

    void session(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = s.getOutputStream();
        reply(out, "220 localhost SMTP stand-in");
        String line;
        while ((line = in.readLine()) != null) {
            String cmd = line.length() >= 4 ? line.substring(0, 4).toUpperCase() : line.toUpperCase();
            if (cmd.equals("EHLO") || cmd.equals("HELO")) {
                reply(out, "250-localhost\r\n250 AUTH PLAIN LOGIN");
            } else if (cmd.equals("AUTH")) {
                reply(out, "235 Authentication successful");
            } else if (cmd.equals("DATA")) {
                reply(out, "354 End data with <CR><LF>.<CR><LF>");
                StringBuilder sb = new StringBuilder();
                while ((line = in.readLine()) != null && !line.equals(".")) {
                    sb.append(line.startsWith("..") ? line.substring(1) : line).append("\r\n");
                }
                synchronized (this) {
                    messages.add(sb.toString());
                }
                reply(out, "250 OK queued");
            } else if (cmd.equals("QUIT")) {
                reply(out, "221 Bye");
                return;
            } else {
                reply(out, "250 OK");
            }
        }
    }

    static void reply(OutputStream out, String s) throws IOException {
        out.write((s + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
