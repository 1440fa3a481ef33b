package org.norvotro.anmol.control;

/**
 * One entry of a medical alert: a title and its advice text.
 */
public class MedicalMsgItem {
    private String title;
    private String message;

    public MedicalMsgItem(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
