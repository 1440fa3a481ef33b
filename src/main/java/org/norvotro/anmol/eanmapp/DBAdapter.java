package org.norvotro.anmol.eanmapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.dashboard.BarChartPojo;
import org.norvotro.anmol.dashboard.FilterQuery;

/**
 * The app's local database (appnic.db): one SQLiteOpenHelper shared through getInstance. Members
 * are grouped by table, each group after its CREATE TABLE.
 */
public class DBAdapter {

	private static final String DATABASE_NAME = "appnic.db";
	private static final int DATABASE_VERSION = 1;

	/** Month abbreviations, indexed by the 0-based month. */
	public static String[] hmstr = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };

	private static DBAdapter instance;
	private final Context context;
	private final DatabaseHelper DBHelper;

	public static synchronized DBAdapter getInstance(Context ctx) {
		if (instance == null) {
			instance = new DBAdapter(ctx.getApplicationContext());
		}
		return instance;
	}

	private DBAdapter(Context ctx) {
		context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
			insertStates(db);
			createLookupMasters(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			createTables(db);
			addMissingColumns(db);
			createLookupMasters(db);
		}
	}

	private SQLiteDatabase db() {
		return DBHelper.getWritableDatabase();
	}

	private static void createTables(SQLiteDatabase db) {
		for (String sql : CREATE_TABLES) {
			db.execSQL(sql);
		}
	}

	/** Adds the columns of CREATE_TABLES that an older database file lacks. */
	private static void addMissingColumns(SQLiteDatabase db) {
		for (String sql : CREATE_TABLES) {
			String table = sql.substring("CREATE TABLE IF NOT EXISTS ".length(), sql.indexOf(" ("));
			List<String> existing = new ArrayList<String>();
			Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
			while (c.moveToNext()) {
				existing.add(c.getString(c.getColumnIndex("name")).toLowerCase(Locale.ENGLISH));
			}
			c.close();
			for (String column : sql.substring(sql.indexOf(" (") + 2, sql.length() - 1).split(", ")) {
				String name = column.split(" ")[0];
				if (!existing.contains(name.toLowerCase(Locale.ENGLISH)) && !column.contains("PRIMARY KEY")) {
					db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
				}
			}
		}
	}

	// ---------------------------------------------------------------- core

	public void openDataBase() throws java.io.IOException {
		db();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	public SQLiteDatabase getSQLiteDataBaseObject() {
		return db();
	}

	public void beginTransaction(SQLiteDatabase database) {
		database.beginTransaction();
	}

	public void successFullTransaction(SQLiteDatabase database) {
		database.setTransactionSuccessful();
	}

	/** Callers end in a finally block, also when the request failed before the transaction began. */
	public void endTransaction(SQLiteDatabase database) {
		if (database.inTransaction()) {
			database.endTransaction();
		}
	}

	public Cursor executeQuery(String sql) {
		return db().rawQuery(sql, null);
	}

	public Cursor rawQuery(String sql) {
		return db().rawQuery(sql, null);
	}

	public void close() {
		DBHelper.close();
	}

	public void myclose() {
		DBHelper.close();
	}

	/** Drops the whole database file (log out, restore); the next getInstance creates it anew. */
	public void delete() {
		synchronized (DBAdapter.class) {
			DBHelper.close();
			context.deleteDatabase(DATABASE_NAME);
			instance = null;
		}
	}

	/** Opens the database, creating any table it lacks. */
	public void update() {
		createTables(db());
	}

	/** One-time upgrade of an older database file to the current schema. */
	public void updateDataBase(int step) {
		SQLiteDatabase database = db();
		createTables(database);
		addMissingColumns(database);
		createLookupMasters(database);
	}

	/** "yyyy-MM-dd..." to "dd-MMM-yyyy" (MMM from hmstr); other text comes back unchanged, null as "". */
	public static String strtodate(String date) {
		if (date == null) {
			return "";
		}
		String[] parts = date.trim().split("T")[0].split(" ")[0].split("-");
		if (parts.length != 3 || parts[0].length() != 4) {
			return date;
		}
		try {
			return parts[2] + "-" + hmstr[Integer.parseInt(parts[1]) - 1] + "-" + parts[0];
		} catch (RuntimeException e) {
			return date;
		}
	}

	/** Financial year (April to March) of a "yyyy-MM-dd" date, as AllConstants writes it ("2024-25"); else the given value. */
	private static String financialYearOf(String date, String otherwise) {
		try {
			String[] parts = date.split("T")[0].split("-");
			int year = Integer.parseInt(parts[0]);
			int month = Integer.parseInt(parts[1]);
			int start = month <= 3 ? year - 1 : year;
			return start + "-" + (start + 1) % 100;
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** Delete flags are "0" unless the server says "1". */
	private static String flag(String value) {
		return value == null || value.trim().length() == 0 ? "0" : value;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
	}

	/** Count of the rows a query returns, as the text the callers parse. */
	private String countOf(String sql, String... args) {
		return String.valueOf(DatabaseUtils.longForQuery(db(), "select count(*) from (" + sql + ")", args));
	}

	private int intCount(String sql, String... args) {
		return (int) DatabaseUtils.longForQuery(db(), "select count(*) from (" + sql + ")", args);
	}

	private static ContentValues values(String[] columns, Object... vals) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			cv.put(columns[i], vals[i] == null ? null : String.valueOf(vals[i]));
		}
		return cv;
	}

	// ---------------------------------------------------------------- table: state
	private static final String CREATE_STATE = "CREATE TABLE IF NOT EXISTS state (code TEXT, state_name_en TEXT, user_id TEXT, pwd TEXT, url TEXT, status INTEGER, status2 INTEGER)";

	/** The states the app serves, created with the database; every one uses the service address setting. */
	private static void insertStates(SQLiteDatabase db) {
		String[][] states = { { "0", "-- Select State --" }, { "21", "Odisha" }, { "22", "Chhattisgarh" }, { "23", "Madhya Pradesh" }, { "29", "Karnataka" } };
		for (String[] s : states) {
			ContentValues cv = new ContentValues();
			cv.put("code", s[0]);
			cv.put("state_name_en", s[1]);
			cv.put("user_id", System.getProperty("anmol.service.user", "rchuser"));
			cv.put("pwd", System.getProperty("anmol.service.password", "rchpass"));
			cv.put("url", ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx");
			cv.put("status", 1);
			cv.put("status2", 1);
			db.insert("state", null, cv);
		}
	}

	public Cursor getSelectState() {
		return db().rawQuery("select * from state order by state_name_en", null);
	}

	/** The ANM's state; column 0 is its code. */
	public Cursor getStateCode() {
		return db().rawQuery("select code, * from state where code = (select State_Code from asha_dets_nic limit 1)", null);
	}

	public Cursor getStateCode(String stateName) {
		return db().rawQuery("select * from state where state_name_en = ?", new String[] { stateName });
	}

	// ---------------------------------------------------------------- table: asha_dets_nic (the ANM's own hierarchy row)
	private static final String CREATE_ASHA_DETS_NIC = "CREATE TABLE IF NOT EXISTS asha_dets_nic (id INTEGER PRIMARY KEY AUTOINCREMENT, State_Code TEXT, StateName TEXT, District_Code TEXT, Dist_Name TEXT, HealthBlock_Code TEXT, Block_Name TEXT, HealthFacilityCode TEXT, Phc_Name TEXT, HealthSubFacility_Code TEXT, SubPhc_Name TEXT, Village_Code TEXT, Village_Name TEXT, Name TEXT, Taluka_Code TEXT, Taluka_Name TEXT, Contact_no TEXT, Aadhar_no TEXT, asha_name TEXT, asha_id TEXT, Rural_Urban TEXT, HealthFacility_Type TEXT, user_name TEXT, pwd TEXT, url TEXT)";

	public void insertAnmDetails(String state_code, String state_name, String district_code, String dist_name,
			String healthblock_code, String block_name, String healthfacility_code, String phc_name,
			String healthsubfacility_code, String subphc_name, String village_code, String village_name, String name,
			String taluka_code, String taluka_name, String contact_no, String adhar_no, String asha_name,
			String asha_id, String rural_urban, String HealthFacility_Type, String webserviceId,
			String webservicePwd, String url) {
		db().delete("asha_dets_nic", null, null);
		db().insert("asha_dets_nic", null, values(new String[] { "State_Code", "StateName", "District_Code",
				"Dist_Name", "HealthBlock_Code", "Block_Name", "HealthFacilityCode", "Phc_Name",
				"HealthSubFacility_Code", "SubPhc_Name", "Village_Code", "Village_Name", "Name", "Taluka_Code",
				"Taluka_Name", "Contact_no", "Aadhar_no", "asha_name", "asha_id", "Rural_Urban",
				"HealthFacility_Type", "user_name", "pwd", "url" }, state_code, state_name, district_code,
				dist_name, healthblock_code, block_name, healthfacility_code, phc_name, healthsubfacility_code,
				subphc_name, village_code, village_name, name, taluka_code, taluka_name, contact_no, adhar_no,
				asha_name, asha_id, rural_urban, HealthFacility_Type, webserviceId, webservicePwd, url));
	}

	public Cursor getVillageDetails1() {
		return db().rawQuery("select * from asha_dets_nic", null);
	}

	/** The ANM row together with the village picked by name. */
	public Cursor getVillageDetails(String villageName) {
		return db().rawQuery("select a.*, ifnull(v.village_code, a.Village_Code) as Village_Code, v.village_name, v.sub_center_name from asha_dets_nic a left join village_dets v on v.village_name = ?",
				new String[] { villageName });
	}

	public Cursor getSelectVillagenew() {
		return db().rawQuery("select v.*, a.* from village_dets v, asha_dets_nic a where v.village_code != '0'", null);
	}

	/** The stored hierarchy of the ANM (the one row of asha_dets_nic) for the ANM id given. */
	public ANMProfile getAnmDetails(String anmId) {
		Cursor c = db().rawQuery("select * from asha_dets_nic", null);
		ANMProfile profile = null;
		if (c.moveToFirst()) {
			profile = new ANMProfile(col(c, "State_Code"), col(c, "StateName"), col(c, "District_Code"),
					col(c, "Dist_Name"), col(c, "HealthBlock_Code"), col(c, "Block_Name"), col(c, "HealthFacilityCode"),
					col(c, "Phc_Name"), col(c, "HealthSubFacility_Code"), col(c, "SubPhc_Name"), col(c, "Village_Code"),
					col(c, "Village_Name"), col(c, "Name"), col(c, "Taluka_Code"), col(c, "Taluka_Name"),
					col(c, "Contact_no"), col(c, "Aadhar_no"), col(c, "asha_name"), col(c, "asha_id"),
					col(c, "Rural_Urban"), col(c, "HealthFacility_Type"), col(c, "user_name"), col(c, "pwd"));
		}
		c.close();
		return profile;
	}

	private static String col(Cursor c, String name) {
		return c.getString(c.getColumnIndex(name));
	}

	/** state code, web service id, password and url of the ANM row. */
	public String[] getANMPasscodeData() {
		String[] data = new String[4];
		Cursor c = db().rawQuery("select State_Code, user_name, pwd, url from asha_dets_nic", null);
		if (c.moveToFirst()) {
			for (int i = 0; i < 4; i++) {
				data[i] = c.getString(i);
			}
		}
		c.close();
		return data;
	}

	public int getNHM_recordCount() {
		return intCount("select id from asha_dets_nic");
	}

	public void deleteNHM_record() {
		db().delete("asha_dets_nic", null, null);
	}

	// table: asha_dets_nic
	public Cursor getAnmname() {
		return db().rawQuery("SELECT Name, Contact_no FROM asha_dets_nic ORDER BY id LIMIT 1", null);
	}

	// ---------------------------------------------------------------- table: village_dets
	private static final String CREATE_VILLAGE_DETS = "CREATE TABLE IF NOT EXISTS village_dets (id INTEGER PRIMARY KEY AUTOINCREMENT, village_name TEXT, village_code TEXT, sub_center_code TEXT, sub_center_name TEXT, Facility_Name TEXT, HealthFacilty_Code TEXT, vilage_population TEXT, eligible_couple TEXT, estimated_pw TEXT, estimated_infant TEXT, phc_ll TEXT, phc_mob TEXT, fru_name TEXT, fru_ll TEXT, fru_mob TEXT, transport_ll TEXT, transport_mob TEXT, created_by TEXT, created_on TEXT, updated_by TEXT, updated_on TEXT, phc_name TEXT, phc_address TEXT, fru_address TEXT, anm_count TEXT, asha_count TEXT, aww_count TEXT, mpw_count TEXT)";

	private static final String[] VILLAGE_COLUMNS = { "village_name", "village_code", "sub_center_code", "sub_center_name", "Facility_Name", "HealthFacilty_Code" };

	public void insertVillageDetails(String village_name, String village_code, String sub_center_code,
			String sub_center_name, String facility_name, String facility_code) {
		db().insert("village_dets", null, values(VILLAGE_COLUMNS, village_name, village_code, sub_center_code,
				sub_center_name, facility_name, facility_code));
	}

	/** Version-update run: refreshes the village row with that code, or adds it. */
	public void updateVillageDetails(String village_name, String village_code, String sub_center_code,
			String sub_center_name, String facility_name, String facility_code) {
		ContentValues cv = values(VILLAGE_COLUMNS, village_name, village_code, sub_center_code, sub_center_name,
				facility_name, facility_code);
		if (db().update("village_dets", cv, "village_code = ? and sub_center_code = ?",
				new String[] { village_code, sub_center_code }) == 0) {
			db().insert("village_dets", null, cv);
		}
	}

	public void VillageUpdate(String village_code, String population, String eligible_couple, String estimated_pw,
			String estimated_infant, String phc_ll, String phc_mob, String fru_name, String fru_ll, String fru_mob,
			String transport_ll, String transport_mob, String created_by, String created_on, String updated_by,
			String updated_on, String phc_name, String phc_address, String fru_address, String anm_count,
			String asha_count, String aww_count, String mpw_count) {
		db().update("village_dets", values(new String[] { "vilage_population", "eligible_couple", "estimated_pw",
				"estimated_infant", "phc_ll", "phc_mob", "fru_name", "fru_ll", "fru_mob", "transport_ll",
				"transport_mob", "created_by", "created_on", "updated_by", "updated_on", "phc_name", "phc_address",
				"fru_address", "anm_count", "asha_count", "aww_count", "mpw_count" }, population, eligible_couple,
				estimated_pw, estimated_infant, phc_ll, phc_mob, fru_name, fru_ll, fru_mob, transport_ll,
				transport_mob, created_by, created_on, updated_by, updated_on, phc_name, phc_address, fru_address,
				anm_count, asha_count, aww_count, mpw_count), "village_code = ?", new String[] { village_code });
	}

	public int getVillage_recordCount() {
		return intCount("select id from village_dets");
	}

	/** Village rows the per-village downloads loop over (village_code, sub_center_code, HealthFacilty_Code). */
	public Cursor getSelectVillage() {
		return db().rawQuery("select * from village_dets order by id", null);
	}

	public String getVillageNameByVillageCode(String village_code) {
		if ("0".equals(village_code)) {
			return "MCTS";
		}
		Cursor c = db().rawQuery("select village_name from village_dets where village_code = ?", new String[] { village_code });
		String name = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return name;
	}

	/** Villages of a sub-centre (by its code; "" = every sub-centre). */
	public Cursor getSelectVillageNewVillageDets(String sub_center_code) {
		return db().rawQuery("select * from village_dets where (? = '' or sub_center_code = ?) and village_code != '0'",
				new String[] { sub_center_code, sub_center_code });
	}

	public Cursor getVillageCode(String village_name) {
		return db().rawQuery("select * from village_dets where village_name = ?", new String[] { village_name });
	}


	public Cursor getSubcenterCodeVillageDets(String sub_center_name) {
		return db().rawQuery("select sub_center_code from village_dets where sub_center_name = ?",
				new String[] { sub_center_name });
	}

	public String getHealthFacilityCode(String village_code) {
		Cursor c = db().rawQuery("select HealthFacilty_Code from village_dets where village_code = ?", new String[] { village_code });
		String code = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return code;
	}

	public String getHealthFacilityCode(String village_code, String sub_center_code) {
		Cursor c = db().rawQuery("select HealthFacilty_Code from village_dets where village_code = ? and sub_center_code = ?",
				new String[] { village_code, sub_center_code });
		String code = c.moveToFirst() ? c.getString(0) : getHealthFacilityCode(village_code);
		c.close();
		return code;
	}

	public List<String> getAllSubCentersVillageDets() {
		List<String> list = new ArrayList<String>();
		Cursor c = db().rawQuery("select distinct sub_center_name from village_dets", null);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	public List<String> getAllSubCentersVillageDetsAll() {
		List<String> list = getAllSubCentersVillageDets();
		list.add(0, "All");
		return list;
	}

	public int getVillageCount() {
		return intCount("select distinct village_code from village_dets where village_code != '0'");
	}

	public int getSubCenterCount() {
		return intCount("select distinct sub_center_code from village_dets");
	}

	/** Drops the "Direct Entry" (village code 0) row once the sub-centre's real villages are stored. */
	public void deleteVillageCodeZero() {
		if (intCount("select id from village_dets where village_code != '0'") > 0) {
			db().delete("village_dets", "village_code = '0'", null);
		}
	}

	// table: village_dets
	public String getVillageNameFromVillageCodeAndSubCenter(String village_code, String sub_center_code) {
		Cursor c = db().rawQuery("SELECT village_name FROM village_dets WHERE village_code = ? "
				+ "ORDER BY sub_center_code = ? DESC", new String[] { nz(village_code), nz(sub_center_code) });
		String name = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return name;
	}

	// table: village_dets
	public String getSubCenterNameFromSubFacilityCode(String sub_center_code, String village_code) {
		Cursor c = db().rawQuery("SELECT sub_center_name FROM village_dets WHERE sub_center_code = ? "
				+ "ORDER BY village_code = ? DESC", new String[] { nz(sub_center_code), nz(village_code) });
		String name = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return name;
	}

	// table: village_dets
	// Villages of a sub-centre by name ("" = all) and a village by name ("" or "All" = all).
	public Cursor getVillagesBySubCenterName(String sub_center_name, String village_name) {
		return db().rawQuery("select * from village_dets where (? = '' or sub_center_name = ?) and (? in ('', 'All') or village_name = ?) group by village_code order by village_name",
				new String[] { sub_center_name, sub_center_name, village_name, village_name });
	}

	public Cursor getVillagesList(String sub_center_name, String village_name) {
		return getVillagesBySubCenterName(sub_center_name, village_name);
	}

	public Cursor getVillagesNewList(String village_code) {
		return db().rawQuery("select * from village_dets where (? in ('', 'All') or village_code = ?) group by village_code order by village_name",
				new String[] { village_code, village_code });
	}

	public Cursor getSelectVillageNewVillageDets2(String sub_center_code) {
		return db().rawQuery("select * from village_dets where (? = '' or sub_center_code = ?) group by village_code order by village_name",
				new String[] { sub_center_code, sub_center_code });
	}

	public Cursor getVillagePro(String village_code) {
		return db().rawQuery("select * from village_dets where village_code = ?", new String[] { village_code });
	}

	public Cursor getVillageDetsInfo(String village_code) {
		return db().rawQuery("select * from village_dets where village_code = ?", new String[] { village_code });
	}

	public Cursor getVillagePro1() {
		return db().rawQuery("select * from village_dets group by village_code", null);
	}

	public Cursor getEstimatedCounts(String village_code) {
		return getVillagesNewList(village_code);
	}

	// table: village_dets
	// Preg_reg (and Preg_regtest) also read the sub-centre ANM's "Name" and "Contact_no" from this row, for the
	// SetANMFacilitydetail upload (ANM_Name, ANM_MobNo): they come from the ANM row of asha_dets_nic.
	public Cursor getSubcenterCode(String sub_center_name) {
		return db().rawQuery("select v.sub_center_code as HealthSubFacility_Code, v.*, (select n.Name from asha_dets_nic n "
				+ "where n.HealthSubFacility_Code = v.sub_center_code limit 1) as Name, (select n.Contact_no from asha_dets_nic n "
				+ "where n.HealthSubFacility_Code = v.sub_center_code limit 1) as Contact_no from village_dets v where v.sub_center_name = ?",
				new String[] { sub_center_name });
	}

	// ---------------------------------------------------------------- table: asha_dets
	private static final String CREATE_ASHA_DETS = "CREATE TABLE IF NOT EXISTS asha_dets (id INTEGER PRIMARY KEY AUTOINCREMENT, village_code TEXT, asha_name TEXT, asha_mobile TEXT, asha_code TEXT)";

	public void insertAshaDetails(String village_code, String asha_name, String asha_mobile, String asha_code) {
		db().insert("asha_dets", null, values(new String[] { "village_code", "asha_name", "asha_mobile", "asha_code" },
				village_code, asha_name, asha_mobile, asha_code));
	}

	/** The ASHAs of a village, plus the "not available" entry kept under village code 0. */
	public Cursor getSelectAsha1(String village_code) {
		return db().rawQuery("select * from asha_dets where village_code = ? or village_code = '0' group by asha_code, asha_name order by id",
				new String[] { village_code });
	}

	public Cursor getAshaCode(String asha_name) {
		return db().rawQuery("select * from asha_dets where asha_name = ?", new String[] { asha_name });
	}

	// table: asha_dets
	public Cursor getSelectedAshaName(String asha_id) {
		return db().rawQuery("SELECT asha_name FROM asha_dets WHERE asha_code = ?", new String[] { nz(asha_id) });
	}

	// table: asha_dets
	public Cursor getAshaName(String asha_id) {
		return db().rawQuery("SELECT asha_name FROM asha_dets WHERE asha_code = ?", new String[] { nz(asha_id) });
	}

	// table: asha_dets
	public Cursor getSelectAsha() {
		return db().rawQuery("SELECT * FROM asha_dets ORDER BY asha_name", null);
	}

	// ---------------------------------------------------------------- tables: master_village, master_subcenter, master_facility, master_block
	private static final String CREATE_MASTER_VILLAGE = "CREATE TABLE IF NOT EXISTS master_village (district_id TEXT, taluka_id TEXT, facility_id TEXT, subfacility_id TEXT, village_id TEXT, village_name TEXT)";
	private static final String CREATE_MASTER_SUBCENTER = "CREATE TABLE IF NOT EXISTS master_subcenter (subfacility_id TEXT, subfacility_name TEXT, facility_id TEXT, taluka_id TEXT, district_id TEXT)";
	private static final String CREATE_MASTER_FACILITY = "CREATE TABLE IF NOT EXISTS master_facility (facility_id TEXT, facility_name TEXT, district_id TEXT, taluka_id TEXT, block_id TEXT, facility_type TEXT, level TEXT)";
	private static final String CREATE_MASTER_BLOCK = "CREATE TABLE IF NOT EXISTS master_block (block_id TEXT, block_name TEXT, district_id TEXT, taluka_id TEXT, mdds_code TEXT)";

	public void InsertMasterVillage(String district_id, String taluka_id, String facility_id, String subfacility_id,
			String village_id, String village_name) {
		db().insert("master_village", null, values(new String[] { "district_id", "taluka_id", "facility_id",
				"subfacility_id", "village_id", "village_name" }, district_id, taluka_id, facility_id,
				subfacility_id, village_id, village_name));
	}

	public void InsertMasterSubcenter(String subfacility_id, String subfacility_name, String facility_id,
			String taluka_id, String district_id) {
		db().insert("master_subcenter", null, values(new String[] { "subfacility_id", "subfacility_name",
				"facility_id", "taluka_id", "district_id" }, subfacility_id, subfacility_name, facility_id, taluka_id,
				district_id));
	}

	public void InsertMasterFacility(String facility_id, String facility_name, String district_id, String taluka_id,
			String block_id, String facility_type, String level) {
		db().insert("master_facility", null, values(new String[] { "facility_id", "facility_name", "district_id",
				"taluka_id", "block_id", "facility_type", "level" }, facility_id, facility_name, district_id,
				taluka_id, block_id, facility_type, level));
	}

	public void InsertMasterBlock(String block_id, String block_name, String district_id, String taluka_id,
			String mdds_code) {
		db().insert("master_block", null, values(new String[] { "block_id", "block_name", "district_id", "taluka_id",
				"mdds_code" }, block_id, block_name, district_id, taluka_id, mdds_code));
	}

	public void deleteMasterVillage() {
		db().delete("master_village", null, null);
	}

	public void deleteMasterSubcenter() {
		db().delete("master_subcenter", null, null);
	}

	public void deleteMasterFacility() {
		db().delete("master_facility", null, null);
	}

	public void deleteMasterBlock() {
		db().delete("master_block", null, null);
	}

	// table: master_village
	public Cursor getVillageCodebasedName(String village_name) {
		return db().rawQuery("SELECT village_id AS VILLAGE_CD FROM master_village WHERE village_name = ? UNION ALL "
				+ "SELECT village_code FROM village_dets WHERE village_name = ?",
				new String[] { nz(village_name), nz(village_name) });
	}

	// table: master_village
	public Cursor getVillageBasedLoc() {
		return db().rawQuery("SELECT village_id AS id, village_name AS name_e FROM master_village ORDER BY village_name", null);
	}

	// table: master_subcenter
	public Cursor getSubCodebasedName(String subcenter_name) {
		return db().rawQuery("SELECT subfacility_id AS sid FROM master_subcenter WHERE subfacility_name = ? UNION ALL "
				+ "SELECT sub_center_code FROM village_dets WHERE sub_center_name = ?",
				new String[] { nz(subcenter_name), nz(subcenter_name) });
	}

	// table: master_subcenter
	public Cursor getSubcentreBasedLoc() {
		return db().rawQuery("SELECT subfacility_id AS id, subfacility_name AS name_e FROM master_subcenter "
				+ "ORDER BY subfacility_name", null);
	}

	// table: master_facility
	public Cursor getPID(String facility_name) {
		return db().rawQuery("SELECT facility_id AS pid FROM master_facility WHERE facility_name = ?",
				new String[] { nz(facility_name) });
	}

	// table: master_facility
	public Cursor getHealthFacilities(String facility_type, String district_id) {
		return db().rawQuery("SELECT facility_id AS id, facility_name AS name_e FROM master_facility WHERE facility_type = ? "
				+ "AND (? = '' OR district_id = ?) ORDER BY facility_name",
				new String[] { nz(facility_type), nz(district_id), nz(district_id) });
	}

	// table: master_facility
	public Cursor getHealthFacilities(String facility_type, String district_id, String level) {
		return db().rawQuery("SELECT facility_id AS id, facility_name AS name_e FROM master_facility WHERE facility_type = ? "
				+ "AND (? = '' OR district_id = ?) AND (? IN ('', '0') OR level = ?) ORDER BY facility_name", new String[] {
				nz(facility_type), nz(district_id), nz(district_id), nz(level), nz(level) });
	}

	// ---------------------------------------------------------------- table: facility_level
	private static final String CREATE_FACILITY_LEVEL = "CREATE TABLE IF NOT EXISTS facility_level (district_id TEXT, facility_id TEXT, facility TEXT, level TEXT)";

	public void updateReferalLevel(String district_id, String facility_id, String facility, String level) {
		ContentValues cv = values(new String[] { "district_id", "facility_id", "facility", "level" }, district_id,
				facility_id, facility, level);
		if (db().update("facility_level", cv, "facility_id = ?", new String[] { facility_id }) == 0) {
			db().insert("facility_level", null, cv);
		}
	}

	// table: facility_level
	public Cursor getSelectReferralPNC() {
		return db().rawQuery("SELECT facility_id AS id, facility FROM facility_level ORDER BY rowid", null);
	}

	// table: facility_level
	public Cursor getReferralPNCCode(String facility) {
		return db().rawQuery("SELECT facility_id AS id FROM facility_level WHERE facility = ?", new String[] { nz(facility) });
	}

	// table: facility_level
	public Cursor getReferralForLevel(int level) {
		return db().rawQuery("SELECT facility_id AS id, facility FROM facility_level WHERE CAST(? AS INTEGER) = 0 OR level = ? "
				+ "OR facility_id = ? ORDER BY rowid", new String[] { String.valueOf(level), String.valueOf(level), "0" });
	}

	// ---------------------------------------------------------------- table: refferal_dh_list
	private static final String CREATE_REFFERAL_DH_LIST = "CREATE TABLE IF NOT EXISTS refferal_dh_list (facility_id TEXT, facility TEXT, so TEXT)";

	public void deleteOldRefferalDhList() {
		db().delete("refferal_dh_list", null, null);
	}

	public void insertRefferalDhList(String facility_id, String facility, String so) {
		db().insert("refferal_dh_list", null, values(new String[] { "facility_id", "facility", "so" }, facility_id,
				facility, so));
	}

	// ---------------------------------------------------------------- table: total_count (per-village server counts and download status of the setup steps)
	private static final String CREATE_TOTAL_COUNT = "CREATE TABLE IF NOT EXISTS total_count (village_code TEXT PRIMARY KEY, ec_reg_count INTEGER DEFAULT 0, ec_reg_status INTEGER DEFAULT 0, ec_tracking_count INTEGER DEFAULT 0, ec_tracking_status INTEGER DEFAULT 0, pw_reg_count INTEGER DEFAULT 0, pw_reg_status INTEGER DEFAULT 0, pw_medical_count INTEGER DEFAULT 0, anc_count INTEGER DEFAULT 0, anc_status INTEGER DEFAULT 0, delivery_count INTEGER DEFAULT 0, delivery_status INTEGER DEFAULT 0, pnc_count INTEGER DEFAULT 0, pnc_status INTEGER DEFAULT 0, infant_count INTEGER DEFAULT 0, infant_status INTEGER DEFAULT 0, infant_pnc_count INTEGER DEFAULT 0, infant_pnc_status INTEGER DEFAULT 0, child_reg_count INTEGER DEFAULT 0, child_reg_status INTEGER DEFAULT 0, vaccination_count INTEGER DEFAULT 0, vaccination_status INTEGER DEFAULT 0, child_medical_count INTEGER DEFAULT 0, full_count_status INTEGER DEFAULT 0)";

	private void setCount(String village_code, String column, Object value) {
		ContentValues cv = new ContentValues();
		cv.put(column, String.valueOf(value));
		if (db().update("total_count", cv, "village_code = ?", new String[] { village_code }) == 0) {
			cv.put("village_code", village_code);
			db().insert("total_count", null, cv);
		}
	}

	private int getCount(String village_code, String column) {
		Cursor c = db().rawQuery("select " + column + " from total_count where village_code = ?", new String[] { village_code });
		int count = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return count;
	}

	/** True when every village of the list has the step marked loaded. */
	private boolean isLoaded(List<String> villages, String statusColumn) {
		for (String village : villages) {
			if (getCount(village, statusColumn) != 1) {
				return false;
			}
		}
		return true;
	}

	/** The first village of the list whose step is not loaded yet ("" when all are). */
	private String resumeVillage(List<String> villages, String statusColumn) {
		for (String village : villages) {
			if (getCount(village, statusColumn) != 1) {
				return village;
			}
		}
		return "";
	}

	/** Server counts of the villages already loaded for the step. */
	private int loadedCount(List<String> villages, String countColumn, String statusColumn) {
		int total = 0;
		for (String village : villages) {
			if (getCount(village, statusColumn) == 1) {
				total += getCount(village, countColumn);
			}
		}
		return total;
	}

	/** End of the setup download: the sub-centre pseudo-village (code 0) goes, as deleteVillageCodeZero drops it next. */
	public void deleteTotalCount() {
		db().delete("total_count", "village_code = '0' and exists (select 1 from village_dets where village_code != '0')", null);
	}

	public void ec_regCountStatusUpdateAll() {
		db().execSQL("update total_count set ec_reg_status = 1");
	}

	public boolean getFullDownloadStatusForAllVillageAndAllService(List<String> villages) {
		return isLoaded(villages, "full_count_status");
	}

	public void ec_regCountUpdate(String village_code, String count) {
		setCount(village_code, "ec_reg_count", count);
	}

	public void ec_trackingCountUpdate(String village_code, String count) {
		setCount(village_code, "ec_tracking_count", count);
	}

	public void pwRegCountUpdate(String village_code, String count) {
		setCount(village_code, "pw_reg_count", count);
	}

	public void pw_medicalCountUpdate(String village_code, String count) {
		setCount(village_code, "pw_medical_count", count);
	}

	public void ancCountUpdate(String village_code, String count) {
		setCount(village_code, "anc_count", count);
	}

	public void deliveryCountUpdate(String village_code, String count) {
		setCount(village_code, "delivery_count", count);
	}

	public void pncCountUpdate(String village_code, String count) {
		setCount(village_code, "pnc_count", count);
	}

	public void infantCountUpdate(String village_code, String count) {
		setCount(village_code, "infant_count", count);
	}

	public void infantPncCountUpdate(String village_code, String count) {
		setCount(village_code, "infant_pnc_count", count);
	}

	public void childRegCountUpdate(String village_code, String count) {
		setCount(village_code, "child_reg_count", count);
	}

	public void vaccinationCountUpdate(String village_code, String count) {
		setCount(village_code, "vaccination_count", count);
	}

	public void childMedicalCountUpdate(String village_code, String count) {
		setCount(village_code, "child_medical_count", count);
	}

	public void ec_regCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "ec_reg_status", status);
	}

	public void ec_trackingCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "ec_tracking_status", status);
	}

	public void pwRegCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "pw_reg_status", status);
	}

	public void ancCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "anc_status", status);
	}

	public void deliveryCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "delivery_status", status);
	}

	public void pncCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "pnc_status", status);
	}

	public void infantCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "infant_status", status);
	}

	public void infantPncCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "infant_pnc_status", status);
	}

	public void childRegCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "child_reg_status", status);
	}

	public void vaccinationCountStatusUpdate(String village_code, int status) {
		setCount(village_code, "vaccination_status", status);
	}

	public void updateFullCountStatus(String village_code, int status) {
		setCount(village_code, "full_count_status", status);
	}

	public int getECRegCountByVillageCode(String village_code) {
		return getCount(village_code, "ec_reg_count");
	}

	public int getECTrackingCountByVillageCode(String village_code) {
		return getCount(village_code, "ec_tracking_count");
	}

	public int getPWRegCountByVillageCode(String village_code) {
		return getCount(village_code, "pw_reg_count");
	}

	public int getAncCountByVillageCode(String village_code) {
		return getCount(village_code, "anc_count");
	}

	public int getDeliveryCountByVillageCode(String village_code) {
		return getCount(village_code, "delivery_count");
	}

	public int getPncCountByVillageCode(String village_code) {
		return getCount(village_code, "pnc_count");
	}

	public int getInfantCountByVillageCode(String village_code) {
		return getCount(village_code, "infant_count");
	}

	public int getInfantPncCountByVillageCode(String village_code) {
		return getCount(village_code, "infant_pnc_count");
	}

	public int getChildRegCountByVillageCode(String village_code) {
		return getCount(village_code, "child_reg_count");
	}

	public int getVaccinationCountByVillageCode(String village_code) {
		return getCount(village_code, "vaccination_count");
	}

	public boolean getDownloadStatusForEcReg(List<String> villages) {
		return isLoaded(villages, "ec_reg_status");
	}

	public String getResumeVillageCodeForEcReg(List<String> villages) {
		return resumeVillage(villages, "ec_reg_status");
	}

	public int getLoadedCountsForEcReg(List<String> villages) {
		return loadedCount(villages, "ec_reg_count", "ec_reg_status");
	}

	public boolean getDownloadStatusForEcTracking(List<String> villages) {
		return isLoaded(villages, "ec_tracking_status");
	}

	public String getResumeVillageCodeForEcTracking(List<String> villages) {
		return resumeVillage(villages, "ec_tracking_status");
	}

	public int getLoadedCountsForEcTracking(List<String> villages) {
		return loadedCount(villages, "ec_tracking_count", "ec_tracking_status");
	}

	public boolean getDownloadStatusForPwReg(List<String> villages) {
		return isLoaded(villages, "pw_reg_status");
	}

	public String getResumeVillageCodeForPwReg(List<String> villages) {
		return resumeVillage(villages, "pw_reg_status");
	}

	public int getLoadedCountsForPwReg(List<String> villages) {
		return loadedCount(villages, "pw_reg_count", "pw_reg_status");
	}

	public boolean getDownloadStatusForAnc(List<String> villages) {
		return isLoaded(villages, "anc_status");
	}

	public String getResumeVillageCodeForAnc(List<String> villages) {
		return resumeVillage(villages, "anc_status");
	}

	public int getLoadedCountsForAnc(List<String> villages) {
		return loadedCount(villages, "anc_count", "anc_status");
	}

	public boolean getDownloadStatusForDelivery(List<String> villages) {
		return isLoaded(villages, "delivery_status");
	}

	public String getResumeVillageCodeForDelivery(List<String> villages) {
		return resumeVillage(villages, "delivery_status");
	}

	public int getLoadedCountsForDelivery(List<String> villages) {
		return loadedCount(villages, "delivery_count", "delivery_status");
	}

	public boolean getDownloadStatusForPnc(List<String> villages) {
		return isLoaded(villages, "pnc_status");
	}

	public String getResumeVillageCodeForPnc(List<String> villages) {
		return resumeVillage(villages, "pnc_status");
	}

	public int getLoadedCountsForPnc(List<String> villages) {
		return loadedCount(villages, "pnc_count", "pnc_status");
	}

	public boolean getDownloadStatusForInfant(List<String> villages) {
		return isLoaded(villages, "infant_status");
	}

	public String getResumeVillageCodeForInfant(List<String> villages) {
		return resumeVillage(villages, "infant_status");
	}

	public int getLoadedCountsForInfant(List<String> villages) {
		return loadedCount(villages, "infant_count", "infant_status");
	}

	public boolean getDownloadStatusForInfantPnc(List<String> villages) {
		return isLoaded(villages, "infant_pnc_status");
	}

	public String getResumeVillageCodeForInfantPnc(List<String> villages) {
		return resumeVillage(villages, "infant_pnc_status");
	}

	public int getLoadedCountsForInfantPnc(List<String> villages) {
		return loadedCount(villages, "infant_pnc_count", "infant_pnc_status");
	}

	public boolean getDownloadStatusForChildReg(List<String> villages) {
		return isLoaded(villages, "child_reg_status");
	}

	public String getResumeVillageCodeForChildReg(List<String> villages) {
		return resumeVillage(villages, "child_reg_status");
	}

	public int getLoadedCountsForChildReg(List<String> villages) {
		return loadedCount(villages, "child_reg_count", "child_reg_status");
	}

	public boolean getDownloadStatusForVaccination(List<String> villages) {
		return isLoaded(villages, "vaccination_status");
	}

	public String getResumeVillageCodeForVaccination(List<String> villages) {
		return resumeVillage(villages, "vaccination_status");
	}

	public int getLoadedCountsForVaccination(List<String> villages) {
		return loadedCount(villages, "vaccination_count", "vaccination_status");
	}

	// ---------------------------------------------------------------- table: ecs (eligible couples)
	private static final String CREATE_ECS = "CREATE TABLE IF NOT EXISTS ecs (id INTEGER PRIMARY KEY AUTOINCREMENT, ec_no TEXT, _id TEXT, rch_id TEXT, mcts_id TEXT, case_no TEXT, distt TEXT, block TEXT, chc TEXT, subcenter TEXT, village TEXT, survey_date TEXT, name TEXT, age INTEGER, hname TEXT, hage INTEGER, address TEXT, mobile TEXT, caste TEXT, religion TEXT, ex_text1 TEXT, bpl TEXT, alive_son TEXT, alive_daughter TEXT, ychild_year TEXT, ychild_month TEXT, delivery TEXT, delivery_date TEXT, delivery_place TEXT, delivery_man TEXT, anc_checkup TEXT, jssy TEXT, delivery_result TEXT, cdeath TEXT, csex TEXT, pregnant TEXT, baby TEXT, when_ TEXT, family_planning TEXT, fplanning TEXT, why TEXT, future_family_planning TEXT, lmp TEXT, adhar TEXT, hadhar TEXT, asha_id TEXT, bank_code TEXT, branch_name TEXT, acc_no TEXT, ifsc_code TEXT, whose_mobile TEXT, financial_year TEXT, hbank_name TEXT, hbank_branch TEXT, hbank_acc TEXT, children_born_male TEXT, childern_born_female TEXT, age_at_marriage TEXT, hifsc_code TEXT, ex_text3 TEXT, HealthSubFacility_Code TEXT, samagra_id_mother TEXT, samagra_id_husband TEXT, samagra_id_family TEXT, sent INTEGER DEFAULT 0, visit_no TEXT, ec_status TEXT, meeting_date TEXT, start_date TEXT, resources TEXT, child TEXT, rchSrNo TEXT, ex_text2 TEXT, ex_text4 TEXT, ex_text5 TEXT, Deleted_From_Server TEXT DEFAULT '0', pend TEXT, marriage_year TEXT, mis_date TEXT, dob TEXT, State_Code TEXT, District_Code TEXT, Rural_Urban TEXT, HealthBlock_Code TEXT, Taluka_Code TEXT, HealthFacility_Type TEXT, HealthFacility_Code TEXT, anm_id TEXT, financial_yr TEXT, infertility_status TEXT, infertility_refer TEXT, pregnant_test TEXT, central_rch_id TEXT, central_crch_id TEXT, samagra_name TEXT, samagra_name_husband TEXT, samagra_hid TEXT, samagra_fid TEXT, verify_percent TEXT, status1 TEXT, Samagra_Isvalid_Wife TEXT, Samagra_Isvalid_Husband TEXT, is_valid_account TEXT, download_status TEXT, maternal_death TEXT, delete_status TEXT)";

	/** Server EC fields in the order ServerUpdateECreg takes them (ServerECreg takes these, then the rest). */
	private static final String[] EC_SERVER_COLUMNS = { "State_Code", "District_Code", "Rural_Urban", "HealthBlock_Code",
			"Taluka_Code", "HealthFacility_Type", "HealthFacility_Code", "HealthSubFacility_Code", "village", "rch_id",
			"financial_yr", "financial_year", "rchSrNo", "name", "hname", "whose_mobile", "mobile", "age",
			"age_at_marriage", "hage", "marriage_year", "address", "religion", "caste", "children_born_male",
			"childern_born_female", "alive_son", "alive_daughter", "csex", "ychild_month", "ychild_year",
			"infertility_status", "infertility_refer", "pregnant", "pregnant_test", "anm_id", "asha_id", "adhar", "bpl",
			"hadhar", "ex_text2", "ec_no", "case_no", "Deleted_From_Server" };

	/** An eligible couple downloaded from the server (its registration date goes to ex_text2 and survey_date). */
	public void ServerECreg(String State_Code, String District_Code, String Rural_Urban, String HealthBlock_Code,
			String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code, String HealthSubFacility_Code,
			String Village_Code, String Registration_no, String Financial_Yr, String Financial_Year,
			String Register_srno, String Name_wife, String Name_husband, String Whose_mobile, String Mobile_no,
			String Wife_current_age, String Wife_marry_age, String Hus_current_age, String Hus_marry_age,
			String Address, String Religion, String Caste, String Male_child_born, String Female_child_born,
			String Male_child_live, String Female_child_live, String Young_child_gender, String Young_child_age_month,
			String Young_child_age_year, String Infertility_status, String Infertility_refer, String Pregnant,
			String Pregnant_test, String ANM_ID, String ASHA_ID, String Aadhar_No, String BPL_APL,
			String HusbandAadhaar_no, String Date_regis, String ec_no, String Case_no, String Delete_Mother,
			String SamagrahID_W, String SamagrahID_H, String Family_SamagraID, String CentralRCHID,
			String CentralCRCHID, String Samagra_Name, String Samagra_NameHusband, String Samagra_HID,
			String Samagra_FID, String VerifyPercent, String status1, String Samagra_Isvalid_Wife,
			String Samagra_Isvalid_Husband, String IsValid_Account, String PW_BankID, String PW_AccNo,
			String PW_BranchName, String PW_IFSCCode, String MPID) {
		ContentValues cv = values(EC_SERVER_COLUMNS, State_Code, District_Code, Rural_Urban, HealthBlock_Code,
				Taluka_Code, HealthFacility_Type, HealthFacility_Code, HealthSubFacility_Code, Village_Code,
				Registration_no, Financial_Yr, Financial_Year, Register_srno, Name_wife, Name_husband, Whose_mobile,
				Mobile_no, Wife_current_age, Wife_marry_age, Hus_current_age, Hus_marry_age, Address, Religion, Caste,
				Male_child_born, Female_child_born, Male_child_live, Female_child_live, Young_child_gender,
				Young_child_age_month, Young_child_age_year, Infertility_status, Infertility_refer, Pregnant,
				Pregnant_test, ANM_ID, ASHA_ID, Aadhar_No, BPL_APL, HusbandAadhaar_no, Date_regis, ec_no, Case_no,
				Delete_Mother);
		cv.putAll(values(new String[] { "samagra_id_mother", "samagra_id_husband", "samagra_id_family",
				"central_rch_id", "central_crch_id", "samagra_name", "samagra_name_husband", "samagra_hid",
				"samagra_fid", "verify_percent", "status1", "Samagra_Isvalid_Wife", "Samagra_Isvalid_Husband",
				"is_valid_account", "bank_code", "acc_no", "branch_name", "ifsc_code", "mcts_id", "survey_date",
				"subcenter", "sent" }, SamagrahID_W, SamagrahID_H, Family_SamagraID, CentralRCHID, CentralCRCHID,
				Samagra_Name, Samagra_NameHusband, Samagra_HID, Samagra_FID, VerifyPercent, status1,
				Samagra_Isvalid_Wife, Samagra_Isvalid_Husband, IsValid_Account, PW_BankID, PW_AccNo, PW_BranchName,
				PW_IFSCCode, MPID, Date_regis, HealthSubFacility_Code, 1));
		if (Registration_no == null || Registration_no.length() == 0) {
			cv.put("rch_id", MPID);
		}
		cv.put("_id", ec_no);
		cv.put("Deleted_From_Server", flag(Delete_Mother));
		cv.put("financial_year", financialYearOf(Date_regis, Financial_Year));
		db().insert("ecs", null, cv);
	}

	/** Refreshes a downloaded couple (by RCH id) with the server's values. */
	public void ServerUpdateECreg(String State_Code, String District_Code, String Rural_Urban, String HealthBlock_Code,
			String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code, String HealthSubFacility_Code,
			String Village_Code, String Registration_no, String Financial_Yr, String Financial_Year,
			String Register_srno, String Name_wife, String Name_husband, String Whose_mobile, String Mobile_no,
			String Wife_current_age, String Wife_marry_age, String Hus_current_age, String Hus_marry_age,
			String Address, String Religion, String Caste, String Male_child_born, String Female_child_born,
			String Male_child_live, String Female_child_live, String Young_child_gender, String Young_child_age_month,
			String Young_child_age_year, String Infertility_status, String Infertility_refer, String Pregnant,
			String Pregnant_test, String ANM_ID, String ASHA_ID, String Aadhar_No, String BPL_APL,
			String HusbandAadhaar_no, String Date_regis, String ec_no, String Case_no, String Delete_Mother) {
		ContentValues cv = values(EC_SERVER_COLUMNS, State_Code, District_Code, Rural_Urban, HealthBlock_Code,
				Taluka_Code, HealthFacility_Type, HealthFacility_Code, HealthSubFacility_Code, Village_Code,
				Registration_no, Financial_Yr, Financial_Year, Register_srno, Name_wife, Name_husband, Whose_mobile,
				Mobile_no, Wife_current_age, Wife_marry_age, Hus_current_age, Hus_marry_age, Address, Religion, Caste,
				Male_child_born, Female_child_born, Male_child_live, Female_child_live, Young_child_gender,
				Young_child_age_month, Young_child_age_year, Infertility_status, Infertility_refer, Pregnant,
				Pregnant_test, ANM_ID, ASHA_ID, Aadhar_No, BPL_APL, HusbandAadhaar_no, Date_regis, ec_no, Case_no,
				Delete_Mother);
		if (ec_no == null || ec_no.length() == 0) {
			cv.remove("ec_no");
		}
		cv.put("Deleted_From_Server", flag(Delete_Mother));
		cv.put("financial_year", financialYearOf(Date_regis, Financial_Year));
		if (db().update("ecs", cv, "rch_id = ?", new String[] { Registration_no }) == 0) {
			cv.put("sent", 1);
			cv.put("survey_date", Date_regis);
			cv.put("_id", ec_no);
			db().insert("ecs", null, cv);
		}
	}

	/** The case number of the couple with this RCH id, "0" when it is not stored. */
	public String getCaseNoFromEcs(String rch_id) {
		Cursor c = db().rawQuery("select case_no from ecs where rch_id = ?", new String[] { rch_id });
		String caseNo = "0";
		if (c.moveToFirst() && c.getString(0) != null) {
			caseNo = c.getString(0);
		}
		c.close();
		return caseNo;
	}

	public void updateCaseNoEcs(String rch_id, String case_no, String pregnant, String date_regis, String delete_mother) {
		db().update("ecs", values(new String[] { "case_no", "pregnant", "ex_text2", "Deleted_From_Server" }, case_no,
				pregnant, date_regis, flag(delete_mother)), "rch_id = ?", new String[] { rch_id });
	}

	public Cursor getEcId(String rch_id) {
		return db().rawQuery("select * from ecs where rch_id = ?", new String[] { rch_id });
	}

	/** Next local EC number. */
	public int getECNo() {
		return (int) DatabaseUtils.longForQuery(db(), "select ifnull(max(cast(ec_no as integer)), 0) + 1 from ecs", null);
	}

	/** A pregnancy of the couple: its LMP and case number, and the couple marked pregnant. */
	public void updatedECRegLMP(String rch_id, String lmp, String case_no) {
		db().update("ecs", values(new String[] { "lmp", "case_no", "pregnant" }, lmp, case_no, "Y"), "rch_id = ?",
				new String[] { rch_id });
	}

	/** After a delivery the couple goes on with the next case number and is no longer pregnant. */
	public void updatePancstatus(String ec_id, int case_no) {
		db().update("ecs", values(new String[] { "case_no", "pregnant" }, case_no, "N"), "id = ?", new String[] { ec_id });
	}

	public void ECMaternalDeathStatus(String rch_id) {
		db().update("ecs", values(new String[] { "maternal_death", "ec_status" }, "1", "MD"), "rch_id = ?",
				new String[] { rch_id });
	}

	/** The server deleted the beneficiary (Delete_Mother = 1). */
	public void updateDeleteBeneficiaryState_PW(String rch_id) {
		ContentValues cv = values(new String[] { "Deleted_From_Server" }, "1");
		db().update("ecs", cv, "rch_id = ?", new String[] { rch_id });
		db().update("preg_reg", cv, "mcts_id = ?", new String[] { rch_id });
	}

	public void updateDeleteBeneficiaryState_CH(String crch_id) {
		ContentValues cv = values(new String[] { "Deleted_From_Server" }, "1");
		db().update("preg_reg", cv, "crch_id = ?", new String[] { crch_id });
		db().update("birth_reg", cv, "crch_id = ?", new String[] { crch_id });
	}

	/** Reply 501: the record no longer exists on the server. */
	public void updateDeleteStatus_ECS(String status, String ec_no) {
		db().update("ecs", values(new String[] { "Deleted_From_Server" }, status), "ec_no = ?", new String[] { ec_no });
	}

	/** The new RCH id of an uploaded couple, by its local EC number, on the row still waiting for one (no id over 4 characters). */
	public void InsertRCH(String rch_id, String ec_no) {
		db().update("ecs", values(new String[] { "rch_id", "sent" }, rch_id, 1), "ec_no = ? and length(ifnull(rch_id, '')) <= 4", new String[] { ec_no });
	}

	public void updateMotherRCHId(String rch_id, String ec_id) {
		db().update("ecs", values(new String[] { "rch_id" }, rch_id), "id = ? and length(ifnull(rch_id, '')) <= 4", new String[] { ec_id });
	}

	public void updateSamagraAndBankDetailsFromServer(String rch_id, String isValidWife, String isValidHusband,
			String verifyPercent, String status) {
		db().update("ecs", values(new String[] { "Samagra_Isvalid_Wife", "Samagra_Isvalid_Husband", "verify_percent",
				"status1" }, isValidWife, isValidHusband, verifyPercent, status), "rch_id = ?", new String[] { rch_id });
	}

	/** Sync screen: the couple and its pending uploads are dropped. */
	public void DeleteECRecord(String ec_no, String rch_id) {
		db().delete("ecs", "ec_no = ?" + HERS, new String[] { ec_no, nz(rch_id) });
		deletePending(ec_no, rch_id, "SetXmlEligibleCouple", "SetXmlEligibleCouple_new");
	}

	// table: ecs
	// UpdateDetailsDialogActivity (passes "" for an unknown id): the couple's Aadhaar and bank details (the row Update_Aadhar_Bank
	// lists, found by its RCH id, or by its _id when it has none), and the Aadhaar / account on her pregnancy rows.
	public int updateAadharBankDetails(String _id, String rch_id, String adhar, String bank_code, String branch_name,
			String acc_no, String ifsc_code) {
		db().update("preg_reg", values(new String[] { "adhar", "aadhar", "account_no" }, adhar, adhar, acc_no),
				"mcts_id = ? and mcts_id not in ('', '0')", new String[] { rch_id });
		return db().update("ecs", values(new String[] { "adhar", "bank_code", "branch_name", "acc_no", "ifsc_code" }, adhar,
				bank_code, branch_name, acc_no, ifsc_code), "(_id = ? and _id != '' and ? in ('', '0') and ifnull(rch_id, '') in ('', '0')) or (rch_id = ? and rch_id not in ('', '0'))",
				new String[] { _id, rch_id, rch_id });
	}

	// table: ecs
	public long insertEcs(String ec_no, String distt, String block, String chc, String subcenter, String village,
			String survey_date, String name, String age, String hname, String hage, String address, String mobile,
			String caste, String religion, String ex_text1, String bpl, String alive_son, String alive_daughter,
			String ychild_year, String ychild_month, String delivery, String delivery_date, String delivery_place,
			String delivery_man, String anc_checkup, String jssy, String delivery_result, String cdeath, String csex,
			String pregnant, String baby, String when_, String family_planning, String fplanning, String why,
			String future_family_planning, String lmp, String mcts_id, String adhar, String hadhar, String asha_id,
			String _id, String rch_id, String bank_code, String branch_name, String acc_no, String ifsc_code,
			String whose_mobile, String financial_year, String hbank_name, String hbank_branch, String hbank_acc,
			String hage_at_marriage, String children_born_male, String childern_born_female, String age_at_marriage,
			String hifsc_code, String ex_text3, String healthsubfacility_code, String samagra_id_mother,
			String samagra_id_husband, String samagra_id_family) {
		ContentValues cv = values(new String[] { "ec_no", "distt", "block", "chc", "subcenter", "village", "survey_date",
				"name", "age", "hname", "hage", "address", "mobile", "caste", "religion", "ex_text1", "bpl", "alive_son",
				"alive_daughter", "ychild_year", "ychild_month", "delivery", "delivery_date", "delivery_place",
				"delivery_man", "anc_checkup", "jssy", "delivery_result", "cdeath", "csex", "pregnant", "baby", "when_",
				"family_planning", "fplanning", "why", "future_family_planning", "lmp", "mcts_id", "adhar", "hadhar",
				"asha_id", "_id", "rch_id", "bank_code", "branch_name", "acc_no", "ifsc_code", "whose_mobile",
				"financial_year", "hbank_name", "hbank_branch", "hbank_acc", "marriage_year", "children_born_male",
				"childern_born_female", "age_at_marriage", "hifsc_code", "ex_text3", "HealthSubFacility_Code",
				"samagra_id_mother", "samagra_id_husband", "samagra_id_family", "case_no", "visit_no", "ex_text2",
				"Deleted_From_Server", "sent" },
				ec_no, distt, block, chc, subcenter, village, survey_date, name, age, hname, hage, address, mobile,
				caste, religion, ex_text1, bpl, alive_son, alive_daughter, ychild_year, ychild_month, delivery,
				delivery_date, delivery_place, delivery_man, anc_checkup, jssy, delivery_result, cdeath, csex, pregnant,
				baby, when_, family_planning, fplanning, why, future_family_planning, lmp, mcts_id, adhar, hadhar,
				asha_id, _id == null ? ec_no : _id, rch_id, bank_code, branch_name, acc_no, ifsc_code, whose_mobile,
				financial_year, hbank_name, hbank_branch, hbank_acc, hage_at_marriage, children_born_male,
				childern_born_female, age_at_marriage, hifsc_code, ex_text3, healthsubfacility_code, samagra_id_mother,
				samagra_id_husband, samagra_id_family, "1", "0", survey_date, "0", 0);
		return db().insert("ecs", null, cv);
	}

	// table: ecs
	public int updateEcs(String rch_id, String case_no, String ec_no, String distt, String block, String chc,
			String subcenter, String village, String survey_date, String name, String age, String hname, String hage,
			String address, String mobile, String caste, String religion, String ex_text1, String bpl, String alive_son,
			String alive_daughter, String ychild_year, String ychild_month, String delivery, String delivery_date,
			String delivery_place, String delivery_man, String anc_checkup, String jssy, String delivery_result,
			String cdeath, String csex, String pregnant, String baby, String when_, String family_planning,
			String fplanning, String why, String future_family_planning, String lmp, String mcts_id, String adhar,
			String hadhar, String asha_id, String _id, String rch_id2, String bank_code, String branch_name,
			String acc_no, String ifsc_code, String whose_mobile, String financial_year, String hbank_name,
			String hbank_branch, String hbank_acc, String hage_at_marriage, String children_born_male,
			String childern_born_female, String age_at_marriage, String hifsc_code, String ex_text3,
			String healthsubfacility_code, String samagra_id_mother, String samagra_id_husband,
			String samagra_id_family) {
		ContentValues cv = values(new String[] { "case_no", "distt", "block", "chc", "subcenter", "village",
				"survey_date", "name", "age", "hname", "hage", "address", "mobile", "caste", "religion", "ex_text1", "bpl",
				"alive_son", "alive_daughter", "ychild_year", "ychild_month", "delivery", "delivery_date",
				"delivery_place", "delivery_man", "anc_checkup", "jssy", "delivery_result", "cdeath", "csex", "pregnant",
				"baby", "when_", "family_planning", "fplanning", "why", "future_family_planning", "lmp", "adhar",
				"hadhar", "asha_id", "bank_code", "branch_name", "acc_no", "ifsc_code", "whose_mobile", "financial_year",
				"hbank_name", "hbank_branch", "hbank_acc", "marriage_year", "children_born_male",
				"childern_born_female", "age_at_marriage", "hifsc_code", "ex_text3", "HealthSubFacility_Code",
				"samagra_id_mother", "samagra_id_husband", "samagra_id_family", "visit_no", "ex_text2", "ex_text5",
				"sent" },
				case_no, distt, block, chc, subcenter, village, survey_date, name, age, hname, hage, address, mobile,
				caste, religion, ex_text1, bpl, alive_son, alive_daughter, ychild_year, ychild_month, delivery,
				delivery_date, delivery_place, delivery_man, anc_checkup, jssy, delivery_result, cdeath, csex, pregnant,
				baby, when_, family_planning, fplanning, why, future_family_planning, lmp, adhar, hadhar, asha_id,
				bank_code, branch_name, acc_no, ifsc_code, whose_mobile, financial_year, hbank_name, hbank_branch,
				hbank_acc, hage_at_marriage, children_born_male, childern_born_female, age_at_marriage, hifsc_code,
				ex_text3, healthsubfacility_code, samagra_id_mother, samagra_id_husband, samagra_id_family, "0",
				survey_date, "0", 0);
		return db().update("ecs", cv, "rch_id = ?", new String[] { rch_id });
	}

	// table: ecs
	public int updateEcs(String ec_no, String fplanning, String pregnant, String meeting_date, String start_date,
			int visit_no, String id, String sent, String ec_status) {
		ContentValues cv = values(new String[] { "resources", "pregnant", "meeting_date", "start_date", "visit_no", "sent",
				"ec_status" }, fplanning, pregnant, meeting_date, start_date, visit_no, sent, ec_status);
		return db().update("ecs", cv, "id = ?", new String[] { id });
	}

	// table: ecs
	public int ecUpdateEcs(String ecs_id, String preg_id) {
		return db().update("ecs", values(new String[] { "pregnant", "ex_text4" }, "Y", preg_id), "id = ?",
				new String[] { ecs_id });
	}

	// table: ecs
	public int ecUpdatepend(String ecs_mobile_id, String preg_id) {
		return db().update("ecs", values(new String[] { "pend" }, preg_id), "_id = ?", new String[] { ecs_mobile_id });
	}

	// table: ecs
	public int pregRegStatus(String ecs_id) {
		return db().update("ecs", values(new String[] { "ex_text5" }, "0"), "id = ?", new String[] { ecs_id });
	}

	// table: ecs
	// The couples ever stored here (the ecs ids are never given again), so that one more is a number no couple had.
	public String getTotalECCount() {
		return String.valueOf(DatabaseUtils.longForQuery(db(), "SELECT ifnull(max(seq), 0) FROM sqlite_sequence WHERE name = ?", new String[] { "ecs" }));
	}

	// table: ecs
	public boolean isAadharExist(String adhar) {
		return intCount("SELECT id FROM ecs WHERE adhar = ? OR hadhar = ?", adhar, adhar) > 0;
	}

	// table: ecs
	public Cursor getRchId(String ecs_id) {
		return db().rawQuery("SELECT rch_id FROM ecs WHERE id = ?", new String[] { ecs_id });
	}

	// table: ecs
	public Cursor getEcDetialsByRchID(String rch_id) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id = ? ORDER BY id DESC", new String[] { rch_id });
	}

	// table: ecs
	public int getChildReligionFromEcs(String mother_rch_id) {
		Cursor c = db().rawQuery("SELECT religion FROM ecs WHERE rch_id = ?", new String[] { mother_rch_id });
		int religion = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return religion;
	}

	// table: ecs
	public Cursor getSamagraDetail(String rch_id) {
		return db().rawQuery("SELECT hname, samagra_id_husband, samagra_id_mother, status1 FROM ecs WHERE rch_id = ?",
				new String[] { rch_id });
	}

	// table: ecs
	public Cursor getSamagraDetails(String rch_id) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id = ?", new String[] { rch_id });
	}

	// table: ecs
	public int updateSamagraInECS(String name, String samagra_id_mother, String hname, String samagra_id_husband,
			String samagra_id_family, String rch_id, String bank_code, String branch_name, String acc_no,
			String ifsc_code) {
		db().update("preg_reg", values(new String[] { "samagra_id_mother", "samagra_id_husband" }, samagra_id_mother,
				samagra_id_husband), "mcts_id = ?", new String[] { rch_id });
		return db().update("ecs", values(new String[] { "name", "samagra_id_mother", "hname", "samagra_id_husband",
				"samagra_id_family", "bank_code", "branch_name", "acc_no", "ifsc_code", "Samagra_Isvalid_Wife",
				"Samagra_Isvalid_Husband" }, name, samagra_id_mother, hname, samagra_id_husband, samagra_id_family,
				bank_code, branch_name, acc_no, ifsc_code, null, null), "rch_id = ?", new String[] { rch_id });
	}

	// table: ecs
	public Cursor getECAadharPendingRecords(String village_code) {
		return db().rawQuery("SELECT * FROM ecs WHERE (? = '' OR village = ?) AND (adhar IS NULL OR adhar = '' OR "
				+ "acc_no IS NULL OR acc_no = '') ORDER BY name", new String[] { village_code, village_code });
	}

	// table: ecs
	public Cursor getUpdatedRecords(String village_code) {
		return db().rawQuery("SELECT * FROM ecs WHERE (? = '' OR village = ?) AND adhar IS NOT NULL AND adhar != '' "
				+ "AND acc_no IS NOT NULL AND acc_no != '' ORDER BY name", new String[] { village_code, village_code });
	}

	// table: ecs
	public int updateedd(String ecs_id, String dob) {
		return db().update("ecs", values(new String[] { "dob", "ex_text5" }, dob, "1"), "id = ?", new String[] { ecs_id });
	}

	// table: ecs
	public int updateMotherStatus(String ecs_id) {
		return db().update("ecs", values(new String[] { "maternal_death" }, "1"), "id = ?", new String[] { ecs_id });
	}

	// table: ecs
	public Cursor getInfantDetails(String ec_no) {
		return db().rawQuery("SELECT address, caste, religion FROM ecs WHERE ec_no = ? OR _id = ? OR rch_id = ?",
				new String[] { ec_no, ec_no, ec_no });
	}

	// table: ecs
	public Cursor getAllEcsList1(String village_code) {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status IS NULL OR delete_status != '1') AND" + LIVE_EC + " AND (? = '' OR village "
				+ "= ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: ecs
	public Cursor getAllEcsList1(String village_code, String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status IS NULL OR delete_status != '1') AND" + LIVE_EC + " AND (? = '' OR village "
				+ "= ?) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code), nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	public Cursor getAllEcsListAlpha() {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status IS NULL OR delete_status != '1') AND" + LIVE_EC + " ORDER BY name COLLATE "
				+ "NOCASE",
				null);
	}

	// table: ecs
	public Cursor getAllEcsListCustom(String search) {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status IS NULL OR delete_status != '1') AND" + LIVE_EC + " AND (name LIKE ? OR "
				+ "hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: ecs
	public Cursor getAllEcsListFirst20(String village_code) {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status IS NULL OR delete_status != '1') AND (? = '' OR village "
				+ "= ?) ORDER BY id DESC LIMIT 20",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: ecs
	public Cursor getAllEcsListYearWise(String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status IS NULL OR delete_status != '1') AND" + LIVE_EC + " AND (? = '' OR "
				+ "financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	public String getEccCountCustom(String search) {
		return countOf("SELECT * FROM ecs WHERE (delete_status IS NULL OR delete_status != '1') AND" + LIVE_EC + " AND (name LIKE ? OR "
				+ "hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id DESC", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%");
	}

	// table: ecs
	public Cursor getAllEcReList(String village_code) {
		return db().rawQuery("SELECT * FROM ecs WHERE ex_text5 IS NOT '0' AND (pregnant = 'S' OR (julianday('now') - "
				+ "julianday(lmp)) > 323) AND (delete_status IS NULL OR delete_status != '1') AND (? = '' OR "
				+ "village = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: ecs
	public Cursor getAllEcReListAlpha() {
		return db().rawQuery("SELECT * FROM ecs WHERE ex_text5 IS NOT '0' AND (pregnant = 'S' OR (julianday('now') - "
				+ "julianday(lmp)) > 323) AND (delete_status IS NULL OR delete_status != '1') ORDER BY name "
				+ "COLLATE NOCASE",
				null);
	}

	// table: ecs
	public Cursor getAllEcReListCustom(String search) {
		return db().rawQuery("SELECT * FROM ecs WHERE ex_text5 IS NOT '0' AND (pregnant = 'S' OR (julianday('now') - "
				+ "julianday(lmp)) > 323) AND (delete_status IS NULL OR delete_status != '1') AND (name LIKE ? OR "
				+ "hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: ecs
	public Cursor getAllEcReListFirst20() {
		return db().rawQuery("SELECT * FROM ecs WHERE ex_text5 IS NOT '0' AND (pregnant = 'S' OR (julianday('now') - "
				+ "julianday(lmp)) > 323) AND (delete_status IS NULL OR delete_status != '1') ORDER BY id DESC "
				+ "LIMIT 20",
				null);
	}

	// table: ecs
	public Cursor getAllEcReListWithYear(String village_code, String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE ex_text5 IS NOT '0' AND (pregnant = 'S' OR (julianday('now') - "
				+ "julianday(lmp)) > 323) AND (delete_status IS NULL OR delete_status != '1') AND (? = '' OR "
				+ "village = ?) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code), nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	public Cursor getDeletedECList(String village_code) {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status = '1' OR Deleted_From_Server = '1') AND (? = '' OR "
				+ "village = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: ecs
	public Cursor getDeletedECListYearWise(String village_code, String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status = '1' OR Deleted_From_Server = '1') AND (? = '' OR "
				+ "village = ?) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code), nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	public Cursor getAllDeletedEcsListAlpha() {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status = '1' OR Deleted_From_Server = '1') ORDER BY name "
				+ "COLLATE NOCASE",
				null);
	}

	// table: ecs
	public Cursor getAllDeletedEcsListCustom(String search) {
		return db().rawQuery("SELECT * FROM ecs WHERE (delete_status = '1' OR Deleted_From_Server = '1') AND (name LIKE ? OR "
				+ "hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: ecs
	public Cursor getAllPregList1(String village_code, String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE pregnant = 'Y' AND (delete_status IS NULL OR delete_status != '1') AND "
				+ "NOT EXISTS (SELECT 1 FROM preg_reg p WHERE p._id = ecs.id || ecs.case_no) AND (? = '' OR "
				+ "village = ?) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code), nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	public Cursor getAllPregListAlpha() {
		return db().rawQuery("SELECT * FROM ecs WHERE pregnant = 'Y' AND (delete_status IS NULL OR delete_status != '1') AND "
				+ "NOT EXISTS (SELECT 1 FROM preg_reg p WHERE p._id = ecs.id || ecs.case_no) ORDER BY name "
				+ "COLLATE NOCASE",
				null);
	}

	// table: ecs
	public Cursor getAllPregListCustom(String search) {
		return db().rawQuery("SELECT * FROM ecs WHERE pregnant = 'Y' AND (delete_status IS NULL OR delete_status != '1') AND "
				+ "NOT EXISTS (SELECT 1 FROM preg_reg p WHERE p._id = ecs.id || ecs.case_no) AND (name LIKE ? OR "
				+ "hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: ecs
	public Cursor getAllPregListFirst20() {
		return db().rawQuery("SELECT * FROM ecs WHERE pregnant = 'Y' AND (delete_status IS NULL OR delete_status != '1') AND "
				+ "NOT EXISTS (SELECT 1 FROM preg_reg p WHERE p._id = ecs.id || ecs.case_no) ORDER BY id DESC "
				+ "LIMIT 20",
				null);
	}

	// table: ecs
	public String getPregCountCustom(String search) {
		return countOf("SELECT * FROM ecs WHERE pregnant = 'Y' AND (delete_status IS NULL OR delete_status != '1') AND "
				+ "NOT EXISTS (SELECT 1 FROM preg_reg p WHERE p._id = ecs.id || ecs.case_no) AND (name LIKE ? OR "
				+ "hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id DESC", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%");
	}

	// table: ecs
	public Cursor getAllPregListAlpha1() {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND (Samagra_Isvalid_Wife = 'N' OR "
				+ "Samagra_Isvalid_Husband = 'N') ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: ecs
	public Cursor getAllPregListCustom1(String search) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND (Samagra_Isvalid_Wife = 'N' OR "
				+ "Samagra_Isvalid_Husband = 'N') AND (name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR rch_id "
				+ "LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: ecs
	public Cursor getAllPregListForYear1(String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND (Samagra_Isvalid_Wife = 'N' OR "
				+ "Samagra_Isvalid_Husband = 'N') AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	public Cursor getAllPregListAlpha2() {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND (samagra_id_mother IS NULL OR samagra_id_mother "
				+ "IN ('', '0')) ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: ecs
	public Cursor getAllPregListCustom2(String search) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND (samagra_id_mother IS NULL OR samagra_id_mother "
				+ "IN ('', '0')) AND (name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id "
				+ "DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: ecs
	public Cursor getAllPregListForYear2(String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND (samagra_id_mother IS NULL OR samagra_id_mother "
				+ "IN ('', '0')) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	public Cursor getAllblankSamagra(String village_code) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND (samagra_id_mother IS NULL OR samagra_id_mother "
				+ "IN ('', '0')) AND (? = '' OR village = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: ecs
	public Cursor getAllPregListAlpha3() {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND Samagra_Isvalid_Wife = 'Y' AND "
				+ "(Samagra_Isvalid_Husband = 'Y' OR samagra_id_husband IS NULL OR samagra_id_husband IN ('', "
				+ "'0')) ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: ecs
	public Cursor getAllPregListCustom3(String search) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND Samagra_Isvalid_Wife = 'Y' AND "
				+ "(Samagra_Isvalid_Husband = 'Y' OR samagra_id_husband IS NULL OR samagra_id_husband IN ('', "
				+ "'0')) AND (name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: ecs
	public Cursor getAllPregListForYear3(String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND Samagra_Isvalid_Wife = 'Y' AND "
				+ "(Samagra_Isvalid_Husband = 'Y' OR samagra_id_husband IS NULL OR samagra_id_husband IN ('', "
				+ "'0')) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	public Cursor getAllValidateSamagra() {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND Samagra_Isvalid_Wife = 'Y' AND "
				+ "(Samagra_Isvalid_Husband = 'Y' OR samagra_id_husband IS NULL OR samagra_id_husband IN ('', "
				+ "'0')) ORDER BY id DESC",
				null);
	}

	// table: ecs
	public Cursor getAllPregListAlpha4() {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND samagra_id_mother IS NOT NULL AND "
				+ "samagra_id_mother NOT IN ('', '0') AND (Samagra_Isvalid_Wife IS NULL OR Samagra_Isvalid_Wife = "
				+ "'') ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: ecs
	public Cursor getAllPregListCustom4(String search) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND samagra_id_mother IS NOT NULL AND "
				+ "samagra_id_mother NOT IN ('', '0') AND (Samagra_Isvalid_Wife IS NULL OR Samagra_Isvalid_Wife = "
				+ "'') AND (name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: ecs
	public Cursor getAllPregListForYear4(String financial_year) {
		return db().rawQuery("SELECT * FROM ecs WHERE rch_id IS NOT NULL AND samagra_id_mother IS NOT NULL AND "
				+ "samagra_id_mother NOT IN ('', '0') AND (Samagra_Isvalid_Wife IS NULL OR Samagra_Isvalid_Wife = "
				+ "'') AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: ecs
	private Cursor ecsVillageYear(String village_code, String financial_year, String condition) {
		return db().rawQuery("select * from ecs where (? = '' or village = ?) and (? in ('', 'All', 'Select') or financial_year = ?) and "
				+ condition, new String[] { village_code, village_code, financial_year, financial_year });
	}

	private static final String EC_CHILDREN = "(cast(children_born_male as integer) + cast(childern_born_female as integer))";

	public Cursor getTotalVillageBasedECCountFinancialYear(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, "1");
	}

	public Cursor getFpECwithChildCountFinancialYear(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, EC_CHILDREN + " > 0");
	}

	public Cursor getFpECwithless2ChildCountFinancialYear(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, EC_CHILDREN + " = 1");
	}

	public Cursor getFpECwithmore2ChildCountFinancialYear(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, EC_CHILDREN + " >= 2");
	}

	public Cursor getFpECwithnoChildCountFinancialYear(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, EC_CHILDREN + " = 0");
	}

	// Method codes in ecs.resources (the fp_method master): 'Z' none, 'E1'/'E2' female and 'F' male sterilisation.
	public Cursor getFpContraceptiveCountFinancialYear(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, "resources != 'Z' and trim(resources) != '' and pregnant = 'N'");
	}

	public Cursor getNoFpContraceptiveCountFinancialYear(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, "(resources is null or trim(resources) = '' or resources = 'Z') and pregnant = 'N'");
	}

	public Cursor getFpSterilzationCountFinancialYear(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, "resources in ('E1', 'E2', 'F')");
	}

	public Cursor getFpMaleSterilzationCount(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, "resources = 'F'");
	}

	public Cursor getFpFemaleSterilzationCount(String village_code, String financial_year) {
		return ecsVillageYear(village_code, financial_year, "resources in ('E1', 'E2')");
	}

	// table: ecs
	public Cursor getTotalECSList() {
		return db().rawQuery("select * from ecs order by id", null);
	}

	public Cursor getTotalECSList(String village_code, String financial_year) {
		return db().rawQuery("select * from ecs where (? = '' or village = ?) and (? in ('', 'All', 'Select') or financial_year = ?) order by id",
				new String[] { village_code, village_code, financial_year, financial_year });
	}

	// Search by name, husband's name, RCH id, mobile or Aadhaar.
	public Cursor getTotalECSListSearch(String village_code, String search) {
		String like = "%" + search + "%";
		return db().rawQuery("select * from ecs where (? = '' or village = ?) and (name like ? or hname like ? or rch_id like ? or mobile like ? or adhar like ?) order by id",
				new String[] { village_code, village_code, like, like, like, like, like });
	}

	public String getTotalECcount() {
		return countOf("select id from ecs");
	}

	public Cursor getECProfile(String id) {
		return db().rawQuery("select *, infertility_refer as infertile_refer from ecs where id = ?", new String[] { id });
	}

	public Cursor getEcTrackingList(String id) {
		return db().rawQuery("select *, test_result preg_result from ecs_tracking where mobile_id = ? order by id", new String[] { id });
	}

	public String getBankName(int bank_code) {
		Cursor c = db().rawQuery("select BankName from bank_master where BankID = ?", new String[] { String.valueOf(bank_code) });
		String name = c.moveToFirst() ? c.getString(0) : "NA";
		c.close();
		return name;
	}

	public String getMobileNameUseCode(String whose_mobile) {
		Cursor c = getMobileName(whose_mobile);
		String name = c.moveToFirst() ? c.getString(c.getColumnIndex("whose_mobile_name_en")) : "";
		c.close();
		return name;
	}

	// ---------------------------------------------------------------- table: ecs_tracking
	private static final String CREATE_ECS_TRACKING = "CREATE TABLE IF NOT EXISTS ecs_tracking (id INTEGER PRIMARY KEY AUTOINCREMENT, ec_no TEXT, rch_id TEXT, case_no TEXT, mobile_id TEXT, visit_date TEXT, pregnant TEXT, test_result TEXT, method TEXT, method_other TEXT, visit_no TEXT, asha_id TEXT, anm_id TEXT, village_code TEXT, pregnant_test TEXT, sterilization TEXT, sent INTEGER DEFAULT 0, State_Code TEXT, District_Code TEXT, Rural_Urban TEXT, HealthBlock_Code TEXT, Taluka_Code TEXT, HealthFacility_Type TEXT, HealthFacility_Code TEXT, HealthSubFacility_Code TEXT, financial_yr TEXT, financial_year TEXT, source_id TEXT, name_wife TEXT, date_regis TEXT, wife_current_age TEXT, ec_status TEXT)";

	/** A tracking visit downloaded from the server. */
	public void InsertEcsTrackingOld(String ec_no, String rch_id, String case_no, String mobile_id, String visit_date,
			String pregnant, String test_result, String method, String method_other, String visit_no,
			String asha_id, String anm_id, String village_code, String pregnant_test) {
		db().insert("ecs_tracking", null, values(new String[] { "ec_no", "rch_id", "case_no", "mobile_id",
				"visit_date", "pregnant", "test_result", "method", "method_other", "visit_no", "asha_id", "anm_id",
				"village_code", "pregnant_test", "sent" }, ec_no, rch_id, case_no, mobile_id, visit_date, pregnant,
				test_result, method, method_other, visit_no, asha_id, anm_id, village_code, pregnant_test, 1));
	}

	/** The latest tracking visit from the server, kept on the couple. */
	public void ServerECTracking(String State_Code, String District_Code, String Rural_Urban, String HealthBlock_Code,
			String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code, String HealthSubFacility_Code,
			String Village_Code, String Registration_no, String Financial_Yr, String Financial_Year,
			String VisitDate, String Visit_No, String Method, String Other, String Pregnant, String Mobile_ID,
			String Case_no, String Pregnant_test, String SourceID, String Name_wife, String Date_regis,
			String Wife_current_Age, String Sterilization, String Ecstatus) {
		db().update("ecs", values(new String[] { "visit_no", "resources", "pregnant", "pregnant_test", "meeting_date",
				"ec_status" }, Visit_No, Method, Pregnant, Pregnant_test, VisitDate, Ecstatus), "rch_id = ?",
				new String[] { Registration_no });
	}

	public void deleteEcsTracking(String rch_id) {
		db().delete("ecs_tracking", "rch_id = ?", new String[] { rch_id });
	}

	/** Sync screen: the tracking visit still waiting in the queue (by its visit number) and its upload are dropped. */
	public void DeleteECTrackingRecord(String ec_no, String mobile_id, String rch_id) {
		db().delete("ecs_tracking", "(ec_no = ? or mobile_id = ? or rch_id = ?) and sent = 0 and exists (select 1 from pend_web_nic p"
				+ " where p.mobile_id = ecs_tracking.ec_no and p.rch_id = ecs_tracking.rch_id and p.sent = 0 and p.url = ?"
				+ " and p.msg1 like '%<Visit_No>' || ecs_tracking.visit_no || '</Visit_No>%')" + HERS,
				new String[] { ec_no, mobile_id, rch_id, "SetXmlEligibleCouple_tracking", rch_id });
		deletePending(mobile_id, rch_id, "SetXmlEligibleCouple_tracking");
	}

	public void InsertRCH2(String rch_id, String ec_no) {
		db().update("ecs_tracking", values(new String[] { "rch_id" }, rch_id), "ec_no = ? and length(ifnull(rch_id, '')) <= 4", new String[] { ec_no });
	}


	// table: ecs_tracking
	public long InsertEcsTracking(String ec_no, String rch_id, String case_no, String mobile_id, String visit_date,
			String pregnant, String test_result, String method, String method_other, String visit_no, String asha_id,
			String anm_id, String village_code, String pregnant_test, String sterilization) {
		return db().insert("ecs_tracking", null, values(new String[] { "ec_no", "rch_id", "case_no", "mobile_id",
				"visit_date", "pregnant", "test_result", "method", "method_other", "visit_no", "asha_id", "anm_id",
				"village_code", "pregnant_test", "sterilization", "sent" }, ec_no, rch_id, case_no, mobile_id,
				visit_date, pregnant, test_result, method, method_other, visit_no, asha_id, anm_id, village_code,
				pregnant_test, sterilization, 0));
	}

	// table: ecs_tracking
	// Ec_tracking reads the test result of past visits as "preg_result", as getEcTrackingList gives it.
	public Cursor getEcTrackingList_new(String id, String case_no) {
		return db().rawQuery("SELECT *, test_result preg_result FROM ecs_tracking WHERE mobile_id = ? AND case_no = ? ORDER BY id",
				new String[] { id, case_no });
	}

	// ---------------------------------------------------------------- table: preg_reg (one row per mother and infant: pregnancy, delivery and child columns)
	private static final String CREATE_PREG_REG = "CREATE TABLE IF NOT EXISTS preg_reg (id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, infant_no INTEGER DEFAULT 1, ec_no TEXT, ecs_id TEXT, case_no TEXT, mcts_id TEXT, rch_id TEXT, crch_id TEXT, child_mcts TEXT, mobile_id TEXT, asha_id TEXT, asha_anm TEXT, anm_id TEXT, name TEXT, age TEXT, hname TEXT, hage TEXT, mobile TEXT, whose_mobile TEXT, address TEXT, religion TEXT, caste TEXT, bpl TEXT, adhar TEXT, aadhar TEXT, account_no TEXT, preg_comp TEXT, lmp TEXT, edd TEXT, reg_date TEXT, rchSrNo TEXT, jsy TEXT, height TEXT, weight TEXT, cdate TEXT, gps TEXT, state_code TEXT, district_code TEXT, healthblock_code TEXT, healthfacility_code TEXT, healthsubfacility_code TEXT, village_code TEXT, taluka_code TEXT, rural_urban TEXT, HealthFacility_Type TEXT, financial_year TEXT, financial_yr TEXT, delivery_place TEXT, hrp TEXT, hrp_anc TEXT, high_risk_symptoms TEXT, result_preg2 TEXT, result_preg3 TEXT, aph TEXT, previous_caesarean TEXT, conception_post_infertility TEXT, diabetes TEXT, hypertension TEXT, total_preg TEXT, blood_group TEXT, birth_date TEXT, sent INTEGER DEFAULT 0, status TEXT, mp_id TEXT, Deleted_From_Server TEXT DEFAULT '0', delivery_status TEXT, mother_status TEXT, pend TEXT, anc_checkup INTEGER DEFAULT 0, anc1_date TEXT, anc2_date TEXT, anc3_date TEXT, anc4_date TEXT, anc5_date TEXT, anc6_date TEXT, anc7_date TEXT, hb REAL, sys INTEGER, dia INTEGER, tt1_date TEXT, tt2_date TEXT, tt_booster TEXT, miscarriage TEXT, abortion_date TEXT, mstate TEXT, mdeath_date TEXT, dob TEXT, tob TEXT, dplace TEXT, dtype TEXT, live_birth TEXT, still_birth TEXT, delivery_outcomes TEXT, pnc_checkup INTEGER DEFAULT 0, pnc1_date TEXT, pnc2_date TEXT, pnc3_date TEXT, pnc4_date TEXT, pnc5_date TEXT, pnc6_date TEXT, pnc7_date TEXT, ppc TEXT, cname TEXT, csex TEXT, cweight TEXT, cstate TEXT, cdeath_date TEXT, fname TEXT, mname TEXT, ex_text1 TEXT, ex_text2 TEXT, ex_text3 TEXT, ex_text4 TEXT, ex_text5 TEXT, Imnci_date TEXT, clouser_reason TEXT, bcg0 TEXT, opv0 TEXT, opv1 TEXT, opv2 TEXT, opv3 TEXT, hepb0 TEXT, hepb1 TEXT, hepb2 TEXT, hepb3 TEXT, vitk TEXT, dpt1 TEXT, dpt2 TEXT, dpt3 TEXT, pentavelent1 TEXT, pentavalent2 TEXT, pentavalent3 TEXT, rota1 TEXT, rota2 TEXT, rota3 TEXT, ipv1 TEXT, ipv2 TEXT, pcv1 TEXT, pcv2 TEXT, pcv_b TEXT, mr TEXT, mr1 TEXT, mr2 TEXT, khasra TEXT, khasra2 TEXT, vitamina TEXT, vitamina2 TEXT, vitamina3 TEXT, vitamina4 TEXT, vitamina5 TEXT, vitamina6 TEXT, vitamina7 TEXT, vitamina8 TEXT, vitamina9 TEXT, pbooster1 TEXT, pbooster2 TEXT, dbooster1 TEXT, dbooster2 TEXT, je1 TEXT, je2 TEXT, tt10 TEXT, tt16 TEXT, samagra_id_mother TEXT, samagra_id_husband TEXT, status1 TEXT, central_rch_id TEXT, central_crch_id TEXT, birth_place TEXT, birth_certificate TEXT, child_aadhar TEXT)";

	/** Location columns of preg_reg in the order the server rows give them. */
	private static final String[] PREG_LOCATION = { "state_code", "district_code", "rural_urban", "healthblock_code",
			"taluka_code", "HealthFacility_Type", "healthfacility_code", "healthsubfacility_code", "village_code" };

	private static String[] join(String[] a, String... b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	private static final String[] PREG_SERVER_COLUMNS = join(PREG_LOCATION, "mcts_id", "financial_yr", "financial_year",
			"name", "hname", "address", "reg_date", "mobile", "whose_mobile", "religion", "caste", "bpl", "birth_date",
			"age", "anm_id", "asha_id", "jsy", "mobile_id", "_id", "ecs_id", "case_no");

	/** A registered pregnant woman from the server; the row of her pregnancy (_id) is added or refreshed. */
	public void ServerPregReg(String Register_srno, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String ECMPID, String Financial_Yr,
			String Financial_Year, String Name_PW, String Name_H, String Address, String Registration_Date,
			String LMP_Date, String EDD_Date, String Mobile_No, String Mobile_Relates_To, String Religion_Code,
			String Caste, String BPL_APL, String Birth_Date, String Age, String ANM_ID, String ASHA_ID,
			String JSY_Beneficiary, String Mobile_ID, String _id, String ec_id, String Case_no, String CentralRCHID,
			String CentralCRCHID) {
		ContentValues cv = values(join(PREG_SERVER_COLUMNS, "rchSrNo", "lmp", "edd", "ec_no", "central_rch_id",
				"central_crch_id", "sent"), State_Code, District_Code, Rural_Urban, HealthBlock_Code, Taluka_Code,
				HealthFacility_Type, HealthFacility_Code, HealthSubFacility_Code, Village_Code, ECMPID, Financial_Yr,
				Financial_Year, Name_PW, Name_H, Address, Registration_Date, Mobile_No, Mobile_Relates_To,
				Religion_Code, Caste, BPL_APL, Birth_Date, Age, ANM_ID, ASHA_ID, JSY_Beneficiary, Mobile_ID, _id,
				ec_id, Case_no, Register_srno, LMP_Date, EDD_Date, ecNo(ec_id), CentralRCHID, CentralCRCHID, 1);
		cv.put("rch_id", ECMPID);
		cv.put("financial_year", financialYearOf(Registration_Date, Financial_Year));
		if (db().update("preg_reg", cv, "_id = ?", new String[] { _id }) == 0) {
			db().insert("preg_reg", null, cv);
		}
	}

	/** The server's registration of one pregnant woman (looked up by RCH id and case). */
	public void ServerUpdatePregReg(String Register_srno, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String Registration_no, String Financial_Yr,
			String Financial_Year, String Name_PW, String Name_H, String Address, String Registration_Date,
			String Mobile_No, String Mobile_Relates_To, String Religion_Code, String Caste, String BPL_APL,
			String Birth_Date, String Age, String ANM_ID, String ASHA_ID, String JSY_Beneficiary, String Mobile_ID,
			String _id, String ec_id, String Case_no, String Delete_Mother) {
		ContentValues cv = values(join(PREG_SERVER_COLUMNS, "rchSrNo", "ec_no", "Deleted_From_Server", "sent"),
				State_Code, District_Code, Rural_Urban, HealthBlock_Code, Taluka_Code, HealthFacility_Type,
				HealthFacility_Code, HealthSubFacility_Code, Village_Code, Registration_no, Financial_Yr,
				Financial_Year, Name_PW, Name_H, Address, Registration_Date, Mobile_No, Mobile_Relates_To,
				Religion_Code, Caste, BPL_APL, Birth_Date, Age, ANM_ID, ASHA_ID, JSY_Beneficiary, Mobile_ID, _id, ec_id,
				Case_no, Register_srno, ecNo(ec_id), flag(Delete_Mother), 1);
		cv.put("rch_id", Registration_no);
		cv.put("financial_year", financialYearOf(Registration_Date, Financial_Year));
		if (db().update("preg_reg", cv, "_id = ?", new String[] { _id }) == 0) {
			db().insert("preg_reg", null, cv);
		}
	}

	/** The local EC number of the couple with that ecs id. */
	private String ecNo(String ec_id) {
		Cursor c = db().rawQuery("select ec_no from ecs where id = ?", new String[] { ec_id });
		String ecNo = c.moveToFirst() ? c.getString(0) : ec_id;
		c.close();
		return ecNo;
	}

	/** Medical registration details of the pregnancy kept on the row (lmp, edd, blood group, high risk). */
	public void NewServerMedical(String SNo, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String ECMPID, String Financial_Yr,
			String Financial_Year, String LMP_Date, String Reg_12Weeks, String EDD_Date, String Blood_Group,
			String Past_Illness, String OtherPast_Illness, String No_Of_Pregnancy, String Last_Preg_Complication,
			String Other_Last_Complication, String Outcome_Last_Preg, String L2L_Preg_Complication,
			String Outcome_L2L_Preg, String Expected_delivery_place, String Place_name, String VDRL_Date,
			String VDRL_Date_Raw, String VDRL_Result, String HIV_Test, String HIV_Date, String ANM_ID, String ASHA_ID,
			String HIV_Result, String Mobile_ID, String BloodGroup_Test, String Case_no, String highRisk,
			String hrpAnc) {
		ContentValues cv = values(new String[] { "lmp", "edd", "blood_group", "total_preg", "delivery_place", "hrp",
				"preg_comp" }, LMP_Date, EDD_Date, Blood_Group, No_Of_Pregnancy, Expected_delivery_place, highRisk,
				Last_Preg_Complication);
		if (hrpAnc != null && hrpAnc.length() > 0) {
			cv.put("hrp_anc", hrpAnc);
		}
		db().update("preg_reg", cv, "mcts_id = ? and case_no = ?", new String[] { ECMPID, Case_no });
	}

	/** As NewServerMedical, for the latest pregnancy of the woman. */
	public void ServerMedical(String SNo, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String Registration_no, String Financial_Yr,
			String Financial_Year, String LMP_Date, String Reg_12Weeks, String EDD_Date, String Blood_Group,
			String Past_Illness, String OtherPast_Illness, String No_Of_Pregnancy, String Last_Preg_Complication,
			String Other_Last_Complication, String Outcome_Last_Preg, String L2L_Preg_Complication,
			String Outcome_L2L_Preg, String Expected_delivery_place, String Place_name, String VDRL_Date,
			String VDRL_Date_Raw, String VDRL_Result, String HIV_Test, String HIV_Date, String ANM_ID, String ASHA_ID,
			String HIV_Result, String Mobile_ID, String BloodGroup_Test) {
		db().update("preg_reg", values(new String[] { "lmp", "edd", "blood_group", "total_preg", "delivery_place",
				"preg_comp" }, LMP_Date, EDD_Date, Blood_Group, No_Of_Pregnancy, Expected_delivery_place,
				Last_Preg_Complication), "mcts_id = ? and case_no = (select max(case_no) from preg_reg where mcts_id = ?)",
				new String[] { Registration_no, Registration_no });
	}

	public void updatedDeliveryPlace(String rch_id, String delivery_place) {
		db().update("preg_reg", values(new String[] { "delivery_place" }, delivery_place), "mcts_id = ?",
				new String[] { rch_id });
	}

	/** Rows of the mother with this RCH id, latest pregnancy first. */
	public Cursor getBeneficiaryId(String rch_id) {
		return db().rawQuery("select * from preg_reg where mcts_id = ? order by cast(case_no as integer) desc, infant_no",
				new String[] { rch_id });
	}

	public Cursor getBeneficiaryIdANC(String rch_id, String case_no) {
		return db().rawQuery("select * from preg_reg where mcts_id = ? and case_no = ? order by infant_no",
				new String[] { rch_id, case_no });
	}

	public Cursor getPWId(String rch_id) {
		return db().rawQuery("select id, _id from preg_reg where mcts_id = ? and infant_no = 1", new String[] { rch_id });
	}

	public boolean isRCHIDExist(String rch_id) {
		return intCount("select id from ecs where rch_id = ? union all select id from preg_reg where mcts_id = ?",
				rch_id, rch_id) > 0;
	}

	public boolean isRCHIDExistInPreg(String rch_id) {
		return intCount("select id from preg_reg where mcts_id = ?", rch_id) > 0;
	}

	public Cursor searchPWRecordsByRchId(String rch_id) {
		return db().rawQuery("select id, rch_id from ecs where rch_id = ? union select id, mcts_id from preg_reg where mcts_id = ?",
				new String[] { rch_id, rch_id });
	}

	public Cursor searchChildRecordsByRchId(String crch_id) {
		return db().rawQuery("select * from preg_reg where crch_id = ?", new String[] { crch_id });
	}

	/** Column 0 is the number of rows of the child; the row's _id, case_no and infant_no follow. */
	public Cursor getCheckChild(String crch_id) {
		return db().rawQuery("select count(*), _id, case_no, infant_no from preg_reg where crch_id = ?", new String[] { crch_id });
	}

	public Cursor getChildId(String crch_id) {
		return db().rawQuery("select _id, case_no, infant_no from preg_reg where crch_id = ?", new String[] { crch_id });
	}



	/** Delivery from the server, kept on the rows of the pregnancy. */
	public void ServerDelivery(String SNo, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String Registration_no, String Delivery_date,
			String Delivery_Place, String Delivery_Location, String Delivery_Conducted_By,
			String Delivery_Conducted_Other, String Delivery_Type, String Delivery_Comp1, String Delivery_Comp2,
			String Delivery_Comp3, String Delivery_Comp4, String Death_Cause, String Death_Other,
			String Delivery_Outcomes, String Discharge_Date, String JSY_Benificiary, String JSY_Paid_Date,
			String JSY_Cheque_no, String ANM_ID, String ASHA_ID, String Delivery_Time, String Discharge_Time,
			String LiveBirth, String StillBirth, String Delivery_Complication, String Mobile_ID, String Case_no,
			String IsSkipForDelivery) {
		db().update("preg_reg", values(new String[] { "dob", "tob", "dplace", "dtype", "live_birth", "still_birth",
				"delivery_outcomes", "jsy", "delivery_status" }, Delivery_date, Delivery_Time, Delivery_Place,
				Delivery_Type, LiveBirth, StillBirth, Delivery_Outcomes, JSY_Benificiary, "1"),
				"mcts_id = ? and case_no = ?", new String[] { Registration_no, Case_no });
	}

	/** Sets a dated visit column (e.g. anc3_date) and raises the visit counter to the number given. */
	private void setVisit(ContentValues cv, String dated, String number, String counter, int max, String date,
			String where, String[] args) {
		if (dated.matches("[a-z]+[1-" + max + "]_date")) {
			cv.put(dated, date);
		}
		try {
			int n = Integer.parseInt(number.trim());
			if (n >= 1 && n <= max) {
				Cursor c = db().rawQuery("select ifnull(max(" + counter + "), 0) from preg_reg where " + where, args);
				int current = c.moveToFirst() ? c.getInt(0) : 0;
				c.close();
				cv.put(counter, Math.max(current, n));
			}
		} catch (RuntimeException e) {
			// a visit number that is not a number leaves the dated columns as they are
		}
	}

	/** A BP or Hb reading as kept on preg_reg: none (NULL) when it was left empty. */
	private static String reading(String value) {
		return value == null || value.trim().length() == 0 ? null : value.trim();
	}

	/** An ANC visit from the server, kept on the pregnancy row (visit date, counts, findings). */
	public void ServerANC(String SNo, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String Registration_no, String Financial_Yr,
			String Financial_Year, String ANC_No, String ANC_Type, String ANC_Date, String Pregnancy_Month,
			String Abortion_IfAny, String Abortion_Type, String Abortion_Preg_Weeks, String Weight, String BP_Systolic,
			String BP_Distolic, String Odema_Feet, String Hb_gm, String Urine_Albumin, String Urine_Sugar,
			String Blood_Sugar_Fasting, String Blood_Sugar_Post_Prandial, String TT1_Date, String TT2_Date,
			String TTB_Date, String FA_Given, String IFA_Given, String Abdoman_FH, String Abdoman_FHS,
			String Abdoman_FP, String Foetal_Movements, String Symptoms_High_Risk, String Referral_Date,
			String Referral_facility, String Referral_location, String Maternal_Death, String Death_Date,
			String Death_Reason, String ANM_ID, String ASHA_ID, String Abortion_date, String Urine_Test,
			String BloodSugar_Test, String TT_Date, String TT_Code, String PPMC, String Other, String Mobile_ID,
			String ANC_No2, String Case_no, String hrp) {
		String where = "mcts_id = ? and case_no = ?";
		String[] args = new String[] { Registration_no, Case_no };
		ContentValues cv = values(new String[] { "weight", "sys", "dia", "hb", "high_risk_symptoms" }, Weight,
				reading(BP_Distolic), reading(BP_Systolic), reading(Hb_gm), Symptoms_High_Risk);
		setVisit(cv, ANC_No2, ANC_No, "anc_checkup", 7, ANC_Date, where, args);
		if (TT1_Date != null && TT1_Date.length() > 0) {
			cv.put("tt1_date", TT1_Date);
		}
		if (TT2_Date != null && TT2_Date.length() > 0) {
			cv.put("tt2_date", TT2_Date);
		}
		if (TTB_Date != null && TTB_Date.length() > 0) {
			cv.put("tt_booster", TTB_Date);
		}
		if ("Y".equalsIgnoreCase(Abortion_IfAny) || "1".equals(Abortion_IfAny) || "true".equalsIgnoreCase(Abortion_IfAny)) {
			cv.put("miscarriage", "1");
			cv.put("abortion_date", Abortion_date);
		}
		if ("Y".equalsIgnoreCase(Maternal_Death) || "1".equals(Maternal_Death) || "true".equalsIgnoreCase(Maternal_Death)) {
			cv.put("mstate", "1");
			cv.put("mdeath_date", Death_Date);
		}
		if (hrp != null && hrp.length() > 0) {
			cv.put("hrp_anc", hrp);
		}
		db().update("preg_reg", cv, where, args);
	}

	/** A mother PNC visit from the server, kept on the rows of the pregnancy. */
	public void ServerPNC(String SNo, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String Registration_no, String Financial_Yr,
			String Financial_Year, String PNC_No, String pncNo, String PNC_Type, String PNC_Date,
			String No_of_IFA_Tabs, String DangerSign_Mother, String DangerSign_Mother_Other,
			String ReferralFacility_Mother, String PPC, String OtherPPC_Method, String Mother_Death,
			String Place_of_death, String Mother_Death_Date, String Mother_Death_Reason,
			String Mother_Death_Reason_Other, String Female_child_live, String Young_child_gender,
			String Young_child_age_month, String Young_child_age_year, String Infertility_status, String Remarks,
			String ANM_ID, String ASHA_ID, String Mobile_ID, String Case_no) {
		String where = "mcts_id = ? and case_no = ?";
		String[] args = new String[] { Registration_no, Case_no };
		ContentValues cv = values(new String[] { "ppc" }, PPC);
		setVisit(cv, "pnc" + PNC_No + "_date", PNC_No, "pnc_checkup", 7, PNC_Date, where, args);
		if ("Y".equalsIgnoreCase(Mother_Death) || "1".equals(Mother_Death) || "true".equalsIgnoreCase(Mother_Death)) {
			cv.put("mstate", "1");
			cv.put("mdeath_date", Mother_Death_Date);
		}
		db().update("preg_reg", cv, where, args);
	}

	/** Birth details of an infant from the server, kept on the infant's row. */
	public void ServerInfant(String SNo, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String ECMPID, String Financial_Yr,
			String Financial_Year, String Infant_No, String Infant_Id, String Infant_Name, String Infant_Term,
			String Baby_Cried, String Resucitation_Done, String Any_Defect_Seen_At_Birth, String Gender_Infant,
			String Weight, String Breast_Feeding, String OPV_Date, String BCG_Date, String HEP_B_Date,
			String Vit_K_Date, String ANM_ID, String ASHA_ID, String Inj_Corticosteriods_Given, String Mobile_ID,
			String Infant_No2, String Case_no) {
		ContentValues cv = values(new String[] { "crch_id", "cname", "csex", "cweight", "opv0", "bcg0", "hepb0",
				"vitk" }, Infant_Id, Infant_Name, Gender_Infant, Weight, OPV_Date, BCG_Date, HEP_B_Date, Vit_K_Date);
		for (String column : new String[] { "opv0", "bcg0", "hepb0", "vitk" }) {
			if (cv.getAsString(column) == null || cv.getAsString(column).length() == 0) {
				cv.remove(column);
			}
		}
		String infantNo = Infant_No == null || Infant_No.length() == 0 ? "1" : Infant_No;
		db().update("preg_reg", cv, "mcts_id = ? and case_no = ? and infant_no = ?", new String[] { ECMPID, Case_no, infantNo });
	}

	/** A child PNC (HBNC) visit from the server: visit count and infant death on the child's row. */
	public void ServerChildPnc(String SNo, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String Registration_no, String Financial_Yr,
			String Financial_Year, String InfantRegistration, String PNC_No, String PNC_Type, String PNC_Date,
			String Infant_Weight, String DangerSign_Infant, String DangerSign_Infant_Other,
			String ReferralFacility_Infant, String ReferralLoationOther_Infant, String Infant_Death,
			String Place_of_death, String Infant_Death_Date, String Infant_Death_Reason,
			String Infant_Death_Reason_Other, String Remarks, String ANM_ID, String ASHA_ID, String Mobile_ID) {
		ContentValues cv = new ContentValues();
		try {
			int n = Integer.parseInt(PNC_No.trim());
			Cursor c = db().rawQuery("select ifnull(max(cast(ex_text1 as integer)), 0) from preg_reg where crch_id = ?",
					new String[] { InfantRegistration });
			int current = c.moveToFirst() ? c.getInt(0) : 0;
			c.close();
			cv.put("ex_text1", String.valueOf(Math.max(current, n)));
		} catch (RuntimeException e) {
			// no visit number: only the death fields below
		}
		if ("Y".equalsIgnoreCase(Infant_Death) || "1".equals(Infant_Death) || "true".equalsIgnoreCase(Infant_Death)) {
			cv.put("cstate", "1");
			cv.put("cdeath_date", Infant_Death_Date);
		}
		if (cv.size() > 0) {
			db().update("preg_reg", cv, "crch_id = ?", new String[] { InfantRegistration });
		}
	}

	private static final String[] CHILD_SERVER_COLUMNS = join(PREG_LOCATION, "crch_id", "financial_yr", "financial_year",
			"rchSrNo", "reg_date", "cname", "csex", "mcts_id", "fname", "child_mcts", "mname", "mobile", "address",
			"religion", "caste", "anm_id", "asha_id", "hname", "whose_mobile", "cweight", "mobile_id", "child_aadhar",
			"birth_certificate", "dob", "birth_place", "cdate", "central_crch_id", "Deleted_From_Server");

	/** Registration of a child already stored (by its RCH id). */
	public void ServerBirthReg(String Register_srno, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String CHILDMPID, String Financial_Yr,
			String Financial_Year, String srno, String Registration_Date, String Name_Child, String Gender,
			String Mother_Reg_no, String Mother_ID_No, String ID_No, String Name_Mother, String Mobile_no,
			String Address, String Religion, String Caste, String ANM_ID, String ASHA_ID, String Name_Father,
			String Mobile_Relates_To, String Weight, String Mobile_ID, String Child_Aadhar_No,
			String Birth_CertificateNo, String Birth_Date, String Birth_Place, String Created_On,
			String CentralCRCHID, String Delete_mother) {
		ContentValues cv = childValues(State_Code, District_Code, Rural_Urban, HealthBlock_Code, Taluka_Code,
				HealthFacility_Type, HealthFacility_Code, HealthSubFacility_Code, Village_Code, CHILDMPID,
				Financial_Yr, Financial_Year, srno, Registration_Date, Name_Child, Gender, Mother_Reg_no,
				Mother_ID_No, ID_No, Name_Mother, Mobile_no, Address, Religion, Caste, ANM_ID, ASHA_ID, Name_Father,
				Mobile_Relates_To, Weight, Mobile_ID, Child_Aadhar_No, Birth_CertificateNo, Birth_Date, Birth_Place,
				Created_On, CentralCRCHID, Delete_mother);
		if (Mother_Reg_no == null || Mother_Reg_no.length() == 0) {
			cv.remove("mcts_id");
		} else {
			cv.put("rch_id", Mother_Reg_no);
		}
		db().update("preg_reg", cv, "crch_id = ?", new String[] { CHILDMPID });
	}

	/** A child not stored yet: added to the row of its mother's delivery, else as a row of its own. */
	public void ServerInsertBirthReg(String Register_srno, String State_Code, String District_Code, String Rural_Urban,
			String HealthBlock_Code, String Taluka_Code, String HealthFacility_Type, String HealthFacility_Code,
			String HealthSubFacility_Code, String Village_Code, String CHILDMPID, String Financial_Yr,
			String Financial_Year, String srno, String Registration_Date, String Name_Child, String Gender,
			String Mother_Reg_no, String Mother_ID_No, String ID_No, String Name_Mother, String Mobile_no,
			String Address, String Religion, String Caste, String ANM_ID, String ASHA_ID, String Name_Father,
			String Mobile_Relates_To, String Weight, String Mobile_ID, String Child_Aadhar_No,
			String Birth_CertificateNo, String Birth_Date, String Birth_Place, String Created_On,
			String CentralCRCHID, String Delete_mother) {
		ContentValues cv = childValues(State_Code, District_Code, Rural_Urban, HealthBlock_Code, Taluka_Code,
				HealthFacility_Type, HealthFacility_Code, HealthSubFacility_Code, Village_Code, CHILDMPID,
				Financial_Yr, Financial_Year, srno, Registration_Date, Name_Child, Gender, Mother_Reg_no,
				Mother_ID_No, ID_No, Name_Mother, Mobile_no, Address, Religion, Caste, ANM_ID, ASHA_ID, Name_Father,
				Mobile_Relates_To, Weight, Mobile_ID, Child_Aadhar_No, Birth_CertificateNo, Birth_Date, Birth_Place,
				Created_On, CentralCRCHID, Delete_mother);
		cv.put("sent", 1);
		cv.put("rch_id", Mother_Reg_no);
		Cursor c = db().rawQuery("select id from preg_reg where mcts_id = ? and mcts_id != '' and dob is not null and (crch_id is null or crch_id in ('', '0')) order by id limit 1",
				new String[] { Mother_Reg_no == null ? "" : Mother_Reg_no });
		if (c.moveToFirst()) {
			db().update("preg_reg", cv, "id = ?", new String[] { c.getString(0) });
		} else {
			cv.put("_id", CHILDMPID);
			cv.put("infant_no", 1);
			cv.put("case_no", "1");
			db().insert("preg_reg", null, cv);
		}
		c.close();
	}

	private ContentValues childValues(Object... vals) {
		ContentValues cv = values(CHILD_SERVER_COLUMNS, vals);
		cv.put("Deleted_From_Server", flag(cv.getAsString("Deleted_From_Server")));
		cv.put("financial_year", financialYearOf(cv.getAsString("reg_date"), cv.getAsString("financial_year")));
		return cv;
	}

	public void DeletePWRecord(String mobile_id, String rch_id) {
		db().delete("preg_reg", "_id = ?", new String[] { mobile_id });
		deletePending(mobile_id, rch_id, "SetXmlMother_registration_new", "SetXmlMother_medical_new", "SetXmlPWDirectData_Entry", "SetXmlPWDirectData_Entry_New", "SetANMFacilitydetail");
	}

	public void updateDeleteStatus_PW(String status, String mobile_id) {
		db().update("preg_reg", values(new String[] { "Deleted_From_Server" }, status), "_id = ?", new String[] { mobile_id });
	}

	public void updateDeleteStatus_CR(String status, String mobile_id) {
		db().update("preg_reg", values(new String[] { "Deleted_From_Server" }, status), "_id || infant_no = ?",
				new String[] { mobile_id });
	}

	/** The new RCH id of an uploaded couple, on the pregnancy rows of that couple (ec_no = mobile id) still waiting for one. */
	public void InsertRCH1(String rch_id, String ec_no) {
		db().update("preg_reg", values(new String[] { "mcts_id", "rch_id" }, rch_id, rch_id), "ec_no = ? and length(ifnull(mcts_id, '')) <= 4", new String[] { ec_no });
	}

	/** The mother's RCH id on the row of one pregnancy (mobile id = _id). */
	public void InsertRCHInfant(String rch_id, String _id) {
		db().update("preg_reg", values(new String[] { "mcts_id", "rch_id" }, rch_id, rch_id), "_id = ?", new String[] { _id });
	}

	/** The child's new RCH id, by its mobile id (_id + infant_no). */
	public void InsertInfantRCH(String mobile_id, String crch_id) {
		db().update("preg_reg", values(new String[] { "crch_id" }, crch_id), "_id || infant_no = ?", new String[] { mobile_id });
		db().update("birth_reg", values(new String[] { "crch_id" }, crch_id), "_id || infant_no = ?", new String[] { mobile_id });
	}

	/** Mothers who are pregnant (registered, not delivered), to mark their couples. */
	public Cursor getRecordPregRegToUpdateStatus() {
		return db().rawQuery("select mcts_id, case_no from preg_reg where infant_no = 1 and (dob is null or dob = '') and mcts_id is not null and mcts_id != ''", null);
	}

	public void pregRegStatus2(String rch_id, String case_no) {
		db().update("ecs", values(new String[] { "pregnant", "case_no" }, "Y", case_no), "rch_id = ?", new String[] { rch_id });
	}

	/** The couples of the pregnant women. */
	public Cursor getRecordPregReg() {
		return db().rawQuery("select mcts_id as rch_id, * from preg_reg where infant_no = 1 and (dob is null or dob = '') and mcts_id is not null and mcts_id != ''", null);
	}

	public void pregRegStatus1(String rch_id) {
		db().update("ecs", values(new String[] { "pregnant" }, "Y"), "rch_id = ?", new String[] { rch_id });
	}

	public Cursor getMaternalDeathList() {
		return db().rawQuery("select * from preg_reg where (mstate = 'true' or mstate = '1') group by mcts_id", null);
	}

	public int getMaternalDeathListCount() {
		return intCount("select mcts_id from preg_reg where (mstate = 'true' or mstate = '1') group by mcts_id");
	}

	// table: preg_reg
	// EDD calendar rows (eddCalender.HbncVisitsFrag -> MyDynamicCalendar.addEvent reads them by index):
	// 0 edd (yyyy-MM-dd), 1 last ANC date, 2 mobile, 3 name, 4 "M", 5 planned delivery place, 6 ASHA name,
	// 7 RCH id, 8 village name, 9 hrp, 10 state, 11 district, 12 health block, 13 taluka, 14 facility type,
	// 15 facility, 16 high-risk symptoms, 17 ANM name, 18 ANM mobile, 19 sub facility, 20 village code,
	// 21 ANM id, 22 _id, 23 RCH id, 24 reg_date, 25 planned delivery place. One row per woman not yet delivered.
	public Cursor getEDDCAL() {
		return db().rawQuery("SELECT p.edd, COALESCE(p.anc7_date, p.anc6_date, p.anc5_date, p.anc4_date, p.anc3_date, p.anc2_date, p.anc1_date), p.mobile, p.name, 'M', "
				+ "p.delivery_place, (SELECT a.asha_name FROM asha_dets a WHERE a.asha_code = p.asha_id LIMIT 1), p.mcts_id, "
				+ "(SELECT v.village_name FROM village_dets v WHERE v.village_code = p.village_code LIMIT 1), COALESCE(p.hrp, ''), "
				+ "p.state_code, p.district_code, p.healthblock_code, p.taluka_code, p.HealthFacility_Type, p.healthfacility_code, "
				+ "COALESCE(p.high_risk_symptoms, ''), (SELECT n.Name FROM asha_dets_nic n LIMIT 1), (SELECT n.Contact_no FROM asha_dets_nic n LIMIT 1), "
				+ "p.healthsubfacility_code, p.village_code, p.anm_id, p._id, p.mcts_id, p.reg_date, p.delivery_place "
				+ "FROM preg_reg p WHERE p.edd IS NOT NULL AND p.edd != '' AND p.dob IS NULL GROUP BY p._id ORDER BY p.edd", null);
	}

	// table: preg_reg
	// Logistic_used: doses of one vaccine (a preg_reg child-date column named by the caller) given on a date.
	public int getVaccineGivenCount(String vaccineColumn, String date) {
		return intCount("select id from preg_reg where dob is not null and csex is not null and " + vaccineColumn + " = ?",
				date);
	}

	// table: preg_reg
	// ChildRegisterListActivity "lbw": the child register rows of LBW infants (below 2.5 kg).
	public Cursor getLBWChildRegisterList(String village_code, String financial_year) {
		return db().rawQuery("select * from preg_reg where (? = '' or village_code = ?) and dob is not null and csex is not null "
				+ "and (? in ('', 'All', 'Select') or financial_year = ?) and cweight != '' and cast(cweight as real) < 2.5 order by id",
				new String[] { village_code, village_code, financial_year, financial_year });
	}

	// table: preg_reg
	// Blist / BeneficiaryWorkPlan: the beneficiaries that the work-plan counts (getEcCount, getAnc1..4,
	// getBCG, getDPT1.. of the reports part) count for item rep_ind on cdate, with the columns
	// LazyCursorAdapterDue shows (name, edd or a child's dob, mobile, rch_id) and those a tap passes on.
	private static final String[] DUE_CHILD_CONDITIONS = {
			"bcg0 is null and julianday(?) - julianday(dob) >= 0",
			"dpt1 is null and pentavelent1 is null and julianday(?) - julianday(dob) > 42",
			"dpt2 is null and dpt1 is not null and pentavelent1 is null and julianday(?) - julianday(dpt1) > 28",
			"dpt3 is null and dpt2 is not null and pentavelent1 is null and julianday(?) - julianday(dpt2) > 28",
			"hepb1 is null and pentavelent1 is null and julianday(?) - julianday(dob) > 42",
			"hepb2 is null and hepb1 is not null and pentavelent1 is null and julianday(?) - julianday(hepb1) > 28",
			"hepb3 is null and hepb2 is not null and pentavelent1 is null and julianday(?) - julianday(hepb2) > 28",
			"khasra is null and julianday(?) - julianday(dob) > 274",
			"vitamina is null and julianday(?) - julianday(dob) > 274",
			"opv1 is null and julianday(?) - julianday(dob) > 42",
			"opv2 is null and opv1 is not null and julianday(?) - julianday(opv1) > 28",
			"opv3 is null and opv2 is not null and julianday(?) - julianday(opv2) > 28",
			null, null, null, null,
			"opv0 is null and julianday(?) - julianday(dob) >= 0",
			"pbooster1 is null and julianday(?) - julianday(dob) > 487",
			"khasra2 is null and khasra is not null and julianday(?) - julianday(khasra) > 213",
			"dbooster1 is null and julianday(?) - julianday(dob) > 487",
			null,
			"pentavelent1 is null and dpt1 is null and julianday(?) - julianday(dob) > 42",
			"pentavalent2 is null and pentavelent1 is not null and dpt1 is null and julianday(?) - julianday(pentavelent1) > 28",
			"pentavalent3 is null and pentavalent2 is not null and dpt1 is null and julianday(?) - julianday(pentavalent2) > 28" };
	private static final String DUE_COLUMNS = "_id, hname, mobile, ec_no, asha_id, village_code, healthsubfacility_code, "
			+ "healthfacility_code, infant_no, crch_id, Imnci_date, ";

	public Cursor getDueBeneficiaryList(int rep_ind, String cdate) {
		if (rep_ind == 26) {
			return db().rawQuery("select id _id, name, hname, '' edd, mobile, rch_id from ecs where pregnant = 'N' order by id", null);
		}
		if (rep_ind >= 12 && rep_ind <= 15) {
			int[] days = { 56, 168, 244, 252 };
			return db().rawQuery("select " + DUE_COLUMNS + "name, edd, mcts_id rch_id from preg_reg where dob is null and anc"
					+ (rep_ind - 11) + "_date is null and julianday(?) - julianday(lmp) > " + days[rep_ind - 12]
					+ " group by _id order by edd", new String[] { cdate });
		}
		if (rep_ind < 0 || rep_ind >= DUE_CHILD_CONDITIONS.length || DUE_CHILD_CONDITIONS[rep_ind] == null) {
			return db().rawQuery("select " + DUE_COLUMNS + "name, edd, mcts_id rch_id from preg_reg where 0", null);
		}
		return db().rawQuery("select " + DUE_COLUMNS + "ifnull(cname, 'B/o ' || name) name, dob, crch_id rch_id from preg_reg "
				+ "where dob is not null and csex is not null and " + DUE_CHILD_CONDITIONS[rep_ind]
				+ " group by infant_no, _id order by dob", new String[] { cdate });
	}

	// table: preg_reg
	public Cursor getEcDetialsFromPregRegByRchID(String rch_id) {
		return db().rawQuery("SELECT *, abortion_date AS mis_date FROM preg_reg WHERE mcts_id = ? ORDER BY id DESC",
				new String[] { rch_id });
	}

	// table: preg_reg
	public long insertPreg(String asha_id, String _id, String name, String age, String ecs_id, String hname, String hage,
			String mobile, String preg_comp, String lmp, String sent, String height, String weight, String edd,
			String cdate, String gps, String anm_id, String state_code, String district_code, String healthblock_code,
			String healthfacility_code, String healthsubfacility_code, String village_code, String taluka_code,
			String rchSrNo, String jsy, String rch_id, String case_no, String HealthFacility_Type, String financial_year,
			String reg_date, String delivery_place, String hrp, String hrp_anc, String result_preg2,
			String result_preg3, String aph, String previous_caesarean, String conception_post_infertility,
			String high_risk_symptoms, String diabetes, String hypertension) {
		Cursor c = db().rawQuery("SELECT ec_no FROM ecs WHERE id = ?", new String[] { nz(ecs_id) });
		String ec_no = c.moveToFirst() ? c.getString(0) : ecs_id;
		c.close();
		return db().insert("preg_reg", null, values(new String[] { "ec_no", "asha_id", "_id", "name", "age", "ecs_id", "hname",
				"hage", "mobile", "preg_comp", "lmp", "sent", "height", "weight", "edd", "cdate", "gps", "anm_id",
				"state_code", "district_code", "healthblock_code", "healthfacility_code", "healthsubfacility_code",
				"village_code", "taluka_code", "rchSrNo", "jsy", "mcts_id", "rch_id", "case_no", "HealthFacility_Type",
				"financial_year", "reg_date", "delivery_place", "hrp", "hrp_anc", "result_preg2", "result_preg3", "aph",
				"previous_caesarean", "conception_post_infertility", "high_risk_symptoms", "diabetes", "hypertension",
				"infant_no", "Deleted_From_Server" }, ec_no, asha_id, _id, name, age, ecs_id, hname, hage, mobile, preg_comp,
				lmp, sent, height, weight, edd, cdate, gps, anm_id, state_code, district_code, healthblock_code,
				healthfacility_code, healthsubfacility_code, village_code, taluka_code, rchSrNo, jsy, rch_id, rch_id,
				case_no, HealthFacility_Type, financial_year, reg_date, delivery_place, hrp, hrp_anc, result_preg2,
				result_preg3, aph, previous_caesarean, conception_post_infertility, high_risk_symptoms, diabetes,
				hypertension, 1, "0"));
	}

	// table: preg_reg
	public String getPregWomanRegDate(String _id) {
		Cursor c = db().rawQuery("SELECT reg_date FROM preg_reg WHERE _id = ?", new String[] { _id });
		String reg_date = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return reg_date;
	}

	// table: preg_reg
	public boolean checkForAbortion(String rch_id) {
		return intCount("SELECT id FROM preg_reg WHERE mcts_id = ? AND (miscarriage = 'true' OR miscarriage = '1')",
				rch_id) > 0;
	}

	// table: preg_reg
	public String getTotalPregWomanCount() {
		return countOf("SELECT DISTINCT _id FROM preg_reg");
	}

	// table: preg_reg
	public Cursor getPncVisit(String asha_id, String _id) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE _id = ? ORDER BY infant_no", new String[] { _id });
	}

	// table: preg_reg
	public Cursor getCurrentPncVisit(String _id) {
		return db().rawQuery("SELECT pnc_checkup FROM preg_reg WHERE _id = ?", new String[] { _id });
	}

	// table: preg_reg
	public int updatePncVisit(String asha_id, String _id, String dob, String mstate, int pnc_no, String pnc_date) {
		ContentValues cv = values(new String[] { "pnc_checkup", "mstate" }, pnc_no, mstate);
		if (pnc_no >= 1 && pnc_no <= 7)
			cv.put("pnc" + pnc_no + "_date", pnc_date);
		return db().update("preg_reg", cv, "_id = ?", new String[] { _id });
	}

	// table: preg_reg
	public int updatePnc1(String asha_id, String _id, String dob, String mstate, String dplace, String dtype,
			String cdate, String live_birth, int twins) {
		return db().update("preg_reg", values(new String[] { "dob", "mstate", "dplace", "dtype", "cdate", "live_birth",
				"delivery_status" }, dob, mstate, dplace, dtype, cdate, live_birth, "1"), "_id = ?", new String[] { _id });
	}

	// table: preg_reg
	public int Updatefinancial_year(String _id, String financial_year) {
		return db().update("preg_reg", values(new String[] { "financial_year" }, financial_year), "_id = ?",
				new String[] { _id });
	}

	// table: preg_reg
	public long insertBirtreg(String asha_id, String _id, String meeting_date, String cname, String name, String hname,
			String ec_no, String mobile, String dob, String mcts_id, String child_mcts, String cdate, String csex,
			String anm_id, String state_code, String district_code, String healthblock_code, String healthfacility_code,
			String healthsubfacility_code, String village_code, String taluka_code, String HealthFacility_Type,
			int infant_no, String financial_year, String rchSrNo, String cweight) {
		String[] cols = { "asha_id", "_id", "cname", "name", "hname", "ec_no", "mobile", "dob", "mcts_id", "child_mcts",
				"cdate", "csex", "anm_id", "state_code", "district_code", "healthblock_code", "healthfacility_code",
				"healthsubfacility_code", "village_code", "taluka_code", "HealthFacility_Type", "infant_no",
				"financial_year", "rchSrNo", "cweight" };
		Object[] vals = { asha_id, _id, cname, name, hname, ec_no, mobile, dob, mcts_id, child_mcts, cdate, csex, anm_id,
				state_code, district_code, healthblock_code, healthfacility_code, healthsubfacility_code, village_code,
				taluka_code, HealthFacility_Type, infant_no, financial_year, rchSrNo, cweight };
		ContentValues reg = values(cols, vals);
		reg.put("meeting_date", meeting_date);
		reg.put("Deleted_From_Server", "0");
		db().insert("birth_reg", null, reg);
		ContentValues cv = values(cols, vals);
		cv.put("Deleted_From_Server", "0");
		cv.put("reg_date", meeting_date);
		return db().insert("preg_reg", null, cv);
	}

	// table: preg_reg
	public int updateBirtreg(String asha_id, String _id, String meeting_date, String cname, String name, String hname,
			String ec_no, String mobile, String dob, String mcts_id, String child_mcts, String cdate, String csex,
			String anm_id, String state_code, String district_code, String healthblock_code, String healthfacility_code,
			String healthsubfacility_code, String village_code, String taluka_code, String HealthFacility_Type,
			int infant_no, String financial_year, String rchSrNo, String cweight) {
		String[] key = { _id, String.valueOf(infant_no) };
		ContentValues cv = values(new String[] { "asha_id", "cname", "name", "hname", "ec_no", "mobile", "dob", "mcts_id",
				"child_mcts", "cdate", "csex", "anm_id", "state_code", "district_code", "healthblock_code",
				"healthfacility_code", "healthsubfacility_code", "village_code", "taluka_code", "HealthFacility_Type",
				"financial_year", "rchSrNo", "cweight" }, asha_id, cname, name, hname, ec_no, mobile, dob, mcts_id,
				child_mcts, cdate, csex, anm_id, state_code, district_code, healthblock_code, healthfacility_code,
				healthsubfacility_code, village_code, taluka_code, HealthFacility_Type, financial_year, rchSrNo, cweight);
		int n = db().update("preg_reg", cv, "_id = ? AND infant_no = ?", key);
		cv.put("meeting_date", meeting_date);
		if (db().update("birth_reg", cv, "_id = ? AND infant_no = ?", key) == 0) {
			cv.put("_id", _id);
			cv.put("infant_no", infant_no);
			db().insert("birth_reg", null, cv);
		}
		return n;
	}

	// table: preg_reg
	public int updateInfantDetails(String asha_id, String _id, int infantNo, String sex, String bcg0, String opv0,
			String hepb0, String vitk, String baby_weight, String name, String row_id) {
		String infant_no = String.valueOf(infantNo);
		String[] key = { _id, infant_no };
		ContentValues cv = values(new String[] { "asha_id", "sex", "bcg0", "opv0", "hepb0", "vitk", "baby_weight", "name",
				"row_id" }, asha_id, sex, bcg0, opv0, hepb0, vitk, baby_weight, name, row_id);
		db().update("infant_details", cv, "mobile_id = ? AND infant_no = ?", key);
		return db().update("preg_reg", values(new String[] { "csex", "bcg0", "opv0", "hepb0", "vitk", "cweight", "cname" },
				sex, bcg0, opv0, hepb0, vitk, baby_weight, name), "_id = ? AND infant_no = ?", key);
	}


	// table: preg_reg
	public String getTotalChildRegisteredCount() {
		return countOf("SELECT id FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL");
	}

	// table: preg_reg
	public Cursor getAllAncList() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllAncListAlpah() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllAncListcustom(String search) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "AND (name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR mcts_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAllAncListFirst20() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "ORDER BY id DESC LIMIT 20",
				null);
	}

	// table: preg_reg
	public Cursor getAllAncListVillageWise(String village_code) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAllAncListVillageWise(String village_code, String financial_year) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "AND (? = '' OR village_code = ?) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code), nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllPostFactoANCList() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != '' AND lmp IS NOT "
				+ "NULL ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllPOSTFactoANCListAlpah() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != '' AND lmp IS NOT "
				+ "NULL ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllPOSTFactoANCListcustom(String search) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != '' AND lmp IS NOT "
				+ "NULL AND (name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR mcts_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAllPostFactoANCListForYear(String financial_year) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != '' AND lmp IS NOT "
				+ "NULL AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllPostFactoANCListVillageWise(String village_code) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != '' AND lmp IS NOT "
				+ "NULL AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAllDeliveryList() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllDeliveryListAlpha() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllDeliveryListCustom(String search) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "AND (name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR mcts_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAllDeliveryListFirst20() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "ORDER BY id DESC LIMIT 20",
				null);
	}

	// table: preg_reg
	public Cursor getAllDeliveryListVillageWise(String village_code) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAllDeliveryListVillageWise(String village_code, String financial_year) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage IS "
				+ "NULL OR miscarriage NOT IN ('true', '1')) AND (mstate IS NULL OR mstate NOT IN ('true', '1')) "
				+ "AND (? = '' OR village_code = ?) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code), nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllPncVisitList() {
		return db().rawQuery("SELECT *, case_no AS Case_no FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != "
				+ "'' AND lmp IS NOT NULL AND ifnull(Deleted_From_Server, '') != '1' AND (mstate IS NULL OR mstate NOT IN ('true', '1')) ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllPncVisitList_ForYear(String financial_year) {
		return db().rawQuery("SELECT *, case_no AS Case_no FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != "
				+ "'' AND lmp IS NOT NULL AND ifnull(Deleted_From_Server, '') != '1' AND (mstate IS NULL OR mstate NOT IN ('true', '1')) AND (? = '' OR financial_year = ?) "
				+ "ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllPncVisitListAlpha() {
		return db().rawQuery("SELECT *, case_no AS Case_no FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != "
				+ "'' AND lmp IS NOT NULL AND ifnull(Deleted_From_Server, '') != '1' AND (mstate IS NULL OR mstate NOT IN ('true', '1')) ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllPncVisitListCustom(String search) {
		return db().rawQuery("SELECT *, case_no AS Case_no FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != "
				+ "'' AND lmp IS NOT NULL AND ifnull(Deleted_From_Server, '') != '1' AND (mstate IS NULL OR mstate NOT IN ('true', '1')) AND (name LIKE ? OR hname LIKE ? OR "
				+ "mobile LIKE ? OR mcts_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAllPncVisitListFirst20() {
		return db().rawQuery("SELECT *, case_no AS Case_no FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != "
				+ "'' AND lmp IS NOT NULL AND ifnull(Deleted_From_Server, '') != '1' AND (mstate IS NULL OR mstate NOT IN ('true', '1')) ORDER BY id DESC LIMIT 20",
				null);
	}


	// table: preg_reg
	public Cursor getMaternalDeathList1(String village_code) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (mstate = 'true' OR mstate = '1') AND (? = '' "
				+ "OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getMaternalDeathList_ForYear(String financial_year) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (mstate = 'true' OR mstate = '1') AND (? = '' "
				+ "OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getMaternalDeathListAlpha() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (mstate = 'true' OR mstate = '1') ORDER BY name "
				+ "COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getMaternalDeathListCustom(String search) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (mstate = 'true' OR mstate = '1') AND (name "
				+ "LIKE ? OR hname LIKE ? OR mobile LIKE ? OR mcts_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getMaternalDeathListFirst20() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (mstate = 'true' OR mstate = '1') ORDER BY id "
				+ "DESC LIMIT 20",
				null);
	}

	// table: preg_reg
	public Cursor getMaternalDeathCount() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (mstate = 'true' OR mstate = '1') ORDER BY id "
				+ "DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAbortionList() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage = "
				+ "'true' OR miscarriage = '1') ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAbortionList1(String village_code) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage = "
				+ "'true' OR miscarriage = '1') AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAbortionList_ForYear(String financial_year) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage = "
				+ "'true' OR miscarriage = '1') AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAbortionListAlpha() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage = "
				+ "'true' OR miscarriage = '1') ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAbortionListCustom(String search) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage = "
				+ "'true' OR miscarriage = '1') AND (name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR mcts_id LIKE "
				+ "?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAbortionListFirst20() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE infant_no = 1 AND (dob IS NULL OR dob = '') AND (miscarriage = "
				+ "'true' OR miscarriage = '1') ORDER BY id DESC LIMIT 20",
				null);
	}

	// table: preg_reg
	public Cursor getAllInfantList() {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllInfantList1(String village_code) {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAllInfantList_ForYear(String financial_year) {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllInfantListAlpha() {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllInfantListCustom(String search) {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) AND (cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile "
				+ "LIKE ? OR mcts_id LIKE ? OR crch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAllChildRegList() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllChildRegList1(String village_code) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAllChildRegList_ForYear(String financial_year) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllChildRegListAlpha() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') ORDER BY cname COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllChildRegListCustom(String search) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile "
				+ "LIKE ? OR mcts_id LIKE ? OR crch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAllChildRegListFirst20() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') ORDER BY id DESC LIMIT 20",
				null);
	}

	// table: preg_reg
	public String getChildRegCount() {
		return countOf("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') ORDER BY id DESC");
	}

	// table: preg_reg
	public String getChildRegCountCustom(String search) {
		return countOf("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile "
				+ "LIKE ? OR mcts_id LIKE ? OR crch_id LIKE ?) ORDER BY id DESC", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%");
	}

	// table: preg_reg
	public Cursor getAllChildPncList() {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllChildPncList1(String village_code) {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAllChildPncList_ForYear(String financial_year) {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllChildPncListAlpha() {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) ORDER BY name COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllChildPncListCustom(String search) {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) AND (cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile "
				+ "LIKE ? OR mcts_id LIKE ? OR crch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAllChildPncListFirst20() {
		return db().rawQuery("SELECT *, id AS row_id FROM preg_reg WHERE dob IS NOT NULL AND dob != '' AND (cstate IS NULL "
				+ "OR cstate NOT IN ('1', 'TRUE')) ORDER BY id DESC LIMIT 20",
				null);
	}

	// table: preg_reg
	public Cursor getAllImnciList() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cstate IS NULL OR cstate NOT IN ('1', 'TRUE')) ORDER "
				+ "BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllImnciList1(String village_code) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cstate IS NULL OR cstate NOT IN ('1', 'TRUE')) AND (? "
				+ "= '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAllImnciList_ForYear(String financial_year) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cstate IS NULL OR cstate NOT IN ('1', 'TRUE')) AND (? "
				+ "= '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllImnciListAlpha() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cstate IS NULL OR cstate NOT IN ('1', 'TRUE')) ORDER "
				+ "BY cname COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllImnciListCustom(String search) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cstate IS NULL OR cstate NOT IN ('1', 'TRUE')) AND "
				+ "(cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR crch_id LIKE ?) ORDER BY id "
				+ "DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getAllImnciListFirst20() {
		return db().rawQuery("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cstate IS NULL OR cstate NOT IN ('1', 'TRUE')) ORDER "
				+ "BY id DESC LIMIT 20",
				null);
	}

	// table: preg_reg
	public String getImnciCountCustom(String search) {
		return countOf("SELECT * FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT NULL AND (Deleted_From_Server IS "
				+ "NULL OR Deleted_From_Server != '1') AND (cstate IS NULL OR cstate NOT IN ('1', 'TRUE')) AND "
				+ "(cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR crch_id LIKE ?) ORDER BY id "
				+ "DESC", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%");
	}

	// table: preg_reg
	public Cursor getChildDeath() {
		return db().rawQuery("SELECT *, cdeath_date AS death_of_death FROM preg_reg WHERE dob IS NOT NULL AND (cstate = '1' "
				+ "OR cstate = 'TRUE') ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getChildDeathAlpha() {
		return db().rawQuery("SELECT *, cdeath_date AS death_of_death FROM preg_reg WHERE dob IS NOT NULL AND (cstate = '1' "
				+ "OR cstate = 'TRUE') ORDER BY cname COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getChildDeathCustom(String search) {
		return db().rawQuery("SELECT *, cdeath_date AS death_of_death FROM preg_reg WHERE dob IS NOT NULL AND (cstate = '1' "
				+ "OR cstate = 'TRUE') AND (cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR "
				+ "crch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getInfantDeathList() {
		return db().rawQuery("SELECT *, cdeath_date AS date_of_death, cdeath_date AS death_of_death FROM preg_reg WHERE dob "
				+ "IS NOT NULL AND (cstate = '1' OR cstate = 'TRUE') AND julianday(cdeath_date) - julianday(dob) "
				+ "<= 365 ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getInfantDeathList1(String village_code) {
		return db().rawQuery("SELECT *, cdeath_date AS date_of_death, cdeath_date AS death_of_death FROM preg_reg WHERE dob "
				+ "IS NOT NULL AND (cstate = '1' OR cstate = 'TRUE') AND julianday(cdeath_date) - julianday(dob) "
				+ "<= 365 AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getInfantDeathList_ForYear(String financial_year) {
		return db().rawQuery("SELECT *, cdeath_date AS date_of_death, cdeath_date AS death_of_death FROM preg_reg WHERE dob "
				+ "IS NOT NULL AND (cstate = '1' OR cstate = 'TRUE') AND julianday(cdeath_date) - julianday(dob) "
				+ "<= 365 AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getInfantDeathListAlpha() {
		return db().rawQuery("SELECT *, cdeath_date AS date_of_death, cdeath_date AS death_of_death FROM preg_reg WHERE dob "
				+ "IS NOT NULL AND (cstate = '1' OR cstate = 'TRUE') AND julianday(cdeath_date) - julianday(dob) "
				+ "<= 365 ORDER BY cname COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getInfantDeathListCustom(String search) {
		return db().rawQuery("SELECT *, cdeath_date AS date_of_death, cdeath_date AS death_of_death FROM preg_reg WHERE dob "
				+ "IS NOT NULL AND (cstate = '1' OR cstate = 'TRUE') AND julianday(cdeath_date) - julianday(dob) "
				+ "<= 365 AND (cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR crch_id LIKE ?) "
				+ "ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public Cursor getInfantDeathListFirst20() {
		return db().rawQuery("SELECT *, cdeath_date AS date_of_death, cdeath_date AS death_of_death FROM preg_reg WHERE dob "
				+ "IS NOT NULL AND (cstate = '1' OR cstate = 'TRUE') AND julianday(cdeath_date) - julianday(dob) "
				+ "<= 365 ORDER BY id DESC LIMIT 20",
				null);
	}

	// table: preg_reg
	public Cursor getAllDeletedChildList() {
		return db().rawQuery("SELECT *, cdeath_date AS death_of_death FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT "
				+ "NULL AND Deleted_From_Server = '1' ORDER BY id DESC",
				null);
	}

	// table: preg_reg
	public Cursor getAllDeletedChildList1(String village_code) {
		return db().rawQuery("SELECT *, cdeath_date AS death_of_death FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT "
				+ "NULL AND Deleted_From_Server = '1' AND (? = '' OR village_code = ?) ORDER BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	public Cursor getAllDeletedChildList_ForYear(String financial_year) {
		return db().rawQuery("SELECT *, cdeath_date AS death_of_death FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT "
				+ "NULL AND Deleted_From_Server = '1' AND (? = '' OR financial_year = ?) ORDER BY id DESC",
				new String[] { nz(financial_year), nz(financial_year) });
	}

	// table: preg_reg
	public Cursor getAllDeletedChildListAlpha() {
		return db().rawQuery("SELECT *, cdeath_date AS death_of_death FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT "
				+ "NULL AND Deleted_From_Server = '1' ORDER BY cname COLLATE NOCASE",
				null);
	}

	// table: preg_reg
	public Cursor getAllDeletedChildListCustom(String search) {
		return db().rawQuery("SELECT *, cdeath_date AS death_of_death FROM preg_reg WHERE dob IS NOT NULL AND csex IS NOT "
				+ "NULL AND Deleted_From_Server = '1' AND (cname LIKE ? OR name LIKE ? OR hname LIKE ? OR mobile "
				+ "LIKE ? OR crch_id LIKE ?) ORDER BY id DESC",
				new String[] { "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%", "%" + nz(search) + "%" });
	}

	// table: preg_reg
	public String getDirectPWcount() {
		return countOf("SELECT DISTINCT _id FROM preg_reg WHERE ecs_id NOT IN (SELECT id FROM ecs)");
	}

	// table: preg_reg
	public Cursor getDeliveryNotificationName(String mcts_id) {
		return db().rawQuery("SELECT name, mobile, age, edd FROM preg_reg WHERE mcts_id = ? AND infant_no = 1",
				new String[] { nz(mcts_id) });
	}

	// table: preg_reg
	// Rows of preg_reg (one per mother + infant) in a village ("" = all) and financial year ("All"/"Select"/"" = all).
	private Cursor pregVillageYear(String village_code, String financial_year, String condition) {
		return db().rawQuery("select * from preg_reg where (? = '' or village_code = ?) and (? in ('', 'All', 'Select') or financial_year = ?) and "
				+ condition, new String[] { village_code, village_code, financial_year, financial_year });
	}

	private static final String PW = "lmp is not null and edd is not null";
	private static final String CHILD = "dob is not null and csex is not null";
	private static final String DELIVERED = "dob is not null and lmp is not null";

	public Cursor getTotalVillageBasedPwCountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " group by _id");
	}

	public Cursor getTotalVillageBasedChildCountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD);
	}







	public Cursor getANC1CountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and anc_checkup >= 1 group by _id");
	}

	public Cursor getANC2CountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and anc_checkup >= 2 group by _id");
	}

	public Cursor getANC3CountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and anc_checkup >= 3 group by _id");
	}

	public Cursor getANC4CountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and anc_checkup >= 4 group by _id");
	}

	public Cursor getAtleast3ANCCountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and anc_checkup >= 3 group by _id");
	}

	// Full ANC: more than three check-ups (FilterQuery.fullAncServicesGivenToPw).
	public Cursor getANCAllCountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and anc_checkup > 3 group by _id");
	}

	public Cursor getANCFullCount(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and anc_checkup > 3 group by _id");
	}

	// Due: not delivered, past the visit's week (8, 24, 35, 36 weeks as in the VHND due lists) and that visit not recorded.
	public Cursor getAnc1DueCountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, "dob is null and anc1_date is null and julianday('now') - julianday(lmp) > 56 group by _id");
	}

	public Cursor getANC2DueCount(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, "dob is null and anc2_date is null and julianday('now') - julianday(lmp) > 168 group by _id");
	}

	public Cursor getANC3DueCount(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, "dob is null and anc3_date is null and julianday('now') - julianday(lmp) > 244 group by _id");
	}

	public Cursor getANC4DueCount(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, "dob is null and anc4_date is null and julianday('now') - julianday(lmp) > 252 group by _id");
	}

	// Pregnant women whose EDD has come, delivered or not.
	public Cursor getDoDeliveriesDueVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and julianday(edd) <= julianday('now') group by _id");
	}

	// Pregnant women whose EDD has come and who have no delivery recorded.
	public Cursor getDoDeliveryDueVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, PW + " and dob is null and julianday(edd) <= julianday('now') group by _id");
	}

	public Cursor getCriPwDeliverynextMonthVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year,
				PW + " and dob is null and julianday(edd) >= julianday('now') and julianday(edd) <= julianday('now', '+1 month') group by _id");
	}

	// Delivery place codes: 19 public institution, 20/21 private, 22 home; dtype 2 = C-section (FilterQuery).
	public Cursor getTotalInstitionalDeliveiersBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dplace != 22 and dplace is not null and dplace != '' group by _id");
	}

	public Cursor getTotalInstitionalPublicDeliveiersBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dplace = 19 group by _id");
	}

	public Cursor getTotalInstitionalPrivateDeliveiersBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dplace in (20, 21) group by _id");
	}

	public Cursor getTotalHomeDeliveiersBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dplace = 22 group by _id");
	}

	private static final String SBA = "exists (select 1 from infant_details i where i.mobile_id = preg_reg._id and i.who_conduct_delivery in (6, 3, 4))";

	public Cursor getTotalHomeDeliveiersSBABasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dplace = 22 and " + SBA + " group by _id");
	}

	public Cursor getTotalHomeDeliveiersNonSBABasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dplace = 22 and not " + SBA + " group by _id");
	}

	public Cursor getTotalCSectionDeliveiersBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dtype = 2 group by _id");
	}

	public Cursor getTotalCSectionPublicDeliveiersBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dtype = 2 and dplace = 19 group by _id");
	}

	public Cursor getTotalCSectionPrivateDeliveiersBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and dtype = 2 and dplace in (20, 21) group by _id");
	}

	// Live births: infants with a sex recorded; still births come from the delivery rows.
	public Cursor getLiveBirthsBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD);
	}

	public Cursor getMaleLiveBirthsBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and csex = 'M'");
	}

	public Cursor getFemaleLiveBirthsBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and csex = 'F'");
	}

	public Cursor getStillBirthsBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year,
				"exists (select 1 from delivery d where d.mobile_id = preg_reg._id and d.still_birth != 0 and d.still_birth != '') group by _id");
	}

	private static final String LBW = CHILD + " and cweight != '' and cast(cweight as real) < 2.5";

	public Cursor getLBWBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, LBW);
	}

	public Cursor getLBWBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, LBW);
	}

	public Cursor getNoLBWBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and cast(cweight as real) >= 2.5");
	}

	private static final String ABORTION = "dob is null and (miscarriage = 'true' or miscarriage = '1')";

	public Cursor getAbortionsCountBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, ABORTION + " group by _id");
	}

	// anc.abortion_type: 5 induced, 6 spontaneous (SuperActivity.getAbortionType).
	public Cursor getSpontaneousAbortionsCountBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year,
				ABORTION + " and exists (select 1 from anc a where a._id = preg_reg._id and a.abortion_type = '6') group by _id");
	}

	public Cursor getInducedAbortionsCountBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year,
				ABORTION + " and exists (select 1 from anc a where a._id = preg_reg._id and a.abortion_type = '5') group by _id");
	}

	private static final String DISCHARGE_DAYS = "(select julianday(i.date_discharge) - julianday(i.dob) from infant_details i where i.mobile_id = preg_reg._id and i.date_discharge != '' limit 1)";

	public Cursor getMotherDischargedAfter48BasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and " + DISCHARGE_DAYS + " > 2 group by _id");
	}

	public Cursor getMotherDischargedBefore48BasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and " + DISCHARGE_DAYS + " <= 2 group by _id");
	}

	private static final String BREASTFED = "exists (select 1 from infant_details i where i.mobile_id = preg_reg._id and i.breast_feeding = 'true')";

	public Cursor getInfantsBrestFeed1BasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and " + BREASTFED);
	}

	public Cursor getInfantsNoBrestFeed1BasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and not " + BREASTFED);
	}

	private static final String MATERNAL_DEATH = "(mstate = 'true' or mstate = '1')";

	public Cursor getMaternalDeathsBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, MATERNAL_DEATH + " group by _id");
	}

	public Cursor getMaternalDeathANCVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, MATERNAL_DEATH + " and dob is null group by _id");
	}

	public Cursor getMaternalDeathDeliveryVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year,
				MATERNAL_DEATH + " and dob is not null and (mdeath_date is null or mdeath_date = '' or julianday(mdeath_date) <= julianday(dob)) group by _id");
	}

	public Cursor getMaternalDeathPNCVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, MATERNAL_DEATH + " and dob is not null and julianday(mdeath_date) > julianday(dob) group by _id");
	}

	private static final String CHILD_DEATH = "(cstate = '1' or cstate = 'TRUE' or cstate = 'true')";
	private static final String DEATH_AGE = "julianday(cdeath_date) - julianday(dob)";

	public Cursor getChildDeathsVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD_DEATH);
	}

	public Cursor getChildDeath1Village(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD_DEATH + " and " + DEATH_AGE + " < 365");
	}

	public Cursor getChildDeath2Village(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD_DEATH + " and " + DEATH_AGE + " >= 365 and " + DEATH_AGE + " < 1095");
	}

	public Cursor getChildDeath5Village(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD_DEATH + " and " + DEATH_AGE + " >= 1095 and " + DEATH_AGE + " < 1825");
	}

	// High risk at present (FilterQuery.highRiskPwAtPresent: sys holds the lower, dia the upper BP figure).
	private static final String HIGH_RISK = "dob is null and sys != '' and dia != '' and (cast(sys as real) > 90 or cast(sys as real) < 60 or cast(dia as real) > 140 or cast(dia as real) < 90)";
	private static final String SEVERE_ANAEMIA = "dob is null and hb != '' and cast(hb as real) < 7";

	public Cursor getCriHighRiskVillage(String village_code) {
		return getCriHighRiskVillage(village_code, "All");
	}

	public Cursor getCriHighRiskVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, HIGH_RISK + " group by _id");
	}

	public Cursor getCriHighRiskVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, HIGH_RISK + " group by _id");
	}

	public Cursor getCriSevereVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, SEVERE_ANAEMIA + " group by _id");
	}

	public Cursor getCriSevereVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, SEVERE_ANAEMIA + " group by _id");
	}

	// Mother PNC: pnc_checkup is the number of PNC visits made (7 in all).
	public Cursor getPNCServicesBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and pnc_checkup < 7 group by _id");
	}

	public Cursor getPNCDueServicesFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and pnc_checkup < 7 group by _id");
	}

	public Cursor getAllPNCServicesFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and pnc_checkup >= 6 group by _id");
	}

	public Cursor get4PNCServicesFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and pnc_checkup >= 4 group by _id");
	}

	public Cursor getNoPNCServicesFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " and pnc_checkup = 0 group by _id");
	}

	public Cursor getAllPNCDueServices(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " group by _id");
	}

	public Cursor getAllPNCDueServicesFinancialService(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED + " group by _id");
	}

	// Infant (HBNC) visits: ex_text1 is the number of visits made to the infant.
	public Cursor getInfantServicesFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and ifnull(cast(ex_text1 as integer), 0) < 7");
	}

	public Cursor getAllInfantDueServicesFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and cast(ex_text1 as integer) >= 6");
	}

	public Cursor get4InfantServicesFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and cast(ex_text1 as integer) >= 4");
	}

	public Cursor getNoInfantServicesFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and ifnull(cast(ex_text1 as integer), 0) = 0");
	}

	public Cursor getPostpartumContraceptiveCountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED
				+ " and exists (select 1 from mother_pnc mp where mp.mobile_id = preg_reg._id and mp.ppc != '' and mp.ppc != 'Z') group by _id");
	}

	public Cursor getNoPostpartumContraceptiveCountFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, DELIVERED
				+ " and not exists (select 1 from mother_pnc mp where mp.mobile_id = preg_reg._id and mp.ppc != '' and mp.ppc != 'Z') group by _id");
	}

	// Immunisation of the infants on preg_reg rows.
	public Cursor getBCGBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and bcg0 is not null and bcg0 != ''");
	}

	public Cursor getBCGBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and bcg0 is not null and bcg0 != ''");
	}

	public Cursor getBCGDueBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and (bcg0 is null or bcg0 = '')");
	}

	private static final String BIRTH_DOSES = "opv0 != '' and hepb0 != ''";

	public Cursor getBirthDoseBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and " + BIRTH_DOSES);
	}

	public Cursor getBirthDoseDueBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and not ifnull(" + BIRTH_DOSES + ", 0)");
	}

	public Cursor getMealeseBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and khasra is not null and khasra != ''");
	}

	public Cursor getMealeseDueBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and (khasra is null or khasra = '') and julianday('now') - julianday(dob) > 274");
	}

	// Fully immunised: BCG, three pentavalent (or DPT) doses and measles (FilterQuery.fullImmunization0To1Part1).
	private static final String FULLY_IMMUNISED = "bcg0 is not null and ((pentavelent1 is not null and pentavalent2 is not null and pentavalent3 is not null) or (dpt1 is not null and dpt2 is not null and dpt3 is not null)) and khasra is not null";

	public Cursor getFullImmunizationBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and " + FULLY_IMMUNISED);
	}

	public Cursor getFullImmunizationDueBasedVillage(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and julianday('now') - julianday(dob) > 365 and not (" + FULLY_IMMUNISED + ")");
	}

	public Cursor getImmunizationBasedVillageFinancialYear(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and " + FULLY_IMMUNISED);
	}

	public Cursor getImmunizationDueBasedVillageFinancialService(String village_code, String financial_year) {
		return pregVillageYear(village_code, financial_year, CHILD + " and julianday('now') - julianday(dob) > 365");
	}

	// table: preg_reg
	private static final String PW_ROW = "select *, aadhar aadhar_no from preg_reg where (? = '' or village_code = ?) and (? in ('', 'All', 'Select') or financial_year = ?) and lmp is not null and ";

	// Conditions of the severe anaemia and high-risk registers, and of a search within them.
	private static final String SEVERE_ANEMIC_PW = "hb != '' and cast(hb as real) < 7";
	private static final String HIGH_RISK_PW = "((hrp is not null and hrp != '') or (hrp_anc is not null and hrp_anc != '') or (high_risk_symptoms is not null and high_risk_symptoms != ''))";

	private Cursor pwRegister(String village_code, String financial_year, String condition) {
		return db().rawQuery(PW_ROW + condition + " group by _id order by id", new String[] { village_code, village_code, financial_year, financial_year });
	}

	public Cursor getAllPWList(String village_code, String financial_year) {
		return pwRegister(village_code, financial_year, "1");
	}

	public Cursor getPWTrackingRegisterList(String village_code, String financial_year) {
		return pwRegister(village_code, financial_year, "dob is null");
	}

	public Cursor getDeliveryRegisterList(String village_code, String financial_year) {
		return pwRegister(village_code, financial_year, "dob is not null");
	}

	public Cursor getSevereAcanemicRegisterList(String village_code, String financial_year) {
		return pwRegister(village_code, financial_year, SEVERE_ANEMIC_PW);
	}

	public Cursor getHighRiskRegisterList(String village_code, String financial_year) {
		return pwRegister(village_code, financial_year, HIGH_RISK_PW);
	}

	public Cursor getAllPWList_Search(String village_code, String search) {
		return getAllPWList_Search(village_code, search, "");
	}

	// Searches within the register of PwRegisterListActivity's type; any other type searches every PW.
	public Cursor getAllPWList_Search(String village_code, String search, String type) {
		String like = "%" + search + "%";
		String condition = type.equals("pwTracking") || type.equals("anc") ? "dob is null" : type.equals("pnc") ? "dob is not null"
				: type.equals("severeanemic") ? SEVERE_ANEMIC_PW : type.equals("highrisk") ? HIGH_RISK_PW : "1";
		return db().rawQuery("select *, aadhar aadhar_no from preg_reg where (? = '' or village_code = ?) and lmp is not null and " + condition + " and (name like ? or hname like ? or mcts_id like ? or rch_id like ? or mobile like ?) group by _id order by id",
				new String[] { village_code, village_code, like, like, like, like, like });
	}

	// Child register: the infant's name in "name", the mother's in "hname".
	private static final String CHILD_ROW = "select _id, id, infant_no, crch_id, cname, name, hname, mobile, dob, csex, village_code from preg_reg where (? = '' or village_code = ?) and dob is not null and csex is not null and ";

	public Cursor getAllChildList(String village_code, String financial_year) {
		return db().rawQuery(CHILD_ROW + "(? in ('', 'All', 'Select') or financial_year = ?) order by id",
				new String[] { village_code, village_code, financial_year, financial_year });
	}

	public Cursor Child_Search(String village_code, String search) {
		String like = "%" + search + "%";
		return db().rawQuery(CHILD_ROW + "(cname like ? or name like ? or crch_id like ? or mobile like ?) order by id",
				new String[] { village_code, village_code, like, like, like, like });
	}

	// table: preg_reg
	private static final String HR_ROW = "from preg_reg p where p.dob is null and p.lmp is not null and ";
	private static final String HR_END = " group by p._id order by p.edd";
	private static final String HIGH_BP = "select p.*, 0 pera " + HR_ROW + "(cast(p.dia as real) >= 140 or cast(p.sys as real) >= 90)" + HR_END;
	private static final String LOW_BP = "select p.*, 1 pera " + HR_ROW + "p.dia != '' and p.sys != '' and (cast(p.dia as real) < 90 or cast(p.sys as real) < 60)" + HR_END;
	private static final String LOW_HB = "select p.*, 2 pera " + HR_ROW + "p.hb != '' and cast(p.hb as real) < 7" + HR_END;
	private static final String LOW_WEIGHT = "select p.*, 3 pera " + HR_ROW + "p.weight != '' and cast(p.weight as real) < 40" + HR_END;
	private static final String DIABETES = "select p.*, 5 pera, (select a.blood_sugar_fasting from anc a where a._id = p._id order by a.anc_date desc limit 1) fasting, "
			+ "(select a.blood_sugar_pp from anc a where a._id = p._id order by a.anc_date desc limit 1) post_prandial " + HR_ROW
			+ "((p.diabetes is not null and p.diabetes != '') or exists (select 1 from anc a where a._id = p._id and (cast(a.blood_sugar_fasting as real) > 95 or cast(a.blood_sugar_pp as real) > 140)))" + HR_END;
	private static final String BLOOD_TRANSFUSION = "select p.*, 6 pera, (select max(a.transfusion_date) from anc a where a._id = p._id) blood_transfusion " + HR_ROW
			+ "exists (select 1 from anc a where a._id = p._id and a.transfusion_date != '')" + HR_END;
	private static final String SICKLE_CELL = "select p.*, 7 pera, (select d.screening_result from preg_reg_details d where d.mobile_id = p._id and d.screening_result != '' limit 1) screening_result "
			+ HR_ROW + "exists (select 1 from preg_reg_details d where d.mobile_id = p._id and d.screening_result != '')" + HR_END;
	private static final String NEO_NATAL_DEATH = "select p.*, 8 pera from preg_reg p where (p.cstate = '1' or p.cstate = 'TRUE' or p.cstate = 'true') and julianday(p.cdeath_date) - julianday(p.dob) <= 28 group by p._id order by p.dob";
	private static final String AGE = "select p.*, 9 pera " + HR_ROW + "p.age != '' and (cast(p.age as real) < 18 or cast(p.age as real) > 35)" + HR_END;
	private static final String PARA = "select p.*, 10 pera " + HR_ROW + "cast(p.total_preg as integer) >= 4" + HR_END;
	private static final String RH_NEGATIVE = "select p.*, 11 pera " + HR_ROW + "p.blood_group in (select code from blood_group where blood_group like '%-')" + HR_END;
	private static final String PREVIOUS_CAESAREAN = "select p.*, 12 pera " + HR_ROW + "p.previous_caesarean != ''" + HR_END;
	private static final String APH = "select p.*, 13 pera " + HR_ROW + "p.aph != ''" + HR_END;
	private static final String CPIT = "select p.*, 14 pera " + HR_ROW + "p.conception_post_infertility != ''" + HR_END;
	// High-risk pregnancies (HRP): medical history (hrp), ANC indicators (hrp_anc) or high-risk symptoms recorded.
	private static final String HRP_ROW = "select p.*, a.asha_name, v.village_name, (select max(anc_date) from anc where anc._id = p._id) anc_date "
			+ "from preg_reg p left join asha_dets a on a.asha_code = p.asha_id left join village_dets v on v.village_code = p.village_code "
			+ "where p.lmp is not null and (p.hrp != '' or p.hrp_anc != '' or p.high_risk_symptoms != '') and ";
	private static final String HRP = HRP_ROW + "p.dob is null group by p._id order by p.edd";
	private static final String MANAGED_HRP = HRP_ROW + "p.dob is not null group by p._id order by p.dob";
	// High-risk symptoms identified at an ANC visit.
	private static final String HRI = "select p._id, p.name, p.edd, p.mobile, p.mcts_id rch_id, max(a.anc_date) anc_date from preg_reg p, anc a "
			+ "where a._id = p._id and p.dob is null and a.high_risk != '' group by p._id order by anc_date desc";
	private static final String LBW_CHILD = "select p.*, 4 pera from preg_reg p where p.dob is not null and p.csex is not null and p.cweight != '' and cast(p.cweight as real) < 2.5 group by p._id, p.infant_no order by p.dob desc";

	public Cursor getHighBPList() {
		return db().rawQuery(HIGH_BP, null);
	}

	public String getHighBpCount() {
		return countOf(HIGH_BP);
	}

	public Cursor getLowBPList() {
		return db().rawQuery(LOW_BP, null);
	}

	public String getLowBPCount() {
		return countOf(LOW_BP);
	}

	public Cursor getHBList() {
		return db().rawQuery(LOW_HB, null);
	}

	public String getHBCount() {
		return countOf(LOW_HB);
	}

	public Cursor getWeightList() {
		return db().rawQuery(LOW_WEIGHT, null);
	}

	public String getWeightCount() {
		return countOf(LOW_WEIGHT);
	}

	public Cursor getDiabetesList() {
		return db().rawQuery(DIABETES, null);
	}

	public String getDiabetesCount() {
		return countOf(DIABETES);
	}

	public Cursor getBloodTransfusionList() {
		return db().rawQuery(BLOOD_TRANSFUSION, null);
	}

	public String getBloodTransfusionCount() {
		return countOf(BLOOD_TRANSFUSION);
	}

	public Cursor getSickelCellAnaemiaScreeningList() {
		return db().rawQuery(SICKLE_CELL, null);
	}

	public String getSickelCellAnaemiaScreeningCount() {
		return countOf(SICKLE_CELL);
	}

	public Cursor getNeoNatalDeathList() {
		return db().rawQuery(NEO_NATAL_DEATH, null);
	}

	public String getNeoNatalDeathCount() {
		return countOf(NEO_NATAL_DEATH);
	}

	public Cursor getAgeList() {
		return db().rawQuery(AGE, null);
	}

	public String getAgeCount() {
		return countOf(AGE);
	}

	public Cursor getParaList() {
		return db().rawQuery(PARA, null);
	}

	public String getParaCount() {
		return countOf(PARA);
	}

	public Cursor getBloodGroupList() {
		return db().rawQuery(RH_NEGATIVE, null);
	}

	public String getBloodGroupCount() {
		return countOf(RH_NEGATIVE);
	}

	public Cursor getPreviousCerareanList() {
		return db().rawQuery(PREVIOUS_CAESAREAN, null);
	}

	public String getPreviousCesereanCount() {
		return countOf(PREVIOUS_CAESAREAN);
	}

	public Cursor getAphList() {
		return db().rawQuery(APH, null);
	}

	public String getAphCount() {
		return countOf(APH);
	}

	public Cursor getCpitList() {
		return db().rawQuery(CPIT, null);
	}

	public String getCpitCount() {
		return countOf(CPIT);
	}

	public Cursor getHRPList() {
		return db().rawQuery(HRP, null);
	}

	public Cursor getmanagedHRPList() {
		return db().rawQuery(MANAGED_HRP, null);
	}

	public Cursor getHriList() {
		return db().rawQuery(HRI, null);
	}

	public String getHriCount() {
		return countOf(HRI);
	}

	public Cursor getLBWChildList() {
		return db().rawQuery(LBW_CHILD, null);
	}

	// table: preg_reg
	private static final String DUE_CHILD = "select id from preg_reg where dob is not null and csex is not null and ";
	private static final String AGE_DAYS = "julianday(?) - julianday(dob)";

	private String dueChildren(String condition, String... dates) {
		return countOf(DUE_CHILD + condition + " group by infant_no, _id", dates);
	}

	private String dueMothers(String ancDate, int days, String cdate) {
		return countOf("select id from preg_reg where dob is null and " + ancDate + " is null and julianday(?) - julianday(lmp) > " + days + " group by _id", cdate);
	}

	public String getECcount() {
		return countOf("select id from ecs where pregnant = 'N'");
	}

	public String getANCcount(String cdate) {
		return countOf("select id from preg_reg where dob is null and lmp is not null and anc_checkup < 4 and julianday(?) - julianday(lmp) > 56 group by _id", cdate);
	}

	public String getAnc1(String cdate) {
		return dueMothers("anc1_date", 56, cdate);
	}

	public String getAnc2(String cdate) {
		return dueMothers("anc2_date", 168, cdate);
	}

	public String getAnc3(String cdate) {
		return dueMothers("anc3_date", 244, cdate);
	}

	public String getAnc4(String cdate) {
		return dueMothers("anc4_date", 252, cdate);
	}

	// Infants under two, the age group the immunisation schedule covers up to the 16-24 month boosters.
	public String getImmucount(String cdate) {
		return dueChildren(AGE_DAYS + " <= 730", cdate);
	}

	public String getBCG(String cdate) {
		return dueChildren("bcg0 is null and " + AGE_DAYS + " >= 0", cdate);
	}

	public String getOpv0(String cdate) {
		return dueChildren("opv0 is null and " + AGE_DAYS + " >= 0", cdate);
	}

	public String getHepb0(String cdate) {
		return dueChildren("hepb0 is null and " + AGE_DAYS + " >= 0", cdate);
	}

	public String getvitk(String cdate) {
		return dueChildren("vitk is null and " + AGE_DAYS + " >= 0", cdate);
	}

	public String getOpv1(String cdate) {
		return dueChildren("opv1 is null and " + AGE_DAYS + " > 42", cdate);
	}

	public String getOpv2(String cdate) {
		return dueChildren("opv2 is null and opv1 is not null and julianday(?) - julianday(opv1) > 28", cdate);
	}

	public String getOpv3(String cdate) {
		return dueChildren("opv3 is null and opv2 is not null and julianday(?) - julianday(opv2) > 28", cdate);
	}

	public String getOpvBooster(String cdate) {
		return dueChildren("pbooster1 is null and " + AGE_DAYS + " > 487", cdate);
	}

	// The DPT series is counted for infants not on pentavalent, and the reverse (VHND).
	public String getDPT1(String cdate) {
		return dueChildren("dpt1 is null and pentavelent1 is null and " + AGE_DAYS + " > 42", cdate);
	}

	public String getDPT2(String cdate) {
		return dueChildren("dpt2 is null and dpt1 is not null and pentavelent1 is null and julianday(?) - julianday(dpt1) > 28", cdate);
	}

	public String getDPT3(String cdate) {
		return dueChildren("dpt3 is null and dpt2 is not null and pentavelent1 is null and julianday(?) - julianday(dpt2) > 28", cdate);
	}

	public String getdptBooster1(String cdate) {
		return dueChildren("dbooster1 is null and " + AGE_DAYS + " > 487", cdate);
	}

	public String getdptBooster2(String cdate) {
		return dueChildren("dbooster2 is null and dbooster1 is not null and " + AGE_DAYS + " > 1825", cdate);
	}

	public String getPentavalent1(String cdate) {
		return dueChildren("pentavelent1 is null and dpt1 is null and " + AGE_DAYS + " > 42", cdate);
	}

	public String getPentavalent2(String cdate) {
		return dueChildren("pentavalent2 is null and pentavelent1 is not null and dpt1 is null and julianday(?) - julianday(pentavelent1) > 28", cdate);
	}

	public String getPentavalent3(String cdate) {
		return dueChildren("pentavalent3 is null and pentavalent2 is not null and dpt1 is null and julianday(?) - julianday(pentavalent2) > 28", cdate);
	}

	public String getHepb1(String cdate) {
		return dueChildren("hepb1 is null and pentavelent1 is null and " + AGE_DAYS + " > 42", cdate);
	}

	public String getHepb2(String cdate) {
		return dueChildren("hepb2 is null and hepb1 is not null and pentavelent1 is null and julianday(?) - julianday(hepb1) > 28", cdate);
	}

	public String getHepb3(String cdate) {
		return dueChildren("hepb3 is null and hepb2 is not null and pentavelent1 is null and julianday(?) - julianday(hepb2) > 28", cdate);
	}

	public String getMeaseals(String cdate) {
		return dueChildren("khasra is null and " + AGE_DAYS + " > 274", cdate);
	}

	public String getMeasles2(String cdate) {
		return dueChildren("khasra2 is null and khasra is not null and julianday(?) - julianday(khasra) > 213", cdate);
	}

	public String getje1(String cdate) {
		return dueChildren("je1 is null and " + AGE_DAYS + " > 274", cdate);
	}

	public String getje2(String cdate) {
		return dueChildren("je2 is null and je1 is not null and " + AGE_DAYS + " > 487", cdate);
	}

	public String getVitamina(String cdate) {
		return dueChildren("vitamina is null and " + AGE_DAYS + " > 274", cdate);
	}

	public String getvitamina2(String cdate) {
		return dueChildren("vitamina2 is null and vitamina is not null and julianday(?) - julianday(vitamina) > 274", cdate);
	}

	private String nextVitaminA(String dose, String previous, String cdate) {
		return dueChildren(dose + " is null and " + previous + " is not null and julianday(?) - julianday(" + previous + ") > 182", cdate);
	}

	public String getvitamina3(String cdate) {
		return nextVitaminA("vitamina3", "vitamina2", cdate);
	}

	public String getvitamina4(String cdate) {
		return nextVitaminA("vitamina4", "vitamina3", cdate);
	}

	public String getvitamina5(String cdate) {
		return nextVitaminA("vitamina5", "vitamina4", cdate);
	}

	public String getvitamina6(String cdate) {
		return nextVitaminA("vitamina6", "vitamina5", cdate);
	}

	public String getvitamina7(String cdate) {
		return nextVitaminA("vitamina7", "vitamina6", cdate);
	}

	public String getvitamina8(String cdate) {
		return nextVitaminA("vitamina8", "vitamina7", cdate);
	}

	public String getvitamina9(String cdate) {
		return nextVitaminA("vitamina9", "vitamina8", cdate);
	}

	// table: preg_reg
	public Cursor getImnciVisit(String asha_id, String _id, String infant_no) {
		return db().rawQuery("SELECT * FROM preg_reg WHERE _id = ? AND infant_no = ?", new String[] { nz(_id), nz(infant_no) });
	}

	// table: preg_reg
	public Cursor getCRchId(String _id) {
		return db().rawQuery("SELECT crch_id FROM preg_reg WHERE _id = ? ORDER BY infant_no", new String[] { nz(_id) });
	}

	// table: preg_reg
	public int updateImnci1(String asha_id, String _id, String visit_date, String bcg0, String dpt1, String opv1,
			String hepb1, String pentavelent1, String dpt2, String opv2, String hepb2, String pentavalent2, String dpt3,
			String opv3, String hepb3, String pentavalent3, String khasra, String vitamina, String khasra2,
			String dbooster1, String dbooster2, String pbooster1, String pbooster2, String cdate, String vitamina2,
			String vitamina3, String vitamina4, String vitamina5, String vitamina6, String vitamina7, String vitamina8,
			String vitamina9, String tt10, String mr1, String tt16, String hepb0, String opv0, String vitk,
			String mobile_id, String clouser_reason, String rota1, String rota2, String rota3, String ipv1, String ipv2,
			String mr, String infant_no, String mr2, String pcv1, String pcv2, String pcv_b) {
		return db().update("preg_reg", values(new String[] { "asha_id", "Imnci_date", "bcg0", "dpt1", "opv1", "hepb1",
				"pentavelent1", "dpt2", "opv2", "hepb2", "pentavalent2", "dpt3", "opv3", "hepb3", "pentavalent3", "khasra",
				"vitamina", "khasra2", "dbooster1", "dbooster2", "pbooster1", "pbooster2", "cdate", "vitamina2",
				"vitamina3", "vitamina4", "vitamina5", "vitamina6", "vitamina7", "vitamina8", "vitamina9", "tt10", "mr1",
				"tt16", "hepb0", "opv0", "vitk", "clouser_reason", "rota1", "rota2", "rota3", "ipv1", "ipv2", "mr", "mr2",
				"pcv1", "pcv2", "pcv_b" }, asha_id, visit_date, bcg0, dpt1, opv1, hepb1, pentavelent1, dpt2, opv2, hepb2,
				pentavalent2, dpt3, opv3, hepb3, pentavalent3, khasra, vitamina, khasra2, dbooster1, dbooster2, pbooster1,
				pbooster2, cdate, vitamina2, vitamina3, vitamina4, vitamina5, vitamina6, vitamina7, vitamina8, vitamina9,
				tt10, mr1, tt16, hepb0, opv0, vitk, clouser_reason, rota1, rota2, rota3, ipv1, ipv2, mr, mr2, pcv1, pcv2,
				pcv_b), "_id = ? AND infant_no = ?", new String[] { nz(_id), nz(infant_no) });
	}

	// table: preg_reg
	// name, hname, mobile, dob, mstate and ec_no of the mother's latest row, in the order insertTwins takes them
	public ArrayList<String> getParentDetails(String rch_id) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = db().rawQuery("select name, hname, mobile, dob, mstate, ec_no from preg_reg where mcts_id = ? order by id desc limit 1",
				new String[] { rch_id });
		if (c.moveToFirst()) {
			for (int i = 0; i < 6; i++) {
				list.add(c.getString(i));
			}
		} else {
			for (int i = 0; i < 6; i++) {
				list.add("");
			}
		}
		c.close();
		return list;
	}

	// table: preg_reg
	/** Another infant of the same delivery: a new row of the pregnancy with the next infant number. */
	public void insertTwins(String asha_id, String _id, String case_no, String name, String hname, String mobile,
			String dob, String mstate, String dplace, String dtype, String cdate, String live_birth, int infant_no,
			String mcts_id, String crch_id, String child_mcts, String ec_no, String state_code, String district_code,
			String healthblock_code, String taluka_code, String healthfacility_code, String healthsubfacility_code,
			String HealthFacility_Type, String anm_id, String village_code) {
		int infantNo = infant_no > 0 ? infant_no : (int) DatabaseUtils.longForQuery(db(),
				"select ifnull(max(infant_no), 0) + 1 from preg_reg where _id = ?", new String[] { _id });
		ContentValues cv = values(new String[] { "asha_id", "_id", "case_no", "name", "hname", "mobile", "dob",
				"mstate", "dplace", "dtype", "cdate", "live_birth", "mcts_id", "crch_id", "child_mcts", "ec_no",
				"state_code", "district_code", "healthblock_code", "taluka_code", "healthfacility_code",
				"healthsubfacility_code", "HealthFacility_Type", "anm_id", "village_code" }, asha_id, _id, case_no,
				name, hname, mobile, dob, mstate, dplace, dtype, cdate, live_birth, mcts_id, crch_id, child_mcts,
				ec_no, state_code, district_code, healthblock_code, taluka_code, healthfacility_code,
				healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
		cv.put("infant_no", infantNo);
		Cursor c = db().rawQuery("select * from preg_reg where _id = ? and infant_no = 1", new String[] { _id });
		if (c.moveToFirst()) {
			for (String column : new String[] { "age", "lmp", "edd", "reg_date", "financial_year", "address", "religion",
					"caste", "whose_mobile", "tob", "anc_checkup", "delivery_status" }) {
				cv.put(column, c.getString(c.getColumnIndex(column)));
			}
		}
		c.close();
		db().insert("preg_reg", null, cv);
	}

	// table: preg_reg
	// PncVisit_List sends " " for the village "All"
	public Cursor getAllPncVisitListVillageWise(String village_code) {
		return db().rawQuery("SELECT *, case_no AS Case_no FROM preg_reg WHERE infant_no = 1 AND dob IS NOT NULL AND dob != "
				+ "'' AND lmp IS NOT NULL AND ifnull(Deleted_From_Server, '') != '1' AND (mstate IS NULL OR mstate NOT IN ('true', '1')) AND (trim(?) = '' OR village_code = ?) ORDER "
				+ "BY id DESC",
				new String[] { nz(village_code), nz(village_code) });
	}

	// table: preg_reg
	// SrNoUpdateActivity reads aadhar_no, weight_birth and birth_reg_ex1 (the birth registration's delivery JSON) from
	// each row when it queues the registration again
	public Cursor getAllWithoutSrNo(String village_code) {
		return db().rawQuery("SELECT p.*, p._id AS mobile_id, COALESCE(p.mname, p.name) AS mname, p.child_aadhar AS aadhar_no, "
				+ "p.cweight AS weight_birth, (SELECT b.delivery_location FROM birth_reg b WHERE b.crch_id = p.crch_id "
				+ "ORDER BY b.id DESC LIMIT 1) AS birth_reg_ex1 FROM preg_reg p WHERE p.crch_id IS NOT NULL AND p.crch_id != '' AND "
				+ "p.crch_id != '0' AND (p.rchSrNo IS NULL OR p.rchSrNo = '' OR p.rchSrNo = '0') AND (? = '' OR p.village_code = ?) "
				+ "ORDER BY p.cname", new String[] { village_code, village_code });
	}

	// table: preg_reg
	// an empty condition (DashBoardTabFragment, registration tab) counts every row
	public ArrayList<BarChartPojo> getTotalCountFromQueryForBarChart(String subCenterCode, String villageCode, String ashaCode,
			String financialYear, String baseQuery, String selection, String yearPart1, String condition, String groupBy, String dateColumn) {
		String year = financialYear.matches("\\d{4}-\\d{2}") ? financialYear : AllConstants.getCurrentFinancialYear();
		int startYear = Integer.parseInt(year.substring(0, 4));
		int[] month = new int[13];
		for (int y = startYear; y <= startYear + 1; y++) {
			String months = "strftime('%m', " + dateColumn + ")" + (y == startYear ? " >= '04'" : " <= '03'");
			Cursor c = db().rawQuery(getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear, baseQuery, selection,
					yearPart1 + y + "' and " + months + " and " + (condition.trim().length() == 0 ? "1" : condition) + groupBy), null);
			while (c.moveToNext()) {
				month[Integer.parseInt(c.getString(c.getColumnIndex("month")))] += c.getInt(c.getColumnIndex("record_count"));
			}
			c.close();
		}
		BarChartPojo pojo = new BarChartPojo();
		pojo.setApr(month[4]);
		pojo.setMay(month[5]);
		pojo.setJun(month[6]);
		pojo.setJul(month[7]);
		pojo.setAug(month[8]);
		pojo.setSep(month[9]);
		pojo.setOct(month[10]);
		pojo.setNov(month[11]);
		pojo.setDec(month[12]);
		pojo.setJan(month[1]);
		pojo.setFeb(month[2]);
		pojo.setMar(month[3]);
		ArrayList<BarChartPojo> list = new ArrayList<BarChartPojo>();
		list.add(pojo);
		return list;
	}

	// ---------------------------------------------------------------- table: preg_reg_details (registration form of the pregnancy)
	private static final String CREATE_PREG_REG_DETAILS = "CREATE TABLE IF NOT EXISTS preg_reg_details (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, mobile_id TEXT, rch_id TEXT, reg_date TEXT, rchSrNo TEXT, name TEXT, age TEXT, dob TEXT, address TEXT, hname TEXT, hage TEXT, religion TEXT, caste TEXT, whose_mobile TEXT, mobile TEXT, adhar TEXT, bank_code TEXT, branch_name TEXT, acc_no TEXT, ifsc_code TEXT, lmp TEXT, reg_12week TEXT, week_reg TEXT, edd TEXT, past_illness TEXT, past_illness_other TEXT, blood_group TEXT, total_preg TEXT, last_preg_comp TEXT, last_preg_outcome TEXT, last_comp_other TEXT, l2l_preg_comp TEXT, l2l_comp_other TEXT, l2l_preg_outcome TEXT, expected_delivery_place TEXT, vdrl_date TEXT, vdrl_result TEXT, hiv_date TEXT, hiv_result TEXT, height TEXT, weight TEXT, anm_id TEXT, village_code TEXT, bpl TEXT, syphilis TEXT, total_live_birth TEXT, no_unit_last_preg TEXT, no_unit_l2l_preg TEXT, sickle_cell_screen TEXT, screening_result TEXT, hepatitis TEXT, hepatitisResult TEXT, hiv_test TEXT, place_name TEXT, blood_group_test TEXT, sent INTEGER DEFAULT 0)";

	public void insertPregReg1(String asha_id, String mobile_id, String rch_id, String reg_date, String rchSrNo,
			String name, String age, String dob, String address, String hname, String religion, String caste,
			String whose_mobile, String mobile, String anm_id, String village_code, String bpl) {
		ContentValues cv = values(new String[] { "asha_id", "mobile_id", "rch_id", "reg_date", "rchSrNo", "name", "age",
				"dob", "address", "hname", "religion", "caste", "whose_mobile", "mobile", "anm_id", "village_code",
				"bpl", "sent" }, asha_id, mobile_id, rch_id, reg_date, rchSrNo, name, age, dob, address, hname,
				religion, caste, whose_mobile, mobile, anm_id, village_code, bpl, 1);
		if (db().update("preg_reg_details", cv, "mobile_id = ?", new String[] { mobile_id }) == 0) {
			db().insert("preg_reg_details", null, cv);
		}
	}

	/** Medical part of the registration, on the woman's latest registration row. */
	public void insertPregReg2(String rch_id, String lmp, String reg_12week, String edd, String past_illness,
			String past_illness_other, String blood_group, String total_preg, String last_preg_comp,
			String last_preg_outcome, String last_comp_other, String l2l_preg_comp, String l2l_comp_other,
			String l2l_preg_outcome, String expected_delivery_place, String vdrl_date, String vdrl_result,
			String hiv_date, String hiv_result, String anm_id, String village_code) {
		db().update("preg_reg_details", values(new String[] { "lmp", "reg_12week", "edd", "past_illness",
				"past_illness_other", "blood_group", "total_preg", "last_preg_comp", "last_preg_outcome",
				"last_comp_other", "l2l_preg_comp", "l2l_comp_other", "l2l_preg_outcome", "expected_delivery_place",
				"vdrl_date", "vdrl_result", "hiv_date", "hiv_result", "anm_id", "village_code" }, lmp, reg_12week,
				edd, past_illness, past_illness_other, blood_group, total_preg, last_preg_comp, last_preg_outcome,
				last_comp_other, l2l_preg_comp, l2l_comp_other, l2l_preg_outcome, expected_delivery_place, vdrl_date,
				vdrl_result, hiv_date, hiv_result, anm_id, village_code),
				"id = (select max(id) from preg_reg_details where rch_id = ?)", new String[] { rch_id });
	}

	/** Rows of the registration downloaded again are dropped first (by register serial number). */
	public void deletePregReg1(String rchSrNo) {
		db().delete("preg_reg_details", "rchSrNo = ?", new String[] { rchSrNo });
	}

	// table: preg_reg_details
	private static final String[] PREG_REG_DETAILS = { "asha_id", "mobile_id", "rch_id", "reg_date", "rchSrNo", "name",
		"age", "dob", "address", "hname", "hage", "religion", "caste", "whose_mobile", "mobile", "adhar", "bank_code",
		"branch_name", "acc_no", "ifsc_code", "lmp", "reg_12week", "week_reg", "edd", "past_illness",
		"past_illness_other", "blood_group", "total_preg", "last_preg_comp", "last_preg_outcome", "last_comp_other",
		"l2l_preg_comp", "l2l_comp_other", "l2l_preg_outcome", "expected_delivery_place", "vdrl_date", "vdrl_result",
		"hiv_date", "hiv_result", "height", "weight", "anm_id", "village_code", "bpl", "syphilis", "total_live_birth",
		"no_unit_last_preg", "no_unit_l2l_preg", "sickle_cell_screen", "screening_result" };

	// table: preg_reg_details
	public long insertPregReg(String... v) {
		ContentValues cv = values(java.util.Arrays.copyOf(PREG_REG_DETAILS, v.length), (Object[]) v);
		db().update("preg_reg", values(new String[] { "birth_date", "address", "religion", "caste", "whose_mobile",
				"adhar", "aadhar", "account_no", "blood_group", "total_preg", "bpl" }, v[7], v[8], v[11], v[12], v[13],
				v[15], v[15], v[18], v[26], v[27], v[43]), "_id = ?", new String[] { v[1] });
		return db().insert("preg_reg_details", null, cv);
	}

	// table: preg_reg_details
	public long insertPregRegOld(String... v) {
		return insertPregReg(v);
	}

	// table: preg_reg_details
	public Cursor getPWSyphills(String rch_id) {
		return db().rawQuery("SELECT syphilis, screening_result FROM preg_reg_details WHERE rch_id = ? ORDER BY id DESC",
				new String[] { rch_id });
	}

	// ---------------------------------------------------------------- table: update_lmp (server registrations without a valid LMP)
	private static final String CREATE_UPDATE_LMP = "CREATE TABLE IF NOT EXISTS update_lmp (id INTEGER PRIMARY KEY AUTOINCREMENT, record_id TEXT, mobile_id TEXT, rch_id TEXT, village_code TEXT, reg_date TEXT, financial_year TEXT, name TEXT, hname TEXT, mobile TEXT, case_no TEXT, delete_mother TEXT, lmp TEXT, edd TEXT, status INTEGER DEFAULT 0)";

	public void insertUpdateLMP(String record_id, String mobile_id, String rch_id, String village_code,
			String reg_date, String financial_year, String name, String hname, String mobile, String case_no,
			String delete_mother) {
		ContentValues cv = values(new String[] { "record_id", "mobile_id", "rch_id", "village_code", "reg_date",
				"financial_year", "name", "hname", "mobile", "case_no", "delete_mother" }, record_id, mobile_id,
				rch_id, village_code, reg_date, financial_year, name, hname, mobile, case_no, delete_mother);
		if (db().update("update_lmp", cv, "record_id = ?", new String[] { record_id }) == 0) {
			db().insert("update_lmp", null, cv);
		}
	}

	// table: update_lmp
	public Cursor getAllUpdateLMPList(String village_code, String financial_year) {
		return db().rawQuery("SELECT *, id AS _id, rch_id AS mp_id, COALESCE(delete_mother, '0') AS Deleted_From_Server "
				+ "FROM update_lmp WHERE (? = '' OR village_code = ?) AND (? = '' OR financial_year = ?) ORDER BY status, id",
				new String[] { nz(village_code), nz(village_code), nz(financial_year), nz(financial_year) });
	}

	// table: update_lmp
	public Cursor getAllLMPListAlpha() {
		return db().rawQuery("SELECT *, id AS _id, rch_id AS mp_id, COALESCE(delete_mother, '0') AS Deleted_From_Server "
				+ "FROM update_lmp ORDER BY name COLLATE NOCASE", null);
	}

	// table: update_lmp
	public Cursor getAllLMPListCustom(String search) {
		String s = "%" + nz(search) + "%";
		return db().rawQuery("SELECT *, id AS _id, rch_id AS mp_id, COALESCE(delete_mother, '0') AS Deleted_From_Server "
				+ "FROM update_lmp WHERE name LIKE ? OR hname LIKE ? OR mobile LIKE ? OR rch_id LIKE ? ORDER BY status, id",
				new String[] { s, s, s, s });
	}

	// table: update_lmp
	public String getLMPCount() {
		return countOf("SELECT id FROM update_lmp");
	}

	// table: update_lmp
	public int updateLMPStatus(String record_id, String reg_date, String lmp, String edd, int status) {
		db().update("preg_reg", values(new String[] { "reg_date", "lmp", "edd" }, reg_date, lmp, edd),
				"_id IN (SELECT mobile_id FROM update_lmp WHERE record_id = ?)", new String[] { record_id });
		return db().update("update_lmp", values(new String[] { "reg_date", "lmp", "edd", "status" }, reg_date, lmp, edd,
				status), "record_id = ?", new String[] { record_id });
	}

	// ---------------------------------------------------------------- tables: ecs, preg_reg (register counts)
	// Conditions shared by the counts below: a mother row (infant_no 1) still with the ANM, a child row.
	private static final String LIVE_MOTHER = " infant_no = 1 and ifnull(Deleted_From_Server, '') != '1' and ifnull(mstate, '') not in ('1', 'true') and ifnull(miscarriage, '') not in ('1', 'true')";
	private static final String PREGNANT = LIVE_MOTHER + " and (dob is null or dob = '') and lmp is not null and lmp != ''";
	private static final String LIVE_CHILD = " dob is not null and dob != '' and csex is not null and csex != '' and ifnull(cstate, '') not in ('1', 'TRUE', 'true') and ifnull(Deleted_From_Server, '') != '1'";
	private static final String LIVE_EC = " ifnull(Deleted_From_Server, '') != '1'";

	private static String financialYear() {
		return AllConstants.getCurrentFinancialYear();
	}

	/** village "" (or All) = every village; financial year "", All or Select = every year. */
	private Cursor villageRows(String table, String villageColumn, String columns, String condition, String village,
			String financialYear) {
		StringBuilder sql = new StringBuilder("select " + columns + " from " + table + " where" + condition);
		List<String> args = new ArrayList<String>();
		if (village != null && village.length() > 0 && !village.equalsIgnoreCase("All")) {
			sql.append(" and ").append(villageColumn).append(" = ?");
			args.add(village);
		}
		if (financialYear != null && financialYear.length() > 0 && !financialYear.equalsIgnoreCase("All")
				&& !financialYear.equalsIgnoreCase("Select")) {
			sql.append(" and financial_year = ?");
			args.add(financialYear);
		}
		return db().rawQuery(sql.toString(), args.toArray(new String[args.size()]));
	}

	/** The row count of a query, its cursor closed. */
	public static int rowCount(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	public int getTotalRegisteredEC() {
		return intCount("select id from ecs where" + LIVE_EC);
	}

	public int getTotalRegisteredECFinanCialYear() {
		return intCount("select id from ecs where" + LIVE_EC + " and financial_year = ?", financialYear());
	}

	/** Couples not pregnant now (the EC register list). */
	public int getAllEcsRegListAlpha() {
		return intCount("select id from ecs where" + LIVE_EC + " and ifnull(pregnant, '') != 'Y'");
	}

	/** Couples of the EC tracking list. */
	public int getAllEcsListCount() {
		return rowCount(getAllEcsList1(""));
	}

	/** Couples pending re-registration after a pregnancy. */
	public int getECRecount() {
		return intCount("select id from ecs where" + LIVE_EC + " and ex_text5 is NOT 0 AND (pregnant = 'S' or (julianday('now')-julianday(lmp)) > 323)");
	}

	public int getECDeleted() {
		return intCount("select id from ecs where Deleted_From_Server = '1'");
	}

	public Cursor getAllEcsListAlphaByVillageCode(String village_code) {
		return db().rawQuery("select * from ecs where village = ? and" + LIVE_EC, new String[] { village_code });
	}

	public int getECAadharPendingRecordsCount(String village_code) {
		return rowCount(villageRows("ecs", "village", "id", LIVE_EC + " and (adhar is null or adhar = '' or adhar = '0')",
				village_code, ""));
	}

	public Cursor getTotalVillageBasedECCount(String village_code) {
		return villageRows("ecs", "village", "id, rch_id, name, hname, mobile", LIVE_EC, village_code, "");
	}

	public Cursor getTotalVillageBasedECCount(String village_code, String financial_year) {
		return villageRows("ecs", "village", "id, rch_id, name, hname, mobile", LIVE_EC, village_code, financial_year);
	}

	public Cursor getTotalVillageBasedPwCount(String village_code) {
		return villageRows("preg_reg", "village_code", "_id, mcts_id, name, hname, mobile", " infant_no = 1 and ifnull(Deleted_From_Server, '') != '1'", village_code, "");
	}

	public Cursor getTotalVillageBasedPwCount(String village_code, String financial_year) {
		return villageRows("preg_reg", "village_code", "_id, mcts_id, name, hname, mobile", " infant_no = 1 and ifnull(Deleted_From_Server, '') != '1'", village_code, financial_year);
	}

	public Cursor getTotalVillageBasedChildCount(String village_code) {
		return villageRows("preg_reg", "village_code", "_id, crch_id, cname as name, hname, mobile", LIVE_CHILD, village_code, "");
	}

	public Cursor getTotalVillageBasedChildCount(String village_code, String financial_year) {
		return villageRows("preg_reg", "village_code", "_id, crch_id, cname as name, hname, mobile", LIVE_CHILD, village_code, financial_year);
	}

	// pregnant women by stage: registered (no ANC yet), in ANC, delivered (PNC period)
	private static final String REGISTERED = PREGNANT + " and ifnull(anc_checkup, 0) = 0";
	private static final String IN_ANC = PREGNANT + " and ifnull(anc_checkup, 0) > 0";
	private static final String IN_PNC = LIVE_MOTHER + " and dob is not null and dob != '' and lmp is not null and ifnull(pnc_checkup, 0) < 7";

	public int getPregCount() {
		return rowCount(getAllPregList1("", ""));
	}

	public int getAncCount() {
		return intCount("select id from preg_reg where" + IN_ANC);
	}

	public int getPncCount() {
		return intCount("select id from preg_reg where" + IN_PNC);
	}

	public int getPregCountFinancialYear() {
		return intCount("select id from preg_reg where" + REGISTERED + " and financial_year = ?", financialYear());
	}

	public int getAncCountFinancialYear() {
		return intCount("select id from preg_reg where" + IN_ANC + " and financial_year = ?", financialYear());
	}

	public int getPncCountFinancialYear() {
		return intCount("select id from preg_reg where" + IN_PNC + " and financial_year = ?", financialYear());
	}

	public int getPregCountByVillageCode(String village_code) {
		return intCount("select id from preg_reg where" + REGISTERED + " and village_code = ?", village_code);
	}

	public int getAncCountByVillageCode1(String village_code) {
		return intCount("select id from preg_reg where" + IN_ANC + " and village_code = ?", village_code);
	}

	public int getPncCountByVillageCode1(String village_code) {
		return intCount("select id from preg_reg where" + IN_PNC + " and village_code = ?", village_code);
	}

	/** Delivered women of the post facto ANC list. */
	public int getPostFactoANCCount() {
		return rowCount(getAllPostFactoANCList());
	}

	/** Pregnant women whose delivery is to be entered. */
	public int getDeliveryCount() {
		return intCount("select id from preg_reg where" + PREGNANT);
	}

	/** Women whose expected delivery date falls within the next 15 days (or has passed without a delivery). */
	public Cursor getDeliveryNotificationList() {
		return db().rawQuery("select p.*, (select a.asha_name from asha_dets a where a.asha_code = p.asha_id limit 1) as asha_name,"
				+ " (select v.village_name from village_dets v where v.village_code = p.village_code limit 1) as village_name,"
				+ " coalesce(p.anc7_date, p.anc6_date, p.anc5_date, p.anc4_date, p.anc3_date, p.anc2_date, p.anc1_date) as anc_date"
				+ " from preg_reg p where" + PREGNANT.replace(" infant_no", " p.infant_no") + " and p.edd is not null and p.edd != ''"
				+ " and julianday(p.edd) - julianday('now') <= 15 group by p._id order by p.edd", null);
	}

	/** Born infants of the infant list. */
	public int getAllInfantListAlphaCount() {
		return rowCount(getAllInfantList());
	}

	/** Children of the child PNC list. */
	public int getChildPncCount() {
		return rowCount(getAllChildPncList());
	}

	/** Shown as the abortion count (Registration, RejectBlankList): the rows of the abortion list. */
	public int getLiveBirthsBasedVillageCount(String village_code) {
		return rowCount(getAbortionList1(village_code));
	}

	public Cursor getAbortionsCountBasedVillage(String village_code) {
		return db().rawQuery("select * from preg_reg where infant_no = 1 and (miscarriage = 'true' or miscarriage = '1') and village_code = ?",
				new String[] { village_code });
	}

	public Cursor getMaternalDeathCountByVillageCode(String village_code) {
		return db().rawQuery("select * from preg_reg where (mstate = 'true' or mstate = '1') and village_code = ? group by mcts_id",
				new String[] { village_code });
	}

	/** Infants who died before their first birthday. */
	public int getInfantDeathCount() {
		return intCount("select id from preg_reg where (cstate = '1' or cstate = 'TRUE' or cstate = 'true') and julianday(cdeath_date) - julianday(dob) <= 365 group by crch_id");
	}

	private static final String INFANT = LIVE_CHILD + " and julianday('now') - julianday(dob) < 365";
	private static final String UNDER_FIVE = LIVE_CHILD + " and julianday('now') - julianday(dob) >= 365 and julianday('now') - julianday(dob) < 1826";

	/** Children of the infant tracking list (ChildReg_List). */
	public int getInfantTrackingCount() {
		return rowCount(getAllChildRegList());
	}

	/** Living children of the child tracking list (Imnci_List). */
	public int getImnciCount() {
		return rowCount(getAllImnciList());
	}

	public String getInfantTrackingCountFinancialYear() {
		return countOf("select id from preg_reg where" + INFANT + " and financial_year = ?", financialYear());
	}

	public String getImnciCountFinancialYear() {
		return countOf("select id from preg_reg where" + UNDER_FIVE + " and financial_year = ?", financialYear());
	}

	/** Children registered without a mother record. */
	public int getDirectChildRegCount() {
		return intCount("select id from preg_reg where" + LIVE_CHILD + " and (mcts_id is null or mcts_id = '' or mcts_id = '0')");
	}

	public Cursor getChildDeathCount() {
		return db().rawQuery("select * from preg_reg where (cstate = '1' or cstate = 'TRUE' or cstate = 'true') group by crch_id", null);
	}

	public int getChildDeleteCount() {
		return intCount("select id from preg_reg where dob is not null and csex is not null and Deleted_From_Server = '1'");
	}

	// samagra (family id) verification of the couples
	public Cursor getAllPendingSamagra() {
		return db().rawQuery("select * from ecs where" + LIVE_EC + " and ifnull(samagra_id_mother, '') != '' and ifnull(status1, '') = ''", null);
	}

	public Cursor getAllPendingSamagra(String village_code) {
		return db().rawQuery("select * from ecs where" + LIVE_EC + " and ifnull(samagra_id_mother, '') != '' and ifnull(status1, '') = '' and village = ?",
				new String[] { village_code });
	}

	public int getAllValidateSamagraCount() {
		return intCount("select id from ecs where" + LIVE_EC + " and status1 in ('true', '1')");
	}

	public Cursor getAllRejectSamagra() {
		return db().rawQuery("select * from ecs where" + LIVE_EC + " and status1 in ('false', '0')", null);
	}

	/** Couples whose samagra details were changed and wait for upload. */
	public Cursor getAllUpdateSamagra(String village_code) {
		return villageRows("ecs", "village", "*", LIVE_EC + " and ec_no in (select mobile_id from pend_web_nic where url = 'SetSamagradetails' and sent = 0)",
				village_code, "");
	}

	public Cursor getAllBlankSamagra() {
		return db().rawQuery("select * from ecs where" + LIVE_EC + " and ifnull(samagra_id_mother, '') = ''", null);
	}

	// totals of the server counts (progress bar maxima of the downloads)
	private int serverTotal(String column) {
		return (int) DatabaseUtils.longForQuery(db(), "select ifnull(sum(" + column + "), 0) from total_count", null);
	}

	public int getAllECRegCount() {
		return serverTotal("ec_reg_count");
	}

	public int getAllECTrackingCount() {
		return serverTotal("ec_tracking_count");
	}

	public int getAllPWRegCount() {
		return serverTotal("pw_reg_count");
	}

	public int getAllAncCount() {
		return serverTotal("anc_count");
	}

	public int getAllDeliveryCount() {
		return serverTotal("delivery_count");
	}

	public int getAllInfantCount() {
		return serverTotal("infant_count");
	}

	public int getAllPncCount() {
		return serverTotal("pnc_count");
	}

	public int getAllInfantPncCount() {
		return serverTotal("infant_pnc_count");
	}

	public int getAllChildRegCount() {
		return serverTotal("child_reg_count");
	}

	public int getAllVaccinationCount() {
		return serverTotal("vaccination_count");
	}

	/** Hierarchy changed on the server: the hierarchy and beneficiary data go, for the launcher to download afresh. */
	public void deleteTransactionalTablesData() {
		for (String table : new String[] { "ecs", "ecs_tracking", "preg_reg", "preg_reg_details", "update_lmp", "anc",
				"anc_visit1", "delivery", "infant_details", "mother_pnc", "infant_pnc", "birth_reg", "child_tracking",
				"pend_web_nic", "total_count", "asha_dets_nic", "village_dets", "asha_dets" }) {
			db().delete(table, null, null);
		}
	}

	/** Advanced search among the stored pregnancies. */
	public Cursor searchRecords(String rch_id, String samagra_id, String mobile, String name, String hname,
			String account_no, String financial_year) {
		return db().rawQuery("select *, (select child from ecs where ecs.id = preg_reg.ecs_id) as child, (select resources from ecs where ecs.id = preg_reg.ecs_id) as resources from preg_reg where infant_no = 1 and ((? != '' and mcts_id = ?) or (? != '' and samagra_id_mother = ?) or (? != '' and mobile = ?) or (? != '' and name like '%' || ? || '%') or (? != '' and hname like '%' || ? || '%') or (? != '' and account_no = ?)) and (? in ('', 'All', 'Select') or financial_year = ?)",
				new String[] { rch_id, rch_id, samagra_id, samagra_id, mobile, mobile, name, name, hname, hname, account_no, account_no, financial_year, financial_year });
	}

	/** Pending uploads of one pregnant woman (queue rows, _id = queue id). */
	public Cursor getSinglePW(String mobile_id, String rch_id) {
		return db().rawQuery("select id as _id, * from pend_web_nic where sent = 0 and (mobile_id = ? or (rch_id = ? and rch_id not in ('', '0')))" + HERS,
				new String[] { mobile_id, rch_id, rch_id });
	}

	/** Pending uploads of one child. */
	public Cursor getSingleChild(String mobile_id, String crch_id, String ec_no) {
		return db().rawQuery("select id as _id, * from pend_web_nic where sent = 0 and (mobile_id = ? or mobile_id = ? or (rch_id = ? and rch_id not in ('', '0')))",
				new String[] { mobile_id, ec_no, crch_id });
	}

	// ---------------------------------------------------------------- table: anc (ANC visits)
	private static final String CREATE_ANC = "CREATE TABLE IF NOT EXISTS anc (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, _id TEXT, rch_id TEXT, village_code TEXT, anm_id TEXT, anc_place TEXT, anc_date TEXT, anc_no TEXT, anc_period TEXT, anc_type TEXT, abortion TEXT, abortion_type TEXT, induced_facility TEXT, abortion_date TEXT, weight TEXT, bp_distolic TEXT, bp_systolic TEXT, hb TEXT, urine_sugar TEXT, urine_albumin TEXT, blood_sugar_fasting TEXT, blood_sugar_pp TEXT, tt1_date TEXT, tt2_date TEXT, tt_booster TEXT, fa_given TEXT, ifa TEXT, fundal_height TEXT, fetal_heart_rate TEXT, fetal_position TEXT, foetal_movements TEXT, high_risk TEXT, high_risk_other TEXT, referral_facility TEXT, referral_location TEXT, maternal_death TEXT, death_reason TEXT, death_date TEXT, injection_iron TEXT, iron_sucrose_dose1 TEXT, iron_sucrose_dose2 TEXT, iron_sucrose_dose3 TEXT, iron_sucrose_dose4 TEXT, iron_sucrose_dose5 TEXT, transfusion_date TEXT, hepatitisResult TEXT, hepatitis TEXT, calcium TEXT, albendazole TEXT, sent INTEGER DEFAULT 0)";

	/** An ANC visit downloaded from the server. */
	public void insertANCOld(String asha_id, String _id, String rch_id, String village_code, String anm_id, String anc_place, String anc_date, String anc_no, String anc_period, String anc_type, String abortion, String abortion_type, String induced_facility, String abortion_date, String weight, String bp_distolic, String bp_systolic, String hb, String urine_sugar, String urine_albumin, String blood_sugar_fasting, String blood_sugar_pp, String tt1_date, String tt2_date, String tt_booster, String fa_given, String ifa, String fundal_height, String fetal_heart_rate, String fetal_position, String foetal_movements, String high_risk, String high_risk_other, String referral_facility, String referral_location, String maternal_death, String death_reason, String death_date, String injection_iron, String iron_sucrose_dose1, String iron_sucrose_dose2, String iron_sucrose_dose3, String iron_sucrose_dose4, String iron_sucrose_dose5, String transfusion_date, String hepatitisResult, String hepatitis) {
		ContentValues cv = values(new String[] { "asha_id", "_id", "rch_id", "village_code", "anm_id", "anc_place", "anc_date", "anc_no", "anc_period", "anc_type", "abortion", "abortion_type", "induced_facility", "abortion_date", "weight", "bp_distolic", "bp_systolic", "hb", "urine_sugar", "urine_albumin", "blood_sugar_fasting", "blood_sugar_pp", "tt1_date", "tt2_date", "tt_booster", "fa_given", "ifa", "fundal_height", "fetal_heart_rate", "fetal_position", "foetal_movements", "high_risk", "high_risk_other", "referral_facility", "referral_location", "maternal_death", "death_reason", "death_date", "injection_iron", "iron_sucrose_dose1", "iron_sucrose_dose2", "iron_sucrose_dose3", "iron_sucrose_dose4", "iron_sucrose_dose5", "transfusion_date", "hepatitisResult", "hepatitis" }, asha_id, _id, rch_id, village_code, anm_id, anc_place, anc_date, anc_no, anc_period, anc_type, abortion, abortion_type, induced_facility, abortion_date, weight, bp_distolic, bp_systolic, hb, urine_sugar, urine_albumin, blood_sugar_fasting, blood_sugar_pp, tt1_date, tt2_date, tt_booster, fa_given, ifa, fundal_height, fetal_heart_rate, fetal_position, foetal_movements, high_risk, high_risk_other, referral_facility, referral_location, maternal_death, death_reason, death_date, injection_iron, iron_sucrose_dose1, iron_sucrose_dose2, iron_sucrose_dose3, iron_sucrose_dose4, iron_sucrose_dose5, transfusion_date, hepatitisResult, hepatitis);
		cv.put("sent", 1);
		if (db().update("anc", cv, "rch_id = ? and anc_date = ?", new String[] { rch_id, anc_date }) == 0) {
			db().insert("anc", null, cv);
		}
	}

	/** A visit saved on this device whose upload still waits in the queue: a re-download keeps it. */
	private static final String ANC_WAITING = "exists (select 1 from pend_web_nic p where p.url = 'SetXmlMother_ANC_new' and p.sent = 0 "
			+ "and p.mobile_id = anc._id and p.msg1 like '%<ANC_Date>' || anc.anc_date || '</ANC_Date>%')";

	public void deleteANC(String rch_id) {
		db().delete("anc", "rch_id = ? and not " + ANC_WAITING, new String[] { rch_id });
	}

	public void deleteANCWITHMOBILEID(String _id) {
		db().delete("anc", "_id = ? and sent = 0 and not " + ANC_WAITING, new String[] { _id });
	}

	public void DeleteANCRecord(String _id, String rch_id) {
		db().delete("anc", "_id = ? and sent = 0", new String[] { _id });
		deletePending(_id, rch_id, "SetXmlMother_ANC_new");
	}


	// table: anc
	public Cursor getAncHepatitis(String rch_id) {
		return db().rawQuery("SELECT hepatitis, hepatitisResult FROM anc WHERE rch_id = ? AND hepatitis IS NOT NULL "
				+ "ORDER BY id DESC", new String[] { rch_id });
	}





	// table: anc
	public Cursor getAllANCDetails(String _id) {
		return db().rawQuery("SELECT * FROM anc WHERE _id = ? ORDER BY anc_no, id", new String[] { nz(_id) });
	}

	// table: anc
	public boolean isSkipForDeliveryRecord(String _id) {
		return intCount("SELECT id FROM anc WHERE _id = ?", nz(_id)) == 0;
	}

	// table: anc
	public String getAbortionDate(String _id) {
		Cursor c = db().rawQuery("SELECT COALESCE((SELECT abortion_date FROM anc WHERE _id = ? AND abortion_date "
				+ "IS NOT NULL ORDER BY id DESC LIMIT 1), (SELECT abortion_date FROM preg_reg WHERE _id = ? LIMIT 1))",
				new String[] { nz(_id), nz(_id) });
		String date = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return date;
	}

	// table: anc
	public String getAbortionType(String _id) {
	Cursor c = db().rawQuery("SELECT abortion_type FROM anc WHERE _id = ? AND abortion_type IS NOT NULL "
			+ "ORDER BY id DESC LIMIT 1", new String[] { nz(_id) });
	String type = c.moveToFirst() ? c.getString(0) : null;
	c.close();
	return type;
}

	// table: anc
	// The anc table keys on _id and names bp_systolic/bp_distolic, ifa, calcium, albendazole, high_risk.
	// Anc_visit / PostFactoANCVisit: the visit row (sent 0 until uploaded), then on the woman's preg_reg row the latest
	// readings, the findings (hrp_anc) and the visit count / anc<N>_date, as ServerANC sets them.
	public void insertAncVisit(String asha_id, String _id, String rch_id, String village_code, String anm_id,
			String anc_date, String anc_no, String anc_type, String weight, String bp_systolic, String bp_distolic, String hb,
			String urine_sugar, String urine_albumin, String ifa, String calcium, String albendazole, String high_risk) {
		db().insert("anc", null, values(new String[] { "asha_id", "_id", "rch_id", "village_code", "anm_id", "anc_date",
				"anc_no", "anc_type", "weight", "bp_systolic", "bp_distolic", "hb", "urine_sugar", "urine_albumin", "ifa",
				"calcium", "albendazole", "high_risk" }, asha_id, _id, rch_id, village_code, anm_id, anc_date, anc_no,
				anc_type, weight, bp_systolic, bp_distolic, hb, urine_sugar, urine_albumin, ifa, calcium, albendazole,
				high_risk));
		ContentValues cv = values(new String[] { "weight", "sys", "dia", "hb", "high_risk_symptoms" }, weight,
				reading(bp_distolic), reading(bp_systolic), reading(hb), high_risk);
		if (high_risk != null && high_risk.length() > 0) {
			cv.put("hrp_anc", high_risk);
		}
		setVisit(cv, "anc" + anc_no + "_date", anc_no, "anc_checkup", 7, anc_date, "_id = ?", new String[] { _id });
		db().update("preg_reg", cv, "_id = ?", new String[] { _id });
	}

	// ---------------------------------------------------------------- table: anc_visit1 (findings of the first ANC visit)
	private static final String CREATE_ANC_VISIT1 = "CREATE TABLE IF NOT EXISTS anc_visit1 (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, mobile_id TEXT, weight TEXT, bp TEXT, hb TEXT, urine TEXT, ifa_given TEXT)";

	/** Findings of the first ANC visit of the pregnancy. */
	public void insertAncVisit1(String asha_id, String mobile_id, String weight, String bp, String hb, String urine, String ifa_given) {
		ContentValues cv = values(new String[] { "asha_id", "mobile_id", "weight", "bp", "hb", "urine", "ifa_given" }, asha_id, mobile_id, weight, bp, hb, urine, ifa_given);
		if (db().update("anc_visit1", cv, "mobile_id = ?", new String[] { mobile_id }) == 0) {
			db().insert("anc_visit1", null, cv);
		}
	}

	public void deleteAncVisit1(String mobile_id) {
		db().delete("anc_visit1", "mobile_id = ?", new String[] { mobile_id });
	}

	// ---------------------------------------------------------------- table: delivery
	private static final String CREATE_DELIVERY = "CREATE TABLE IF NOT EXISTS delivery (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, mobile_id TEXT, rch_id TEXT, village_code TEXT, anm_id TEXT, dob TEXT, tob TEXT, delivery_place TEXT, location_delivery TEXT, who_conduct_delivery TEXT, who_other TEXT, type_of_delivery TEXT, comp_during_delivery TEXT, other_comp TEXT, metarnal_death TEXT, probable_cause TEXT, delivery_outcomes TEXT, live_birth TEXT, still_birth TEXT, date_discharge TEXT, discharge_time TEXT, jsy TEXT, jsy_paid_date TEXT, cheque_no TEXT, delivery_location_id TEXT, healthsubfacility_code TEXT, mmsps TEXT, from_mp INTEGER DEFAULT 0, other_cause TEXT, case_no TEXT, sent INTEGER DEFAULT 0)";

	/** A delivery downloaded from the server. */
	public void insertDeliveryOld(String asha_id, String mobile_id, String rch_id, String village_code, String anm_id, String dob, String tob, String delivery_place, String location_delivery, String who_conduct_delivery, String who_other, String type_of_delivery, String comp_during_delivery, String other_comp, String metarnal_death, String probable_cause, String delivery_outcomes, String live_birth, String still_birth, String date_discharge, String discharge_time, String jsy, String jsy_paid_date, String cheque_no, String delivery_location_id, String healthsubfacility_code, int from_mp) {
		ContentValues cv = values(new String[] { "asha_id", "mobile_id", "rch_id", "village_code", "anm_id", "dob", "tob", "delivery_place", "location_delivery", "who_conduct_delivery", "who_other", "type_of_delivery", "comp_during_delivery", "other_comp", "metarnal_death", "probable_cause", "delivery_outcomes", "live_birth", "still_birth", "date_discharge", "discharge_time", "jsy", "jsy_paid_date", "cheque_no", "delivery_location_id", "healthsubfacility_code", "from_mp" }, asha_id, mobile_id, rch_id, village_code, anm_id, dob, tob, delivery_place, location_delivery, who_conduct_delivery, who_other, type_of_delivery, comp_during_delivery, other_comp, metarnal_death, probable_cause, delivery_outcomes, live_birth, still_birth, date_discharge, discharge_time, jsy, jsy_paid_date, cheque_no, delivery_location_id, healthsubfacility_code, from_mp);
		cv.put("sent", 1);
		db().insert("delivery", null, cv);
	}

	public void deleteDelivery(String rch_id) {
		db().delete("delivery", "rch_id = ?", new String[] { rch_id });
	}

	public void DeleteDeliveryRecord(String mobile_id, String rch_id) {
		db().delete("delivery", "mobile_id = ? and sent = 0", new String[] { mobile_id });
		deletePending(mobile_id, rch_id, "SetXmlMother_delivery", "SetXmlMother_delivery_new");
	}

	// table: delivery
	public long insertDelivery(String asha_id, String mobile_id, String rch_id, String village_code, String anm_id,
			String dob, String tob, String delivery_place, String location_delivery, String who_conduct_delivery,
			String who_other, String type_of_delivery, String comp_during_delivery, String other_comp,
			String metarnal_death, String probable_cause, String delivery_outcomes, String live_birth,
			String still_birth, String date_discharge, String discharge_time, String jsy, String jsy_paid_date,
			String cheque_no, String delivery_location_id, String healthsubfacility_code, String mmsps, int from_mp) {
		db().update("preg_reg", values(new String[] { "tob", "still_birth", "delivery_outcomes" }, tob, still_birth,
				delivery_outcomes), "_id = ?", new String[] { mobile_id });
		return db().insert("delivery", null, values(new String[] { "asha_id", "mobile_id", "rch_id", "village_code",
				"anm_id", "dob", "tob", "delivery_place", "location_delivery", "who_conduct_delivery", "who_other",
				"type_of_delivery", "comp_during_delivery", "other_comp", "metarnal_death", "probable_cause",
				"delivery_outcomes", "live_birth", "still_birth", "date_discharge", "discharge_time", "jsy",
				"jsy_paid_date", "cheque_no", "delivery_location_id", "healthsubfacility_code", "mmsps", "from_mp" },
				asha_id, mobile_id, rch_id, village_code, anm_id, dob, tob, delivery_place, location_delivery,
				who_conduct_delivery, who_other, type_of_delivery, comp_during_delivery, other_comp, metarnal_death,
				probable_cause, delivery_outcomes, live_birth, still_birth, date_discharge, discharge_time, jsy,
				jsy_paid_date, cheque_no, delivery_location_id, healthsubfacility_code, mmsps, from_mp));
	}

	// table: delivery
	public int updateDDelivery(String rch_id, String mobile_id, String dob, String delivery_outcomes, String live_birth,
			String still_birth) {
		db().update("preg_reg", values(new String[] { "dob", "delivery_outcomes", "live_birth", "still_birth" }, dob,
				delivery_outcomes, live_birth, still_birth), "mcts_id = ?", new String[] { rch_id });
		return db().update("delivery", values(new String[] { "dob", "delivery_outcomes", "live_birth", "still_birth" },
				dob, delivery_outcomes, live_birth, still_birth), "rch_id = ?", new String[] { rch_id });
	}

	// table: delivery
	public Cursor getDeliveryDataFromRCHID(String rch_id) {
		return db().rawQuery("SELECT * FROM delivery WHERE rch_id = ? ORDER BY id DESC", new String[] { rch_id });
	}

	// ---------------------------------------------------------------- table: infant_details (birth details of each infant)
	private static final String CREATE_INFANT_DETAILS = "CREATE TABLE IF NOT EXISTS infant_details (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, mobile_id TEXT, rch_id TEXT, crch_id TEXT, village_code TEXT, anm_id TEXT, infant_term TEXT, corticosteroid TEXT, sex TEXT, cry TEXT, resuscitation TEXT, higher_facility TEXT, birth_defect TEXT, other_defect TEXT, baby_weight TEXT, breast_feeding TEXT, opv0 TEXT, bcg0 TEXT, hepb0 TEXT, vitk TEXT, name TEXT, infant_no TEXT, resuscitation_steps TEXT, spo2 TEXT, temperature TEXT, referral_place TEXT, referral_date TEXT, referral_time TEXT, respiration_rate TEXT, heart_rate TEXT, vitk_given TEXT, date_of_death TEXT, who_conduct_delivery TEXT, date_discharge TEXT, dob TEXT, row_id TEXT, sent INTEGER DEFAULT 0)";

	/** Birth details of one infant: they take the place of the row held for it, which keeps its child RCH id when the form passes "0". */
	public void insertInfantDetails(String asha_id, String mobile_id, String rch_id, String crch_id, String village_code, String anm_id, String infant_term, String corticosteroid, String sex, String cry, String resuscitation, String higher_facility, String birth_defect, String other_defect, String baby_weight, String breast_feeding, String opv0, String bcg0, String hepb0, String vitk, String name, String infant_no, String resuscitation_steps, String spo2, String temperature, String referral_place, String referral_date, String referral_time, String respiration_rate, String heart_rate, String vitk_given) {
		ContentValues cv = values(new String[] { "asha_id", "mobile_id", "rch_id", "crch_id", "village_code", "anm_id", "infant_term", "corticosteroid", "sex", "cry", "resuscitation", "higher_facility", "birth_defect", "other_defect", "baby_weight", "breast_feeding", "opv0", "bcg0", "hepb0", "vitk", "name", "infant_no", "resuscitation_steps", "spo2", "temperature", "referral_place", "referral_date", "referral_time", "respiration_rate", "heart_rate", "vitk_given" }, asha_id, mobile_id, rch_id, crch_id, village_code, anm_id, infant_term, corticosteroid, sex, cry, resuscitation, higher_facility, birth_defect, other_defect, baby_weight, breast_feeding, opv0, bcg0, hepb0, vitk, name, infant_no, resuscitation_steps, spo2, temperature, referral_place, referral_date, referral_time, respiration_rate, heart_rate, vitk_given);
		Cursor held = db().rawQuery("SELECT crch_id FROM infant_details WHERE mobile_id = ? AND infant_no = ? AND ? = '0' AND crch_id NOT IN ('', '0')",
				new String[] { mobile_id, infant_no, nz(crch_id) });
		if (held.moveToFirst()) {
			cv.put("crch_id", held.getString(0));
		}
		held.close();
		db().delete("infant_details", "mobile_id = ? AND infant_no = ?", new String[] { mobile_id, infant_no });
		db().insert("infant_details", null, cv);
	}

	public void deleteInfantDetails(String rch_id) {
		db().delete("infant_details", "rch_id = ?", new String[] { rch_id });
	}

	public void DeleteInfantRecord(String mobile_id, String rch_id) {
		db().delete("infant_details", "(mobile_id = ? or mobile_id || infant_no = ?) and sent = 0", new String[] { mobile_id, mobile_id });
		deletePending(mobile_id, rch_id, "SetXmlMother_infant_new");
	}

	/** The child's RCH id on its birth details (by mobile id, or by the mother's RCH id and the infant InsertInfantRCH gave it). */
	public void InsertInfantRCH1(String key, String crch_id) {
		db().update("infant_details", values(new String[] { "crch_id" }, crch_id),
				"mobile_id || infant_no = ? or (rch_id = ? and mobile_id || infant_no in (select _id || infant_no from preg_reg where crch_id = ?))",
				new String[] { key, key, crch_id });
	}

	// ---------------------------------------------------------------- table: mother_pnc
	private static final String CREATE_MOTHER_PNC = "CREATE TABLE IF NOT EXISTS mother_pnc (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, mobile_id TEXT, village_code TEXT, anm_id TEXT, rch_id TEXT, dob TEXT, pnc_period TEXT, pnc_no TEXT, pnc_date TEXT, ifa_tablets TEXT, ppc TEXT, ppc_other TEXT, danger_sign TEXT, danger_other TEXT, referral_facility TEXT, referral_other TEXT, mother_death TEXT, death_date TEXT, death_cause TEXT, death_cause_other TEXT, place_of_death TEXT, remarks TEXT, calcium_tablets TEXT, ifa_sucrose TEXT, blood_transfusion TEXT, sent INTEGER DEFAULT 0)";

	/** A mother PNC visit from the server (one row per visit number). */
	public void updateInsertPncOld(String asha_id, String mobile_id, String village_code, String anm_id, String rch_id, String dob, String pnc_period, String pnc_no, String pnc_date, String ifa_tablets, String ppc, String ppc_other, String danger_sign, String danger_other, String referral_facility, String referral_other, String mother_death, String death_date, String death_cause, String death_cause_other, String place_of_death, String remarks) {
		ContentValues cv = values(new String[] { "asha_id", "mobile_id", "village_code", "anm_id", "rch_id", "dob", "pnc_period", "pnc_no", "pnc_date", "ifa_tablets", "ppc", "ppc_other", "danger_sign", "danger_other", "referral_facility", "referral_other", "mother_death", "death_date", "death_cause", "death_cause_other", "place_of_death", "remarks" }, asha_id, mobile_id, village_code, anm_id, rch_id, dob, pnc_period, pnc_no, pnc_date, ifa_tablets, ppc, ppc_other, danger_sign, danger_other, referral_facility, referral_other, mother_death, death_date, death_cause, death_cause_other, place_of_death, remarks);
		cv.put("sent", 1);
		if (db().update("mother_pnc", cv, "mobile_id = ? and pnc_no = ?", new String[] { mobile_id, pnc_no }) == 0) {
			db().insert("mother_pnc", null, cv);
		}
	}

	public void deletePnc(String rch_id) {
		db().delete("mother_pnc", "rch_id = ?", new String[] { rch_id });
	}

	public void DeleteMotherPNCRecord(String mobile_id, String rch_id) {
		db().delete("mother_pnc", "mobile_id = ? and sent = 0", new String[] { mobile_id });
		deletePending(mobile_id, rch_id, "SetXmlMother_pnc");
	}

	// table: mother_pnc
	public long updateInsertPnc(String asha_id, String mobile_id, String village_code, String anm_id, String rch_id,
			String dob, String pnc_period, String pnc_no, String pnc_date, String ifa_tablets, String ppc,
			String ppc_other, String danger_sign, String danger_other, String referral_facility, String referral_other,
			String mother_death, String death_date, String death_cause, String death_cause_other, String place_of_death,
			String remarks, String calcium_tablets, String ifa_sucrose, String blood_transfusion) {
		db().update("preg_reg", values(new String[] { "ppc" }, ppc), "_id = ?", new String[] { mobile_id });
		return db().insert("mother_pnc", null, values(new String[] { "asha_id", "mobile_id", "village_code", "anm_id",
				"rch_id", "dob", "pnc_period", "pnc_no", "pnc_date", "ifa_tablets", "ppc", "ppc_other", "danger_sign",
				"danger_other", "referral_facility", "referral_other", "mother_death", "death_date", "death_cause",
				"death_cause_other", "place_of_death", "remarks", "calcium_tablets", "ifa_sucrose", "blood_transfusion" },
				asha_id, mobile_id, village_code, anm_id, rch_id, dob, pnc_period, pnc_no, pnc_date, ifa_tablets, ppc,
				ppc_other, danger_sign, danger_other, referral_facility, referral_other, mother_death, death_date,
				death_cause, death_cause_other, place_of_death, remarks, calcium_tablets, ifa_sucrose, blood_transfusion));
	}

	// table: mother_pnc
	public Cursor getAllPNCDetails(String _id) {
		return db().rawQuery("SELECT * FROM mother_pnc WHERE mobile_id = ? ORDER BY id", new String[] { _id });
	}

	// table: mother_pnc
	public String getLastPNCDate(String _id) {
		Cursor c = db().rawQuery("SELECT pnc_date FROM mother_pnc WHERE mobile_id = ? ORDER BY id DESC",
				new String[] { _id });
		String date = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return date;
	}

	// ---------------------------------------------------------------- table: infant_pnc (child PNC / HBNC visits)
	private static final String CREATE_INFANT_PNC = "CREATE TABLE IF NOT EXISTS infant_pnc (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, mobile_id TEXT, village_code TEXT, anm_id TEXT, rch_id TEXT, crch_id TEXT, pnc_type TEXT, pnc_no TEXT, pnc_date TEXT, infant_weight TEXT, danger_sign TEXT, danger_sign_other TEXT, referral_facility TEXT, referral_other TEXT, infant_death TEXT, date_of_death TEXT, death_reason TEXT, death_reason_other TEXT, place_of_death TEXT, remarks TEXT, infant_no TEXT, infant_live TEXT, head_circumference TEXT, length TEXT, temperature TEXT, temp_unit TEXT, heart_rate TEXT, is_heart_rate_high TEXT, respiration_rate TEXT, spo2 TEXT, is_spo2_high TEXT, is_unable_breastfeed TEXT, is_dull_faint TEXT, is_convulsions TEXT, is_difficulty_breathing TEXT, is_diarrhea TEXT, is_jaundice TEXT, visible_birth_defect TEXT, community_visible_birth_defect TEXT, referral_place TEXT, referral_date TEXT, referral_time TEXT, is_hbnc_check_asha TEXT, hbnc_days TEXT, death_time TEXT, is_fast_breath TEXT, is_visible TEXT, hbnc TEXT, hbyc TEXT, infant_death_referral TEXT, is_weight TEXT, sent INTEGER DEFAULT 0)";

	/** A child PNC visit from the server (one row per infant and visit number). */
	public void updateInsertPncInfant(String asha_id, String mobile_id, String village_code, String anm_id, String rch_id, String crch_id, String pnc_type, String pnc_no, String pnc_date, String infant_weight, String danger_sign, String danger_sign_other, String referral_facility, String referral_other, String infant_death, String date_of_death, String death_reason, String death_reason_other, String place_of_death, String remarks, String infant_no, String infant_live, String head_circumference, String length, String temperature, String temp_unit, String heart_rate, String is_heart_rate_high, String respiration_rate, String spo2, String is_spo2_high, String is_unable_breastfeed, String is_dull_faint, String is_convulsions, String is_difficulty_breathing, String is_diarrhea, String is_jaundice, String visible_birth_defect, String community_visible_birth_defect, String referral_place, String referral_date, String referral_time, String is_hbnc_check_asha, String hbnc_days, String death_time, String is_fast_breath, String is_visible, String hbnc, String hbyc, String infant_death_referral, String is_weight) {
		ContentValues cv = values(new String[] { "asha_id", "mobile_id", "village_code", "anm_id", "rch_id", "crch_id", "pnc_type", "pnc_no", "pnc_date", "infant_weight", "danger_sign", "danger_sign_other", "referral_facility", "referral_other", "infant_death", "date_of_death", "death_reason", "death_reason_other", "place_of_death", "remarks", "infant_no", "infant_live", "head_circumference", "length", "temperature", "temp_unit", "heart_rate", "is_heart_rate_high", "respiration_rate", "spo2", "is_spo2_high", "is_unable_breastfeed", "is_dull_faint", "is_convulsions", "is_difficulty_breathing", "is_diarrhea", "is_jaundice", "visible_birth_defect", "community_visible_birth_defect", "referral_place", "referral_date", "referral_time", "is_hbnc_check_asha", "hbnc_days", "death_time", "is_fast_breath", "is_visible", "hbnc", "hbyc", "infant_death_referral", "is_weight" }, asha_id, mobile_id, village_code, anm_id, rch_id, crch_id, pnc_type, pnc_no, pnc_date, infant_weight, danger_sign, danger_sign_other, referral_facility, referral_other, infant_death, date_of_death, death_reason, death_reason_other, place_of_death, remarks, infant_no, infant_live, head_circumference, length, temperature, temp_unit, heart_rate, is_heart_rate_high, respiration_rate, spo2, is_spo2_high, is_unable_breastfeed, is_dull_faint, is_convulsions, is_difficulty_breathing, is_diarrhea, is_jaundice, visible_birth_defect, community_visible_birth_defect, referral_place, referral_date, referral_time, is_hbnc_check_asha, hbnc_days, death_time, is_fast_breath, is_visible, hbnc, hbyc, infant_death_referral, is_weight);
		cv.put("sent", 1);
		if (db().update("infant_pnc", cv, "mobile_id = ? and infant_no = ? and pnc_no = ?", new String[] { mobile_id, infant_no, pnc_no }) == 0) {
			db().insert("infant_pnc", null, cv);
		}
	}

	public void deletePncInfant(String rch_id) {
		db().delete("infant_pnc", "rch_id = ?", new String[] { rch_id });
	}

	public void deletePncInfantByCrchId(String crch_id) {
		db().delete("infant_pnc", "crch_id = ?", new String[] { crch_id });
	}

	public void DeleteInfantPNCRecord(String mobile_id, String rch_id) {
		db().delete("infant_pnc", "(mobile_id = ? or mobile_id || infant_no = ?) and sent = 0", new String[] { mobile_id, mobile_id });
		deletePending(mobile_id, rch_id, "SetXmlChildren_pnc");
	}

	// table: infant_pnc
	// ChildPnc: one HBNC visit of an infant (sent 0 until uploaded).
	public void insertChildPncVisit(String asha_id, String mobile_id, String village_code, String anm_id, String rch_id,
			String crch_id, String infant_no, String pnc_type, String pnc_no, String pnc_date, String infant_weight,
			String danger_sign, String danger_sign_other, String referral_facility, String infant_death,
			String date_of_death, String remarks) {
		db().insert("infant_pnc", null, values(new String[] { "asha_id", "mobile_id", "village_code", "anm_id", "rch_id",
				"crch_id", "infant_no", "pnc_type", "pnc_no", "pnc_date", "infant_weight", "danger_sign",
				"danger_sign_other", "referral_facility", "infant_death", "date_of_death", "remarks", "infant_live",
				"is_weight" }, asha_id, mobile_id, village_code, anm_id, rch_id, crch_id, infant_no, pnc_type, pnc_no,
				pnc_date, infant_weight, danger_sign, danger_sign_other, referral_facility, infant_death, date_of_death,
				remarks, "1".equals(infant_death) ? "0" : "1", infant_weight.length() > 0 ? "1" : "0"));
	}

	// table: infant_pnc
	// ChildPnc / ListChildDetailActivity: the HBNC visits of one infant, in the order entered.
	public Cursor getAllChildPncDetails(String mobile_id, String infant_no) {
		return db().rawQuery("SELECT * FROM infant_pnc WHERE mobile_id = ? AND infant_no = ? ORDER BY id",
				new String[] { mobile_id, infant_no });
	}

	// ---------------------------------------------------------------- table: birth_reg (child registration)
	private static final String CREATE_BIRTH_REG = "CREATE TABLE IF NOT EXISTS birth_reg (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, _id TEXT, meeting_date TEXT, cname TEXT, name TEXT, hname TEXT, ec_no TEXT, mobile TEXT, dob TEXT, mcts_id TEXT, child_mcts TEXT, cdate TEXT, csex TEXT, anm_id TEXT, state_code TEXT, district_code TEXT, healthblock_code TEXT, healthfacility_code TEXT, healthsubfacility_code TEXT, village_code TEXT, taluka_code TEXT, HealthFacility_Type TEXT, infant_no TEXT, financial_year TEXT, rchSrNo TEXT, cweight TEXT, crch_id TEXT, reg_date TEXT, address TEXT, whose_mobile TEXT, child_aadhar TEXT, birth_place TEXT, religion TEXT, caste TEXT, status TEXT, sno TEXT, delivery_location TEXT, ex_text1 TEXT, row_id TEXT, sent INTEGER DEFAULT 0, Deleted_From_Server TEXT DEFAULT '0')";

	/** A child registration from the server (one row per child RCH id). */
	public void insertBirtregUpdate(String asha_id, String village_code, String _id, String mcts_id, String crch_id, String rchSrNo, String reg_date, String cname, String csex, String name, String hname, String address, String whose_mobile, String mobile, String child_aadhar, String dob, String cweight, String birth_place, String religion, String caste, String status, String sno, String delivery_location) {
		ContentValues cv = values(new String[] { "asha_id", "village_code", "_id", "mcts_id", "crch_id", "rchSrNo", "reg_date", "cname", "csex", "name", "hname", "address", "whose_mobile", "mobile", "child_aadhar", "dob", "cweight", "birth_place", "religion", "caste", "status", "sno", "delivery_location" }, asha_id, village_code, _id, mcts_id, crch_id, rchSrNo, reg_date, cname, csex, name, hname, address, whose_mobile, mobile, child_aadhar, dob, cweight, birth_place, religion, caste, status, sno, delivery_location);
		cv.put("financial_year", financialYearOf(reg_date, null));
		// a child not yet synced (RCH id 0) is its local id and infant number (Child_reg passes it as status)
		boolean unsynced = crch_id == null || crch_id.length() == 0 || "0".equals(crch_id);
		cv.put("sent", unsynced ? 0 : 1);
		if (unsynced) {
			cv.put("infant_no", status);
		}
		if (db().update("birth_reg", cv, unsynced ? "_id = ? and infant_no = ?" : "crch_id = ?",
				unsynced ? new String[] { _id, status } : new String[] { crch_id }) == 0) {
			db().insert("birth_reg", null, cv);
		}
	}

	public void deleteBirtreg(String mcts_id, String crch_id) {
		db().delete("birth_reg", "mcts_id = ? and crch_id = ?", new String[] { mcts_id, crch_id });
	}

	public void DeleteChildRecord(String mobile_id, String rch_id) {
		db().delete("birth_reg", "(_id = ? or _id || infant_no = ?) and sent = 0", new String[] { mobile_id, mobile_id });
		deletePending(mobile_id, rch_id, "SetXmlChild_registration", "SetXmlChild_registration_new");
	}

	// table: birth_reg
	public int updateSrNo(String rchSrNo, String crch_id, String sent) {
		db().update("birth_reg", values(new String[] { "rchSrNo", "sent" }, rchSrNo, sent), "crch_id = ?",
				new String[] { crch_id });
		return db().update("preg_reg", values(new String[] { "rchSrNo" }, rchSrNo), "crch_id = ?", new String[] { crch_id });
	}

	// ---------------------------------------------------------------- table: child_tracking (immunisation visits)
	private static final String CREATE_CHILD_TRACKING = "CREATE TABLE IF NOT EXISTS child_tracking (id INTEGER PRIMARY KEY AUTOINCREMENT, asha_id TEXT, mobile_id TEXT, aefi_result TEXT, serious_reason TEXT, vac_name TEXT, vac_batch TEXT, vac_exp_date TEXT, vac_manuf TEXT, clouser_reason TEXT, death_date TEXT, death_reason TEXT, infant_no TEXT, anm_id TEXT, visit_no TEXT, crch_id TEXT, immu_code TEXT, immu_date TEXT, cstate TEXT, sent INTEGER DEFAULT 0)";

	/** An immunisation from the server (one row per child and vaccine). */
	public void InsertImnciUpdate(String asha_id, String mobile_id, String aefi_result, String serious_reason, String vac_name, String vac_batch, String vac_exp_date, String vac_manuf, String clouser_reason, String death_date, String death_reason, String infant_no, String anm_id, String visit_no, String crch_id, String immu_code, String immu_date) {
		ContentValues cv = values(new String[] { "asha_id", "mobile_id", "aefi_result", "serious_reason", "vac_name", "vac_batch", "vac_exp_date", "vac_manuf", "clouser_reason", "death_date", "death_reason", "infant_no", "anm_id", "visit_no", "crch_id", "immu_code", "immu_date" }, asha_id, mobile_id, aefi_result, serious_reason, vac_name, vac_batch, vac_exp_date, vac_manuf, clouser_reason, death_date, death_reason, infant_no, anm_id, visit_no, crch_id, immu_code, immu_date);
		cv.put("sent", 1);
		if (db().update("child_tracking", cv, "crch_id = ? and immu_code = ?", new String[] { crch_id, immu_code }) == 0) {
			db().insert("child_tracking", null, cv);
		}
		if ("1".equals(clouser_reason) && death_date != null && death_date.length() > 0) {
			// closed for death: the child's row (by its RCH id when given, else as updateImnci1 keys it) takes the flag with the date
			boolean byRch = crch_id != null && crch_id.length() > 0 && !"0".equals(crch_id);
			db().update("preg_reg", values(new String[] { "cstate", "cdeath_date" }, "1", death_date),
					byRch ? "crch_id = ?" : "_id = ? and infant_no = ?", byRch ? new String[] { crch_id } : new String[] { mobile_id, infant_no });
		}
	}

	public void deleteImnci(String crch_id) {
		db().delete("child_tracking", "crch_id = ?", new String[] { crch_id });
	}

	public void DeleteChildTrackingRecord(String mobile_id, String rch_id) {
		db().delete("child_tracking", "(mobile_id = ? or mobile_id || infant_no = ?) and sent = 0", new String[] { mobile_id, mobile_id });
		deletePending(mobile_id, rch_id, "SetXmlChildren_tracking_new", "Update_BirthDoes");
	}

	public void DeleteChildTrackingMedicalRecord(String mobile_id, String rch_id) {
		deletePending(mobile_id, rch_id, "SetXmlChildren_tracking_Medical");
	}

	public Cursor getImmuDetails() {
		return db().rawQuery("select immu_code, immu_date, crch_id, clouser_reason from child_tracking where crch_id is not null and crch_id != ''", null);
	}

	/** Children whose tracking was closed (closure reason given). */
	public Cursor getCaseCloserDetails() {
		return db().rawQuery("select distinct crch_id from child_tracking where clouser_reason is not null and clouser_reason not in ('', '0')", null);
	}

	/** An immunisation date on the child's row; immu_name is the vaccine column picked from its code. */
	public void Serverimmu(String crch_id, String immu_name, String immu_date, String clouser_reason) {
		ContentValues cv = new ContentValues();
		if (immu_name != null && immu_name.matches("[a-z][a-z0-9_]*")) {
			cv.put(immu_name, immu_date);
		}
		if (clouser_reason != null && clouser_reason.length() > 0 && !"0".equals(clouser_reason)) {
			cv.put("clouser_reason", clouser_reason);
		}
		if (cv.size() > 0) {
			db().update("preg_reg", cv, "crch_id = ?", new String[] { crch_id });
		}
	}

	/** The closed child is flagged with the death date its tracking gives. */
	public void childTrackingCstateUpdate(String crch_id) {
		db().execSQL("update preg_reg set cstate = '1', cdeath_date = ifnull((select max(death_date) from child_tracking where crch_id = ? and death_date != ''), cdeath_date) where crch_id = ?",
				new Object[] { crch_id, crch_id });
	}

	// table: child_tracking
	public String getLastImmunizationDate(String crch_id) {
		Cursor c = db().rawQuery("SELECT MAX(immu_date) FROM child_tracking WHERE crch_id = ?", new String[] { nz(crch_id) });
		String date = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return date;
	}

	// ---------------------------------------------------------------- table: pend_web_nic (upload queue)
	// url = SOAP method; payload = msg + rch_id + msg1. sent 0 = waiting (a message = failed, held back),
	// sent 1 = done (uploaded, or already on the server).
	private static final String CREATE_PEND_WEB_NIC = "CREATE TABLE IF NOT EXISTS pend_web_nic (id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT, msg1 TEXT, rtype INTEGER DEFAULT 0, mobile_id TEXT, rch_id TEXT, state_code TEXT, url TEXT, type TEXT, case_no INTEGER DEFAULT 0, sent INTEGER DEFAULT 0, retry_count INTEGER DEFAULT 0, message TEXT, sync_date TEXT, created_date TEXT, download_status TEXT DEFAULT '0')";

	// The RCH id a queue row holds, null while it waits for one (a placeholder of up to 4 characters). A local id is
	// shared by couples of different villages: HERS keeps the rows of the given RCH id, or the rows still waiting for
	// one while she waits for hers; HERS_AS_ROW those of the woman of queue row id.
	private static final String OWN_RCH = "(case when length(rch_id) > 4 then rch_id end)";
	private static final String HERS = " and " + OWN_RCH + " is (select " + OWN_RCH + " from (select ? as rch_id))";
	private static final String HERS_AS_ROW = " and " + OWN_RCH + " is (select " + OWN_RCH + " from pend_web_nic where id = ?)";

	private static final String[] QUEUE_COLUMNS = { "msg", "msg1", "rtype", "mobile_id", "rch_id", "state_code", "url", "type", "case_no", "created_date" };

	private static final String[] EC_METHODS = { "SetXmlEligibleCouple", "SetXmlEligibleCouple_new" };
	private static final String[] EC_TRACKING_METHODS = { "SetXmlEligibleCouple_tracking" };
	private static final String[] PW_METHODS = { "SetXmlMother_registration_new", "SetXmlPWDirectData_Entry", "SetXmlPWDirectData_Entry_New" };
	private static final String[] PW_MEDICAL_METHODS = { "SetXmlMother_medical_new", "SetANMFacilitydetail" };
	private static final String[] ANC_METHODS = { "SetXmlMother_ANC_new" };
	private static final String[] DELIVERY_METHODS = { "SetXmlMother_delivery", "SetXmlMother_delivery_new" };
	private static final String[] MOTHER_PNC_METHODS = { "SetXmlMother_pnc" };
	private static final String[] INFANT_METHODS = { "SetXmlMother_infant_new" };
	private static final String[] INFANT_PNC_METHODS = { "SetXmlChildren_pnc" };
	private static final String[] CHILD_REG_METHODS = { "SetXmlChild_registration", "SetXmlChild_registration_new" };
	private static final String[] CHILD_TRACKING_METHODS = { "SetXmlChildren_tracking_new", "Update_BirthDoes" };
	private static final String[] CHILD_MEDICAL_METHODS = { "SetXmlChildren_tracking_Medical" };
	private static final String[] SAMAGRA_METHODS = { "SetSamagradetails" };

	private static String inList(int n) {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < n; i++) {
			sb.append(i == 0 ? "?" : ", ?");
		}
		return sb.append(")").toString();
	}

	private boolean queue(String msg, String msg1, int rtype, String mobile_id, String rch_id, String state_code,
			String url, String type, int case_no) {
		return db().insert("pend_web_nic", null, values(QUEUE_COLUMNS, msg, msg1, rtype, mobile_id, rch_id, state_code, url,
				type, case_no, now())) != -1;
	}

	public boolean sendGPRSNIC(String msg, String msg1, int rtype, String mobile_id, String rch_id, String state_code,
			String url, String type) {
		return queue(msg, msg1, rtype, mobile_id, rch_id, state_code, url, type, 0);
	}

	public void sendGPRSNICreg(String msg, String msg1, int rtype, String mobile_id, String rch_id, String url,
			String type, String state_code) {
		queue(msg, msg1, rtype, mobile_id, rch_id, state_code, url, type, 0);
	}

	public void sendGPRSNICreg_new(String msg, String msg1, int rtype, String mobile_id, String rch_id, String url,
			String type, String state_code, int case_no) {
		queue(msg, msg1, rtype, mobile_id, rch_id, state_code, url, type, case_no);
	}

	/** An edit replaces the same record's upload that is still waiting; otherwise it is queued. */
	public void sendGPRSNICregupdate(String msg, String msg1, int rtype, String mobile_id, String rch_id, String url,
			String type, String state_code) {
		ContentValues cv = values(QUEUE_COLUMNS, msg, msg1, rtype, mobile_id, rch_id, state_code, url, type, 0, now());
		if (db().update("pend_web_nic", cv, "mobile_id = ? and url = ? and sent = 0", new String[] { mobile_id, url }) == 0) {
			db().insert("pend_web_nic", null, cv);
		}
	}

	/** Uploads waiting to be sent, oldest first (failed ones are held back until retried). */
	public Cursor getPdataList() {
		return db().rawQuery("select * from pend_web_nic where sent = 0 and ifnull(message, '') = '' order by id", null);
	}

	public Cursor getFailedRecordForRetry(String mobile_id, String rch_id, String url) {
		if (url == null || url.length() == 0) {
			return db().rawQuery("select * from pend_web_nic where sent = 0 and ifnull(message, '') != '' and mobile_id = ?" + HERS + " order by id",
					new String[] { mobile_id, nz(rch_id) });
		}
		return db().rawQuery("select * from pend_web_nic where sent = 0 and ifnull(message, '') != '' and mobile_id = ? and url = ?" + HERS + " order by id",
				new String[] { mobile_id, url, nz(rch_id) });
	}

	/** The upload is done: it leaves the queue and counts as synced. */
	public void deleteWeb(int id) {
		db().update("pend_web_nic", values(new String[] { "sent", "message", "sync_date" }, 1, null, now()), "id = ?",
				new String[] { String.valueOf(id) });
	}

	public void deleteWebNew(String id) {
		deleteWeb(Integer.parseInt(id));
	}

	/** A duplicate reply: the record stays marked as failed with that reason. */
	public void updateDuplicateFailed(int id) {
		db().update("pend_web_nic", values(new String[] { "message" }, "Duplicate record"), "id = ?",
				new String[] { String.valueOf(id) });
	}

	/** The record is already on the server (reply 15/90 with its RCH id). */
	public void UpdateSyncInCaseDuplicate(String id) {
		db().update("pend_web_nic", values(new String[] { "sent", "message" }, 1, null), "id = ?", new String[] { id });
	}

	/** A message makes the record failed: it waits again (sent 0), held back until retried. */
	public void setError(int id, String message) {
		ContentValues cv = values(new String[] { "message" }, message);
		if (message != null && message.length() > 0) {
			cv.put("sent", 0);
		}
		db().update("pend_web_nic", cv, "id = ?", new String[] { String.valueOf(id) });
	}

	public void setErrorSync(int id, String message) {
		db().update("pend_web_nic", values(new String[] { "message", "sync_date" }, message, now()), "id = ?",
				new String[] { String.valueOf(id) });
	}

	/** The failed record and the later uploads of the same beneficiary are held back with the error. */
	public void setIncrementalError(String mobile_id, int id, String message) {
		db().update("pend_web_nic", values(new String[] { "message" }, message), "mobile_id = ? and id >= ? and sent = 0" + HERS_AS_ROW,
				new String[] { mobile_id, String.valueOf(id), String.valueOf(id) });
	}

	public void setIncrementalErrorNew(String mobile_id, String id, String message, int case_no) {
		db().update("pend_web_nic", values(new String[] { "message" }, message),
				"mobile_id = ? and (id = ? or (id > ? and case_no = ?)) and sent = 0" + HERS_AS_ROW,
				new String[] { mobile_id, id, id, String.valueOf(case_no), id });
	}

	/** The beneficiary's uploads go back to waiting. */
	public void updateSentAsZero(String mobile_id, String rch_id) {
		db().update("pend_web_nic", values(new String[] { "sent", "message" }, 0, null), "mobile_id = ?" + HERS, new String[] { mobile_id, nz(rch_id) });
	}

	public int getRetryCount(String mobile_id, String rch_id) {
		return (int) DatabaseUtils.longForQuery(db(), "select ifnull(max(retry_count), 0) from pend_web_nic where mobile_id = ?" + HERS,
				new String[] { mobile_id, nz(rch_id) });
	}

	public void updateRetryCount(String mobile_id, String rch_id, int count) {
		db().update("pend_web_nic", values(new String[] { "retry_count" }, count), "mobile_id = ? and sent = 0" + HERS,
				new String[] { mobile_id, nz(rch_id) });
	}

	/** Time of the last attempt, by queue id (or by the beneficiary's mobile id), of the woman of that RCH id. */
	public void updateSyncDate(String id, String rch_id, String date) {
		db().update("pend_web_nic", values(new String[] { "sync_date" }, date), "(id = ? or mobile_id = ?)" + HERS, new String[] { id, id, nz(rch_id) });
	}

	public String getLastSyncDate(String mobile_id, String rch_id) {
		Cursor c = db().rawQuery("select sync_date from pend_web_nic where mobile_id = ?" + HERS + " and sync_date is not null order by id desc limit 1",
				new String[] { mobile_id, nz(rch_id) });
		String date = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return date;
	}

	/** The beneficiary was downloaded again from the server. */
	public void updateDownloadStatusPendWeb(String rch_id) {
		ContentValues cv = values(new String[] { "download_status" }, "1");
		db().update("pend_web_nic", cv, "rch_id = ?", new String[] { rch_id });
		db().update("ecs", cv, "rch_id = ?", new String[] { rch_id });
	}

	/** The new RCH id goes into her waiting uploads still without one: of her local id, and of her pregnancy (InsertRCH1 gave it the id). */
	public void InsertRCHSync(String rch_id, String mobile_id) {
		db().update("pend_web_nic", values(new String[] { "rch_id" }, rch_id),
				"(mobile_id = ? or mobile_id in (select _id from preg_reg where mcts_id = ?)) and sent = 0 and length(ifnull(rch_id, '')) <= 4",
				new String[] { mobile_id, rch_id });
	}

	/** The child's new RCH id into its waiting uploads (by mobile id, or by the infant InsertInfantRCH gave it). */
	public void InsertInfantRCHSync(String mobile_id, String crch_id) {
		db().update("pend_web_nic", values(new String[] { "rch_id" }, crch_id),
				"(mobile_id = ? or mobile_id in (select _id || infant_no from preg_reg where crch_id = ?)) and sent = 0 and ifnull(rch_id, '') in ('', '0', 'null')",
				new String[] { mobile_id, crch_id });
	}

	private void deletePending(String mobile_id, String rch_id, String... urls) {
		String[] args = new String[urls.length + 2];
		args[0] = mobile_id;
		System.arraycopy(urls, 0, args, 1, urls.length);
		args[urls.length + 1] = nz(rch_id);
		db().delete("pend_web_nic", "mobile_id = ? and sent = 0 and url in " + inList(urls.length) + HERS, args);
	}

	/** Count of the uploads of the given methods in a state (sent 1 / waiting / failed). */
	private String queueCount(String state, String[] urls) {
		return countOf("select id from pend_web_nic where " + state + " and url in " + inList(urls.length), urls);
	}

	private static final String ALL = "1 = 1";
	private static final String SYNCED = "sent = 1 and ifnull(message, '') = ''";
	private static final String PENDING = "sent = 0 and ifnull(message, '') = ''";
	private static final String FAILED = "ifnull(message, '') != ''";

	public String getTotalRecordCount() {
		return countOf("select id from pend_web_nic");
	}

	public String getTotalPendingCount() {
		return countOf("select id from pend_web_nic where sent = 0");
	}

	public String getTotalErrorRecordCount() {
		return countOf("select id from pend_web_nic where sent = 0 and " + FAILED);
	}

	public String getRecordFailedSyncCount() {
		return countOf("select id from pend_web_nic where sent = 0 and " + FAILED);
	}

	public String getECpendCount() {
		return queueCount("sent = 0", EC_METHODS);
	}

	public String getChildpendCount() {
		return queueCount("sent = 0", CHILD_REG_METHODS);
	}

	public String getEligibleCoupleTotalCount() {
		return queueCount(ALL, EC_METHODS);
	}

	public String getEligibleCoupleSyncedCount() {
		return queueCount(SYNCED, EC_METHODS);
	}

	public String getEligibleCouplePendingCount() {
		return queueCount(PENDING, EC_METHODS);
	}

	public String getEligibleCoupleErrorCount() {
		return queueCount(FAILED, EC_METHODS);
	}

	public String getEligibleCoupleTrackingTotalCount() {
		return queueCount(ALL, EC_TRACKING_METHODS);
	}

	public String getEligibleCoupleTrackingSyncedCount() {
		return queueCount(SYNCED, EC_TRACKING_METHODS);
	}

	public String getEligibleCoupleTrackingPendingCount() {
		return queueCount(PENDING, EC_TRACKING_METHODS);
	}

	public String getEligibleCoupleTrackingErrorCount() {
		return queueCount(FAILED, EC_TRACKING_METHODS);
	}

	public String getPWTotalCount() {
		return queueCount(ALL, PW_METHODS);
	}

	public String getPWSyncedCount() {
		return queueCount(SYNCED, PW_METHODS);
	}

	public String getPWPendingCount() {
		return queueCount(PENDING, PW_METHODS);
	}

	public String getPWErrorCount() {
		return queueCount(FAILED, PW_METHODS);
	}

	public String getPWMedicalTotalCount() {
		return queueCount(ALL, PW_MEDICAL_METHODS);
	}

	public String getPWMedicalSyncedCount() {
		return queueCount(SYNCED, PW_MEDICAL_METHODS);
	}

	public String getPWMedicalPendingCount() {
		return queueCount(PENDING, PW_MEDICAL_METHODS);
	}

	public String getPWMedicalErrorCount() {
		return queueCount(FAILED, PW_MEDICAL_METHODS);
	}

	public String getAncTotalCount() {
		return queueCount(ALL, ANC_METHODS);
	}

	public String getAncSyncedCount() {
		return queueCount(SYNCED, ANC_METHODS);
	}

	public String getAncPendingCount() {
		return queueCount(PENDING, ANC_METHODS);
	}

	public String getAncErrorCount() {
		return queueCount(FAILED, ANC_METHODS);
	}

	public String getDeliveryTotalCount() {
		return queueCount(ALL, DELIVERY_METHODS);
	}

	public String getDeliverySyncedCount() {
		return queueCount(SYNCED, DELIVERY_METHODS);
	}

	public String getDeliveryPendingCount() {
		return queueCount(PENDING, DELIVERY_METHODS);
	}

	public String getDeliveryErrorCount() {
		return queueCount(FAILED, DELIVERY_METHODS);
	}

	public String getMotherPncTotalCount() {
		return queueCount(ALL, MOTHER_PNC_METHODS);
	}

	public String getMotherPncSyncedCount() {
		return queueCount(SYNCED, MOTHER_PNC_METHODS);
	}

	public String getMotherPncPendingCount() {
		return queueCount(PENDING, MOTHER_PNC_METHODS);
	}

	public String getMotherPncErrorCount() {
		return queueCount(FAILED, MOTHER_PNC_METHODS);
	}

	public String getInfantDetailTotalCount() {
		return queueCount(ALL, INFANT_METHODS);
	}

	public String getInfantDetailSyncedCount() {
		return queueCount(SYNCED, INFANT_METHODS);
	}

	public String getInfantDetailPendingCount() {
		return queueCount(PENDING, INFANT_METHODS);
	}

	public String getInfantDetailErrorCount() {
		return queueCount(FAILED, INFANT_METHODS);
	}

	public String getInfantPncTotalCount() {
		return queueCount(ALL, INFANT_PNC_METHODS);
	}

	public String getInfantPncSyncedCount() {
		return queueCount(SYNCED, INFANT_PNC_METHODS);
	}

	public String getInfantPncPendingCount() {
		return queueCount(PENDING, INFANT_PNC_METHODS);
	}

	public String getInfantPncErrorCount() {
		return queueCount(FAILED, INFANT_PNC_METHODS);
	}

	public String getChildRegistrationTotalCount() {
		return queueCount(ALL, CHILD_REG_METHODS);
	}

	public String getChildRegistrationSyncedCount() {
		return queueCount(SYNCED, CHILD_REG_METHODS);
	}

	public String getChildRegistrationPendingCount() {
		return queueCount(PENDING, CHILD_REG_METHODS);
	}

	public String getChildRegistrationErrorCount() {
		return queueCount(FAILED, CHILD_REG_METHODS);
	}

	public String getChildTrackingTotalCount() {
		return queueCount(ALL, CHILD_TRACKING_METHODS);
	}

	public String getChildTrackingSyncedCount() {
		return queueCount(SYNCED, CHILD_TRACKING_METHODS);
	}

	public String getChildTrackingPendingCount() {
		return queueCount(PENDING, CHILD_TRACKING_METHODS);
	}

	public String getChildTrackingErrorCount() {
		return queueCount(FAILED, CHILD_TRACKING_METHODS);
	}

	public String getChildMedicalTotalCount() {
		return queueCount(ALL, CHILD_MEDICAL_METHODS);
	}

	public String getChildMedicalSyncedCount() {
		return queueCount(SYNCED, CHILD_MEDICAL_METHODS);
	}

	public String getChildMedicalPendingCount() {
		return queueCount(PENDING, CHILD_MEDICAL_METHODS);
	}

	public String getChildMedicalErrorCount() {
		return queueCount(FAILED, CHILD_MEDICAL_METHODS);
	}

	public String getUpdateSamagraTotalCount() {
		return queueCount(ALL, SAMAGRA_METHODS);
	}

	public String getUpdateSamagraSyncedCount() {
		return queueCount(SYNCED, SAMAGRA_METHODS);
	}

	public String getUpdateSamagraPendingCount() {
		return queueCount(PENDING, SAMAGRA_METHODS);
	}

	public String getUpdateSamagraErrorCount() {
		return queueCount(FAILED, SAMAGRA_METHODS);
	}

	// table: pend_web_nic
	public boolean isRecordFailed(String mobile_id) {
		return intCount("SELECT id FROM pend_web_nic WHERE mobile_id = ? AND IFNULL(message, '') != ''", mobile_id) > 0;
	}

	/** Ec_tracking: a failed upload of this couple (her RCH id, or none while she waits for hers). */
	public boolean isRecordFailed(String mobile_id, String rch_id) {
		return intCount("SELECT id FROM pend_web_nic WHERE mobile_id = ? AND IFNULL(message, '') != ''" + HERS, mobile_id, nz(rch_id)) > 0;
	}

	// table: pend_web_nic
	public int pendingResordCountByID(String mobile_id, String rch_id) {
		return intCount("SELECT id FROM pend_web_nic WHERE mobile_id = ? AND sent = 0" + HERS, mobile_id, nz(rch_id));
	}


	// ---------------------------------------------------------------- table: server_response (log of upload replies)
	private static final String CREATE_SERVER_RESPONSE = "CREATE TABLE IF NOT EXISTS server_response (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, soap_action TEXT, user_id TEXT, pwd TEXT, request TEXT, response TEXT, created_date TEXT)";

	public void insertServerResonse(String url, String soap_action, String user_id, String pwd, String request, String response) {
		db().insert("server_response", null, values(new String[] { "url", "soap_action", "user_id", "pwd", "request", "response",
				"created_date" }, url, soap_action, user_id, pwd, request, response, now()));
	}

	// ---------------------------------------------------------------- table: anm_log (log-ins and upload progress)
	private static final String CREATE_ANM_LOG = "CREATE TABLE IF NOT EXISTS anm_log (id INTEGER PRIMARY KEY AUTOINCREMENT, log_date TEXT, internet_status TEXT, pending_records TEXT, status TEXT, sub_id TEXT, previous_record TEXT, total_records TEXT, front_q TEXT, update_date TEXT)";

	public void insertAnmLog(String log_date, String internet_status, String pending_records, String status, String sub_id,
			String previous_record) {
		db().insert("anm_log", null, values(new String[] { "log_date", "internet_status", "pending_records", "status", "sub_id",
				"previous_record" }, log_date, internet_status, pending_records, status, sub_id, previous_record));
	}

	public Cursor getAnmLog() {
		return db().rawQuery("select * from anm_log order by id desc limit 1", null);
	}

	public void updateAnmLog(String id, String total_records, String front_q, String update_date) {
		db().update("anm_log", values(new String[] { "total_records", "front_q", "update_date" }, total_records, front_q,
				update_date), "id = ?", new String[] { id });
	}

	// ---------------------------------------------------------------- tables: bank_master, ifsc_master
	private static final String CREATE_BANK_MASTER = "CREATE TABLE IF NOT EXISTS bank_master (BankID TEXT, BankName TEXT)";
	private static final String CREATE_IFSC_MASTER = "CREATE TABLE IF NOT EXISTS ifsc_master (BranchId TEXT, IFSCCode TEXT, BranchName TEXT, BankID TEXT, BankName TEXT)";

	public boolean insertBankMaster(List<BankMaster> list) {
		if (list == null) {
			return false;
		}
		SQLiteDatabase database = db();
		database.beginTransaction();
		try {
			database.delete("bank_master", null, null);
			for (BankMaster bank : list) {
				database.insert("bank_master", null, values(new String[] { "BankID", "BankName" }, bank.getBankId(), bank.getBankName()));
			}
			database.setTransactionSuccessful();
			return true;
		} finally {
			database.endTransaction();
		}
	}

	public boolean insertIFSCMaster(List<IFSCMaster> list) {
		if (list == null) {
			return false;
		}
		SQLiteDatabase database = db();
		database.beginTransaction();
		try {
			database.delete("ifsc_master", null, null);
			for (IFSCMaster branch : list) {
				database.insert("ifsc_master", null, values(new String[] { "BranchId", "IFSCCode", "BranchName", "BankID",
						"BankName" }, branch.getId(), branch.getIFSCCode(), branch.getBranchName(), branch.getBankId(),
						branch.getBankName()));
			}
			database.setTransactionSuccessful();
			return true;
		} finally {
			database.endTransaction();
		}
	}


	// the sync screens' lists: queue rows with the beneficiary they belong to
	private static final String MOTHER_QUEUE = "select p.id as _id, p.id, p.sent, p.message, p.url, p.mobile_id, ifnull(p.download_status, '0') as download_status, p.msg, p.msg1, p.state_code, p.rtype,"
			+ " e.name, e.hname, e.mobile, e.age, ifnull(e.rch_id, p.rch_id) as rch_id, e.ec_no, r.name as pw_name, r.hname as pw_hname,"
			+ " r.mcts_id as pw_rchID, r.mobile as pw_mobile, r.cname, r.crch_id, r.child_mcts"
			+ " from pend_web_nic p left join ecs e on e.ec_no = p.mobile_id and (length(ifnull(p.rch_id, '')) <= 4 and length(ifnull(e.rch_id, '')) <= 4 or e.rch_id = p.rch_id)"
			+ " left join preg_reg r on r._id = p.mobile_id and r.infant_no = 1";
	private static final String CHILD_QUEUE = "select p.id as _id, p.id, p.sent, p.message, p.url, p.mobile_id, ifnull(p.download_status, '0') as download_status, p.msg, p.msg1, p.state_code, p.rtype,"
			+ " r.name, r.hname, r.mobile, r.age, p.rch_id, r.ec_no, r.cname, ifnull(r.crch_id, p.rch_id) as crch_id, r.child_mcts,"
			+ " r.name as pw_name, r.hname as pw_hname, r.mcts_id as pw_rchID, r.mobile as pw_mobile"
			+ " from pend_web_nic p left join preg_reg r on (r._id || r.infant_no = p.mobile_id or r.child_mcts = p.mobile_id)";

	/** sent "2" = every row, "0" = waiting, "1" = synced, "1" with error "error" = failed. */
	private static String queueState(String sent, String error) {
		if ("error".equalsIgnoreCase(error)) {
			return "ifnull(p.message, '') != ''";
		}
		if ("1".equals(sent)) {
			return "p.sent = 1 and ifnull(p.message, '') = ''";
		}
		if ("0".equals(sent)) {
			return "p.sent = 0 and ifnull(p.message, '') = ''";
		}
		return "1 = 1";
	}

	private Cursor queueList(String base, String nameColumn, String rchColumn, String search, String state, String... urls) {
		String text = search == null ? "" : search.trim();
		String sql = base + " where " + state + (urls.length > 0 ? " and p.url in " + inList(urls.length) : "")
				+ " and (? = '' or " + nameColumn + " like '%' || ? || '%' or " + rchColumn + " like '%' || ? || '%') group by p.id order by p.id";
		String[] args = new String[urls.length + 3];
		System.arraycopy(urls, 0, args, 0, urls.length);
		args[urls.length] = text;
		args[urls.length + 1] = text;
		args[urls.length + 2] = text;
		return db().rawQuery(sql, args);
	}

	private static String[] motherMethods() {
		return join(join(join(join(join(EC_METHODS, EC_TRACKING_METHODS), PW_METHODS), PW_MEDICAL_METHODS), join(ANC_METHODS,
				DELIVERY_METHODS)), join(join(MOTHER_PNC_METHODS, INFANT_METHODS), SAMAGRA_METHODS));
	}

	public Cursor getConDataSearch(String search) {
		return queueList(MOTHER_QUEUE, "ifnull(e.name, r.name)", "ifnull(e.rch_id, r.mcts_id)", search, "1 = 1", motherMethods());
	}

	public Cursor getConDataSearchNew(String search, String sent, String error, String url) {
		return queueList(MOTHER_QUEUE, "ifnull(e.name, r.name)", "ifnull(e.rch_id, r.mcts_id)", search, queueState(sent, error), url);
	}

	public Cursor getConDataSearchNewECAndDelivery(String search, String sent, String error, String url, String url2) {
		return queueList(MOTHER_QUEUE, "ifnull(e.name, r.name)", "ifnull(e.rch_id, r.mcts_id)", search, queueState(sent, error), url, url2);
	}

	public Cursor getData(String search, String sent, String error, String url, String url2) {
		return queueList(MOTHER_QUEUE, "ifnull(e.name, r.name)", "ifnull(e.rch_id, r.mcts_id)", search, queueState(sent, error), url, url2);
	}

	public Cursor getConDataSearchPW(String search, String sent, String error) {
		return queueList(MOTHER_QUEUE, "ifnull(e.name, r.name)", "ifnull(e.rch_id, r.mcts_id)", search, queueState(sent, error), PW_METHODS);
	}

	public Cursor getFullChildListSearch(String search) {
		return queueList(CHILD_QUEUE, "r.cname", "r.crch_id", search, "1 = 1",
				join(join(CHILD_REG_METHODS, CHILD_TRACKING_METHODS), join(CHILD_MEDICAL_METHODS, INFANT_PNC_METHODS)));
	}

	public Cursor getFullChildListSearchNew(String search, String sent, String error, String url) {
		return queueList(CHILD_QUEUE, "r.cname", "r.crch_id", search, queueState(sent, error), url);
	}

	public Cursor getFullChildListSearchChildRegistration(String search, String sent, String error) {
		return queueList(CHILD_QUEUE, "r.cname", "r.crch_id", search, queueState(sent, error), CHILD_REG_METHODS);
	}

	// table: bank_master
	public Cursor getSelectBank() {
		return db().rawQuery("SELECT BankID AS bank_code, BankName AS bank_name FROM bank_master ORDER BY BankName", null);
	}

	// table: bank_master
	public Cursor getBankCode(String bank_name) {
		return db().rawQuery("SELECT BankID AS bank_code FROM bank_master WHERE BankName = ?", new String[] { nz(bank_name) });
	}

	// table: bank_master
	public String getBankNameBaseCode(String bank_code) {
		return lookupLabel("bank_master", "BankID", "BankName", bank_code);
	}

	// table: ifsc_master
	public Cursor getBankDetailsAsPerIFSC(String ifsc) {
		return db().rawQuery("SELECT * FROM ifsc_master WHERE IFSCCode = ?", new String[] { nz(ifsc) });
	}

	// ---------------------------------------------------------------- table: vhnd_session (VHND sessions)
	private static final String CREATE_VHND_SESSION = "CREATE TABLE IF NOT EXISTS vhnd_session (ID INTEGER PRIMARY KEY AUTOINCREMENT, session_name TEXT, session_place TEXT, session_due_date TEXT, status TEXT, mother_count INTEGER DEFAULT 0, child_count INTEGER DEFAULT 0, session_status TEXT)";

	// table: vhnd_session
	public void insertVhndSession(String session_name, String session_place, String session_due_date, String status, String mother_count,
			String child_count, String session_status) {
		db().insertOrThrow("vhnd_session", null, values(new String[] { "session_name", "session_place", "session_due_date", "status",
				"mother_count", "child_count", "session_status" }, session_name, session_place, session_due_date, status, mother_count,
				child_count, session_status));
	}

	public void updateVhndSession(String id, String session_name, String session_place, String session_due_date, String status) {
		db().update("vhnd_session", values(new String[] { "session_name", "session_place", "session_due_date", "status" }, session_name,
				session_place, session_due_date, status), "ID = ?", new String[] { id });
	}

	public void updateVhndSessionCompleted(String id, String status) {
		db().update("vhnd_session", values(new String[] { "status" }, status), "ID = ?", new String[] { id });
	}

	public boolean updateStartedSessionStatus(String id, String session_status) {
		return db().update("vhnd_session", values(new String[] { "session_status" }, session_status), "ID = ?", new String[] { id }) > 0;
	}

	// A cancelled session (status 3) leaves its date free.
	public boolean isSessionExistsOnThisDate(String session_due_date) {
		return intCount("select ID from vhnd_session where session_due_date = ? and status != '3'", session_due_date) > 0;
	}

	public Cursor getSessionList(String status) {
		return db().rawQuery("select ID _id, * from vhnd_session where status = ? order by session_due_date", new String[] { status });
	}

	public Cursor getNextComingSession(String status) {
		return db().rawQuery("select ID _id, * from vhnd_session where status = ? order by session_due_date limit 1", new String[] { status });
	}

	// ---------------------------------------------------------------- table: notifications (pushed messages)
	private static final String CREATE_NOTIFICATIONS = "CREATE TABLE IF NOT EXISTS notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, push_message TEXT, push_submission_date TEXT, status INTEGER DEFAULT 0)";

	// table: notifications
	public Cursor getNotificationsList() {
		return db().rawQuery("SELECT * FROM notifications ORDER BY _id DESC", null);
	}

	// table: notifications
	public int updateNotificationStatus(String _id, int status) {
		return db().update("notifications", values(new String[] { "status" }, status), "_id = ?", new String[] { _id });
	}

	// ---------------------------------------------------------------- table: pend_web (feedback tickets; FeedBack lists msg)
	private static final String CREATE_PEND_WEB = "CREATE TABLE IF NOT EXISTS pend_web (id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT, created_date TEXT)";

	/** A feedback ticket number, listed back by FeedBack from pend_web.msg. */
	public long InsertTicket(String token_id) {
		return db().insert("pend_web", null, values(new String[] { "msg", "created_date" }, token_id, now()));
	}

	// ---------------------------------------------------------------- table: imnci_weight (child weight by visit)
	private static final String CREATE_IMNCI_WEIGHT = "CREATE TABLE IF NOT EXISTS imnci_weight (id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, infant_no TEXT, asha_id TEXT, crch_id TEXT, baby_weight TEXT, visit_date TEXT, immu_date TEXT, visit_no TEXT, msg TEXT, sent INTEGER DEFAULT 0)";

	// table: imnci_weight
	public Cursor getchildWeight(String _id) {
		return db().rawQuery("SELECT baby_weight, visit_date FROM imnci_weight WHERE _id = ? ORDER BY visit_date, id",
				new String[] { _id });
	}

	// table: imnci_weight
	public long insertWeight(String _id, String baby_weight, Long week, String visit_date, String infant_no) {
		return db().insert("imnci_weight", null, values(new String[] { "_id", "baby_weight", "visit_no", "visit_date",
				"infant_no" }, _id, baby_weight, week, visit_date, infant_no));
	}

	// ---------------------------------------------------------------- table: masters
	// Spinner lookup tables: code column, then the label in each app language (en, hi, kn); row 0 is the
	// "Select" entry the screens show first. Rows are "code|English|Hindi" (kn keeps the English label).
	private static final String[][] LOOKUP_MASTERS = {
			{ "religion", "id", "Name_", "0|Select|चुनें", "1|Hindu|हिंदू", "2|Muslim|मुस्लिम", "3|Sikh|सिख",
					"4|Christian|ईसाई", "5|Buddhist|बौद्ध", "6|Jain|जैन", "7|Parsi|पारसी", "99|Other|अन्य" },
			{ "whose_mobile", "whose_mobile_code", "whose_mobile_name_", "0|Select|चुनें", "W|Self|स्वयं",
					"H|Husband|पति", "R|Relative|रिश्तेदार", "N|Neighbour|पड़ोसी", "A|ASHA|आशा", "O|Other|अन्य" },
			{ "whose_mobile_child", "whose_mobile_code", "whose_mobile_name_", "0|Select|चुनें", "W|Mother|माता",
					"H|Father|पिता", "R|Relative|रिश्तेदार", "N|Neighbour|पड़ोसी", "A|ASHA|आशा", "O|Other|अन्य" },
			{ "infertility_refer", "code", "Infertility_refer_", "0|Select|चुनें", "1|PHC|PHC", "2|CHC|CHC",
					"3|District Hospital|जिला अस्पताल", "4|Medical College|मेडिकल कॉलेज",
					"5|Private Hospital|निजी अस्पताल", "99|Other|अन्य" },
			{ "fp_method", "method_code", "method_", "0|Select|चुनें", "A|Condom|कंडोम",
					"B|Oral Pills|गर्भनिरोधक गोलियां", "C|IUCD|IUCD (कॉपर-टी)", "D|Injectable|इंजेक्शन",
					"E1|Female Sterilization|महिला नसबंदी", "F|Male Sterilization|पुरुष नसबंदी",
					"G|Emergency Contraceptive|आपातकालीन गर्भनिरोधक", "Z|None|कोई नहीं", "I|Other|अन्य" },
			{ "preg_outcome", "code", "outcome_", "0|Select|चुनें", "1|Live Birth|जीवित जन्म", "2|Still Birth|मृत जन्म",
					"3|Abortion|गर्भपात", "4|Neonatal Death|नवजात मृत्यु" },
			{ "delivery_type", "code", "dtype_", "0|Select|चुनें", "1|Normal|सामान्य", "2|Caesarean|सिजेरियन",
					"3|Assisted|सहायता से (उपकरण द्वारा)" },
			{ "delivery_comp", "id", "comp_", "0|Select|चुनें", "A|PPH|PPH (प्रसव के बाद अधिक रक्तस्राव)",
					"B|Retained Placenta|आंवल का रुक जाना", "C|Obstructed Labour|रुका हुआ प्रसव",
					"D|Prolonged Labour|लंबा प्रसव", "E|Eclampsia|एक्लेम्पसिया", "F|Other|अन्य",
					"G|Maternal Death|मातृ मृत्यु", "H|Don't Know|पता नहीं", "J|None|कोई नहीं" },
			{ "delivery_conducted", "id", "name_", "0|Select|चुनें", "1|ANM|ANM", "2|LHV|LHV", "3|Doctor|डॉक्टर",
					"4|Staff Nurse|स्टाफ नर्स", "5|Relative|रिश्तेदार", "6|SBA|SBA", "99|Other|अन्य" },
			{ "death_cause_delivery", "id", "cause_", "0|Select|चुनें", "A|Haemorrhage|अधिक रक्तस्राव",
					"B|Sepsis|सेप्सिस (संक्रमण)", "C|Eclampsia|एक्लेम्पसिया", "D|Obstructed Labour|रुका हुआ प्रसव",
					"E|Abortion Complication|गर्भपात की जटिलता", "99|Other|अन्य", "Z|Not Known|पता नहीं" },
			{ "death_cause_pnc", "id", "cause_", "0|Select|चुनें", "A|Haemorrhage|अधिक रक्तस्राव",
					"B|Sepsis|सेप्सिस (संक्रमण)", "C|Eclampsia|एक्लेम्पसिया", "D|Anaemia|एनीमिया", "Z|Other|अन्य",
					"E|Not Known|पता नहीं" },
			{ "ppc_method", "ppc", "method_", "0|Select|चुनें", "A|PPIUCD|PPIUCD",
					"B|Female Sterilization|महिला नसबंदी", "C|Male Sterilization|पुरुष नसबंदी", "D|Injectable|इंजेक्शन",
					"E|None|कोई नहीं", "F|Other|अन्य", "Z|Condom/Pills|कंडोम/गोलियां" },
			{ "infant_death_cause", "id", "cause_", "0|Select|चुनें", "1|Pneumonia|निमोनिया", "2|Diarrhoea|दस्त",
					"3|Fever|बुखार", "4|Measles|खसरा", "5|Low Birth Weight|कम जन्म वज़न", "6|Sepsis|सेप्सिस (संक्रमण)",
					"99|Other|अन्य" },
			{ "vaccine_reason", "id", "value_", "0|Select|चुनें", "1|Child Sick|बच्चा बीमार",
					"2|Vaccine Not Available|टीका उपलब्ध नहीं", "3|Family Refused|परिवार ने मना किया",
					"4|Migrated|बाहर चले गए", "99|Other|अन्य" } };

	// table: masters
	private static void createLookupMasters(SQLiteDatabase db) {
		for (String[] m : LOOKUP_MASTERS) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + m[0] + " (" + m[1] + " TEXT, " + m[2] + "en TEXT, " + m[2]
					+ "hi TEXT, " + m[2] + "kn TEXT)");
			for (int i = DatabaseUtils.queryNumEntries(db, m[0]) == 0 ? 3 : m.length; i < m.length; i++) {
				String[] r = m[i].split("\\|");
				db.insert(m[0], null, values(new String[] { m[1], m[2] + "en", m[2] + "hi", m[2] + "kn" }, r[0], r[1],
						r[2], r[1]));
			}
		}
		String[][] plain = { { "blood_group", "code", "blood_group", "0|Select", "1|A+", "2|B+", "3|AB+", "4|O+",
				"5|A-", "6|B-", "7|AB-", "8|O-", "9|Not Known" },
				{ "expected_delivery_place", "id", "place", "0|Select", "19|Government Facility", "20|Private Facility",
						"21|Accredited Private Facility", "22|Home", "99|Other" },
				{ "delivery_place", "DeliveryReffID", "place", "0|Select", "27|Public Health Facility",
						"28|Private Health Facility", "21|Other Facility", "22|Home" },
				{ "birth_defects", "ID", "NAME", "0|Select", "1|Cleft Lip/Palate", "2|Club Foot",
						"3|Neural Tube Defect", "4|Down Syndrome", "5|Congenital Heart Disease", "6|Hydrocephalus",
						"99|Other" },
				{ "foetal_movement", "id", "type", "1|Normal", "2|Decreased", "3|Absent" },
				{ "facility_level", "facility_id", "facility", "0|Select" } };
		for (String[] m : plain) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + m[0] + " (" + m[1] + " TEXT, " + m[2] + " TEXT)");
			for (int i = DatabaseUtils.queryNumEntries(db, m[0]) == 0 ? 3 : m.length; i < m.length; i++) {
				String[] r = m[i].split("\\|");
				db.insert(m[0], null, values(new String[] { m[1], m[2] }, r[0], r[1]));
			}
		}
	}

	// table: masters
	private Cursor lookupAll(String table) {
		return db().rawQuery("SELECT * FROM " + table + " ORDER BY rowid", null);
	}

	// table: masters
	private Cursor lookupCode(String table, String codeColumn, String labelPrefix, String label) {
		return db().rawQuery("SELECT " + codeColumn + " FROM " + table + " WHERE " + labelPrefix + "en = ? OR "
				+ labelPrefix + "hi = ? OR " + labelPrefix + "kn = ?", new String[] { nz(label), nz(label), nz(label) });
	}

	// table: masters
	private String lookupLabel(String table, String codeColumn, String labelColumn, String code) {
		Cursor c = db().rawQuery("SELECT " + labelColumn + " FROM " + table + " WHERE " + codeColumn + " = ?",
				new String[] { nz(code) });
		String label = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return label;
	}

	// table: masters
	private static String lang(String language) {
		return "hi".equals(language) || "kn".equals(language) ? language : "en";
	}

	// ---------------------------------------------------------------- table: religion
	public Cursor getSelectReligion() {
		return lookupAll("religion");
	}

	// table: religion
	public Cursor getReligionCode(String label) {
		return lookupCode("religion", "id", "Name_", label);
	}

	// table: religion
	public Cursor getReligionName(String id) {
		return db().rawQuery("SELECT * FROM religion WHERE id = ?", new String[] { nz(id) });
	}

	// table: religion
	public Cursor getReligionName(int id) {
		return getReligionName(String.valueOf(id));
	}

	// ---------------------------------------------------------------- table: whose_mobile
	public Cursor getSelectMobile(boolean withHusband) {
		return db().rawQuery("SELECT * FROM whose_mobile WHERE ? = '1' OR whose_mobile_code != 'H' ORDER BY rowid",
				new String[] { withHusband ? "1" : "0" });
	}

	// table: whose_mobile
	public Cursor getMobileCode(String label) {
		return lookupCode("whose_mobile", "whose_mobile_code", "whose_mobile_name_", label);
	}

	// table: whose_mobile
	public Cursor getMobileName(String code) {
		return db().rawQuery("SELECT * FROM whose_mobile WHERE whose_mobile_code = ?", new String[] { nz(code) });
	}

	// ---------------------------------------------------------------- table: whose_mobile_child
	public Cursor getSelectMobileChild() {
		return lookupAll("whose_mobile_child");
	}

	// table: whose_mobile_child
	public Cursor getMobileCodeChild(String label) {
		return lookupCode("whose_mobile_child", "whose_mobile_code", "whose_mobile_name_", label);
	}

	// ---------------------------------------------------------------- table: infertility_refer
	public Cursor getSelectRefer() {
		return lookupAll("infertility_refer");
	}

	// table: infertility_refer
	public Cursor getReferCode(String label) {
		return lookupCode("infertility_refer", "code", "Infertility_refer_", label);
	}

	// ---------------------------------------------------------------- table: fp_method
	public Cursor getSelectMethod() {
		return lookupAll("fp_method");
	}

	// table: fp_method
	public Cursor getMethodCode(String label) {
		return lookupCode("fp_method", "method_code", "method_", label);
	}

	// table: fp_method
	public Cursor getMethodName(String method_code) {
		return db().rawQuery("SELECT * FROM fp_method WHERE method_code = ?", new String[] { nz(method_code) });
	}

	// ---------------------------------------------------------------- table: preg_outcome
	public Cursor getSelectDOutcome() {
		return lookupAll("preg_outcome");
	}

	// table: preg_outcome
	public Cursor getOutcomeCode(String label) {
		return lookupCode("preg_outcome", "code", "outcome_", label);
	}

	// ---------------------------------------------------------------- table: delivery_type
	public Cursor getSelectdtype() {
		return lookupAll("delivery_type");
	}

	// table: delivery_type
	public Cursor getDeliveryType(String label) {
		return lookupCode("delivery_type", "code", "dtype_", label);
	}

	// table: delivery_type
	public String getDeliveryTypeLabelFromCode(String code, String language) {
		return lookupLabel("delivery_type", "code", "dtype_" + lang(language), code);
	}

	// ---------------------------------------------------------------- table: delivery_comp
	public Cursor getSelectComp() {
		return lookupAll("delivery_comp");
	}

	// table: delivery_comp
	public Cursor getDeliveryCompCode(String label) {
		return lookupCode("delivery_comp", "id", "comp_", label);
	}

	// ---------------------------------------------------------------- table: delivery_conducted
	public Cursor getSelectDConducted() {
		return lookupAll("delivery_conducted");
	}

	// table: delivery_conducted
	public Cursor getDConductedCode(String label) {
		return lookupCode("delivery_conducted", "id", "name_", label);
	}

	// table: delivery_conducted
	public String getSelectDConductedLabel(String code, String language) {
		return lookupLabel("delivery_conducted", "id", "name_" + lang(language), code);
	}

	// ---------------------------------------------------------------- table: death_cause_delivery
	public Cursor getSelectDeathCauseDelivery() {
		return lookupAll("death_cause_delivery");
	}

	// table: death_cause_delivery
	public Cursor getDeathCodeDelivery(String label) {
		return lookupCode("death_cause_delivery", "id", "cause_", label);
	}

	// ---------------------------------------------------------------- table: death_cause_pnc
	public Cursor getSelectDeathCausePnc() {
		return lookupAll("death_cause_pnc");
	}

	// table: death_cause_pnc
	public Cursor getDeathCodePnc(String label) {
		return lookupCode("death_cause_pnc", "id", "cause_", label);
	}

	// table: death_cause_pnc
	public Cursor getDeathCausePnc(String id) {
		return db().rawQuery("SELECT cause_en AS cause FROM death_cause_pnc WHERE id = ?", new String[] { nz(id) });
	}

	// ---------------------------------------------------------------- table: ppc_method
	public Cursor getSelectPPc() {
		return lookupAll("ppc_method");
	}

	// table: ppc_method
	public Cursor getPPCCode(String label) {
		return lookupCode("ppc_method", "ppc", "method_", label);
	}

	// ---------------------------------------------------------------- table: infant_death_cause
	public Cursor getSelectCauseInfant() {
		return lookupAll("infant_death_cause");
	}

	// table: infant_death_cause
	public Cursor getCauseInfantCode(String label) {
		return lookupCode("infant_death_cause", "id", "cause_", label);
	}

	// ---------------------------------------------------------------- table: vaccine_reason
	public Cursor getSelectvreason() {
		return lookupAll("vaccine_reason");
	}

	// table: vaccine_reason
	public Cursor getvreasonCode(String label) {
		return lookupCode("vaccine_reason", "id", "value_", label);
	}

	// ---------------------------------------------------------------- table: blood_group
	public Cursor getSelectBloodGroup() {
		return lookupAll("blood_group");
	}

	// table: blood_group
	public Cursor getBgroupCode(String label) {
		return db().rawQuery("SELECT code FROM blood_group WHERE blood_group = ?", new String[] { nz(label) });
	}

	// ---------------------------------------------------------------- table: expected_delivery_place
	public Cursor getSelectDplace() {
		return lookupAll("expected_delivery_place");
	}

	// table: expected_delivery_place
	public Cursor getDpalceCode(String label) {
		return db().rawQuery("SELECT id FROM expected_delivery_place WHERE place = ?", new String[] { nz(label) });
	}

	// ---------------------------------------------------------------- table: delivery_place
	public Cursor getSelectDPlace() {
		return lookupAll("delivery_place");
	}

	// table: delivery_place
	public Cursor getDPlaceCode(String label) {
		return db().rawQuery("SELECT DeliveryReffID FROM delivery_place WHERE place = ?", new String[] { nz(label) });
	}

	// table: delivery_place
	public String getDPlaceNameFromCode(String code) {
		return lookupLabel("delivery_place", "DeliveryReffID", "place", code);
	}

	// table: delivery_place
	public String getDeliveryPlaceNameFromCode(String code) {
		return lookupLabel("delivery_place", "DeliveryReffID", "place", code);
	}

	// ---------------------------------------------------------------- table: birth_defects
	public Cursor getBirthDefects() {
		return lookupAll("birth_defects");
	}

	// table: birth_defects
	public Cursor getBirthDefectsCode(String name) {
		return db().rawQuery("SELECT ID FROM birth_defects WHERE NAME = ?", new String[] { nz(name) });
	}



	// ---------------------------------------------------------------- table: foetal_movement
	public Cursor getMovementType(String id) {
		return db().rawQuery("SELECT type FROM foetal_movement WHERE id = ?", new String[] { nz(id) });
	}

	// ---------------------------------------------------------------- tables: preg_reg and its joins (dashboard queries)
	// table: preg_reg
	public String getQueryFromFilter(String subCenterCode, String villageCode, String ashaCode, String financialYear, String baseQuery,
			String selectColumn, String filterQuery) {
		return FilterQuery.buildQueryForFiltersNew(baseQuery, subCenterCode, villageCode, ashaCode, financialYear, selectColumn, filterQuery);
	}

	public Cursor getTotalCountFromQuery(String subCenterCode, String villageCode, String ashaCode, String financialYear, String baseQuery,
			String selectColumn, String filterQuery) {
		return db().rawQuery(getQueryFromFilter(subCenterCode, villageCode, ashaCode, financialYear, baseQuery, selectColumn, filterQuery), null);
	}


	public SQLiteDatabase getReadableDatabase() {
		return DBHelper.getReadableDatabase();
	}

	private static final String[] CREATE_TABLES = { CREATE_STATE, CREATE_ASHA_DETS_NIC, CREATE_VILLAGE_DETS, CREATE_ASHA_DETS, CREATE_MASTER_VILLAGE, CREATE_MASTER_SUBCENTER, CREATE_MASTER_FACILITY, CREATE_MASTER_BLOCK, CREATE_FACILITY_LEVEL, CREATE_REFFERAL_DH_LIST, CREATE_TOTAL_COUNT, CREATE_ECS, CREATE_ECS_TRACKING, CREATE_PREG_REG, CREATE_PREG_REG_DETAILS, CREATE_UPDATE_LMP, CREATE_ANC, CREATE_ANC_VISIT1, CREATE_DELIVERY, CREATE_INFANT_DETAILS, CREATE_MOTHER_PNC, CREATE_INFANT_PNC, CREATE_BIRTH_REG, CREATE_CHILD_TRACKING, CREATE_PEND_WEB_NIC, CREATE_SERVER_RESPONSE, CREATE_ANM_LOG, CREATE_BANK_MASTER, CREATE_IFSC_MASTER, CREATE_VHND_SESSION, CREATE_NOTIFICATIONS, CREATE_PEND_WEB, CREATE_IMNCI_WEIGHT };
}
