/*
 * Holds SQL fragments for the dashboard's counts and charts and builds SELECT statements from
 * them. Each constant is a WHERE condition, a select list or a GROUP BY clause. The
 * "Part1"/"Part2" pairs are split so that a caller can put a date or year between them.
 * buildQueryForFiltersNew joins a table expression, a column list, the user's village, ASHA and
 * financial-year choices and one of these conditions into a full query.
 * buildConditionOnlyForFilters returns only the filter conditions, each starting with "and". Every
 * filter value passes through escapeSql before it is quoted into the SQL.
 */
package org.norvotro.anmol.dashboard;

public class FilterQuery {

    public static String totalDeliveriesReported = "  dob is not NULL and edd is not null";
    public static String pwRegisteredWithAadharOrAccountNumber = " (account_no is not NULL AND aadhar not in ('',0))";
    public static String pwRegisteredWithSelfNumber = " whose_mobile = 'W'";
    public static String pwRegisteredWithAccountNumber = "account_no is not NULL ";
    public static String totalRegisteredPw = " lmp is not null and edd is not null";
    /**
     * The GROUP BY is part of the condition, so this fragment has to be the last text of the
     * query; buildQueryForFiltersNew always appends the condition last.
     */
    public static String childDeath = " (cstate = 1 or cstate = 'TRUE') GROUP BY crch_id";
    public static String motherNotReceivedAnyPnc = " pnc_checkup =0 and dob is not null";
    public static String measlesCoverage = " dob is not null and csex is NOT NULL and khasra is not NULL";
    /**
     * A caller puts a date string between Part1 and Part2, which gives "(julianday('<date>') -
     * julianday(dob)) > 365", a count of days since dob as of that date.
     */
    public static String bcgMeaslesDropOutRatePart1 = " dob is not null and csex is NOT NULL and bcg0 is not NULL and khasra is NULL and (julianday('";
    public static String bcgMeaslesDropOutRatePart2 = "') - julianday(dob)) > 365";
    /**
     * A select list paired with the GROUP BY below; together they give one row per month of
     * reg_date with that month's count, with strftime's month as a two-digit string such as '03'.
     */
    public static String barChartFor_preg_reg_estimated_selectionForChart = " count(*) as record_count, strftime('%m', reg_date) as month";
    public static String barChartFor_preg_reg_GroupBy = " GROUP BY strftime('%m', reg_date)";
    public static String totalStillBirthsReported = " d.mobile_id=p._id and d.still_birth !=0 and d.still_birth is not null";
    public static String newBornWhoVisitedByAsha6Or7Times = " ex_text1 in (6,7)";
    public static String totalRegisteredChild = " child_mcts is not null";
    public static String childCountWithMother = " csex is not null and mcts_id is not null";
    public static String directBirthReg = " (mcts_id  = '' or mcts_id = 0)";
    public static String fullAncServicesGivenToPw = " anc_checkup > 3 and (dob is NULL or dob = '')";

    public static String percentageOfPwWith4AncServicesWhoReceived = " anc_checkup > 3 and (dob is NULL or dob = '')";

