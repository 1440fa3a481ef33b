package org.norvotro.anmol.counsling;

/**
 * Downloads the e-book named by DataAdapterEBook's static fields, broadcasting "ebook_progress";
 * otherwise the same as DownloadServiceVideo.
 */
public class DownloadServiceEBook extends DownloadServiceVideo {

    @Override
    String getFilePath() {
        return DataAdapterEBook.strFileName;
    }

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
