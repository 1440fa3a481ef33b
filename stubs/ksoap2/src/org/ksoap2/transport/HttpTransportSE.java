// Stand-in for the ksoap2 SOAP client library (org.ksoap2.transport.HttpTransportSE): only the members the app calls.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xml.sax.SAXException;

/**
 * POSTs an envelope over HTTP and keeps the reply body in responseDump.
 */
public class HttpTransportSE {
    public boolean debug;
    public String requestDump;
    public String responseDump;
    protected Proxy proxy;
    protected String url;
    protected int timeout;

    public HttpTransportSE(Proxy proxy, String url, int timeout) {
        this.proxy = proxy;
        this.url = url;
        this.timeout = timeout;
    }

    public HttpTransportSE(String url) {
        this(null, url, 20000);
    }

    /**
     * Sends the envelope. SOAP 1.1 goes as text/xml with a SOAPAction header, 1.2 as
     * application/soap+xml. A status other than 200, or a reply that is not an envelope of the same
     * version, throws.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, SAXException {
        String request = envelope.toXml();
        if (debug) {
            requestDump = request;
        }
        responseDump = null;
        HttpURLConnection con = (HttpURLConnection) (proxy == null ? new URL(url).openConnection()
                : new URL(url).openConnection(proxy));
        con.setConnectTimeout(timeout);
        con.setReadTimeout(timeout);
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        if (envelope.version == SoapEnvelope.VER12) {
            con.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
        } else {
            con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            con.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        }
        byte[] body = request.getBytes(StandardCharsets.UTF_8);
        con.setFixedLengthStreamingMode(body.length);
        OutputStream os = con.getOutputStream();
        os.write(body);
        os.close();
        int status = con.getResponseCode();
        InputStream is = status >= 400 ? con.getErrorStream() : con.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (is != null) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                bos.write(buf, 0, n);
            }
            is.close();
        }
        con.disconnect();
        String reply = new String(bos.toByteArray(), StandardCharsets.UTF_8);
        if (debug) {
            responseDump = reply;
        }
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        envelope.parse(reply);
    }
}
