package au.com.zalrotro;
import java.time.LocalDate;

// Two helpers that look up tax-scale coefficients for a given scale name,
// pay date and gross amount, returning them as a two-element array or null.
public class PaySlipEditFormController extends TransactionEditFormController {

    /**
     * Returns the HECS rate pair for a scale, pay date and gross, or null when the scale is null,
     * the date is before 2017-07-01 or on/after 2020-07-01, or gross is below zero. The second
     * element is always 0.000 here, so only the first element varies with gross.
     */
    private Double[] get_hecs_a_b(String taxScale, LocalDate payDate, int gross) {
        LocalDate date20170701 = LocalDate.parse("2017-07-01");
        LocalDate date20180701 = LocalDate.parse("2018-07-01");
        LocalDate date20190701 = LocalDate.parse("2019-07-01");
        LocalDate date20200701 = LocalDate.parse("2020-07-01");

        // A null scale returns null before any date work, but a null payDate is not checked and
        // compareTo throws a NullPointerException on it.
        if (taxScale == null) return null;
        // Only "ato_taxscale1" has its own thresholds; every other scale string, including unknown
        // ones, falls into the else branch and gets the other table.
        if (taxScale.equals("ato_taxscale1")) {
            // Pay dates before 2017-07-01 have no table here and give null.
            if (payDate.compareTo(date20170701) < 0) return null;
            // Each period is half-open: a date equal to a boundary belongs to the later period,
            // since compareTo returns 0 there and only "< 0" selects the earlier period.
            if (payDate.compareTo(date20180701) < 0) {
                // Thresholds run from highest to lowest and use strict ">", so a gross exactly on
                // a threshold falls to the next lower rate; e.g. gross 1645 gives 0.075 and 1646
                // gives 0.080.
                if (gross > 1645) {
                    return new Double[]{0.080, 0.000};
                } else if (gross > 1522) {
                    return new Double[]{0.075, 0.000};
                } else if (gross > 1351) {
                    return new Double[]{0.070, 0.000};
                } else if (gross > 1266) {
                    return new Double[]{0.065, 0.000};
                } else if (gross > 1142) {
                    return new Double[]{0.060, 0.000};
                } else if (gross > 1038) {
                    return new Double[]{0.055, 0.000};
                } else if (gross > 969) {
                    return new Double[]{0.050, 0.000};
                } else if (gross > 846) {
                    return new Double[]{0.045, 0.000};
                } else if (gross > 724) {
                    return new Double[]{0.040, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            } else if (payDate.compareTo(date20190701) < 0) {
                if (gross > 1711) {
                    return new Double[]{0.080, 0.000};
                } else if (gross > 1584) {
                    return new Double[]{0.075, 0.000};
                } else if (gross > 1408) {
                    return new Double[]{0.070, 0.000};
                } else if (gross > 1320) {
                    return new Double[]{0.065, 0.000};
                } else if (gross > 1192) {
                    return new Double[]{0.060, 0.000};
                } else if (gross > 1084) {
                    return new Double[]{0.055, 0.000};
                } else if (gross > 1013) {
                    return new Double[]{0.050, 0.000};
                } else if (gross > 886) {
                    return new Double[]{0.045, 0.000};
                } else if (gross > 760) {
                    return new Double[]{0.040, 0.000};
                } else if (gross > 649) {
                    return new Double[]{0.020, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                // From 2019-07-01 the comparisons switch to ">=", so a gross equal to a threshold
                // takes that band's rate; e.g. gross 2237 gives 0.100 and 2236 gives 0.095.
                if (gross >= 2237) {
                    return new Double[]{0.100, 0.000};
                } else if (gross >= 2091) {
                    return new Double[]{0.095, 0.000};
                } else if (gross >= 1953) {
                    return new Double[]{0.090, 0.000};
                } else if (gross >= 1822) {
                    return new Double[]{0.085, 0.000};
                } else if (gross >= 1699) {
                    return new Double[]{0.080, 0.000};
                } else if (gross >= 1583) {
                    return new Double[]{0.075, 0.000};
                } else if (gross >= 1474) {
                    return new Double[]{0.070, 0.000};
                } else if (gross >= 1371) {
                    return new Double[]{0.065, 0.000};
                } else if (gross >= 1273) {
                    return new Double[]{0.060, 0.000};
                } else if (gross >= 1181) {
                    return new Double[]{0.055, 0.000};
                } else if (gross >= 1095) {
                    return new Double[]{0.050, 0.000};
                } else if (gross >= 1013) {
                    return new Double[]{0.045, 0.000};
                } else if (gross >= 936) {
                    return new Double[]{0.040, 0.000};
                } else if (gross >= 863) {
                    return new Double[]{0.035, 0.000};
                } else if (gross >= 794) {
                    return new Double[]{0.030, 0.000};
                } else if (gross >= 729) {
                    return new Double[]{0.025, 0.000};
                } else if (gross >= 668) {
                    return new Double[]{0.020, 0.000};
                } else if (gross >= 532) {
                    return new Double[]{0.010, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            }
        } else {
            // Any scale other than "ato_taxscale1" reaches this branch, so the date cut-offs here
            // mirror those above.
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                // This table's thresholds are 350 above those of the matching "ato_taxscale1"
                // table for the same period; e.g. 1995 here against 1645 there.
                if (gross > 1995) {
                    return new Double[]{0.080, 0.000};
                } else if (gross > 1872) {
                    return new Double[]{0.075, 0.000};
                } else if (gross > 1701) {
                    return new Double[]{0.070, 0.000};
                } else if (gross > 1616) {
                    return new Double[]{0.065, 0.000};
                } else if (gross > 1492) {
                    return new Double[]{0.060, 0.000};
                } else if (gross > 1388) {
                    return new Double[]{0.055, 0.000};
                } else if (gross > 1319) {
                    return new Double[]{0.050, 0.000};
                } else if (gross > 1196) {
                    return new Double[]{0.045, 0.000};
                } else if (gross > 1074) {
                    return new Double[]{0.040, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            } else if (payDate.compareTo(date20190701) < 0) {
                if (gross > 2061) {
                    return new Double[]{0.080, 0.000};
                } else if (gross > 1934) {
                    return new Double[]{0.075, 0.000};
                } else if (gross > 1758) {
                    return new Double[]{0.070, 0.000};
                } else if (gross > 1670) {
                    return new Double[]{0.065, 0.000};
                } else if (gross > 1542) {
                    return new Double[]{0.060, 0.000};
                } else if (gross > 1434) {
                    return new Double[]{0.055, 0.000};
                } else if (gross > 1363) {
                    return new Double[]{0.050, 0.000};
                } else if (gross > 1236) {
                    return new Double[]{0.045, 0.000};
                } else if (gross > 1110) {
                    return new Double[]{0.040, 0.000};
                } else if (gross > 999) {
                    return new Double[]{0.020, 0.000};
                } else if (gross > -1) {
                    return new Double[]{0.000, 0.000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross >= 2587) {
                    return new Double[]{0.100, 0.000};
                } else if (gross >= 2441) {
                    return new Double[]{0.095, 0.000};
                } else if (gross >= 2303) {
                    return new Double[]{0.090, 0.000};
                } else if (gross >= 2172) {
                    return new Double[]{0.085, 0.000};
                } else if (gross >= 2049) {
                    return new Double[]{0.080, 0.000};
                } else if (gross >= 1933) {
                    return new Double[]{0.075, 0.000};
                } else if (gross >= 1824) {
                    return new Double[]{0.070, 0.000};
                } else if (gross >= 1721) {
                    return new Double[]{0.065, 0.000};
                } else if (gross >= 1623) {
                    return new Double[]{0.060, 0.000};
                } else if (gross >= 1531) {
                    return new Double[]{0.055, 0.000};
                } else if (gross >= 1445) {
                    return new Double[]{0.050, 0.000};
                } else if (gross >= 1363) {
                    return new Double[]{0.045, 0.000};
                } else if (gross >= 1286) {
                    return new Double[]{0.040, 0.000};
                } else if (gross >= 1213) {
                    return new Double[]{0.035, 0.000};
                } else if (gross >= 1144) {
                    return new Double[]{0.030, 0.000};
                } else if (gross >= 1079) {
                    return new Double[]{0.025, 0.000};
                } else if (gross >= 1018) {
                    return new Double[]{0.020, 0.000};
                } else if (gross >= 882) {
                    return new Double[]{0.010, 0.000};
                } else if (gross >= -1) {
                    return new Double[]{0.000, 0.000};
                }
            }
        }
        // Reached for pay dates on or after 2020-07-01, for gross values no band accepts, and for
        // any date/scale pair without a table.
        return null;
    }

    /**
     * Returns the two coefficients {a, b} for a scale, pay date and gross, or null when the scale
     * or date is null, the scale name is not listed, the date is outside the covered range for
     * that scale, or gross is below zero. Callers must handle null.
     */
    private Double[] get_a_b(String taxScale, LocalDate payDate, int gross) {
        LocalDate date20100701 = LocalDate.parse("2010-07-01");
        LocalDate date20110701 = LocalDate.parse("2011-07-01");
        LocalDate date20120701 = LocalDate.parse("2012-07-01");
        LocalDate date20130701 = LocalDate.parse("2013-07-01");
        LocalDate date20140701 = LocalDate.parse("2014-07-01");
        LocalDate date20150701 = LocalDate.parse("2015-07-01");
        LocalDate date20160701 = LocalDate.parse("2016-07-01");
        LocalDate date20170701 = LocalDate.parse("2017-07-01");
        LocalDate date20180701 = LocalDate.parse("2018-07-01");
        LocalDate date20200701 = LocalDate.parse("2020-07-01");

        // Both null checks come before any compareTo call, so this method, unlike get_hecs_a_b,
        // does not throw on a null payDate.
        if (taxScale == null) return null;
        if (payDate == null) return null;
        if (taxScale.equals("ato_taxscale1")) {
            // For "ato_taxscale1" the 2017-18 and 2018-19 periods have separate tables, while
            // 2018-07-01 to 2020-07-01 shares one table.
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                // As in get_hecs_a_b's older tables, strict ">" sends a gross equal to a threshold
                // to the lower band; e.g. gross 3111 uses {0.390, 101.1408}.
                if (gross > 3111) {
                    return new Double[]{0.470, 350.0639};
                } else if (gross > 1323) {
                    return new Double[]{0.390, 101.1408};
                } else if (gross > 932) {
                    return new Double[]{0.345, 41.6024};
                } else if (gross > 361) {
                    return new Double[]{0.3477, 44.1189};
                } else if (gross > 66) {
                    return new Double[]{0.2337, 2.9035};
                } else if (gross > -1) {
                    return new Double[]{0.1900, 0.1900};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3111) {
                    return new Double[]{0.470, 352.7888};
                } else if (gross > 1380) {
                    return new Double[]{0.390, 103.8657};
                } else if (gross > 932) {
                    return new Double[]{0.345, 41.7311};
                } else if (gross > 361) {
                    return new Double[]{0.3477, 44.2476};
                } else if (gross > 72) {
                    return new Double[]{0.2342, 3.2130};
                } else if (gross > -1) {
                    return new Double[]{0.1900, 0.1900};
                }
            }
        } else if (taxScale.equals("ato_taxscale2") || taxScale.equals("ato_taxscale7")) {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.470, 514.1935};
                } else if (gross > 1673) {
                    return new Double[]{0.390, 237.2704};
                } else if (gross > 1282) {
                    return new Double[]{0.345, 161.9819};
                } else if (gross > 711) {
                    return new Double[]{0.3477, 165.4435};
                } else if (gross > 512) {
                    // The a values here are not ordered by gross: the band above 512 has 0.2100
                    // while the band below it has 0.2900, so bands cannot be merged or reordered
                    // by rate.
                    return new Double[]{0.2100, 67.4646};
                } else if (gross > 410) {
                    return new Double[]{0.2900, 109.1077};
                } else if (gross > 355) {
                    return new Double[]{0.1900, 67.4635};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.470, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.390, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.345, 161.9808};
                } else if (gross > 711) {
                    return new Double[]{0.3477, 165.4423};
                } else if (gross > 528) {
                    return new Double[]{0.2100, 67.4635};
                } else if (gross > 422) {
                    return new Double[]{0.2900, 109.7327};
                } else if (gross > 355) {
                    return new Double[]{0.1900, 67.4635};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale3")) {
            // This scale, and the scales after it up to the seniors scales, start at 2018-07-01,
            // so 2017-18 pay dates give null for them.
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4500, 354.8077};
                } else if (gross > 1730) {
                    return new Double[]{0.3700, 77.8846};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale4_res")) {
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                // Any gross of 2 or more gives {0.4700, 0.0000}; a gross of 0 or 1 gives zeros.
                if (gross > 1) {
                    return new Double[]{0.4700, 0.0000};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale4_forres")) {
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                // Same shape as "ato_taxscale4_res" with a 0.4500 rate instead of 0.4700.
                if (gross > 1) {
                    return new Double[]{0.4500, 0.0000};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale5")) {
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4500, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.3700, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.3250, 161.9808};
                } else if (gross > 711) {
                    return new Double[]{0.3277, 165.4423};
                } else if (gross > 355) {
                    return new Double[]{0.1900, 67.4635};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_taxscale6")) {
            if (payDate.compareTo(date20180701) < 0) return null;
            if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4600, 516.7887};
                } else if (gross > 1730) {
                    return new Double[]{0.3800, 239.8656};
                } else if (gross > 1282) {
                    return new Double[]{0.3350, 161.9810};
                } else if (gross > 891) {
                    // Two narrow bands sit between 711 and 891: a gross of 712 or 713 uses
                    // {0.3277, 165.4423}, 714 to 891 uses {0.3777, 201.1048}.
                    return new Double[]{0.3377, 165.4423};
                } else if (gross > 713) {
                    return new Double[]{0.3777, 201.1048};
                } else if (gross > 711) {
                    return new Double[]{0.3277, 165.4423};
                } else if (gross > 355) {
                    return new Double[]{0.1900, 67.4635};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_seniors_single")) {
            // The three seniors scales are matched by exact string and have both 2017-18 and
            // 2018-20 tables.
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 514.1935};
                } else if (gross > 1673) {
                    return new Double[]{0.3900, 237.2704};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9819};
                } else if (gross > 963) {
                    return new Double[]{0.3477, 165.4423};
                } else if (gross > 823) {
                    return new Double[]{0.4727, 285.9207};
                } else if (gross > 711) {
                    // The 711 to 823 band carries the highest a value in this table, so a is not
                    // monotonic in gross for the seniors scales.
                    return new Double[]{0.5527, 351.7745};
                } else if (gross > 658) {
                    return new Double[]{0.4150, 253.7957};
                } else if (gross > 620) {
                    return new Double[]{0.3150, 187.9418};
                } else if (gross > 580) {
                    return new Double[]{0.1900, 110.3481};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.3900, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9808};
                } else if (gross > 963) {
                    return new Double[]{0.3477, 165.4431};
                } else if (gross > 835) {
                    return new Double[]{0.4727, 285.9214};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 352.7630};
                } else if (gross > 668) {
                    return new Double[]{0.4150, 254.7841};
                } else if (gross > 620) {
                    return new Double[]{0.3150, 187.9418};
                } else if (gross > 580) {
                    return new Double[]{0.1900, 110.3481};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_seniors_couple")) {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 514.1935};
                } else if (gross > 1673) {
                    return new Double[]{0.3900, 237.2704};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9819};
                } else if (gross > 823) {
                    return new Double[]{0.3477, 165.4423};
                } else if (gross > 803) {
                    return new Double[]{0.4727, 231.2962};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 331.7529};
                } else if (gross > 658) {
                    return new Double[]{0.4150, 233.7440};
                } else if (gross > 557) {
                    return new Double[]{0.3150, 167.9202};
                } else if (gross > 517) {
                    return new Double[]{0.1900, 98.2712};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.3900, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9808};
                } else if (gross > 835) {
                    return new Double[]{0.3477, 165.4431};
                } else if (gross > 803) {
                    // The a value 0.4277 here differs from the 0.4727 used for the same position
                    // in the other seniors tables; thresholds and b also differ.
                    return new Double[]{0.4277, 232.2846};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 332.7413};
                } else if (gross > 668) {
                    return new Double[]{0.4150, 234.7625};
                } else if (gross > 557) {
                    return new Double[]{0.3150, 167.9202};
                } else if (gross > 517) {
                    return new Double[]{0.1900, 98.2712};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        } else if (taxScale.equals("ato_seniors_illness_separated")) {
            if (payDate.compareTo(date20170701) < 0) return null;
            if (payDate.compareTo(date20180701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 514.1935};
                } else if (gross > 1673) {
                    return new Double[]{0.3900, 237.2704};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9819};
                } else if (gross > 915) {
                    return new Double[]{0.3477, 165.4423};
                } else if (gross > 823) {
                    return new Double[]{0.4727, 279.8630};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 345.7168};
                } else if (gross > 658) {
                    return new Double[]{0.4150, 247.7380};
                } else if (gross > 601) {
                    return new Double[]{0.3150, 181.8841};
                } else if (gross > 561) {
                    return new Double[]{0.1900, 106.6942};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            } else if (payDate.compareTo(date20200701) < 0) {
                if (gross > 3461) {
                    return new Double[]{0.4700, 516.7885};
                } else if (gross > 1730) {
                    return new Double[]{0.3900, 239.8654};
                } else if (gross > 1282) {
                    return new Double[]{0.3450, 161.9808};
                } else if (gross > 915) {
                    return new Double[]{0.3477, 165.4431};
                } else if (gross > 835) {
                    return new Double[]{0.4727, 279.8638};
                } else if (gross > 711) {
                    return new Double[]{0.5527, 346.7053};
                } else if (gross > 668) {
                    return new Double[]{0.4150, 248.7264};
                } else if (gross > 601) {
                    return new Double[]{0.3150, 181.8841};
                } else if (gross > 561) {
                    return new Double[]{0.1900, 106.6942};
                } else if (gross > -1) {
                    return new Double[]{0.0000, 0.0000};
                }
            }
        }
        // Reached for unknown scale names, pay dates on or after 2020-07-01, and a negative gross.
        return null;
    }
}
