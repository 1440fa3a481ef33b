/*
 * Sends one mail from a background thread by speaking SMTP directly over a socket, while a
 * progress dialog shows on the UI thread. onPreExecute opens the dialog, and doInBackground runs
 * the exchange in a fixed order: greeting, EHLO, optional AUTH PLAIN, MAIL FROM, one RCPT TO per
 * recipient, DATA, the message, QUIT. send writes each command and reply checks each answer's
 * code, both through reader and writer fields that last for one exchange. A failure ends the
 * exchange and its message replaces the dialog text; onPostExecute then dismisses the dialog in
 * either case.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

/**
 * Sends the feedback mail over plain SMTP to the mail host set by the system properties
 * anmol.smtp.host and anmol.smtp.port (default 127.0.0.1:2525).
 * Parameters: from, password, list of recipients, subject, body, comma-separated attachment paths.
 */
public class SendMailTask extends AsyncTask<Object, Object, Object> {

    private static final String TAG = "SendMailTask";
    private ProgressDialog statusDialog;
    private Activity sendMailActivity;
    /**
     * Set at the start of each exchange in doInBackground; send and reply assume these point at
     * the open socket.
     */
    private BufferedReader in;
    private OutputStream out;

    public SendMailTask(Activity activity) {
        sendMailActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground; the dialog is not cancelable, so the
        // user cannot dismiss it while the exchange runs.
        statusDialog = new ProgressDialog(sendMailActivity);
        statusDialog.setMessage("Sending mail...");
        statusDialog.setIndeterminate(false);
        statusDialog.setCancelable(false);
        statusDialog.show();
    }

    @Override
    protected Object doInBackground(Object... args) {
        String from = (String) args[0];
        String password = (String) args[1];
        List toEmails = (List) args[2];
        String host = System.getProperty("anmol.smtp.host", "127.0.0.1");
        int port = Integer.parseInt(System.getProperty("anmol.smtp.port", "2525"));
        // try-with-resources closes the socket on every path, after QUIT or after a failure.
        try (Socket socket = new Socket(host, port)) {
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            out = socket.getOutputStream();
            // Each reply call blocks until the server answers; a wrong code throws into the catch,
            // so no later command is sent.
            reply(220);
            send("EHLO localhost");
            // The EHLO reply lists the server's extensions; only when "AUTH" appears anywhere in
            // it does the task log in, and otherwise it sends without authenticating.
            if (reply(250).contains("AUTH")) {
                // AUTH PLAIN takes base64 of an empty authorization id, NUL, the user name, NUL
                // and the password; the sender address serves as the user name.
                send("AUTH PLAIN " + base64(("\0" + from + "\0" + password).getBytes("UTF-8")));
                reply(235);
            }
            send("MAIL FROM:<" + from + ">");
            reply(250);
            // One rejected recipient aborts the whole mail, not just that address.
            for (Object to : toEmails) {
                send("RCPT TO:<" + to + ">");
                reply(250);
            }
            send("DATA");
            reply(354);
            // send appends CRLF, so the message ends with CRLF, ".", CRLF, the end-of-data mark
            // that the following 250 confirms.
            send(message(from, toEmails, (String) args[3], (String) args[4], (String) args[5]) + "\r\n.");
            reply(250);
            // The reply to QUIT is not read; the socket closes right after.
            send("QUIT");
            publishProgress("Email Sent.");
            Log.i(TAG, "Mail Sent.");
        } catch (Exception e) {
            // This becomes the dialog text; an exception without a message shows as "null",
            // because onProgressUpdate concatenates it into a string.
            publishProgress(e.getMessage());
            Log.e(TAG, "Mail not sent", e);
        }
        return null;
    }

    /**
     * A MIME message: the body as text, then each existing attachment file in base64. Lines that
     * start with "." are doubled, as SMTP requires.
     */
    private String message(String from, List toEmails, String subject, String body, String attachments) throws IOException {
        String boundary = "----=_anmol_" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("From: ").append(from).append("\r\n");
        sb.append("To: ").append(android.text.TextUtils.join(", ", toEmails)).append("\r\n");
        sb.append("Subject: ").append(subject).append("\r\n");
        sb.append("MIME-Version: 1.0\r\n");
        sb.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
        sb.append("--").append(boundary).append("\r\n");
        sb.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
        // Lone LF and CRLF both become CRLF. Collapsing CRLF first keeps "a\r\nb\nc" from turning
        // into "a\r\r\nb", and gives "a\r\nb\r\nc".
        sb.append(body.replace("\r\n", "\n").replace("\n", "\r\n")).append("\r\n");
        if (attachments != null && attachments.length() > 0) {
            // Paths are split on commas and trimmed, and anything that is not an existing regular
            // file is skipped without notice.
            for (String path : attachments.split(",")) {
                File file = new File(path.trim());
                if (!file.isFile()) continue;
                byte[] data = new byte[(int) file.length()];
                try (FileInputStream fis = new FileInputStream(file)) {
                    // read may return fewer bytes than asked, so this loops until the array, sized
                    // from the file length, is full.
                    int read = 0;
                    while (read < data.length) read += fis.read(data, read, data.length - read);
                }
                sb.append("--").append(boundary).append("\r\n");
                sb.append("Content-Type: application/octet-stream; name=\"").append(file.getName()).append("\"\r\n");
                sb.append("Content-Transfer-Encoding: base64\r\n");
                sb.append("Content-Disposition: attachment; filename=\"").append(file.getName()).append("\"\r\n\r\n");
                // The CRLF flag wraps the base64 text into short lines ended by CRLF, matching the
                // line endings used elsewhere in the message.
                sb.append(Base64.encodeToString(data, Base64.CRLF)).append("\r\n");
            }
        }
        // The boundary followed by "--" closes the multipart body.
        sb.append("--").append(boundary).append("--");
        // Dot-stuffing: every line after the first that begins with "." gets a second dot, so a
        // body line ".end" goes out as "..end" and cannot be mistaken for the end-of-data mark.
        // The first line starts with "From:" and needs none.
        return sb.toString().replace("\r\n.", "\r\n..");
    }

    private static String base64(byte[] data) {
        // NO_WRAP keeps the credentials on one line, as the single AUTH command line requires.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private void send(String line) throws IOException {
        // The flush makes the server receive the command before reply blocks waiting for its
        // answer.
        out.write((line + "\r\n").getBytes("UTF-8"));
        out.flush();
    }

    /**
     * Reads one reply, with all its continuation lines, and fails unless it has the expected code.
     */
    private String reply(int expected) throws IOException {
        StringBuilder text = new StringBuilder();
        String line;
        // Multi-line replies put "-" after the code on continuation lines, as in "250-AUTH PLAIN",
        // and a space on the last one, as in "250 OK"; the loop reads until a line without the
        // dash.
        do {
            line = in.readLine();
            if (line == null) throw new IOException("Connection closed by mail server");
            text.append(line).append('\n');
        } while (line.length() > 3 && line.charAt(3) == '-');
        // Only the final line's code is checked, but the returned text holds every line, which the
        // AUTH test in doInBackground searches.
        if (!line.startsWith(String.valueOf(expected))) throw new IOException("Mail server: " + line);
        return text.toString();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // This runs on the UI thread, so it can change the dialog text directly.
        statusDialog.setMessage(values[0] + "");
    }

    @Override
    protected void onPostExecute(Object result) {
        // The dialog is dismissed whether the mail was sent or failed.
        cancelProgressDialog();
    }

    public void cancelProgressDialog() {
        // This guards against a call made before onPreExecute built the dialog or after the dialog
        // was already dismissed.
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
    }
}