    public static String motherWhoReceivedCompletePncService = " (pnc_checkup=6 or pnc_checkup=7)";
    public static String motherWhoDidNotReceivedAnyPncService = " pnc_checkup=0 and dob is not null";
    public static String highRiskPwAtPresent = " ((sys>90 or sys<60) or dia>140 or dia <90) and dob is null";
    public static String lowBirthWeightbabiesAtPresent = " dob is not null and csex is NOT NULL and cweight<2.5";
    public static String severeAnamicAtPresent = " hb<7 and dob is null ";
    /**
     * The p and ct aliases used here and in the two lines below only resolve when the base query
     * is "preg_reg p LEFT JOIN child_tracking ct".
     */
    public static String seriousAefiAtPresent = " ct.mobile_id = p._id and ct.aefi_result in (1) GROUP BY p._id";
    public static String nonSeriousAefiAtPresent = " ct.mobile_id = p._id and ct.aefi_result in (2) GROUP BY p._id";
    public static String totalAefiCases = " ct.mobile_id = p._id and ct.aefi_result in (1,2) GROUP BY p._id";
    /**
     * julianday('now') makes the result depend on the current date, so the same row can match on
     * one day and not on another; 323 is a day count since lmp.
     */
    public static String ecPendingForReRegistered = " ex_text5 is NOT 0 AND (pregnant = 'S'  or (julianday('now')-julianday(lmp)) >323)";
    public static String abortion = " dob is null and (miscarriage='true' or miscarriage='1')";
    public static String deActivePw = " dob is NOT NULL and lmp is not null";
    public static String activePw = " dob is NULL";
    public static String activeEc = "  pregnant = 'N'";
    /**
     * Needs a base table aliased as p with a joined i table, such as "preg_reg p LEFT JOIN
     * infant_details i".
     */
    public static String deliveriesConductedBySkilledBirthAttendant = " p._id = i.mobile_id and i.who_conduct_delivery in (6, 3, 4)";
    public static String preTermDeliveriesReported = "  p._id = i.mobile_id and i.infant_term = 'P'";
    public static String infantDeathInPncPeriod = " p._id = i.mobile_id and i.date_of_death !=''";
    public static String infantRegisteredWithDangerSign = "  p._id = i.mobile_id and i.birth_defect in (1,2,3,4,5,6,99)";
    /**
     * Each threshold in the work-plan conditions is a day count from julianday('now') minus
     * julianday of a stored date: 42 days since dob here, 28 days since the previous dose in the
     * following ones.
     */
    public static String workPlan6Weeks = "  dob is not null and csex is NOT NULL and (opv1 is null or  pentavelent1 is null or  rota1 is null or ipv1 is null) and julianday('now') - julianday(dob) > 42 ";
    public static String workPlan10Weeks = "  dob is not null and csex is NOT NULL and ((opv2 is NULL and opv1 is not null and julianday('now') - julianday(opv1) > 28) or (dpt2 is NULL and dpt1 is not null and pentavelent1 is null and julianday('now') - julianday(dpt1) > 28) or (hepb2 is NULL and hepb1 is not null and pentavelent1 is null and julianday('now') - julianday(hepb1) > 28) or (pentavalent2 is NULL and pentavelent1 is not null and dpt1 is null and julianday('now') - julianday(pentavelent1) > 28)or (rota2 is NULL and rota1 is not null and julianday('now') - julianday(rota1) > 28))  ";
    public static String workPlan14Weeks = "  dob is not null and csex is NOT NULL and ((opv3 is NULL and opv2 is not null and julianday('now') - julianday(opv2) > 28) or (dpt3 is NULL and dpt2 is not null and pentavelent1 is null and julianday('now') - julianday(dpt2) > 28) or (hepb3 is NULL and hepb2 is not null and pentavelent1 is null and julianday('now') - julianday(hepb2) > 28) or (pentavalent3 is NULL and pentavalent2 is not null and dpt1 is null and julianday('now') - julianday(pentavalent2) > 28) or (rota3 is NULL and rota2 is not null and julianday('now') - julianday(rota2) > 28) or (ipv2 is NULL and ipv1 is not null and julianday('now') - julianday(ipv1) > 28))  ";
    public static String workPlan9Months = "  dob is not null and csex is NOT NULL and ((khasra is null and julianday('now')-julianday(dob) > 274 ) or (vitamina is null and julianday('now')-julianday(dob) > 274) or (tt10 is null and julianday('now')-julianday(dob) > 274)) ";
    public static String workPlan16Months = " dob is not null and ((mr is NULL and julianday('now') - julianday(dob) > 487) or (pbooster1 is NULL and julianday('now') - julianday(dob) > 487) or (dbooster1 is NULL and julianday('now') - julianday(dob) > 487) or (khasra2 is NULL and julianday('now') - julianday(dob) > 487) or (tt16 is NULL and tt10 is not null and julianday('now') - julianday(dob) > 487)) ";
    public static String workPlanAnc1 = "  julianday('now') - julianday(lmp) > 56 and anc1_date is NULL and dob is null ";
    public static String workPlanAnc2 = "  julianday('now') - julianday(lmp) > 168 and anc2_date is NULL and dob is null ";
    public static String workPlanAnc3 = "  julianday('now') - julianday(lmp) > 244 and anc3_date is NULL and dob is null ";
    public static String workPlanAnc4 = "  julianday('now') - julianday(lmp) > 252 and anc4_date is NULL and dob is null ";

