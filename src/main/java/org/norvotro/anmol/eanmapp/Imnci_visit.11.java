package org.norvotro.anmol.eanmapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import java.util.Calendar;
import org.norvotro.anmol.R;

/*
 * Date and button setup for the vaccination and visit date pickers, along with
 * their current-date helpers.
 */
public class Imnci_visit extends ParentActivity implements
        AdapterView.OnItemSelectedListener {


    // Date Picker

    ImageButton meeting_date, date_bcg, date_dpt1, date_poliyo1, date_hepb1, date_pentavalent1, date_dpt2,
            date_poliyo2, date_hepb2, date_pentavalent2, date_dpt3,
            date_poliyo3, date_pentavalent3, date_vitamina, date_khasra, date_khasra2, date_pbooster1,
            date_rota1,date_rota2,date_rota3,date_ipv1,date_ipv2, date_mr, date_dbooster1,date_pbooster2,
            date_dbooster2,date_hepb3,date_vitamina2, date_vitamina3,date_vitamina4,date_vitamina5,
            date_vitamina6,date_vitamina7,date_vitamina8,date_vitamina9;
    /**
     * Each triple holds one picker's year, month and day of month as Calendar reports them, so the
     * month runs 0 to 11. The number suffix matches setCurrentDateOnViewN and
     * addListenerOnButtonN, and for the numbered pickers it is also the showDialog id.
     */
    private int year1, month1, day1;
    private int year2, month2, day2;
    private int year3, month3, day3;
    private int year4, month4, day4;
    private int year5, month5, day5;
    private int year6, month6, day6;
    private int year7, month7, day7;
    private int year8, month8, day8;
    private int year9, month9, day9;
    private int year10, month10, day10;
    private int year11, month11, day11;
    private int year12, month12, day12;
    private int year13, month13, day13;
    private int year14, month14, day14;
    private int year15, month15, day15;
    private int year16, month16, day16;
    private int year17, month17, day17;
    private int year18, month18, day18;
    private int year19, month19, day19;
    private int year20, month20, day20;
    private int year21, month21, day21;
    private int year23, month23, day23;
    private int year24, month24, day24;
    private int year25, month25, day25;
    private int year26, month26, day26;
    private int year27, month27, day27;
    private int year28, month28, day28;
    private int year29, month29, day29;
    private int year30, month30, day30;

    /**
     * These named triples go with the named seeding and listener methods. Their dialog ids do not
     * follow the names: Rota1 to Rota3 use 118 to 120, Ipv1 and Ipv2 use 121 and 122, and Mr opens
     * no dialog.
     */
    private int yearRota1, monthRota1, dayRota1;
    private int yearRota2, monthRota2, dayRota2;
    private int yearRota3, monthRota3, dayRota3;
    private int yearIpv1, monthIpv1, dayIpv1;
    private int yearIpv2, monthIpv2, dayIpv2;
    private int yearMr, monthMr, dayMr;


    // Meeting date as yyyy-MM-dd

    String strmeeting;


    /**
     * Seeds the meeting picker with today and also fills strmeeting. It is the only method here
     * that produces a text form of the date, and strmeeting stays null until it runs.
     */
    public void setCurrentDateOnView1() {
        // Each seeding method builds its own Calendar from the device clock in the default time
        // zone. Two of them run on either side of midnight will seed different days.
        final Calendar c = Calendar.getInstance();
        year1 = c.get(Calendar.YEAR);
        month1 = c.get(Calendar.MONTH);
        day1 = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1 here. A month index of 0 with day 7 formats
        // as "-01-07", and %04d and %02d pad with zeros, so a four-digit year always gives a
        // ten-character yyyy-MM-dd string.
        strmeeting = String.format("%04d-%02d-%02d", year1, month1 + 1, day1);
    }

    public void addListenerOnButton1() {
        // findViewById only sees views in the layout already set, so this must run after
        // setContentView. An id missing from that layout returns null, and setOnClickListener then
        // throws a NullPointerException. The same holds for every addListener method in this
        // class.
        meeting_date = (ImageButton) findViewById(R.id.meeting_date);
        meeting_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Activity.showDialog hands the id to onCreateDialog the first time and reuses
                // that dialog afterwards, calling onPrepareDialog on each show. The id must match
                // a case there and must differ from every other picker id in this class.
                showDialog(1);
            }
        });
    }



    // Ref date and time pickers

    ImageButton refBtnDate,refBtnTime;

    /**
     * This is the date half of the ref pair and uses id 128, well clear of the vaccine ids. No
     * seeding method for it appears here.
     */
    public void addListenerOnRefDateBtn() {
        refBtnDate = (ImageButton) findViewById(R.id.refBtnDate);
        refBtnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 128 must match the ref date case wherever the dialog is created, and refBtnTime
                // must keep using a different id.
                showDialog(128);
            }
        });
    }
    /**
     * This is the time half of the ref pair and uses id 129. It must not collide with 128 or with
     * any vaccine id, or one button would open the other's dialog.
     */
    public void addListenerOnRefTimeBtn() {
        refBtnTime = (ImageButton) findViewById(R.id.refBtnTime);
        refBtnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(129);
            }
        });
    }




    //bcg
    public void setCurrentDateOnView2() {
        // Despite the name, no view changes; only the bcg fields are seeded. The same is true of
        // every setCurrentDateOnView method below.
        final Calendar c = Calendar.getInstance();
        year2 = c.get(Calendar.YEAR);
        month2 = c.get(Calendar.MONTH);
        day2 = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calling this again replaces the click listener rather than adding a second one, because a
     * View keeps a single OnClickListener.
     */
    public void addListenerOnButton2() {
        date_bcg = (ImageButton) findViewById(R.id.date_bcg);
        date_bcg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numbered ids equal the field suffix, so bcg uses 2 and reads year2, month2 and
                // day2. The numbers run 1 to 30 with no 22 in this class, so counting buttons does
                // not give the id.
                showDialog(2);
            }
        });
    }

    //dpt1
    public void setCurrentDateOnView3() {
        final Calendar c = Calendar.getInstance();
        year3 = c.get(Calendar.YEAR);
        month3 = c.get(Calendar.MONTH);
        day3 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton3() {
        date_dpt1 = (ImageButton) findViewById(R.id.date_dpt1);
        date_dpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(3);
            }
        });
    }

    //poliyo1
    public void setCurrentDateOnView4() {
        final Calendar c = Calendar.getInstance();
        year4 = c.get(Calendar.YEAR);
        month4 = c.get(Calendar.MONTH);
        day4 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton4() {
        date_poliyo1 = (ImageButton) findViewById(R.id.date_poliyo1);
        date_poliyo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(4);
            }
        });
    }

    //hepb1
    public void setCurrentDateOnView5() {
        final Calendar c = Calendar.getInstance();
        year5 = c.get(Calendar.YEAR);
        month5 = c.get(Calendar.MONTH);
        day5 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton5() {
        date_hepb1 = (ImageButton) findViewById(R.id.date_hepb1);
        date_hepb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(5);
            }
        });
    }

    //pentavalent1
    public void setCurrentDateOnView6() {
        final Calendar c = Calendar.getInstance();
        year6 = c.get(Calendar.YEAR);
        month6 = c.get(Calendar.MONTH);
        day6 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton6() {
        date_pentavalent1 = (ImageButton) findViewById(R.id.date_pentavalent1);
        date_pentavalent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(6);
            }
        });
    }

    //dpt2
    public void setCurrentDateOnView7() {
        final Calendar c = Calendar.getInstance();
        year7 = c.get(Calendar.YEAR);
        month7 = c.get(Calendar.MONTH);
        day7 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton7() {
        date_dpt2 = (ImageButton) findViewById(R.id.date_dpt2);
        date_dpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(7);
            }
        });
    }

    //poliyo2
    public void setCurrentDateOnView8() {
        final Calendar c = Calendar.getInstance();
        year8 = c.get(Calendar.YEAR);
        month8 = c.get(Calendar.MONTH);
        day8 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton8() {
        date_poliyo2 = (ImageButton) findViewById(R.id.date_poliyo2);
        date_poliyo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(8);
            }
        });
    }

    //hepb2
    public void setCurrentDateOnView9() {
        final Calendar c = Calendar.getInstance();
        year9 = c.get(Calendar.YEAR);
        month9 = c.get(Calendar.MONTH);
        day9 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton9() {
        date_hepb2 = (ImageButton) findViewById(R.id.date_hepb2);
        date_hepb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(9);
            }
        });
    }

    //pentavalent2
    public void setCurrentDateOnView10() {
        final Calendar c = Calendar.getInstance();
        year10 = c.get(Calendar.YEAR);
        month10 = c.get(Calendar.MONTH);
        day10 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton10() {
        date_pentavalent2 = (ImageButton) findViewById(R.id.date_pentavalent2);
        date_pentavalent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(10);
            }
        });
    }

    //dpt3
    public void setCurrentDateOnView11() {
        final Calendar c = Calendar.getInstance();
        year11 = c.get(Calendar.YEAR);
        month11 = c.get(Calendar.MONTH);
        day11 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton11() {
        date_dpt3 = (ImageButton) findViewById(R.id.date_dpt3);
        date_dpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(11);
            }
        });
    }

    //poliyo3
    public void setCurrentDateOnView12() {
        final Calendar c = Calendar.getInstance();
        year12 = c.get(Calendar.YEAR);
        month12 = c.get(Calendar.MONTH);
        day12 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton12() {
        date_poliyo3 = (ImageButton) findViewById(R.id.date_poliyo3);
        date_poliyo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(12);
            }
        });
    }

    //pentavalent3
    public void setCurrentDateOnView13() {
        final Calendar c = Calendar.getInstance();
        year13 = c.get(Calendar.YEAR);
        month13 = c.get(Calendar.MONTH);
        day13 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton13() {
        date_pentavalent3 = (ImageButton) findViewById(R.id.date_pentavalent3);
        date_pentavalent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(13);
            }
        });
    }

    //khasra
    public void setCurrentDateOnView14() {
        final Calendar c = Calendar.getInstance();
        year14 = c.get(Calendar.YEAR);
        month14 = c.get(Calendar.MONTH);
        day14 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton14() {
        date_khasra = (ImageButton) findViewById(R.id.date_khasra);
        date_khasra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(14);

            }
        });
    }

    //vitamina
    public void setCurrentDateOnView15() {
        final Calendar c = Calendar.getInstance();
        year15 = c.get(Calendar.YEAR);
        month15 = c.get(Calendar.MONTH);
        day15 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton15() {
        date_vitamina = (ImageButton) findViewById(R.id.date_vitamina);
        date_vitamina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(15);

            }
        });
    }

    //khasra2
    public void setCurrentDateOnView16() {
        final Calendar c = Calendar.getInstance();
        year16 = c.get(Calendar.YEAR);
        month16 = c.get(Calendar.MONTH);
        day16 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton16() {
        date_khasra2 = (ImageButton) findViewById(R.id.date_khasra2);
        date_khasra2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // khasra2 takes 16 because 15 already belongs to vitamina. Ids follow the field
                // suffixes, not the order of the doses.
                showDialog(16);

            }
        });
    }

    //pbooster1
    public void setCurrentDateOnView17() {
        final Calendar c = Calendar.getInstance();
        year17 = c.get(Calendar.YEAR);
        month17 = c.get(Calendar.MONTH);
        day17 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton17() {
        date_pbooster1 = (ImageButton) findViewById(R.id.date_pbooster1);
        date_pbooster1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(17);

            }
        });
    }


    //Rotavaccine

    public void setCurrentDateOnViewRota1() {
        final Calendar c = Calendar.getInstance();
        yearRota1 = c.get(Calendar.YEAR);
        monthRota1 = c.get(Calendar.MONTH);
        dayRota1 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButtonRota1() {
        date_rota1 = (ImageButton) findViewById(R.id.date_rota1);
        date_rota1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changing any id in the 118 to 122 range also means changing the matching
                // onCreateDialog case, or the button opens the wrong picker or none.
                showDialog(118);

            }
        });
    }

    public void setCurrentDateOnViewRota2() {
        final Calendar c = Calendar.getInstance();
        yearRota2 = c.get(Calendar.YEAR);
        monthRota2 = c.get(Calendar.MONTH);
        dayRota2 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButtonRota2() {
        date_rota2 = (ImageButton) findViewById(R.id.date_rota2);
        date_rota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(119);

            }
        });
    }

    public void setCurrentDateOnViewRota3() {
        final Calendar c = Calendar.getInstance();
        yearRota3 = c.get(Calendar.YEAR);
        monthRota3 = c.get(Calendar.MONTH);
        dayRota3 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonRota3() {
        date_rota3 = (ImageButton) findViewById(R.id.date_rota3);
        date_rota3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(120);

            }
        });
    }

    //ipv1

    public void setCurrentDateOnViewIpv1() {
        final Calendar c = Calendar.getInstance();
        yearIpv1 = c.get(Calendar.YEAR);
        monthIpv1 = c.get(Calendar.MONTH);
        dayIpv1 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButtonIpv1() {
        date_ipv1 = (ImageButton) findViewById(R.id.date_ipv1);
        date_ipv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(121);

            }
        });
    }

    //ipv2

    public void setCurrentDateOnViewIpv2() {
        final Calendar c = Calendar.getInstance();
        yearIpv2 = c.get(Calendar.YEAR);
        monthIpv2 = c.get(Calendar.MONTH);
        dayIpv2 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButtonIpv2() {
        date_ipv2 = (ImageButton) findViewById(R.id.date_ipv2);
        date_ipv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(122);

            }
        });
    }

    //mr
    public void setCurrentDateOnViewMr() {
        final Calendar c = Calendar.getInstance();
        yearMr = c.get(Calendar.YEAR);
        monthMr = c.get(Calendar.MONTH);
        dayMr = c.get(Calendar.DAY_OF_MONTH);

    }

    // Only looks the button up; no click listener is attached.
    public void addListenerOnButtonMr() {
        date_mr = (ImageButton) findViewById(R.id.date_mr);

    }

    //dbooster1
    public void setCurrentDateOnView18() {
        final Calendar c = Calendar.getInstance();
        year18 = c.get(Calendar.YEAR);
        month18 = c.get(Calendar.MONTH);
        day18 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton18() {
        date_dbooster1 = (ImageButton) findViewById(R.id.date_dbooster1);
        date_dbooster1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dbooster1 uses 18 even though it sits after the rota, ipv and Mr methods.
                // Position in the file says nothing about the id.
                showDialog(18);

            }
        });
    }

    //pbooster2
    public void setCurrentDateOnView19() {
        final Calendar c = Calendar.getInstance();
        year19 = c.get(Calendar.YEAR);
        month19 = c.get(Calendar.MONTH);
        day19 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton19() {
        date_pbooster2 = (ImageButton) findViewById(R.id.date_pbooster2);
        date_pbooster2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(19);

            }
        });
    }

    //dbooster2
    public void setCurrentDateOnView20() {
        final Calendar c = Calendar.getInstance();
        year20 = c.get(Calendar.YEAR);
        month20 = c.get(Calendar.MONTH);
        day20 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton20() {
        date_dbooster2 = (ImageButton) findViewById(R.id.date_dbooster2);
        date_dbooster2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(20);

            }
        });
    }


    //hepb3
    public void setCurrentDateOnView21() {
        final Calendar c = Calendar.getInstance();
        year21 = c.get(Calendar.YEAR);
        month21 = c.get(Calendar.MONTH);
        day21 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton21() {
        date_hepb3 = (ImageButton) findViewById(R.id.date_hepb3);
        date_hepb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(21);

            }
        });
    }






    //vitamina2
    public void setCurrentDateOnView23() {
        final Calendar c = Calendar.getInstance();
        year23 = c.get(Calendar.YEAR);
        month23 = c.get(Calendar.MONTH);
        day23 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton23() {
        date_vitamina2 = (ImageButton) findViewById(R.id.date_vitamina2);
        date_vitamina2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // vitamina2 to vitamina9 take ids 23 to 30, which is the dose number plus 21. For
                // example, vitamina5 opens 26 and reads year26, month26 and day26.
                showDialog(23);

            }
        });
    }

    //vitamina3
    public void setCurrentDateOnView24() {
        final Calendar c = Calendar.getInstance();
        year24 = c.get(Calendar.YEAR);
        month24 = c.get(Calendar.MONTH);
        day24 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton24() {
        date_vitamina3 = (ImageButton) findViewById(R.id.date_vitamina3);
        date_vitamina3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(24);

            }
        });
    }

    //vitamina4
    public void setCurrentDateOnView25() {
        final Calendar c = Calendar.getInstance();
        year25 = c.get(Calendar.YEAR);
        month25 = c.get(Calendar.MONTH);
        day25 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton25() {
        date_vitamina4 = (ImageButton) findViewById(R.id.date_vitamina4);
        date_vitamina4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(25);

            }
        });
    }

    //vitamina5
    public void setCurrentDateOnView26() {
        final Calendar c = Calendar.getInstance();
        year26 = c.get(Calendar.YEAR);
        month26 = c.get(Calendar.MONTH);
        day26 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton26() {
        date_vitamina5 = (ImageButton) findViewById(R.id.date_vitamina5);
        date_vitamina5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(26);

            }
        });
    }

    //vitamina6
    public void setCurrentDateOnView27() {
        final Calendar c = Calendar.getInstance();
        year27 = c.get(Calendar.YEAR);
        month27 = c.get(Calendar.MONTH);
        day27 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton27() {
        date_vitamina6 = (ImageButton) findViewById(R.id.date_vitamina6);
        date_vitamina6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(27);

            }
        });
    }

    //vitamina7
    public void setCurrentDateOnView28() {
        final Calendar c = Calendar.getInstance();
        year28 = c.get(Calendar.YEAR);
        month28 = c.get(Calendar.MONTH);
        day28 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton28() {
        date_vitamina7 = (ImageButton) findViewById(R.id.date_vitamina7);
        date_vitamina7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(28);

            }
        });
    }

    //vitamina8
    public void setCurrentDateOnView29() {
        final Calendar c = Calendar.getInstance();
        year29 = c.get(Calendar.YEAR);
        month29 = c.get(Calendar.MONTH);
        day29 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton29() {
        date_vitamina8 = (ImageButton) findViewById(R.id.date_vitamina8);
        date_vitamina8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(29);

            }
        });
    }

    //vitamina9
    public void setCurrentDateOnView30() {
        final Calendar c = Calendar.getInstance();
        year30 = c.get(Calendar.YEAR);
        month30 = c.get(Calendar.MONTH);
        day30 = c.get(Calendar.DAY_OF_MONTH);

    }

    public void addListenerOnButton30() {
        date_vitamina9 = (ImageButton) findViewById(R.id.date_vitamina9);
        date_vitamina9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(30);

            }
        });
    }




}
