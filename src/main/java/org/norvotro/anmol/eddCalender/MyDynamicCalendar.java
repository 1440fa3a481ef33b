/*
 * Builds all of its views once in the constructor, then keeps them current through refresh, which
 * recomputes every cell from the shown month, the selected date, the colour fields and the events
 * in AppConstants.eventList. Month navigation, a date tap, adding an event, switching views and
 * each colour setter all end with a refresh. Events live in that static list rather than in the
 * view, so every calendar instance shares them.
 */
package org.norvotro.anmol.eddCalender;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month calendar of EDD events. A header with the month and previous/next arrows, the week day
 * names, and six weeks of date cells; a date with events shows the number of events on it. In the
 * "below events" view the month's events are listed under the grid, and tapping a date lists that
 * date's events. Sundays are holiday cells. Event dates are yyyy-MM-dd.
 */
public class MyDynamicCalendar extends LinearLayout {

    /**
     * Day keys use this fixed pattern with Locale.US so the digits stay ASCII whatever the device
     * language, letting cell keys compare as plain text with the first ten characters of each
     * event date.
     */
    private static final SimpleDateFormat KEY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Always set to day 1 of the shown month; refresh starts the grid from it, and the arrows move
     * it one month at a time.
     */
    private final Calendar month = Calendar.getInstance();
    private final TextView tvMonth, tvPrevious, tvNext;
    private final LinearLayout weekDayLayout;
    /**
     * Six weeks of seven cells cover any month: a 31-day month whose first day falls on a Saturday
     * needs 6 leading days plus 31, which is 37 cells, still within the six rows.
     */
    private final TextView[] cells = new TextView[42];
    private final RecyclerView rvEvents;
    private OnDateClickListener onDateClickListener;
    private boolean holidayCellClickable = true;
    /**
     * Key of the tapped date. While it is set, the event list shows only that day; null means the
     * whole month. Moving to another month clears it.
     */
    private String selectedDate;

    private int calendarBackgroundColor = Color.WHITE, headerBackgroundColor = Color.DKGRAY, headerTextColor = Color.WHITE;
    private int nextPreviousIndicatorColor = Color.WHITE, weekDayLayoutBackgroundColor = Color.LTGRAY, weekDayLayoutTextColor = Color.BLACK;
    private int extraDatesOfMonthBackgroundColor = Color.WHITE, extraDatesOfMonthTextColor = Color.GRAY;
    private int datesOfMonthBackgroundColor = Color.WHITE, datesOfMonthTextColor = Color.BLACK, currentDateTextColor = Color.BLUE;
    private int eventCellBackgroundColor = Color.RED, eventCellBackgroundColor1 = Color.RED, eventCellTextColor = Color.WHITE;
    private int holidayCellBackgroundColor = Color.WHITE, holidayCellTextColor = Color.RED;

    public MyDynamicCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Pinning the day to 1 keeps month steps from clamping a 31st onto a shorter month's last
        // day and drifting, and it lets refresh find the grid start from this day's weekday.
        month.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = new LinearLayout(context);
        tvPrevious = newCell(context, "<");
        tvMonth = newCell(context, "");
        tvNext = newCell(context, ">");
        header.addView(tvPrevious, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(tvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(tvNext, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        tvPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                selectedDate = null;
                refresh();
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                selectedDate = null;
                refresh();
            }
        });

        weekDayLayout = new LinearLayout(context);
        // getShortWeekdays is indexed by the Calendar day constants, 1 for Sunday to 7 for
        // Saturday with index 0 unused, so this loop lays the names out from Sunday to match the
        // grid's first column.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            weekDayLayout.addView(newCell(context, names[d]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDayLayout);