    public static String workPlanPwPnc = "  pnc_checkup <7 and dob is not null ";
    public static String workPlanChildPnc = " ex_text1 <7 and dob is not null ";


    public static String workPlanVitK = "  dob is not null and csex is NOT NULL and vitk is null ";
    public static String workPlanBcg = "  dob is not null and csex is NOT NULL and bcg0 is null ";
    public static String workPlanHebP = " dob is not null and csex is NOT NULL and hepb0 is null ";
    public static String workPlanOpv = "  dob is not null and csex is NOT NULL and opv0 is null ";
    /**
     * Each clause matches a child whose next dose is missing while the one before is recorded and
     * old enough: 274 days after the first dose, then 182 days after each later one.
     */
    public static String workPlanVitamin = " dob is not null and csex is not NULL and ((vitamina2 is null and vitamina is not null and julianday('now') - julianday(vitamina) > 274 ) or (vitamina3 is null and vitamina2 is not null and julianday('now') - julianday(vitamina2) > 182 ) or (vitamina4 is null and vitamina3 is not null and julianday('now') - julianday(vitamina3) > 182 ) or (vitamina5 is null and vitamina4 is not null and julianday('now') - julianday(vitamina4) > 182 ) or (vitamina6 is null and vitamina5 is not null and julianday('now') - julianday(vitamina5) > 182 ) or (vitamina7 is null and vitamina6 is not null and julianday('now') - julianday(vitamina6) > 182 ) or (vitamina8 is null and vitamina7 is not null and julianday('now') - julianday(vitamina7) > 182 ) or (vitamina9 is null and vitamina8 is not null and julianday('now') - julianday(vitamina8) > 182 ) ) ";

    public static String institutionalDelivery = " dplace!=22 and dplace is not null";
    public static String homeDeliveriesReported = " dplace=22";
    public static String cSectionDeliveriesReportedInPublicSector = " dtype=2 and dplace=19 and dplace is not null";
    public static String cSectionDeliveriesReportedInPrivateSector = " dtype=2 and (dplace=20 or dplace=21) and dplace is not null";
    public static String cSectionDeliveriesReported = " dtype=2 and dplace is not null";
    public static String dischargeAfter48HoursOfDelivery = " p._id = i.mobile_id and julianday(i.date_discharge) - julianday(i.dob) >2";
    public static String breastFeedingInOneHour = " EXISTS( SELECT mobile_id from infant_details where breast_feeding = 'true' AND mobile_id=p._id)";
    /**
     * Ends inside an open string literal, so the caller must append a year and the closing quote,
     * for example "2023'", giving strftime('%Y', p.reg_date) = '2023'.
     */
    public static String barChartFor_preg_regP_Part1 = " strftime('%Y', p.reg_date) = '";
    public static String barChartFor_for_preg_regP_estimated_selectionForChart = " count(*) as record_count, strftime('%m', p.reg_date) as month";
    public static String barChartFor_preg_regP_GroupBy = " GROUP BY strftime('%m', p.reg_date)";
    public static String barChartFor_preg_reg_childDeath_GroupBy = " GROUP BY strftime('%m', reg_date)";
    public static String barChartFor_preg_reg_childDeath_Part2 = " (cstate = 1 or cstate = 'TRUE')";
    public static String barChartFor_preg_reg_pwDeath_Part1 = " strftime('%Y', reg_date) = '";
    public static String barChartFor_preg_reg_pwDeath_Part2 = " (mstate='true' or mstate='1')";

