/*
 * Holds one message text: the constructor keeps its second argument and ignores the code and two
 * flags.
 */
package org.norvotro.anmol.eanmapp;

public class ErrorCodePojo {
    String errorMessage = "";

    public ErrorCodePojo(String code, String messgae, String isDynamic, String mackActive) {
        this.errorMessage = messgae;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
