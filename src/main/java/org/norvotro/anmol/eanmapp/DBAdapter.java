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
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			createTables(db);
			addMissingColumns(db);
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
		String[][] states = { { "21", "Odisha" }, { "22", "Chhattisgarh" }, { "23", "Madhya Pradesh" }, { "29", "Karnataka" } };
		for (String[] s : states) {
			ContentValues cv = new ContentValues();
			cv.put("code", s[0]);
			cv.put("state_name_en", s[1]);
			cv.put("user_id", "rchuser");
			cv.put("pwd", "rchpass");
			cv.put("url", ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx");
			cv.put("status", 1);
			cv.put("status2", 1);
			db.insert("state", null, cv);
		}
	}

	public Cursor getSelectState() {
		return db().rawQuery("select * from state order by state_name_en", null);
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
		return db().rawQuery("select a.*, v.village_code, v.village_name, v.sub_center_name from asha_dets_nic a left join village_dets v on v.village_name = ?",
				new String[] { villageName });
	}

	public Cursor getSelectVillagenew() {
		return db().rawQuery("select v.*, a.* from village_dets v, asha_dets_nic a where v.village_code != '0'", null);
	}

	public ANMProfile getAnmDetails(String stateCode) {
		Cursor c = db().rawQuery("select * from asha_dets_nic where State_Code = ?", new String[] { stateCode });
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

	public Cursor getSelectVillageNewVillageDets(String sub_center_name) {
		return db().rawQuery("select * from village_dets where sub_center_name = ? and village_code != '0'",
				new String[] { sub_center_name });
	}

	public Cursor getVillageCode(String village_name) {
		return db().rawQuery("select * from village_dets where village_name = ?", new String[] { village_name });
	}

	public Cursor getSubcenterCode(String sub_center_name) {
		return db().rawQuery("select sub_center_code as HealthSubFacility_Code, * from village_dets where sub_center_name = ?",
				new String[] { sub_center_name });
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

	/** Drops the "Direct Entry" row when the sub-centre already has real villages. */
	public void deleteVillageCodeZero() {
		if (intCount("select id from village_dets where village_code != '0'") > 0) {
			db().delete("village_dets", "village_code = '0'", null);
		}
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

	// ---------------------------------------------------------------- table: facility_level
	private static final String CREATE_FACILITY_LEVEL = "CREATE TABLE IF NOT EXISTS facility_level (district_id TEXT, facility_id TEXT, facility TEXT, level TEXT)";

	public void updateReferalLevel(String district_id, String facility_id, String facility, String level) {
		ContentValues cv = values(new String[] { "district_id", "facility_id", "facility", "level" }, district_id,
				facility_id, facility, level);
		if (db().update("facility_level", cv, "facility_id = ?", new String[] { facility_id }) == 0) {
			db().insert("facility_level", null, cv);
		}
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

	public void deleteTotalCount() {
		db().delete("total_count", null, null);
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
	private static final String CREATE_ECS = "CREATE TABLE IF NOT EXISTS ecs (id INTEGER PRIMARY KEY AUTOINCREMENT, ec_no TEXT, _id TEXT, rch_id TEXT, mcts_id TEXT, case_no TEXT, distt TEXT, block TEXT, chc TEXT, subcenter TEXT, village TEXT, survey_date TEXT, name TEXT, age TEXT, hname TEXT, hage TEXT, address TEXT, mobile TEXT, caste TEXT, religion TEXT, ex_text1 TEXT, bpl TEXT, alive_son TEXT, alive_daughter TEXT, ychild_year TEXT, ychild_month TEXT, delivery TEXT, delivery_date TEXT, delivery_place TEXT, delivery_man TEXT, anc_checkup TEXT, jssy TEXT, delivery_result TEXT, cdeath TEXT, csex TEXT, pregnant TEXT, baby TEXT, when_ TEXT, family_planning TEXT, fplanning TEXT, why TEXT, future_family_planning TEXT, lmp TEXT, adhar TEXT, hadhar TEXT, asha_id TEXT, bank_code TEXT, branch_name TEXT, acc_no TEXT, ifsc_code TEXT, whose_mobile TEXT, financial_year TEXT, hbank_name TEXT, hbank_branch TEXT, hbank_acc TEXT, hage_at_marriage TEXT, children_born_male TEXT, childern_born_female TEXT, age_at_marriage TEXT, hifsc_code TEXT, ex_text3 TEXT, HealthSubFacility_Code TEXT, samagra_id_mother TEXT, samagra_id_husband TEXT, samagra_id_family TEXT, sent INTEGER DEFAULT 0, visit_no TEXT, ec_status TEXT, meeting_date TEXT, start_date TEXT, resources TEXT, child TEXT, rchSrNo TEXT, ex_text2 TEXT, ex_text4 TEXT, ex_text5 TEXT, Deleted_From_Server TEXT, pend TEXT, marriage_year TEXT, mis_date TEXT, dob TEXT, State_Code TEXT, District_Code TEXT, Rural_Urban TEXT, HealthBlock_Code TEXT, Taluka_Code TEXT, HealthFacility_Type TEXT, HealthFacility_Code TEXT, anm_id TEXT, financial_yr TEXT, infertility_status TEXT, infertility_refer TEXT, pregnant_test TEXT, central_rch_id TEXT, central_crch_id TEXT, samagra_name TEXT, samagra_name_husband TEXT, samagra_hid TEXT, samagra_fid TEXT, verify_percent TEXT, status1 TEXT, Samagra_Isvalid_Wife TEXT, Samagra_Isvalid_Husband TEXT, is_valid_account TEXT, download_status TEXT, maternal_death TEXT, delete_status TEXT)";

	/** Server EC fields in the order ServerUpdateECreg takes them (ServerECreg takes these, then the rest). */
	private static final String[] EC_SERVER_COLUMNS = { "State_Code", "District_Code", "Rural_Urban", "HealthBlock_Code",
			"Taluka_Code", "HealthFacility_Type", "HealthFacility_Code", "HealthSubFacility_Code", "village", "rch_id",
			"financial_yr", "financial_year", "rchSrNo", "name", "hname", "whose_mobile", "mobile", "age",
			"age_at_marriage", "hage", "hage_at_marriage", "address", "religion", "caste", "children_born_male",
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
		long id = db().insert("ecs", null, cv);
		ContentValues key = new ContentValues();
		key.put("_id", String.valueOf(id));
		db().update("ecs", key, "id = ?", new String[] { String.valueOf(id) });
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
		if (db().update("ecs", cv, "rch_id = ?", new String[] { Registration_no }) == 0) {
			cv.put("sent", 1);
			cv.put("survey_date", Date_regis);
			long id = db().insert("ecs", null, cv);
			ContentValues key = new ContentValues();
			key.put("_id", String.valueOf(id));
			db().update("ecs", key, "id = ?", new String[] { String.valueOf(id) });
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
				pregnant, date_regis, delete_mother), "rch_id = ?", new String[] { rch_id });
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

	/** The new RCH id of an uploaded couple, by its local EC number. */
	public void InsertRCH(String rch_id, String ec_no) {
		db().update("ecs", values(new String[] { "rch_id", "sent" }, rch_id, 1), "ec_no = ?", new String[] { ec_no });
	}

	public void updateMotherRCHId(String rch_id, String ec_id) {
		db().update("ecs", values(new String[] { "rch_id" }, rch_id), "id = ?", new String[] { ec_id });
	}

	public void updateSamagraAndBankDetailsFromServer(String rch_id, String isValidWife, String isValidHusband,
			String verifyPercent, String status) {
		db().update("ecs", values(new String[] { "Samagra_Isvalid_Wife", "Samagra_Isvalid_Husband", "verify_percent",
				"status1" }, isValidWife, isValidHusband, verifyPercent, status), "rch_id = ?", new String[] { rch_id });
	}

	public void DeleteECRecord(String rch_id) {
		db().delete("ecs", "rch_id = ?", new String[] { rch_id });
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

	public void DeleteECTrackingRecord(String rch_id, String case_no, String visit_no) {
		db().delete("ecs_tracking", "rch_id = ? and case_no = ? and visit_no = ?", new String[] { rch_id, case_no, visit_no });
	}

	public void InsertRCH2(String rch_id, String ec_no) {
		db().update("ecs_tracking", values(new String[] { "rch_id" }, rch_id), "ec_no = ?", new String[] { ec_no });
	}

	// ---------------------------------------------------------------- table: preg_reg (one row per mother and infant: pregnancy, delivery and child columns)
	private static final String CREATE_PREG_REG = "CREATE TABLE IF NOT EXISTS preg_reg (id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, infant_no INTEGER DEFAULT 1, ec_no TEXT, ecs_id TEXT, case_no TEXT, mcts_id TEXT, rch_id TEXT, crch_id TEXT, child_mcts TEXT, mobile_id TEXT, asha_id TEXT, asha_anm TEXT, anm_id TEXT, name TEXT, age TEXT, hname TEXT, hage TEXT, mobile TEXT, whose_mobile TEXT, address TEXT, religion TEXT, caste TEXT, bpl TEXT, adhar TEXT, aadhar TEXT, account_no TEXT, preg_comp TEXT, lmp TEXT, edd TEXT, reg_date TEXT, rchSrNo TEXT, jsy TEXT, height TEXT, weight TEXT, cdate TEXT, gps TEXT, state_code TEXT, district_code TEXT, healthblock_code TEXT, healthfacility_code TEXT, healthsubfacility_code TEXT, village_code TEXT, taluka_code TEXT, rural_urban TEXT, HealthFacility_Type TEXT, financial_year TEXT, financial_yr TEXT, delivery_place TEXT, hrp TEXT, hrp_anc TEXT, high_risk_symptoms TEXT, result_preg2 TEXT, result_preg3 TEXT, aph TEXT, previous_caesarean TEXT, conception_post_infertility TEXT, diabetes TEXT, hypertension TEXT, total_preg TEXT, blood_group TEXT, birth_date TEXT, sent INTEGER DEFAULT 0, status TEXT, mp_id TEXT, Deleted_From_Server TEXT, delivery_status TEXT, mother_status TEXT, pend TEXT, anc_checkup INTEGER DEFAULT 0, anc1_date TEXT, anc2_date TEXT, anc3_date TEXT, anc4_date TEXT, anc5_date TEXT, anc6_date TEXT, anc7_date TEXT, hb TEXT, sys TEXT, dia TEXT, tt1_date TEXT, tt2_date TEXT, tt_booster TEXT, miscarriage TEXT, abortion_date TEXT, mstate TEXT, mdeath_date TEXT, dob TEXT, tob TEXT, dplace TEXT, dtype TEXT, live_birth TEXT, still_birth TEXT, delivery_outcomes TEXT, pnc_checkup INTEGER DEFAULT 0, pnc1_date TEXT, pnc2_date TEXT, pnc3_date TEXT, pnc4_date TEXT, pnc5_date TEXT, pnc6_date TEXT, pnc7_date TEXT, ppc TEXT, cname TEXT, csex TEXT, cweight TEXT, cstate TEXT, cdeath_date TEXT, fname TEXT, mname TEXT, ex_text1 TEXT, ex_text2 TEXT, ex_text3 TEXT, ex_text4 TEXT, ex_text5 TEXT, Imnci_date TEXT, clouser_reason TEXT, bcg0 TEXT, opv0 TEXT, opv1 TEXT, opv2 TEXT, opv3 TEXT, hepb0 TEXT, hepb1 TEXT, hepb2 TEXT, hepb3 TEXT, vitk TEXT, dpt1 TEXT, dpt2 TEXT, dpt3 TEXT, pentavelent1 TEXT, pentavalent2 TEXT, pentavalent3 TEXT, rota1 TEXT, rota2 TEXT, rota3 TEXT, ipv1 TEXT, ipv2 TEXT, pcv1 TEXT, pcv2 TEXT, pcv_b TEXT, mr TEXT, mr1 TEXT, mr2 TEXT, khasra TEXT, khasra2 TEXT, vitamina TEXT, vitamina2 TEXT, vitamina3 TEXT, vitamina4 TEXT, vitamina5 TEXT, vitamina6 TEXT, vitamina7 TEXT, vitamina8 TEXT, vitamina9 TEXT, pbooster1 TEXT, dbooster1 TEXT, dbooster2 TEXT, je1 TEXT, je2 TEXT, tt10 TEXT, tt16 TEXT, samagra_id_mother TEXT, samagra_id_husband TEXT, status1 TEXT, central_rch_id TEXT, central_crch_id TEXT, birth_place TEXT, birth_certificate TEXT, child_aadhar TEXT)";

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
				ec_id, Case_no, Register_srno, LMP_Date, EDD_Date, ec_id, CentralRCHID, CentralCRCHID, 1);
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
				Case_no, Register_srno, ec_id, Delete_Mother, 1);
		if (db().update("preg_reg", cv, "_id = ?", new String[] { _id }) == 0) {
			db().insert("preg_reg", null, cv);
		}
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

	/** name, age, hname, mobile, dob and ec_no of the mother's latest row, for a further infant of the delivery. */
	public ArrayList<String> getParentDetails(String rch_id) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = db().rawQuery("select name, age, hname, mobile, dob, ec_no from preg_reg where mcts_id = ? order by id desc limit 1",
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

	/** Another infant of the same delivery: a new row of the pregnancy with the next infant number. */
	public void insertTwins(String asha_id, String _id, String case_no, String name, String age, String hname,
			String mobile, String dob, String dplace, String dtype, String cdate, String live_birth, int sent,
			String mcts_id, String crch_id, String child_mcts, String ec_no, String state_code, String district_code,
			String healthblock_code, String taluka_code, String healthfacility_code, String healthsubfacility_code,
			String HealthFacility_Type, String anm_id, String village_code) {
		int infantNo = (int) DatabaseUtils.longForQuery(db(), "select ifnull(max(infant_no), 0) + 1 from preg_reg where _id = ?",
				new String[] { _id });
		ContentValues cv = values(new String[] { "asha_id", "_id", "case_no", "name", "age", "hname", "mobile", "dob",
				"dplace", "dtype", "cdate", "live_birth", "sent", "mcts_id", "crch_id", "child_mcts", "ec_no",
				"state_code", "district_code", "healthblock_code", "taluka_code", "healthfacility_code",
				"healthsubfacility_code", "HealthFacility_Type", "anm_id", "village_code" }, asha_id, _id, case_no,
				name, age, hname, mobile, dob, dplace, dtype, cdate, live_birth, sent, mcts_id, crch_id, child_mcts,
				ec_no, state_code, district_code, healthblock_code, taluka_code, healthfacility_code,
				healthsubfacility_code, HealthFacility_Type, anm_id, village_code);
		cv.put("infant_no", infantNo);
		Cursor c = db().rawQuery("select * from preg_reg where _id = ? and infant_no = 1", new String[] { _id });
		if (c.moveToFirst()) {
			for (String column : new String[] { "lmp", "edd", "reg_date", "financial_year", "address", "religion", "caste",
					"whose_mobile", "tob", "anc_checkup" }) {
				cv.put(column, c.getString(c.getColumnIndex(column)));
			}
		}
		c.close();
		db().insert("preg_reg", null, cv);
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

	/** Sets a dated visit column (e.g. anc3_date) and raises the visit counter to its number. */
	private void setVisit(ContentValues cv, String prefix, String number, String counter, int max, String date,
			String where, String[] args) {
		try {
			int n = Integer.parseInt(number.trim());
			if (n >= 1 && n <= max) {
				cv.put(prefix + n + "_date", date);
				Cursor c = db().rawQuery("select ifnull(max(" + counter + "), 0) from preg_reg where " + where, args);
				int current = c.moveToFirst() ? c.getInt(0) : 0;
				c.close();
				cv.put(counter, Math.max(current, n));
			}
		} catch (RuntimeException e) {
			// a visit number that is not a number leaves the dated columns as they are
		}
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
				BP_Systolic, BP_Distolic, Hb_gm, Symptoms_High_Risk);
		setVisit(cv, "anc", ANC_No, "anc_checkup", 7, ANC_Date, where, args);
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
		setVisit(cv, "pnc", PNC_No, "pnc_checkup", 7, PNC_Date, where, args);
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
		return values(CHILD_SERVER_COLUMNS, vals);
	}

	public void deletePregReg1(String rch_id) {
		db().delete("preg_reg", "mcts_id = ? and (crch_id is null or crch_id in ('', '0'))", new String[] { rch_id });
	}

	public void DeletePWRecord(String rch_id) {
		db().delete("preg_reg", "mcts_id = ?", new String[] { rch_id });
	}

	public void DeleteChildRecord(String crch_id) {
		db().delete("preg_reg", "crch_id = ?", new String[] { crch_id });
		db().delete("birth_reg", "crch_id = ?", new String[] { crch_id });
	}

	/** Clears the child's columns of the row after a re-download of the child. */
	public void deleteBirtreg(String crch_id, String mobile_id) {
		db().delete("birth_reg", "crch_id = ? or _id = ?", new String[] { crch_id, mobile_id });
	}

	public void updateDeleteStatus_PW(String status, String mobile_id) {
		db().update("preg_reg", values(new String[] { "Deleted_From_Server" }, status), "_id = ?", new String[] { mobile_id });
	}

	public void updateDeleteStatus_CR(String status, String mobile_id) {
		db().update("preg_reg", values(new String[] { "Deleted_From_Server" }, status), "_id || infant_no = ?",
				new String[] { mobile_id });
	}

	/** The new RCH id of an uploaded couple, on the pregnancy rows of that couple (ec_no = mobile id). */
	public void InsertRCH1(String rch_id, String ec_no) {
		db().update("preg_reg", values(new String[] { "mcts_id" }, rch_id), "ec_no = ? or ecs_id = ?", new String[] { ec_no, ec_no });
	}

	/** The mother's RCH id on the row of one pregnancy (mobile id = _id). */
	public void InsertRCHInfant(String rch_id, String _id) {
		db().update("preg_reg", values(new String[] { "mcts_id" }, rch_id), "_id = ?", new String[] { _id });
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

	private static final String[] CREATE_TABLES = { CREATE_STATE, CREATE_ASHA_DETS_NIC, CREATE_VILLAGE_DETS, CREATE_ASHA_DETS, CREATE_MASTER_VILLAGE, CREATE_MASTER_SUBCENTER, CREATE_MASTER_FACILITY, CREATE_MASTER_BLOCK, CREATE_FACILITY_LEVEL, CREATE_REFFERAL_DH_LIST, CREATE_TOTAL_COUNT, CREATE_ECS, CREATE_ECS_TRACKING, CREATE_PREG_REG, CREATE_PREG_REG_DETAILS, CREATE_UPDATE_LMP };
}