    public static String barChartFor_preg_reg_abortion_Part2 = " dob is null and (miscarriage='true' or miscarriage='1')";

    public static String barChartFor_preg_reg_abortion_GroupBy = " GROUP BY strftime('%m', reg_date)";
    public static String barChartFor_preg_reg_pwDeath_GroupBy = " GROUP BY strftime('%m', reg_date)";
    public static String barChartFor_ecs_spacingMethods_Part1 = " strftime('%Y', ex_text2) = '";
    /**
     * Renames columns in the select list (rch_id as mcts_id, village as village_code) so rows from
     * ecs have the same column names as the other tables.
     */
    public static String barChartFor_ecs_estimated_selectionForChart = " rch_id mcts_id, village village_code, count(*) as record_count, strftime('%m', ex_text2) as month";
    public static String barChartFor_ecs_estimated_selection = " rch_id mcts_id, village village_code, name, hname, mobile";
    public static String barChartFor_ecs_GroupBy = " GROUP BY strftime('%m', ex_text2)";

    public static String usageOfSpacingMethod = " resources!= 'Z' and trim(resources) != '' and pregnant = 'N'";
    public static String usageOfPostPartumContraceptiveMethod = " p._id = mp.mobile_id and mp.ppc!='' and mp.ppc != 'Z'";
    /**
     * Like the other Part1/Part2 pairs, the date placed between the parts is the reference date
     * for the days-since-dob check in Part2 (more than 365 days here).
     */
    public static String fullImmunization0To1Part1 = " dob is not null and csex is NOT NULL and bcg0 is not null AND ((pentavelent1 is NOT NULL and pentavalent2 is not null and pentavalent3 is not null) or (dpt1 is NOT null and dpt2 is NOT NULL and dpt3 is NOT null)) and khasra is NOT null and  (julianday('";
    public static String fullImmunization0To1Part2 = "') - julianday(dob)) > 365";
    public static String penta1ToPenta3DropOutRatePart1 = " dob is not null and csex is NOT NULL and pentavelent1 is not NULL and pentavalent3 is NULL and (julianday('";
    public static String penta1ToPenta3DropOutRatePart2 = "') - julianday(dob)) > 270";
    public static String measles1ToMeasles2DropOutRatePart1 = " dob is not null and csex is NOT NULL and khasra is not NULL and khasra2 is NULL and (julianday('";
    public static String measles1ToMeasles2DropOutRatePart2 = "') - julianday(dob)) > 485";
    public static String ecRegisteredWithAadharOrEnrollmentNumber = " adhar not in ('',0)";

    public static String maternalDeath = " (mstate='true' or mstate='1') GROUP BY mcts_id";

    public static String ecWithNoChildren = " (children_born_male+childern_born_female)=0";
    public static String ecWithOneLivingChildren = " (children_born_male+childern_born_female)>0 and (children_born_male+childern_born_female)=1";
    public static String ecWithTwoOrMoreLivingChildren = " ((children_born_male+childern_born_female)>0 and (children_born_male+childern_born_female)>=2)";
    public static String usageOfAnyContraceptiveMethod = " (resources is not null and resources != '') and pregnant = 'N'";
    public static String usageOfPermanentSterilizationMethod = " (resources = 'F' or resources = 'E1' or resources = 'E2')";
    public static String usageOfIucdMethod = " (resources = 'D' or resources = 'C') and pregnant = 'N'";
    public static String usageOfEmergencyMethod = " resources = 'G' and pregnant = 'N'";

    public static String fullImmunization1To2Part1 = " dob is not null and csex is NOT NULL and bcg0 is not null AND ((pentavelent1 is NOT NULL and pentavalent2 is not null and pentavalent3 is not null) or (dpt1 is NOT null and dpt2 is NOT NULL and dpt3 is NOT null)) and khasra is not null and dbooster1 is NOT NULL and khasra2 is NOT null and  (julianday('";
    public static String fullImmunization1To2Part2 = "') - julianday(dob)) > 730";