        for (int w = 0; w < 6; w++) {
            LinearLayout week = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                final TextView cell = newCell(context, "");
                // Forty density-independent pixels converted to pixels, so on a screen of density
                // 2 each cell is at least 80 pixels tall.
                cell.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the key that refresh gave this cell, so tapping a leading
                        // or trailing day selects a date of the neighbouring month without
                        // changing the shown month.
                        selectedDate = (String) cell.getTag();
                        if (onDateClickListener != null) onDateClickListener.onClick(toDate(selectedDate));
                        refresh();
                    }
                });
                cell.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press reports the date without changing the selection, and
                        // returning true consumes the event so that a click is not also delivered.
                        if (onDateClickListener != null) onDateClickListener.onLongClick(toDate((String) cell.getTag()));
                        return true;
                    }
                });
                // Row-major index; refresh walks the array in this same order, advancing one day
                // per cell.
                cells[w * 7 + d] = cell;
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week);
        }

        rvEvents = new RecyclerView(context);
        rvEvents.setLayoutManager(new LinearLayoutManager(context));
        rvEvents.setVisibility(GONE);
        addView(rvEvents, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The first refresh runs only after every view exists, since it touches the header, the
        // week day row, all 42 cells and the list.
        refresh();
    }

    private TextView newCell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(4, 8, 4, 8);
        return tv;
    }

    /**
     * A null or unparsable key gives null, and the listener then receives that null.
     */
    private static Date toDate(String key) {
        try {
            return KEY_FORMAT.parse(key);
        } catch (Exception e) {
            return null;
        }
    }

    private static String keyOf(EventModel event) {
        String date = event.getStrDate();
        // Only the first ten characters are kept, so a date with a time after the day still
        // matches its cell; a null or shorter date gives an empty key that matches no cell.
        return date == null || date.length() < 10 ? "" : date.substring(0, 10);
    }

    /**
     * Counts by a full scan of the shared list, so one refresh makes one pass over all events for
     * each day of the shown month.
     */
    private int eventCount(String key) {
        int count = 0;
        for (EventModel event : AppConstants.eventList) {
            if (keyOf(event).equals(key)) count++;
        }
        return count;
    }

    /**
     * Redraws the header, week day names and date cells, and the event list when it is shown.
     */
    private void refresh() {
        setBackgroundColor(calendarBackgroundColor);
        ((View) tvMonth.getParent()).setBackgroundColor(headerBackgroundColor);
        tvMonth.setTextColor(headerTextColor);
        tvMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        tvPrevious.setTextColor(nextPreviousIndicatorColor);
        tvNext.setTextColor(nextPreviousIndicatorColor);
        weekDayLayout.setBackgroundColor(weekDayLayoutBackgroundColor);
        for (int i = 0; i < weekDayLayout.getChildCount(); i++) {
            ((TextView) weekDayLayout.getChildAt(i)).setTextColor(weekDayLayoutTextColor);
        }

        String today = KEY_FORMAT.format(new Date());
        Calendar day = (Calendar) month.clone();
        // Steps back to the Sunday on or before the 1st. DAY_OF_WEEK runs from 1 for Sunday, so a
        // 1st falling on a Wednesday (4) moves back 3 days, and one falling on a Sunday stays put.
        day.add(Calendar.DAY_OF_MONTH, 1 - month.get(Calendar.DAY_OF_WEEK));
        for (TextView cell : cells) {
            String key = KEY_FORMAT.format(day.getTime());
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            boolean holiday = day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            // Days of the neighbouring months never count events, so they show no count and never
            // take event colours, even when events fall on them.
            int events = inMonth ? eventCount(key) : 0;
            cell.setTag(key);
            cell.setText(events > 0 ? day.get(Calendar.DAY_OF_MONTH) + "\n" + events : String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // The branches set the priority: event colours win over the out-of-month look, which
            // wins over the Sunday look. An in-month Sunday with events therefore looks like any
            // event date, and the current-date colour applies only to an ordinary day.
            if (events > 0) {
                // A date with several events takes the second event colour.
                cell.setBackgroundColor(events > 1 ? eventCellBackgroundColor1 : eventCellBackgroundColor);
                cell.setTextColor(eventCellTextColor);
            } else if (!inMonth) {
                cell.setBackgroundColor(extraDatesOfMonthBackgroundColor);
                cell.setTextColor(extraDatesOfMonthTextColor);
            } else if (holiday) {
                cell.setBackgroundColor(holidayCellBackgroundColor);
                cell.setTextColor(holidayCellTextColor);
            } else {
                cell.setBackgroundColor(datesOfMonthBackgroundColor);
                cell.setTextColor(key.equals(today) ? currentDateTextColor : datesOfMonthTextColor);
            }
            // Every Sunday is a holiday, in or outside the month, so with holidayCellClickable
            // false each Sunday cell ignores taps and long presses, while all other cells stay
            // clickable.
            cell.setClickable(!holiday || holidayCellClickable);
            cell.setLongClickable(!holiday || holidayCellClickable);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (rvEvents.getVisibility() == VISIBLE) {
            // The yyyy-MM prefix of the shown month. Without a selected date, events whose key
            // starts with it are listed; a selected day from a neighbouring month lists that day's
            // events instead.
            String monthKey = KEY_FORMAT.format(month.getTime()).substring(0, 7);
            ArrayList<EventModel> shown = new ArrayList<>();
            for (EventModel event : AppConstants.eventList) {
                String key = keyOf(event);
                if (selectedDate != null ? key.equals(selectedDate) : key.startsWith(monthKey)) shown.add(event);
            }
            rvEvents.setAdapter(new EventListAdapter(getContext(), shown, "month"));
        }
    }

    public void showMonthView() {
        rvEvents.setVisibility(GONE);
        refresh();
    }

    public void showMonthViewWithBelowEvents() {
        rvEvents.setVisibility(VISIBLE);
        refresh();
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    /**
     * Passes the shared static list itself, so the receiver sees, and can change, the same events
     * that every calendar draws.
     */
    public void getEventList(GetEventListListener getEventListListener) {
        getEventListListener.eventList(AppConstants.eventList);
    }

    /**
     * Adds one EDD event. The cursor is on the event's getEDDCAL row, whose further columns carry
     * the codes the place-of-delivery form sends: 10 state, 11 district, 12 health block, 13 taluka,
     * 14 facility type, 15 facility, 19 sub facility, 20 village, 21 ANM id, 22 mobile id, 23 RCH id,
     * 24 registration date.
     */
    public void addEvent(String date, String lastVisitDate, String mobile, String name, String motherOrChild,
                         String address, String ashaName, Cursor cursor, String mpId, String village, String hrp,
                         String hrpOther, String anmName, String anmMobile, String place) {
        // The cursor is read at its current row by column position, so the caller must have it on
        // the event's row with the columns in the documented order.
        EventModel event = new EventModel(date, lastVisitDate, mobile, name, motherOrChild, address, ashaName, mpId, village);
        event.setHrp(hrp);
        event.setHrpOther(hrpOther);
        event.setAnmName(anmName);
        event.setAnmMobileNumber(anmMobile);
        event.setPlace(place);
        event.setBeneficiaryMobileNumber(mobile);
        event.setBeneficiaryEddDate(date);
        event.setStateCode(cursor.getString(10));
        event.setDistrictCode(cursor.getString(11));
        event.setHealthBlockCode(cursor.getString(12));
        event.setTalukaCode(cursor.getString(13));
        event.setHealthFacilityType(cursor.getString(14));
        event.setHealthFacilityCode(cursor.getString(15));
        event.setHealthSubfacilityCode(cursor.getString(19));
        event.setVillageCode(cursor.getString(20));
        event.setAnmId(cursor.getString(21));
        event.setMobileId(cursor.getString(22));
        event.setBeneficiaryId(cursor.getString(23));
        event.setReg_date(cursor.getString(24));
        AppConstants.eventList.add(event);
        refresh();
    }

    /**
     * Each setter stores its value and redraws at once, so colours may be set in any order after
     * construction.
     */
    public void setHolidayCellClickable(boolean holidayCellClickable) {
        this.holidayCellClickable = holidayCellClickable;
        refresh();
    }

    public void setCalendarBackgroundColor(int color) {
        calendarBackgroundColor = color;
        refresh();
    }

    public void setHeaderBackgroundColor(int color) {
        headerBackgroundColor = color;
        refresh();
    }

    public void setHeaderTextColor(int color) {
        headerTextColor = color;
        refresh();
    }

    public void setNextPreviousIndicatorColor(int color) {
        nextPreviousIndicatorColor = color;
        refresh();
    }

    public void setWeekDayLayoutBackgroundColor(int color) {
        weekDayLayoutBackgroundColor = color;
        refresh();
    }

    public void setWeekDayLayoutTextColor(int color) {
        weekDayLayoutTextColor = color;
        refresh();
    }

    public void setExtraDatesOfMonthBackgroundColor(int color) {
        extraDatesOfMonthBackgroundColor = color;
        refresh();
    }

    public void setExtraDatesOfMonthTextColor(int color) {
        extraDatesOfMonthTextColor = color;
        refresh();
    }

    public void setDatesOfMonthBackgroundColor(int color) {
        datesOfMonthBackgroundColor = color;
        refresh();
    }

    public void setDatesOfMonthTextColor(int color) {
        datesOfMonthTextColor = color;
        refresh();
    }

    public void setCurrentDateTextColor(int color) {
        currentDateTextColor = color;
        refresh();
    }

    public void setEventCellBackgroundColor(int color) {
        eventCellBackgroundColor = color;
        refresh();
    }

    public void setEventCellBackgroundColor1(int color) {
        eventCellBackgroundColor1 = color;
        refresh();
    }

    public void setEventCellTextColor(int color) {
        eventCellTextColor = color;
        refresh();
    }

    /**
     * The two below-month colours go into AppConstants instead of fields, so setting them on one
     * calendar sets them for every calendar.
     */
    public void setBelowMonthEventTextColor(int color) {
        AppConstants.belowMonthEventTextColor = color;
        refresh();
    }

    public void setBelowMonthEventDividerColor(int color) {
        AppConstants.belowMonthEventDividerColor = color;
        refresh();
    }

    public void setHolidayCellBackgroundColor(int color) {
        holidayCellBackgroundColor = color;
        refresh();
    }

    public void setHolidayCellTextColor(int color) {
        holidayCellTextColor = color;
        refresh();
    }
}
