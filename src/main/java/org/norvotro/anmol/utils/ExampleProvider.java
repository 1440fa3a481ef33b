package org.norvotro.anmol.utils;

import androidx.core.content.FileProvider;

/**
 * FileProvider of its own (authority "org.norvotro.anmol.mail"), through which Home shares the
 * database copy as a mail attachment.
 */
public class ExampleProvider extends FileProvider {
}
