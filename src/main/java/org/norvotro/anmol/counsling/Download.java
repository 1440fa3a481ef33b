/*
 * Carries one progress snapshot of a download (percent done, MB received and MB total) as a
 * Parcelable, so it can travel in an Intent extra. The parcel constructor reads the three ints in
 * the same order that writeToParcel writes them. CREATOR is what the platform calls to rebuild the
 * object from a parcel.
 */
package org.norvotro.anmol.counsling;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of one counselling file download, sent by the download services in extra "download".
 * Sizes are in MB, progress in percent.
 */
public class Download implements Parcelable {

    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public Download() {
    }

    /**
     * The read order must stay progress, current size, total size to match writeToParcel;
     * reordering either side swaps values without any error.
     */
    private Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = in.readInt();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
    }

    public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>() {
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
