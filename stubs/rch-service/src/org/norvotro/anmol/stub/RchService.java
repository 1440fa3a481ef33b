// Stand-in for the RCH web service the app talks to (the SOAP service WebService_RCH.asmx and the plain HTTP
// calls: admin stop status, bank branches, counselling lists and files). It serves the data in seed.txt beside it
// and stores what the app uploads, so an uploaded record is served back by the next download.
package org.norvotro.anmol.stub;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The RCH service on 127.0.0.1. SOAP calls are dispatched on the local name of the first Body child and answered
 * with an envelope of the request's version; rows are plain XML elements with the tags the app reads. Each record
 * and master row is a map of columns; a column missing from a record is taken from its linked records (child
 * registration, pregnancy, eligible couple) and then from its place in the hierarchy (village, sub-centre, ANM,
 * facility, block, district, state), under any of the names the readers use for it.
 */
public class RchService {
    static final String AUTH_FAIL = "Please check your URL or Security Code";
    static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    /** Names under which the readers take the same value. */
    static final String[][] ALIASES = {
            {"HealthFacilty_Code", "HealthFacility_Code", "HealtfacilityID", "Facility_Code"},
            {"PHC_NAME", "HealtfacilityName", "HealtFacilityName", "Facility_Name", "PHC_Name"},
            {"HealthFacility_Type", "HealtfacilityType"},
            {"HealthSubFacility_Code", "HealtSubfacilityID", "SubCentre_ID", "SubCentre_Code"},
            {"SUBPHC_NAME_E", "HealthSubCentreName", "SubCentre_Name"},
            {"HealthBlock_Code", "HealthBlockID"}, {"Block_Name_E", "HealthBlockName"},
            {"District_Code", "DistrictID"}, {"Taluka_Code", "TalukaID", "TCode"},
            {"Village_Code", "VillageID", "Village_code"}, {"Village_Name", "VillageName"},
            {"Religion_Code", "Religion", "Religion_code"}, {"Financial_Yr", "Financial_Year"},
            {"Birth_CertificateNo", "Birth_Certificate_No"}, {"Delete_Mother", "Delete_mother"},
            {"Infertility_refer", "EC_infertile_Ref_to"}, {"Wife_current_age", "Wife_current_Age", "Age"},
            {"Hus_current_age", "Husband_current_age"}, {"Hus_marry_age", "Husband_marry_age"},
            {"Name_wife", "Name_PW", "Name_Mother", "Name"}, {"Name_husband", "Name_H", "Name_Father", "name_husband"},
            {"Mobile_no", "Mobile_No", "MobileNo"}, {"Address", "Benificiary_Address"},
            {"Aadhar_No", "Benificiary_UID"}, {"Birth_Place", "Birth_place"}};
    /** Hierarchy walked after a row's own and linked records: entity type and the column that finds it. */
    static final String[][] PARENTS = {{"village", "Village_Code"}, {"sub", "HealthSubFacility_Code"},
            {"anm", "HealthSubFacility_Code"}, {"fac", "HealthFacilty_Code"}, {"block", "HealthBlock_Code"},
            {"district", "District_Code"}, {"state", "State_Code"}};
    static final String[] COUNT_TAGS = {"", "Total_EC_Count", "Total_ECT_Count", "Total_MOTHERREG_Count",
            "Total_MOTHERMEDICAL_Count", "Total_MOTHERANC_Count", "Total_MOTHERDELIVERY_Count",
            "Total_MOTHERINFANT_Count", "Total_MOTHERPNC_Count", "Total_CHILDREG_Count", "Total_CHILDTRAK_Count",
            "Total_CHILDMED_Count", "Total_PNC_Count"};
    static final String HIER = "State_Code District_Code Rural_Urban HealthBlock_Code Taluka_Code HealthFacility_Type"
            + " HealthFacilty_Code HealthSubFacility_Code Village_Code ANM_ID ASHA_ID Registration_no Case_no Mobile_ID"
            + " SNo Financial_Yr Financial_Year ";
    /** Columns of the registration-detail family per Mode (every column any reader of that Mode takes). */
    static final String[] MODE_COLS = {"",
            HIER + "Aadhar_No Address BPL_APL Caste CentralCRCHID CentralRCHID Date_regis Delete_Mother"
                    + " EC_infertile_Ref_to Family_SamagraID Female_child_born Female_child_live HealthFacility_Code"
                    + " Hus_current_age Hus_marry_age HusbandAadhaar_no Infertility_refer Infertility_status"
                    + " IsValid_Account Male_child_born Male_child_live Mobile_no MPID Name_husband Name_wife Pregnant"
                    + " Pregnant_test PW_AccNo PW_BankID PW_BranchName PW_IFSCCode Register_srno Religion Religion_Code"
                    + " ReRegDone Samagra_FID Samagra_HID Samagra_Isvalid_Husband Samagra_Isvalid_Wife Samagra_Name"
                    + " Samagra_NameHusband SamagrahID_H SamagrahID_W status1 VerifyPercent Whose_mobile"
                    + " Wife_current_age Wife_marry_age Young_child_age_month Young_child_age_year Young_child_gender",
            HIER + "Date_regis Ecstatus Method MPID Name_wife Other Pregnant Pregnant_test SourceID Sterilization"
                    + " Visit_No VisitDate Wife_current_Age",
            HIER + "Address Age Birth_Date BPL_APL Caste CentralCRCHID CentralRCHID Delete_Mother ECMPID EDD_Date"
                    + " HealthFacility_Code JSY_Beneficiary LMP_Date Mobile_No Mobile_Relates_To Name_H Name_PW"
                    + " Register_srno Registration_Date Religion_code Religion_Code RowID",
            HIER + "Blood_Group BloodGroup_Test ECMPID EDD_Date Expected_delivery_place HIV_Date HIV_Result HIV_Test"
                    + " L2L_Preg_Complication Last_Preg_Complication LMP_Date No_Of_Pregnancy Other_L2L_Complication"
                    + " Other_Last_Complication OtherPast_Illness Outcome_L2L_Preg Outcome_Last_Preg Past_Illness"
                    + " Place_name Reg_12Weeks VDRL_Date VDRL_Result",
            HIER + "Abdoman_FH Abdoman_FHS Abdoman_FP Abortion_date Abortion_IfAny Abortion_Preg_Weeks Abortion_Type"
                    + " ANC_Date ANC_No ANC_Type Blood_Sugar_Fasting Blood_Sugar_Post_Prandial BloodSugar_Test"
                    + " BP_Distolic BP_Systolic Death_Reason ECMPID FA_Given FacilityPlaceANCDone Foetal_Movements Hb_gm"
                    + " HepatitisResult HepatitisScreening IFA_Given Induced_Indicate_Facility InjectionIron"
                    + " IronSucroseDose1_Date IronSucroseDose2_Date IronSucroseDose3_Date IronSucroseDose4_Date"
                    + " IronSucroseDose5_Date Maternal_Death Odema_Feet Other PPMC Pregnancy_Month Referral_Date"
                    + " Referral_facility Referral_location Symptoms_High_Risk TransfusionDate TT_Code TT_Date"
                    + " Urine_Albumin Urine_Sugar Urine_Test Weight",
            HIER + "Death_Cause Death_Other Delivery_Comp1 Delivery_Comp2 Delivery_Comp3 Delivery_Comp4"
                    + " Delivery_Complication Delivery_Conducted_By Delivery_Conducted_Other Delivery_date"
                    + " Delivery_Location Delivery_Outcomes Delivery_Place Delivery_Time Delivery_Type DeliveryLocationID"
                    + " Discharge_Date Discharge_Time ECMPID isFromMP IsSkipForDelivery JSY_Benificiary JSY_Cheque_no"
                    + " JSY_Paid_Date LiveBirth ReRegDone StillBirth",
            HIER + "Any_Defect_Seen_At_Birth Baby_Cried_Immediately_At_Birth BCG_Date Breast_Feeding CHILDMPID ECMPID"
                    + " Gender_Infant Heart_rate HEP_B_Date Higher_Facility Infant_Id Infant_Name Infant_No Infant_Term"
                    + " Inj_Corticosteriods_Given OPV_Date Referral_Date Referral_Place Referral_Time Respiration_rate"
                    + " Resucitation_Done SpO2 Step Temperature Vit_K_Date Vitamin_K_Given Weight",
            HIER + "DangerSign_Mother DangerSign_Mother_Other ECMPID Female_child_live Infertility_status Mother_Death"
                    + " Mother_Death_Date Mother_Death_Reason Mother_Death_Reason_Other No_of_IFA_Tabs_given_to_mother"
                    + " OtherPPC_Method Place_of_death PNC_Date PNC_No PNC_Type PPC ReferralFacility_Mother"
                    + " ReferralLoationOther_Mother Remarks Young_child_age_month Young_child_age_year Young_child_gender",
            HIER + "Address Birth_Certificate_No Birth_CertificateNo Birth_Date Birth_Place Caste CentralCRCHID"
                    + " Child_Aadhar_No Child_EID Child_EIDT CHILDMPID Created_On Delete_mother Delivery_Location"
                    + " DeliveryLocationID ECMPID Gender HealthFacility_Code ID_No Mobile_no Mobile_Relates_To"
                    + " Mother_ID_No Mother_Reg_no MPID Name_Child Name_Father Name_Mother Register_srno"
                    + " Registration_Date Religion_code Weight",
            "ANM_ID ASHA_ID Registration_no CHILDMPID AEFI_Serious Death_reason DeathDate Immu_code Immu_date"
                    + " Reason_closure Registration_Date Serious_Reason Vac_batch Vac_exp_date Vac_manuf Vac_Name",
            HIER + "CHILDMPID Visit_Date Weight",
            HIER + "CHILDMPID CommunityVisibleBirthDefect DangerSign_Infant DangerSign_Infant_Other ECMPID HBNC"
                    + " HBNCDays HBYC HeadCircumference Heart_rate Infant_Death Infant_Death_Date Infant_Death_Reason"
                    + " Infant_Death_Reason_Other Infant_Death_Time Infant_Weight InfantDeathReferral InfantLive"
                    + " InfantRegistration Is_Convulsions Is_Diarrhea Is_DifficultyBreathing Is_Dull_Faint"
                    + " Is_Fast_breath IS_HeartRatehigh IS_Jaundice IS_Spo2High Is_Unable_Breastfeed IS_Visible"
                    + " IsHBNCCheckAsha isWeight Length Place_of_death PNC_Date PNC_No PNC_Type Referral_Date"
                    + " Referral_Place Referral_Time ReferralFacility_Infant ReferralLoationOther_Infant Remarks"
                    + " Respiration_rate SpO2 Temp_Unit Temperature VisibleBirthDefect"};
    /** Upload method -> Mode of the record it carries. */
    static final Map<String, Integer> UPLOAD_MODES = new HashMap<String, Integer>();
    static {
        Object[] m = {"SetXmlEligibleCouple", 1, "SetXmlEligibleCouple_new", 1, "SetXmlEligibleCouple_tracking", 2,
                "SetXmlMother_registration_new", 3, "SetXmlPWDirectData_Entry", 3, "SetXmlPWDirectData_Entry_New", 3,
                "SetXmlMother_medical_new", 4, "SetXmlMother_ANC_new", 5, "SetXmlMother_delivery", 6,
                "SetXmlMother_delivery_new", 6, "SetXmlMother_infant_new", 7, "SetXmlMother_pnc", 8,
                "SetXmlChild_registration", 9, "SetXmlChild_registration_new", 9, "SetXmlChildren_tracking_new", 10,
                "SetXmlChildren_tracking_Medical", 11, "SetXmlChildren_pnc", 12};
        for (int i = 0; i < m.length; i += 2) {
            UPLOAD_MODES.put((String) m[i], (Integer) m[i + 1]);
        }
    }
    /** Visit number column that tells apart several records of one beneficiary per Mode. */
    static final String[] VISIT_COL = {"", "", "Visit_No", "", "", "ANC_No", "", "Infant_No", "PNC_No", "",
            "Immu_code", "Visit_Date", "PNC_No"};
    static final String[] SAMAGRA = {"WID", "SamagrahID_W", "HID", "SamagrahID_H", "FID", "Family_SamagraID",
            "accountNumber", "PW_AccNo", "ifscCode", "PW_IFSCCode", "branchName", "PW_BranchName", "BankCode", "PW_BankID"};
    static final String[] MEDIA_KINDS = {"video", "audio", "ebook", "etutorials"};

