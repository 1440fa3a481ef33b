// Stand-in for the ksoap2 SOAP client library (org.ksoap2.SoapEnvelope): only the members the app calls.
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * A SOAP 1.1 or 1.2 envelope: writes the request around the body and checks that a reply is an
 * envelope of the same version.
 */
public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public int version;
    public String env;
    public String enc;
    public Object bodyOut;
    public Element bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
        env = version == VER12 ? ENV2003 : ENV;
        enc = version == VER12 ? ENC2003 : ENC;
    }

    /** The whole request document. */
    public String toXml() {
        // ksoap2 writes the envelope through write(XmlSerializer); this stub builds it as one
        // string instead.
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        // VER10 also gets the 2001 schema namespaces here, unlike ksoap2, which gives VER10 the
        // 1999 XSI and XSD namespaces.
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(enc).append("\" xmlns:v=\"").append(env).append("\">");
        sb.append("<v:Header /><v:Body>");
        writeBody(sb);
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    protected void writeBody(StringBuilder sb) {
        if (bodyOut != null) {
            sb.append(escape(bodyOut.toString()));
        }
    }

    /** Reads a reply: it must be an Envelope with a Body in this version's namespace. */
    public void parse(String xml) throws IOException, SAXException {
        // Parses a whole string with DOM and keeps the Body as an Element, unlike ksoap2, whose
        // parse reads an XmlPullParser.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root;
        try {
            root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e);
        }
        if (!"Envelope".equals(root.getLocalName()) || !env.equals(root.getNamespaceURI())) {
            throw new SAXException("Not a SOAP envelope of version " + version + ": " + root.getNodeName());
        }
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName()) && env.equals(n.getNamespaceURI())) {
                bodyIn = (Element) n;
                return;
            }
        }
        throw new SAXException("SOAP envelope without Body");
    }

    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
}
