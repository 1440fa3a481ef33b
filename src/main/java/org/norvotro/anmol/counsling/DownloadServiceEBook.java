package org.norvotro.anmol.counsling;

/**
 * Downloads the e-book whose path the tapped row put in the intent, broadcasting "ebook_progress",
 * with the title and brief of DataAdapterEBook's static fields; otherwise the same as
 * DownloadServiceVideo.
 */
public class DownloadServiceEBook extends DownloadServiceVideo {

    @Override
    String getTitle() {
        return DataAdapterEBook.strVideoTitle;
    }

    @Override
    String getBrief() {
        return DataAdapterEBook.strVideoBrief;
    }

    @Override
    String getProgressAction() {
        return "ebook_progress";
    }
}