    final File dir;
    final HttpServer server;
    /** Every seed row and stored record; "_type" is the entity (state, district, ..., media) or "m" + Mode. */
    final List<Map<String, String>> store = new ArrayList<Map<String, String>>();
    final Map<String, List<Map<String, String>>> uploads = new LinkedHashMap<String, List<Map<String, String>>>();
    long seq;

    public static void main(String[] args) throws IOException {
        RchService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("RCH service stand-in on http://127.0.0.1:" + s.port());
    }

    /** Starts the service on 127.0.0.1 (port 0 = a free port) with the seed of stubs/rch-service. */
    public static RchService start(int port) throws IOException {
        return new RchService(new File(System.getProperty("rch.service.dir", "stubs/rch-service")), port);
    }

    RchService(File dir, int port) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(new File(dir, "seed.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            Map<String, String> r = new LinkedHashMap<String, String>();
            r.put("_type", f[0].trim());
            for (int i = 1; i < f.length; i++) {
                int eq = f[i].indexOf('=');
                r.put(f[i].substring(0, eq).trim(), f[i].substring(eq + 1).trim());
            }
            if (r.get("_type").matches("m\\d+")) {
                Matcher d = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(line);
                r.put("_on", d.find() ? d.group() : today());
                link(r);
            }
            store.add(r);
        }
        for (Map<String, String> r : store) {
            for (String k : new String[]{"_M", "_C"}) {
                String id = r.get(k);
                if (id != null && id.length() == 12) {
                    seq = Math.max(seq, Long.parseLong(id.substring(3)));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the app uploaded with this method, oldest first ("_id" = RCH id given, "_reply" = answer). */
    public synchronized List<Map<String, String>> uploads(String method) {
        List<Map<String, String>> l = uploads.get(method);
        return l == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(l);
    }

    /** The stored records of one Mode (seed and uploads). */
    public synchronized List<Map<String, String>> records(int mode) {
        return all("m" + mode);
    }

    // ------------------------------------------------------------------ HTTP

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> q = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String p : query.split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        int status = 200;
        String type = "text/plain; charset=utf-8";
        byte[] body;
        try {
            synchronized (this) {
                if (path.endsWith("/getanmtransferstatus")) {
                    Map<String, String> d = first(all("district"), "District_Code", q.get("DistrictCode"));
                    body = bytes(String.valueOf(d != null && "true".equalsIgnoreCase(d.get("Stopped"))));
                } else if (path.endsWith("/getbranchesforapp")) {
                    type = "application/json; charset=utf-8";
                    body = bytes(branches(q.get("BankID")));
                } else if (path.startsWith("/counselling/")) {
                    String name = path.substring("/counselling/".length());
                    File f = mediaFile(name);
                    if (name.endsWith(".json") && Arrays.asList(MEDIA_KINDS).contains(name.substring(0, name.length() - 5))) {
                        type = "application/json; charset=utf-8";
                        body = bytes(mediaList(name.substring(0, name.length() - 5)));
                    } else if (f != null) {
                        type = "application/octet-stream";
                        body = Files.readAllBytes(f.toPath());
                    } else {
                        status = 404;
                        body = bytes("Not found");
                    }
                } else if ("POST".equals(ex.getRequestMethod())) {
                    String[] reply = soap(ex.getRequestBody());
                    type = (SOAP12.equals(reply[0]) ? "application/soap+xml" : "text/xml") + "; charset=utf-8";
                    status = reply[1] == null ? 500 : 200;
                    body = bytes(envelope(reply[0], reply[1], reply[2]));
                } else {
                    status = 404;
                    body = bytes("Not found");
                }
            }
        } catch (Exception e) {
            status = 400;
            body = bytes("Bad request: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String envelope(String ns, String method, String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ns + "\"><soap:Body>"
                + (method == null ? content : "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method
                + "Result>" + content + "</" + method + "Result></" + method + "Response>")
                + "</soap:Body></soap:Envelope>";
    }

    /** Returns {envelope namespace, method, reply content} or, for a fault, {namespace, null, fault}. */
    String[] soap(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element env = f.newDocumentBuilder().parse(in).getDocumentElement();
        String ns = env.getNamespaceURI();
        if (!"Envelope".equals(env.getLocalName()) || !(SOAP11.equals(ns) || SOAP12.equals(ns))) {
            throw new IllegalArgumentException("not a SOAP envelope");
        }
        Element method = child(child(env, "Body"), null);
        Map<String, String> q = new LinkedHashMap<String, String>();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                q.put(n.getLocalName(), n.getTextContent().trim());
            }
        }
        String name = method.getLocalName();
        String reply = call(name, q);
        if (reply == null) {
            String fault = SOAP12.equals(ns)
                    ? "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">Unknown method "
                    + name + "</soap:Text></soap:Reason></soap:Fault>"
                    : "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown method " + name + "</faultstring></soap:Fault>";
            return new String[]{ns, null, fault};
        }
        return new String[]{ns, name, reply};
    }

    static Element child(Element e, String local) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (local == null || local.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + (local == null ? "method" : local) + " element");
    }

    // ------------------------------------------------------------------ SOAP methods

    /** The reply content of one SOAP method, or null for a method this service does not have. */
    String call(String m, Map<String, String> q) {
        Map<String, String> svc = all("service").get(0);
        if (q.containsKey("id") && !(svc.get("id").equals(q.get("id")) && svc.get("pwd").equals(q.get("pwd")))) {
            return UPLOAD_MODES.containsKey(m) || m.startsWith("Set") || m.startsWith("Update")
                    ? "<NewDataSet><Table><Message>" + AUTH_FAIL + "</Message></Table></NewDataSet>"
                    : message(AUTH_FAIL);
        }
        Map<String, String> anm = first(all("anm"), "ANM_ID", or(q.get("ANM_id"), or(q.get("ANM_ID"), q.get("anm_id"))));
        String anmSub = anm == null ? "-" : anm.get("HealthSubFacility_Code");
        if (m.equals("GetNHMdetail")) {
            String st = or(q.get("State_ID"), "0");
            if (anm == null || !(st.equals("0") || st.equals(val(anm, "State_Code")))) {
                return "";
            }
            return rows(Arrays.asList(anm), 0, "StateName State_Code District_Code DIST_NAME_ENG HealthBlock_Code"
                    + " Block_Name_E HealthFacilty_Code PHC_NAME Taluka_Code Taluka_Name HealthSubFacility_Code"
                    + " SUBPHC_NAME_E Village_Code Village_Name Name Contact_No Aadhaar_No Rural_Urban HealthFacility_Type",
                    "Table", true);
        } else if (m.equals("GetVillageDetails")) {
            List<Map<String, String>> vs = where(all("village"), "HealthSubFacility_Code", anmSub);
            List<Map<String, String>> as = new ArrayList<Map<String, String>>();
            for (Map<String, String> v : vs) {
                as.addAll(where(all("asha"), "Village_Code", v.get("Village_Code")));
            }
            return "<NewDataSet>" + rows(vs, 0, "SubCentre_ID TCode SubCentre_Name Facility_Name HealthFacilty_Code"
                    + " Village_Name Village_Code", "Village Village_Detail", false)
                    + rows(as, 0, "Village_Code Asha_name Asha_Mob Asha_Code", "Asha", false) + "</NewDataSet>";
        } else if (m.equals("GetAnmMappedWith_Subcentre")) {
            return "<NewDataSet>" + rows(where(all("sub"), "HealthSubFacility_Code", anmSub), 0,
                    "SubCentre_Code SubCentre_Name Facility_Name Facility_Code", "Table Table1", false) + "</NewDataSet>";
        } else if (m.equals("GetVillageWiseRecord")) {
            List<Map<String, String>> vs = where(where(all("village"), "Village_Code", q.get("village_code")),
                    "HealthSubFacility_Code", q.get("healthsubfacilityCode"));
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> v : vs) {
                String code = v.get("Village_Code");
                Map<String, String> p = new LinkedHashMap<String, String>(v);
                p.put("Eligible_Couples", "" + where(all("m1"), "Village_Code", code).size());
                p.put("Estimated_PW", "" + where(all("m3"), "Village_Code", code).size());
                p.put("Estimated_Infant", "" + where(all("m9"), "Village_Code", code).size());
                p.put("ashaCount", "" + where(all("asha"), "Village_Code", code).size());
                p.put("anmCount", "" + where(all("anm"), "HealthSubFacility_Code", v.get("HealthSubFacility_Code")).size());
                out.add(p);
            }
            return "<NewDataSet>" + rows(out, 0, "Village_code Village_Population Eligible_Couples Estimated_PW"
                    + " Estimated_Infant PHC_LL PHC_Mob FRU_Name FRU_LL FRU_Mob Trsprt_LL Trsprt_Mob Created_By"
                    + " Created_On Updated_By Updated_On PHC_Name PHC_Address FRU_Address anmCount ashaCount awwCount"
                    + " mpwCount", "Records", false) + "</NewDataSet>";
        } else if (m.equals("WSmaster_HealthVillage")) {
            List<Map<String, String>> vs = where(where(all("village"), "District_Code", q.get("District_code")),
                    "HealthSubFacility_Code", q.get("HealthSubCentre_code"));
            return masters(where(vs, "Village_Code", q.get("Village_code")),
                    "DistrictID TalukaID HealtfacilityID HealtSubfacilityID VillageID VillageName", true);
        } else if (m.equals("WSmaster_HealthSubfacility")) {
            List<Map<String, String>> ss = where(where(all("sub"), "District_Code", q.get("District_code")),
                    "HealthFacilty_Code", q.get("HealthFacility_code"));
            return masters(where(ss, "HealthSubFacility_Code", q.get("HealthSubCentre_code")),
                    "HealtSubfacilityID HealthSubCentreName HealtfacilityID TalukaID DistrictID", true);
        } else if (m.equals("WSmaster_HealthFacility")) {
            List<Map<String, String>> fs = where(where(all("fac"), "District_Code", q.get("District_code")),
                    "HealthBlock_Code", q.get("HealthBlock_Code"));
            return masters(where(fs, "HealthFacility_Type", q.get("HealthFacility_Type")),
                    "HealtfacilityID HealtfacilityName TalukaID HealthBlockID HealtfacilityType Level", false);
        } else if (m.equals("WSmaster_HealthBlock")) {
            return masters(where(where(all("block"), "District_Code", q.get("District_code")), "HealthBlock_Code",
                    q.get("HealthBlock_Code")), "HealthBlockID HealthBlockName TalukaID MDDSCode", true);
        } else if (m.equals("WSmaster_HealthfacilityLevel")) {
            return masters(where(all("ftype"), "District_Code", q.get("District_code")),
                    "DistrictID HealtfacilityID HealtFacilityName Level", false);
        } else if (m.equals("GetDHReffrral_JSON")) {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> f : where(all("fac"), "HealthFacility_Type", "5")) {
                Map<String, String> p = new LinkedHashMap<String, String>(f);
                p.put("SO", "" + (out.size() + 1));
                out.add(p);
            }
            return masters(out, "HealtfacilityID HealtfacilityName SO", false);
        } else if (m.equals("GetServerRegistrationCount") || m.startsWith("GetServerRegistrationdetails")
                || m.equals("GetServerRegistrationDetails_Test")) {
            int mode = Integer.parseInt(or(q.get("Mode"), "0"));
            boolean byId = m.endsWith("_Test");
            String since = m.endsWith("_WithDate") ? pullDate(q.get("last_pull_date_time")) : "";
            List<Map<String, String>> rs = new ArrayList<Map<String, String>>();
            for (Map<String, String> r : all("m" + mode)) {
                String reg = q.get("Registration_no");
                if (byId ? reg != null && (reg.equals(r.get("_M")) || reg.equals(r.get("_C")))
                        : val(r, "Village_Code").equals(or(q.get("Village_Code"), "0"))
                        && matches(r, "HealthSubFacility_Code", q.get("HealthSubFacility_Code"))
                        && r.get("_on").compareTo(since) >= 0) {
                    rs.add(r);
                }
            }
            if (m.equals("GetServerRegistrationCount")) {
                return "<NewDataSet><Table><" + COUNT_TAGS[mode] + ">" + rs.size() + "</" + COUNT_TAGS[mode]
                        + "></Table></NewDataSet>";
            }
            return byId ? rows(rs, mode, MODE_COLS[mode], "Records Table", true)
                    : "<NewDataSet>" + rows(rs, mode, MODE_COLS[mode], "Table", false) + "</NewDataSet>";
        } else if (m.equals("GetAdvanceSearchMother")) {
            List<Map<String, String>> rs = new ArrayList<Map<String, String>>();
            for (Map<String, String> r : all("m1")) {
                if (has(q.get("registration_no"), r.get("_M")) && has(q.get("mobile_no"), val(r, "Mobile_no"))
                        && has(q.get("aadhar_no"), val(r, "Aadhar_No")) && has(q.get("Account_No"), val(r, "PW_AccNo"))
                        && has(q.get("state_id"), val(r, "State_Code")) && has(q.get("financial_yr"), val(r, "Financial_Yr"))
                        && val(r, "Name_wife").toLowerCase().contains(or(q.get("name_wife"), "").toLowerCase())
                        && val(r, "Name_husband").toLowerCase().contains(or(q.get("name_husband"), "").toLowerCase())) {
                    rs.add(r);
                }
            }
            return rows(rs, 1, "Registration_no Name Benificiary_Address MobileNo name_husband Benificiary_UID",
                    "Records", true);
        } else if (m.equals("UserLoginReport")) {
            add(m, new LinkedHashMap<String, String>(q), "", null, "Success");
            return "<NewDataSet><Table><Status>Success</Status></Table></NewDataSet>";
        } else if (m.equals("GetDeliveryOutcomesANM")) {
            int n = 0;
            for (Map<String, String> r : where(all("m6"), "HealthSubFacility_Code", anmSub)) {
                n += num(val(r, "LiveBirth")) + num(val(r, "StillBirth"));
            }
            return "<NewDataSet><Table><Delivery_Outcomes>" + n + "</Delivery_Outcomes></Table></NewDataSet>";
        } else if (m.equals("GetSamagraAndBankDetails_JSON")) {
            List<Map<String, String>> rs = new ArrayList<Map<String, String>>();
            for (Map<String, String> r : where(all("m1"), "HealthSubFacility_Code", anmSub)) {
                if (!val(r, "SamagrahID_W").isEmpty()) {
                    rs.add(r);
                }
            }
            return rs.isEmpty() ? message("No record found")
                    : "<NewDataSet>" + rows(rs, 1, "MPID Samagra_Isvalid_Wife Samagra_Isvalid_Husband VerifyPercent status",
                    "Table", false) + "</NewDataSet>";
        } else if (m.equals("UpdatePregnentWomanDetails")) {
            String id = or(q.get("RecordID"), "-");
            int n = 0;
            for (Map<String, String> r : store) {
                if ((r.get("_type").equals("m3") || r.get("_type").equals("m4"))
                        && (id.equals(r.get("_M")) || id.equals(r.get("RowID")) || id.equals(r.get("Mobile_ID")))) {
                    if (r.get("_type").equals("m3")) {
                        r.put("Registration_Date", or(q.get("Registration_Date"), val(r, "Registration_Date")));
                        n++;
                    }
                    r.put("LMP_Date", or(q.get("LMP_Date"), val(r, "LMP_Date")));
                    r.put("EDD_Date", or(q.get("EDD_Date"), val(r, "EDD_Date")));
                    r.put("_on", today());
                }
            }
            add(m, new LinkedHashMap<String, String>(q), id, n > 0 ? null : "Record not found", "Success");
            return n > 0 ? "<NewDataSet><Table><Status>Record updated successfully</Status></Table></NewDataSet>"
                    : message("Record not found");
        } else if (m.equals("Update_BirthDoes")) {
            String child = or(q.get("Child_Regd_no"), "-"), mother = or(q.get("Mother_Regd_no"), "-");
            int n = 0;
            for (Map<String, String> r : all("m7")) {
                if (child.equals(r.get("_C")) || child.length() != 12 && mother.equals(r.get("_M"))) {
                    for (String d : new String[]{"BCG_Date", "OPV_Date", "HEP_B_Date"}) {
                        r.put(d, or(q.get(d), val(r, d)));
                    }
                    r.put("_on", today());
                    n++;
                }
            }
            return "<NewDataSet>" + add(m, new LinkedHashMap<String, String>(q), child, n > 0 ? null : "Record not found",
                    "Success " + child) + "</NewDataSet>";
        } else if (m.equals("SetSamagradetails") || m.equals("SetANMFacilitydetail")) {
            StringBuilder sb = new StringBuilder("<NewDataSet>");
            for (Map<String, String> u : records(q.get("xmlData"))) {
                String id = or(u.get("MPID"), u.get("BeneficiaryID"));
                Map<String, String> ec = first(all("m1"), "_M", id);
                if (ec == null && m.equals("SetANMFacilitydetail")) {
                    ec = first(all("m3"), "_M", id);
                }
                if (ec == null) {
                    sb.append(add(m, u, id, "Registration_no not found", null));
                    continue;
                }
                if (m.equals("SetSamagradetails")) {
                    for (int i = 0; i < SAMAGRA.length; i += 2) {
                        ec.put(SAMAGRA[i + 1], or(u.get(SAMAGRA[i]), ""));
                    }
                    ec.put("Samagra_Isvalid_Wife", or(u.get("WID"), "").matches("\\d{8,9}") ? "Y" : "N");
                    ec.put("Samagra_Isvalid_Husband", or(u.get("HID"), "").matches("\\d{8,9}") ? "Y" : "N");
                    ec.put("VerifyPercent", or(u.get("wife_name"), "").trim().equalsIgnoreCase(val(ec, "Name_wife")) ? "100" : "0");
                    ec.put("status", "1");
                    ec.put("_on", today());
                }
                sb.append(add(m, u, id, null, "Success " + id));
            }
            return sb.append("</NewDataSet>").toString();
        } else if (UPLOAD_MODES.containsKey(m)) {
            StringBuilder sb = new StringBuilder("<NewDataSet>");
            for (Map<String, String> u : records(q.get("xmlData"))) {
                sb.append(upload(m, UPLOAD_MODES.get(m), u));
            }
            return sb.append("</NewDataSet>").toString();
        }
        return null;
    }

