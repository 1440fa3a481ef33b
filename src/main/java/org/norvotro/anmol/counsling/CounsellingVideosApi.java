/*
 * Holds one media entry's brief, file path, display name, tag and language; it has getters only
 * and no setters.
 */
package org.norvotro.anmol.counsling;

public class CounsellingVideosApi {
	private String brief;
	private String file_path;
	private String file_name;
	private String file_tag;
	private String media_language;

	public String getBrief() {
		return brief;
	}

	public String getFile_path() {
		return file_path;
	}

	public String getFile_name() {
		return file_name;
	}

	public String getFile_tag() { return file_tag; }

	public String getMedia_language() { return media_language; }
}
