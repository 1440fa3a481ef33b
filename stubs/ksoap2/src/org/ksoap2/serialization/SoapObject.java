// Stand-in for the ksoap2 SOAP client library (org.ksoap2.serialization.SoapObject): only the members the app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * The request body: a method element in a namespace with named properties, in the order added.
 */
public class SoapObject {
    protected String namespace;
    protected String name;
    protected List<String> names = new ArrayList<String>();
    protected List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public int getPropertyCount() {
        return names.size();
    }

    public Object getProperty(String name) {
        int i = names.indexOf(name);
        return i < 0 ? null : values.get(i);
    }

    /** "Name{k=v; k2=v2; }" as the app's logging expects. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < names.size(); i++) {
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