    static String message(String text) {
        return "<DocumentElement><Message>" + esc(text) + "</Message></DocumentElement>";
    }

    String masters(List<Map<String, String>> rs, String cols, boolean table1) {
        return "<NewDataSet>" + rows(rs, 0, cols, table1 ? "Table Table1" : "Table", false) + "</NewDataSet>";
    }

    /**
     * Stores one uploaded record of a Mode. A registration without a 12-digit id gets a new one; the same record
     * sent again is answered with the duplicate code Mode*10+5, a changed one replaces the stored record.
     */
    String upload(String method, int mode, Map<String, String> u) {
        Map<String, String> r = new LinkedHashMap<String, String>(u);
        r.put("_type", "m" + mode);
        r.put("_on", today());
        r.put("_up", method);
        link(r);
        boolean newMother = (mode == 1 || mode == 3) && r.get("_M") == null;
        boolean newChild = (mode == 7 || mode == 9) && r.get("_C") == null;
        if (mode == 1 && !newMother && first(all("m1"), "_M", r.get("_M")) == null) {
            return add(method, u, r.get("_M"), "Registration_no should be 0", null);
        }
        boolean known = mode == 1 || mode == 9 || newMother
                || r.get("_M") != null && (first(all("m1"), "_M", r.get("_M")) != null || first(all("m3"), "_M", r.get("_M")) != null)
                || r.get("_C") != null && (first(all("m9"), "_C", r.get("_C")) != null || first(all("m7"), "_C", r.get("_C")) != null);
        if (!known) {
            return add(method, u, "", "Registration_no not found", null);
        }
        String code = String.valueOf(mode * 10 + 5);
        for (Map<String, String> s : all("m" + mode)) {
            boolean same = newMother || newChild
                    ? s.containsKey("_up") && !val(r, "Mobile_ID").isEmpty() && val(r, "Mobile_ID").equals(val(s, "Mobile_ID"))
                    && val(r, "Case_no").equals(val(s, "Case_no"))
                    && val(r, "HealthSubFacility_Code").equals(val(s, "HealthSubFacility_Code"))
                    : eq(r.get("_M"), s.get("_M")) && eq(r.get("_C"), s.get("_C"))
                    && (mode == 1 || val(r, "Case_no").equals(val(s, "Case_no")))
                    && (VISIT_COL[mode].isEmpty() || val(r, VISIT_COL[mode]).equals(val(s, VISIT_COL[mode])));
            if (!same) {
                continue;
            }
            String id = mode == 9 || mode == 10 || mode == 11 ? s.get("_C") : s.get("_M");
            if (mode == 6 ? "0".equals(u.get("Mode")) : sign(s).equals(sign(r))) {
                return add(method, u, id, code, null);
            }
            for (String k : new String[]{"_M", "_C", "RowID"}) {
                if (r.get(k) == null && s.get(k) != null) {
                    r.put(k, s.get(k));
                }
            }
            store.remove(s);
            break;
        }
        String state = val(r, "State_Code").length() == 2 ? val(r, "State_Code") : all("state").get(0).get("State_Code");
        if (newMother && r.get("_M") == null) {
            r.put("_M", String.format("1%s%09d", state, ++seq));
        }
        if (newChild && r.get("_C") == null) {
            r.put("_C", String.format("2%s%09d", state, ++seq));
        }
        if (mode == 3 && r.get("RowID") == null) {
            r.put("RowID", String.valueOf(++seq));
        }
        store.add(r);
        String id = mode == 9 || mode == 10 || mode == 11 ? r.get("_C") : r.get("_M");
        String success = mode == 7 ? "Saved " + r.get("_M") + " Infant:" + r.get("_C") : "Saved " + id + " RCHID " + id;
        return add(method, u, mode == 7 ? r.get("_C") : id, null, success);
    }

