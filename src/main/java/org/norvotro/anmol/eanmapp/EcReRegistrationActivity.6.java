package org.norvotro.anmol.eanmapp;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerAge;
import org.norvotro.anmol.utils.DeviceUtil;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class EcReRegistrationActivity extends SuperActivity {

    /**
     * Static, so it is shared by all instances, and it is refreshed on every onResume.
     */
    static boolean radio_on = false;
    LinearLayout LinearLayout1,LinearLayout2;
    EditText ifsc_code, branch_name, adhar, wife_name, hname, hifsc_code, hbranch_name, address;
    ToggleButton internet_status;
    NumberPickerAge wage;
    AutoCompleteTextView actv,actv1;

    int count = 0;
    private DBAdapter mydb;
    ArrayList<String> QR_List = new ArrayList<String>();
    String foo1 = "0";//1bed
    String strIfsccode = "0";//2bed

    private Button btn_search_ifsc, btn_edit_ifsc, btn_search_ifsc_woman, btn_edit_ifsc_woman;
    private String bankCodeMan, bankCodeWoman;

    //QR Scanning Code Start
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for request codes that are not scans, and those go to super below.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            //we have a result
            if (scanResult.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
                Toast.makeText(this, getResources().getString(R.string.lb_ecreg_cancelled), Toast.LENGTH_LONG).show();
            } else {
                Log.d("MainActivity", "Scanned");
                // handle scan result
                String xmlRecords = scanResult.getContents();
                // Drops any <?xml ...?> prolog and trims whitespace, since a declaration preceded
                // by whitespace is rejected by XML parsers.
                xmlRecords = xmlRecords.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();
                String uidXML;
                uidXML = new String(xmlRecords);

                try {

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setValidating(false);
                    // scanned content is untrusted: keep entities from being resolved
                    factory.setExpandEntityReferences(false);
                    try {
                        // If this feature is unsupported the parse still runs, with only entity
                        // expansion turned off.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // the platform parser does not support this feature
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(new ByteArrayInputStream(uidXML
                            .getBytes("utf-8")));

                    NodeList nList = doc.getElementsByTagName("PrintLetterBarcodeData");

                    // keep only the values of the current scan
                    QR_List.clear();

                    int nodecount = nList.getLength();
                    for (int i = 0; i < nodecount; i++) {
                        Element anode = (Element) nList.item(i);

                        {
                            NamedNodeMap nmap = anode.getAttributes();
                            int Acount = nmap.getLength();
                            // The fixed positions read below (0 to 9) rely on the order in which
                            // these attribute values are returned, taken across every matching
                            // element in document order.
                            for (int j = 0; j < Acount; j++) {
                                Attr attr = (Attr) nmap.item(j);
                                String anodename = attr.getNodeName();
                                String anodevalue = attr.getNodeValue();
                                QR_List.add(anodevalue);


                            }

                        }
                    }


                    // Needs at least ten collected values. With fewer, get() throws, the catch
                    // below only logs it, and fields set before the failing index stay filled.
                    // With six values, for example, Aadhaar, wife and husband names are set but
                    // the address line throws.
                    adhar.setText(QR_List.get(0));
                    wife_name.setText(QR_List.get(1));
                    String husname = QR_List.get(4);
                    // Only the marker text is removed, so "W/O Ram" becomes " Ram" with its
                    // leading space kept.
                    husname = husname.replace("W/O", "");
                    hname.setText(husname);
                    address.setText(QR_List.get(5) + "," + QR_List.get(6) + "," + QR_List.get(7) + "," + QR_List.get(8) + "," + QR_List.get(9));

                    SimpleDateFormat mdformat = new SimpleDateFormat("yyyy");
                    int strY2 = Integer.parseInt(mdformat.format(new Date()));

                    // Age is the current year minus the value at index 3. A non-integer there
                    // throws NumberFormatException, which is caught, so the age picker keeps its
                    // previous value.
                    int s1 = strY2 - Integer.parseInt(QR_List.get(3));
                    wage.setValue(s1);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } else
            super.onActivityResult(requestCode, resultCode, data);

    }
    //QR Scanning Code End

    @Override
    protected void onCreation() {
    }

    @Override
    protected void loadInfotoViews(String caste, int category_code) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The argument is ignored. The locale always comes from the application-wide
        // GlobalVariable, and reapplying it on every resume picks up a language changed elsewhere.
        setLocale("");
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on)
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
    }

     @Override
     public void setLocale(String lang) {

        String paramRequest = ((GlobalVariable) this.getApplication()).getLocale();

        Locale locale = new Locale(paramRequest);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }



    public class InputFilterMinMax implements InputFilter {
        private int min;
        int max;

        /**
         * Bounds come in as strings and are parsed here, so non-numeric bounds throw when the
         * filter is built.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Checks the existing text with the typed text appended at the end, whatever the
                // cursor position. With bounds 1 and 100 and existing text "10", typing "0" gives
                // 100 and is kept, while typing "5" gives 105 and is dropped.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Returning an empty string discards the typed characters. Returning null keeps them.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Inclusive range that accepts the two bounds in either order.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    /**
     * Confirm increments count and switches from the first layout to the second. Cancel resets
     * count to 0 and leaves the layouts as they are.
     */
    public void BankAccountCheck() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please check and confirm your bank account number : " + foo1 + " and ifsc code :  " + strIfsccode);
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                ++count;
                Log.d("count", String.valueOf(count));
                LinearLayout1.setVisibility(View.GONE);
                LinearLayout2.setVisibility(View.VISIBLE);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                count = 0;
            }
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onClickSearchBankDetails(View view) {

        // Final so the branch picker listener can tell which side it is filling.
        final int id = view.getId();

        String IFSCcode = "";

        if (id == R.id.btn_search_ifsc_woman) {
            IFSCcode = ifsc_code.getText().toString().trim();
            if (TextUtils.isEmpty(IFSCcode)) {
                showAlert(getResources().getString(R.string.EnterIFSC));
                return;
            }
        } else if (id == R.id.btn_search_ifsc) {
            IFSCcode = hifsc_code.getText().toString().trim();
            if (TextUtils.isEmpty(IFSCcode)) {
                showAlert(getResources().getString(R.string.EnterIFSC));
                return;
            }
        }

        // Expects 11 characters: four letters, a literal 0, then six letters or digits, for
        // example "ABCD0123456". Letters may be in either case. If the view id matches neither
        // button, the code stays "" and fails here.
        if (!IFSCcode.matches("^[A-Za-z]{4}0[A-Z0-9a-z]{6}$")) {
            showAlert(getResources().getString(R.string.invalid_ifsc));
            return;
        }


        Cursor cursor = mydb.getBankDetailsAsPerIFSC(IFSCcode);

        // With no matching row, only the side that was searched is cleared, so the bank code no
        // longer points at a stale bank.
        if (cursor == null || !cursor.moveToFirst()) {
            showAlert(getResources().getString(R.string.data_not_found));
            if (id == R.id.btn_search_ifsc_woman) {
                bankCodeWoman = null;
                actv.setText(null);
                branch_name.setText(null);
            } else if(id == R.id.btn_search_ifsc) {
                bankCodeMan = null;
                actv1.setText(null);
                hbranch_name.setText(null);
            }
            return;
        }

        final List<IFSCMaster> ifscMasterList = new ArrayList<>(cursor.getCount());
        List<String> branchnameList = new ArrayList<>(cursor.getCount());

        do {

            IFSCMaster ifscMaster = new IFSCMaster(cursor.getInt(cursor.getColumnIndex("BranchId")),
                    IFSCcode,
                    cursor.getString(cursor.getColumnIndex("BranchName")),
                    cursor.getInt(cursor.getColumnIndex("BankID")),
                    cursor.getString(cursor.getColumnIndex("BankName")));

            branchnameList.add(cursor.getString(cursor.getColumnIndex("BranchName")));
            ifscMasterList.add(ifscMaster);

        } while (cursor.moveToNext());

        // With several branches for one code, the user must pick one because the dialog cannot be
        // cancelled. Unlike a single match, the code field stays editable and no edit button is
        // shown.
        if (ifscMasterList.size() > 1) {
            CharSequence[] branchname = new CharSequence[branchnameList.size()];
            branchname = branchnameList.toArray(branchname);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("Please Select Branch Name");
            alertDialog.setCancelable(false);

            alertDialog.setItems(branchname, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Log.e("ItemIndex", "" + which);

                    if (id == R.id.btn_search_ifsc_woman) {
                        bankCodeWoman = String.valueOf(ifscMasterList.get(which).getBankId());
                        String BankName_woman = ifscMasterList.get(which).getBankName();
                        actv.setText(BankName_woman);
                        branch_name.setText(ifscMasterList.get(which).getBranchName());
                    } else if (id == R.id.btn_search_ifsc) {
                        bankCodeMan = String.valueOf(ifscMasterList.get(which).getBankId());
                        String BankName = ifscMasterList.get(which).getBankName();
                        actv1.setText(BankName);
                        hbranch_name.setText(ifscMasterList.get(which).getBranchName());
                    }
                }
            });

            alertDialog.create().show();
        } else if (ifscMasterList.size() == 1) {

            // A single match locks the code field and swaps the search button for the edit button.
            // onClickEditIFSC undoes this.
            if (id == R.id.btn_search_ifsc_woman) {
                bankCodeWoman = String.valueOf(ifscMasterList.get(0).getBankId());
                String BankName_woman = ifscMasterList.get(0).getBankName();
                actv.setText(BankName_woman);
                branch_name.setText(ifscMasterList.get(0).getBranchName());

                ifsc_code.setEnabled(false);
                btn_search_ifsc_woman.setVisibility(View.GONE);
                btn_edit_ifsc_woman.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_search_ifsc) {
                bankCodeMan = String.valueOf(ifscMasterList.get(0).getBankId());
                String BankName = ifscMasterList.get(0).getBankName();
                actv1.setText(BankName);
                hbranch_name.setText(ifscMasterList.get(0).getBranchName());

                hifsc_code.setEnabled(false);
                btn_search_ifsc.setVisibility(View.GONE);
                btn_edit_ifsc.setVisibility(View.VISIBLE);
            }

            DeviceUtil.hideKeyboard(this);
        }
    }

    /**
     * Resets the chosen side to its pre-search state: bank code and names cleared, code field
     * editable again, and the search button back.
     */
    public void onClickEditIFSC(View view) {

        int id = view.getId();

        if (id == R.id.btn_edit_ifsc_woman) {
            bankCodeWoman = null;
            actv.setText(null);

            branch_name.setText(null);


            ifsc_code.setEnabled(true);
            btn_search_ifsc_woman.setVisibility(View.VISIBLE);
            btn_edit_ifsc_woman.setVisibility(View.GONE);
            DeviceUtil.showKeyboard(ifsc_code);
        } else if (id == R.id.btn_edit_ifsc) {

            bankCodeMan = null;
            actv1.setText(null);

            hbranch_name.setText(null);

            hifsc_code.setEnabled(true);
            btn_search_ifsc.setVisibility(View.VISIBLE);
            btn_edit_ifsc.setVisibility(View.GONE);
            DeviceUtil.showKeyboard(hifsc_code);
        }
    }

}