    /**
     * These endings start with the quote that closes a date literal and complete
     * "julianday('<date>') - julianday(dob) > N" after childDenominatorPart1 and the date; N is
     * 365, 270 or 730 days.
     */
    public static String child1Year = "') - julianday(dob) > 365";
    public static String child9Months = "') - julianday(dob) > 270";
    public static String child2Years = "') - julianday(dob) > 730";
    public static String childDenominatorPart1 = " csex is not null and julianday('";

    public static String birthDoseBcgCoverage = " dob is not null and csex is NOT NULL and bcg0 is not NULL";

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in.
    private static String escapeSql(String value) {
        return value.replace("'", "''");
    }

    /**
     * All four selections must be non-null, because the default check below calls equalsIgnoreCase
     * on each of them. Example: baseQuery "preg_reg p", selectColumn "count(*)", village "V1",
     * ASHA "Select", year and sub-center "All", filterQuery " dob is NULL" gives "Select count(*)
     * from preg_reg p where p.village_code = 'V1' and  dob is NULL".
     */
    public static String buildQueryForFiltersNew(String baseQuery, String selectedSubCenter, String selectedVillage,String selectedAsha, String selectedFinancialYear

            ,String selectColumn, String filterQuery) {

        // baseQuery is placed into the SQL exactly as given, so it may contain joins and aliases,
        // and it is also the key for the switch below.
        String query = "Select "+selectColumn+" from " + baseQuery;

        // Here the ASHA default is "Select", while the other three use "All".
        if (selectedSubCenter.equalsIgnoreCase("All")  &&
                selectedVillage.equalsIgnoreCase("All")  &&
                selectedAsha.equalsIgnoreCase("Select") &&
                selectedFinancialYear.equalsIgnoreCase("All")) {
            // all filters at their defaults: no extra condition

        } else {

            boolean hasFilter = false;

            // Default column names; "ecs" uses a different village column, and the preg_reg p
            // forms get a "p." prefix further down.
            String village = "village_code";
            String financial_year = "financial_year";
            String asha = "asha_id";

            // Only "ecs" changes a column; every other listed base query, and any unlisted one,
            // keeps the defaults.
            switch (baseQuery) {

                case "ecs":
                    village = "village";
                    break;

                case "preg_reg p LEFT JOIN child_tracking ct":
                case "preg_reg p LEFT JOIN infant_pnc i":
                case "preg_reg p LEFT JOIN infant_details i":
                case "preg_reg p":
                case "preg_reg":
                case "birth_reg":
                case "preg_reg p,delivery d":
                    break;

                default:
                    break;
            }

            // The village filter is always the first condition when present, so it opens the WHERE
            // clause and needs no "and".
            if (selectedVillage != null && !selectedVillage.equalsIgnoreCase("All") && !selectedVillage.equalsIgnoreCase("")) {
                hasFilter = true;
                // The test looks at the whole query text, select list included, for "preg_reg p".
                // When it matches, "p." is written right before the column so the name is tied to
                // the aliased table in joins.
                if (query.contains("preg_reg p")) {
                    query += " where p.";
                } else {
                    query += " where ";
                }

                query += village + " = '" + escapeSql(selectedVillage) + "'";
            }

            // Both "Select" and "All" count as no ASHA chosen. An empty string is skipped too, and
            // hasFilter decides whether this condition opens the WHERE clause or is joined with
            // "and".
            if (selectedAsha != null) {
                boolean isSelectedAllOrSelect = false;
                if (selectedAsha.equalsIgnoreCase("Select") || selectedAsha.equalsIgnoreCase("All")) {
                    isSelectedAllOrSelect = true;
                }
                if (!isSelectedAllOrSelect && !selectedAsha.equalsIgnoreCase("")) {
                    if (query.contains("preg_reg p")) {
                        asha = "p." + asha;
                    }
                    if (!hasFilter) {
                        hasFilter = true;
                        query += " where " + asha + " = '" + escapeSql(selectedAsha) + "'";
                    } else {
                        query += " and " + asha + " = '" + escapeSql(selectedAsha) + "'";
                    }
                }
            }

            if (selectedFinancialYear != null && !selectedFinancialYear.equalsIgnoreCase("All") &&
                    !selectedFinancialYear.equalsIgnoreCase("Select") && !selectedFinancialYear.equalsIgnoreCase("")) {

                // The year column gets the same "p." rule as the ASHA column, and its condition is
                // joined with "and" when any earlier filter was added.
                if (query.contains("preg_reg p")) {
                    financial_year = "p." + financial_year;
                }
                if (!hasFilter) {
                    hasFilter = true;
                    query += " where " + financial_year + " = '" + escapeSql(selectedFinancialYear) + "'";
                } else {
                    query += " and " + financial_year + " = '" + escapeSql(selectedFinancialYear) + "'";
                }
            }
        }

        // The search is case-insensitive over the whole string built so far, baseQuery and select
        // list included, so a "where" anywhere there also makes the condition join with "and".
        if (!query.toLowerCase().contains("where")) {
            if (!filterQuery.trim().equalsIgnoreCase("")) {
                query += " where ";
            } else {
                query += " ";
            }
        } else {
            if (!filterQuery.trim().equalsIgnoreCase("")) {
                query += " and ";
            } else {
                query += " ";
            }
        }

        // filterQuery always goes last, so any GROUP BY in it ends up at the end of the statement.
        query += filterQuery;

        return query;
    }