    /** Logs an upload and gives its reply row: the Success text, or (message not null) the Message alone. */
    String add(String method, Map<String, String> u, String id, String message, String success) {
        Map<String, String> l = new LinkedHashMap<String, String>(u);
        l.put("_id", id == null ? "" : id);
        l.put("_reply", message == null ? success : message);
        if (!uploads.containsKey(method)) {
            uploads.put(method, new ArrayList<Map<String, String>>());
        }
        uploads.get(method).add(l);
        return message == null ? "<Table><Success>" + esc(success) + "</Success><Message></Message></Table>"
                : "<Table><Message>" + esc(message) + "</Message></Table>";
    }

    /** The columns of a record that the sender chose, without server-side keys and ids. */
    static String sign(Map<String, String> r) {
        Map<String, String> t = new TreeMap<String, String>();
        for (Map.Entry<String, String> e : r.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().matches("Registration_no|ECMPID|MPID|CHILDMPID|Infant_Id"
                    + "|InfantRegistration|Mother_Reg_no|Created_On|Mode")) {
                t.put(e.getKey(), e.getValue());
            }
        }
        return t.toString();
    }

    /** The records of an upload payload: each Records/...Entry element, or the whole payload, as leaf columns. */
    static List<Map<String, String>> records(String xml) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        String[] parts = or(xml, "").split("<Records\\s*>");
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            Map<String, String> r = new LinkedHashMap<String, String>();
            Matcher mt = Pattern.compile("<([A-Za-z_][\\w.]*)\\s*>([^<]*)</\\1\\s*>|<([A-Za-z_][\\w.]*)\\s*/>").matcher(parts[i]);
            while (mt.find()) {
                String k = mt.group(1) != null ? mt.group(1) : mt.group(3);
                String v = mt.group(1) != null ? unesc(mt.group(2)).trim() : "";
                if (!r.containsKey(k) || r.get(k).isEmpty()) {
                    r.put(k, v);
                }
            }
            out.add(r);
        }
        return out;
    }

    // ------------------------------------------------------------------ store

    /** Sets a record's mother (_M) and child (_C) RCH ids from the columns that carry them in its Mode. */
    void link(Map<String, String> r) {
        int mode = Integer.parseInt(r.get("_type").substring(1));
        boolean child = mode == 9 || mode == 10 || mode == 11;
        String m = id(r, "ECMPID", "MPID", "Mother_Reg_no", child ? "-" : "Registration_no");
        String c = id(r, "CHILDMPID", "Infant_Id", "InfantRegistration", child ? "Registration_no" : "-");
        if (m == null && c != null) {
            for (Map<String, String> s : store) {
                if (c.equals(s.get("_C")) && s.get("_M") != null) {
                    m = s.get("_M");
                }
            }
        }
        r.remove("_M");
        r.remove("_C");
        if (m != null) {
            r.put("_M", m);
        }
        if (c != null) {
            r.put("_C", c);
        }
    }

    static String id(Map<String, String> r, String... cols) {
        for (String c : cols) {
            String v = r.get(c);
            if (v != null && v.matches("\\d{12}")) {
                return v;
            }
        }
        return null;
    }

    List<Map<String, String>> all(String type) {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : store) {
            if (r.get("_type").equals(type)) {
                l.add(r);
            }
        }
        return l;
    }

    /** Rows whose column (over their chain) equals the value; an empty or "0" value matches all. */
    List<Map<String, String>> where(List<Map<String, String>> l, String col, String value) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : l) {
            if (matches(r, col, value)) {
                out.add(r);
            }
        }
        return out;
    }

    boolean matches(Map<String, String> r, String col, String value) {
        return value == null || value.isEmpty() || value.equals("0") || value.equals(val(r, col));
    }

    Map<String, String> first(List<Map<String, String>> l, String col, String value) {
        for (Map<String, String> r : l) {
            if (value != null && value.equals(col.startsWith("_") ? r.get(col) : val(r, col))) {
                return r;
            }
        }
        return null;
    }

    /** A record, its linked records and its hierarchy, nearest first. */
    List<Map<String, String>> chain(Map<String, String> r) {
        List<Map<String, String>> c = new ArrayList<Map<String, String>>();
        c.add(r);
        String type = r.get("_type"), m = r.get("_M"), ch = r.get("_C");
        if (type.matches("m\\d+")) {
            if (ch != null && !type.equals("m9")) {
                add(c, first(all("m9"), "_C", ch));
            }
            if (m != null) {
                Map<String, String> pw = null;
                for (Map<String, String> s : all("m3")) {
                    if (m.equals(s.get("_M")) && (pw == null || val(s, "Case_no").equals(r.get("Case_no")))) {
                        pw = s;
                    }
                }
                add(c, type.equals("m3") ? null : pw);
                add(c, type.equals("m1") ? null : first(all("m1"), "_M", m));
            }
        }
        for (String[] p : PARENTS) {
            String v = valIn(c, p[1]);
            for (Map<String, String> s : store) {
                if (s.get("_type").equals(p[0]) && !v.isEmpty() && v.equals(s.get(p[1]))) {
                    add(c, s);
                    break;
                }
            }
        }
        return c;
    }

    static void add(List<Map<String, String>> c, Map<String, String> r) {
        if (r != null && !c.contains(r)) {
            c.add(r);
        }
    }

    String val(Map<String, String> r, String col) {
        return valIn(chain(r), col);
    }

    static String valIn(List<Map<String, String>> chain, String col) {
        String[] names = {col};
        for (String[] a : ALIASES) {
            if (Arrays.asList(a).contains(col)) {
                names = a;
            }
        }
        for (Map<String, String> r : chain) {
            String v = r.get(col);
            for (int i = 0; v == null && i < names.length; i++) {
                v = r.get(names[i]);
            }
            if (v != null) {
                return v;
            }
        }
        return "";
    }

    /** The value of a reply column: the RCH ids by the Mode's meaning of each id column, else the chain's value. */
    String cell(Map<String, String> r, List<Map<String, String>> chain, int mode, String col) {
        String m = or(r.get("_M"), ""), c = or(r.get("_C"), "");
        if (mode > 0 && col.matches("MPID|ECMPID|Mother_Reg_no")) {
            return m;
        } else if (mode > 0 && col.matches("CHILDMPID|Infant_Id|InfantRegistration")) {
            return c;
        } else if (mode > 0 && col.equals("Registration_no")) {
            return mode == 9 || mode == 10 || mode == 11 ? c : m;
        }
        return valIn(chain, col);
    }

    /**
     * Row elements with the given columns, one per tag given (for readers of different row tags); a record's rows
     * in their own NewDataSet when the reader loops over NewDataSet.
     */
    String rows(List<Map<String, String>> rs, int mode, String cols, String tags, boolean ownDataSet) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : rs) {
            List<Map<String, String>> chain = chain(r);
            sb.append(ownDataSet ? "<NewDataSet>" : "");
            for (String tag : tags.split(" ")) {
                sb.append('<').append(tag).append('>');
                for (String col : cols.trim().split("\\s+")) {
                    sb.append('<').append(col).append('>').append(esc(cell(r, chain, mode, col))).append("</").append(col).append('>');
                }
                sb.append("</").append(tag).append('>');
            }
            sb.append(ownDataSet ? "</NewDataSet>" : "");
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ plain HTTP

    String branches(String bankId) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> b : where(all("branch"), "BankId", bankId)) {
            sb.append(sb.length() > 1 ? "," : "").append("{\"Id\":").append(b.get("Id")).append(",\"IFSCCode\":")
                    .append(json(b.get("IFSCCode"))).append(",\"BranchName\":").append(json(b.get("BranchName")))
                    .append(",\"BankId\":").append(b.get("BankId")).append(",\"BankName\":").append(json(b.get("BankName")))
                    .append('}');
        }
        return sb.append(']').toString();
    }

    /** The media list of one kind: every file in media/<kind>/, described by its seed "media" row if any. */
    String mediaList(String kind) {
        StringBuilder sb = new StringBuilder("[");
        File[] fs = new File(dir, "media/" + kind).listFiles();
        if (fs != null) {
            Arrays.sort(fs);
            for (File f : fs) {
                Map<String, String> d = first(all("media"), "file", f.getName());
                d = d == null ? new HashMap<String, String>() : d;
                sb.append(sb.length() > 1 ? "," : "").append("{\"brief\":").append(json(or(d.get("brief"), f.getName())))
                        .append(",\"file_path\":").append(json("/counselling/" + f.getName()))
                        .append(",\"file_name\":").append(json(or(d.get("name"), f.getName())))
                        .append(",\"file_tag\":").append(json(or(d.get("tag"), "Maternal Health")))
                        .append(",\"media_language\":").append(json(or(d.get("lang"), "en"))).append('}');
            }
        }
        return sb.append(']').toString();
    }

    File mediaFile(String name) {
        for (String k : MEDIA_KINDS) {
            File f = new File(dir, "media/" + k + "/" + name);
            if (!name.contains("/") && !name.startsWith(".") && f.isFile()) {
                return f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ small helpers

    static String or(String v, String dflt) {
        return v == null || v.isEmpty() ? dflt : v;
    }

    static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** An empty or "0" search value matches everything. */
    static boolean has(String want, String v) {
        return want == null || want.isEmpty() || want.equals("0") || want.equalsIgnoreCase(v);
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "dd-MM-yyyy hh:mm:ss" (12-hour, no AM/PM) as the day it names, "yyyy-MM-dd"; anything else as no bound. */
    static String pullDate(String v) {
        Matcher d = Pattern.compile("(\\d{2})-(\\d{2})-(\\d{4})").matcher(or(v, ""));
        return d.find() ? d.group(3) + "-" + d.group(2) + "-" + d.group(1) : "";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
