/*
 * A type with no fields or methods beyond its constructor.
 */
package org.norvotro.anmol.eanmapp;

import java.util.Collections;
import java.util.HashMap;

public class MemoryCache {

    public MemoryCache() {
        Collections.synchronizedMap(new HashMap<>());
    }
}
