// Stand-in for the ksoap2 SOAP client library (org.ksoap2.serialization.SoapSerializationEnvelope): only the members the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * Writes a SoapObject as the Body's method element, each property a typed child element
 * (null as nil).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (!(bodyOut instanceof SoapObject)) {
            super.writeBody(sb);
            return;
        }
        SoapObject so = (SoapObject) bodyOut;
        sb.append('<').append(so.name).append(" xmlns=\"").append(escape(so.namespace))
                .append("\" id=\"o0\" c:root=\"1\">");
        for (int i = 0; i < so.names.size(); i++) {
            String n = so.names.get(i);
            Object v = so.values.get(i);
            // .NET reads the properties in the method's namespace; otherwise they go unqualified.
            sb.append('<').append(n).append(dotNet ? "" : " xmlns=\"\"");
            if (v == null) {
                sb.append(version == VER12 ? " i:nil=\"true\" />" : " i:null=\"true\" />");
                continue;
            }
            String type = v instanceof Integer || v instanceof Long ? "int"
                    : v instanceof Boolean ? "boolean" : v instanceof Double || v instanceof Float ? "double" : "string";
            sb.append(" i:type=\"d:").append(type).append("\">").append(escape(v.toString()))
                    .append("</").append(n).append('>');
        }
        sb.append("</").append(so.name).append('>');
    }
}
