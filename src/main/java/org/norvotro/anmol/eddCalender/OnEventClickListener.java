/*
 * Listener type with no methods, so implementations have nothing to override.
 */
package org.norvotro.anmol.eddCalender;

public interface OnEventClickListener
{
}
