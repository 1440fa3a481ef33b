/*
 * Holds one row of record counts for a village: an id, a village name, four count values and a
 * financial year, all strings. They are set once in the constructor and read back through getters.
 */
package org.norvotro.anmol.eanmapp;

public class RecordsListItem {

	/**
	 * No setters exist, so the values are fixed after construction; the counts stay strings and
	 * are never parsed here.
	 */
	private String id, villageName, first_count, sec_count, third_count,
			four_count,  financialYear ;
	public RecordsListItem(String id, String villageName,
			String first_count, String sec_count, String third_count,
			String four_count, String financialYear) {

		this.id = id;
		this.villageName = villageName;
		this.first_count = first_count;
		this.sec_count = sec_count;
		this.third_count = third_count;
		this.four_count = four_count;
		this.financialYear =  financialYear;
	}
	
	public String getThird_count() {
		return third_count;
	}

	public String getFinancialYear() {
		return financialYear;
	}
	public  String getSec_count() {
		return sec_count;
	}

	public String getFirst_count() {
		return first_count;
	}

	public  String getVillageName() {
		return villageName;
	}

	public String getFour_count() {
		return four_count;
	}

	public String getId() {
		return id;
	}
	
	@Override
	public String toString() {
		// Joins the fields with colons, the id after the four counts, and a space before the year:
		// village "A", counts 1, 2, 3, 4 and id 9 give "A:1:2:3:4:9 " followed by the year. Null
		// fields print as "null".
		return villageName + ":" +first_count+":"+sec_count + ":"+third_count + ":"+four_count + ":"+id + " "+financialYear;
	}
} // RecordsListItem