    /**
     * Returns only conditions, each beginning with " and ", so the result must follow an existing
     * WHERE condition in the caller's SQL. All four arguments must be non-null for the default
     * check. Example: sub-center "S1", the rest at defaults except year "2023" gives "  and
     * Sub_Center_Code = 'S1' and financial_year = '2023'".
     */
    public static String buildConditionOnlyForFilters(String selectedSubCenter, String selectedVillage,String selectedAsha, String selectedFinancialYear) {

        // Starts as a single space, so with every filter at its default the result is " " and adds
        // nothing when appended.
        String query = " ";

        if (selectedSubCenter.equalsIgnoreCase("All")  &&
                selectedVillage.equalsIgnoreCase("All")  &&
                selectedAsha.equalsIgnoreCase("Select") &&
                selectedFinancialYear.equalsIgnoreCase("All")) {
            // all filters at their defaults: no extra condition

        } else {

            // Unlike buildQueryForFiltersNew, this method also filters on the sub-center, and it
            // adds no table prefixes, so the column names must be unambiguous in the caller's
            // query.
            String college = "Sub_Center_Code";
            String village = "village_code";
            String financial_year = "financial_year";
            String asha = "asha_id";

            if (selectedSubCenter != null && !selectedSubCenter.equalsIgnoreCase("All")) {
                query += " and " + college + " = '" + escapeSql(selectedSubCenter) + "'";
            }

            // Only "All" is left out here, so an empty string still adds a condition that compares
            // the column with ''.
            if (selectedVillage != null && !selectedVillage.equalsIgnoreCase("All") ) {
                query += " and " + village + " = '" + escapeSql(selectedVillage) + "'";
            }

            if (selectedAsha != null) {
                boolean isSelectedAllOrSelect = false;
                if (selectedAsha.equalsIgnoreCase("Select") || selectedAsha.equalsIgnoreCase("All")) {
                    isSelectedAllOrSelect = true;
                }
                // As in buildQueryForFiltersNew, both "Select" and "All" mean no ASHA filter, but
                // an empty string here still adds a condition.
                if (!isSelectedAllOrSelect) {
                    query += " and " + asha + " = '" + escapeSql(selectedAsha) + "'";
                }
            }

            // Only "All" is left out, so a year of "Select" or "" becomes a condition on
            // financial_year.
            if (selectedFinancialYear != null && !selectedFinancialYear.equalsIgnoreCase("All")) {
                query += " and " + financial_year + " = '" + escapeSql(selectedFinancialYear) + "'";
            }
        }

        return query;
    }


}
