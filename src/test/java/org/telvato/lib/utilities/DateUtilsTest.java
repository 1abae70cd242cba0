/*
 * Exercises DateUtils's string and Date helpers. Most inputs are "dd/MM/yyyy" strings, parsed
 * through the helper d, and results are read back with formatDate. Day counts and overlaps count
 * both end days. monthsDifference packs its answer into one number. convertDateString rewrites
 * Oracle-style to_date calls according to a Hibernate dialect class name. The todaysDate test
 * changes the public static DateUtils.Now field and must restore it in its finally block so that
 * later tests see the value that was loaded.
 */
package org.telvato.lib.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest
{
  /**
   * These Hibernate dialect class names are passed to convertDateString as its second argument to
   * choose which rewrite is applied.
   */
  private static final String MYSQL = "org.hibernate.dialect.MySQLDialect";
  private static final String SQLSERVER = "org.hibernate.dialect.SQLServerDialect";

  private static Date d(String date) throws Exception
  {
    return DateUtils.toDate(date);
  }

  @Test
  public void dateArithmetic() throws Exception
  {
    // 2026 is not a leap year, so one day after 28/02 rolls over to 01/03. Two months back from
    // 15/01/2026 has to borrow a year and gives 15/11/2025.
    assertEquals("01/03/2026", DateUtils.addDays("28/02/2026", 1));
    assertEquals("31/12/2025", DateUtils.formatDate(DateUtils.addDate(d("01/01/2026"), -1)));
    // SQL_TIMESTAMP_FORMAT prints time as well as date. Adding 90 seconds to midnight therefore
    // shows as 00:01:30.
    assertEquals("01/01/2026 00:01:30", DateUtils.formatDate(DateUtils.addSeconds(d("01/01/2026"), 90), DateUtils.SQL_TIMESTAMP_FORMAT));
    assertEquals("15/12/2028", DateUtils.addYears("15/12/2026", 2));
    assertEquals("15/01/2027", DateUtils.addMonths("15/12/2026", 1));
    assertEquals("15/11/2025", DateUtils.addMonths("15/01/2026", -2));
  }

  @Test
  public void addMonthsBorrowsAndCarriesYears()
  {
    assertEquals("15/12/2025", DateUtils.addMonths("15/01/2026", -1));
    // Going back 15 months from March 2026 crosses two year boundaries and lands in December 2024.
    assertEquals("15/12/2024", DateUtils.addMonths("15/03/2026", -15));
    assertEquals("15/03/2028", DateUtils.addMonths("15/03/2026", 24));
  }

  @Test
  public void todaysDate() throws Exception
  {
    String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    assertEquals(today, DateUtils.formattedTodaysDate());
    assertEquals(today, DateUtils.formatDate(DateUtils.Now));
    // The original value is saved first so that the finally block can restore it even if an
    // assertion fails.
    Date loaded = DateUtils.Now;
    try
    {
      DateUtils.Now = d("01/01/2000");
      // Even with Now set to a date in 2000, formattedTodaysDate still gives today's date. This
      // shows it works out the date at the moment it is called and does not read Now.
      assertEquals(today, DateUtils.formattedTodaysDate());
    }
    finally
    {
      DateUtils.Now = loaded;
    }
  }

  @Test
  public void addsTheCenturyToEightCharacterDatesOnly()
  {
    // An eight-character date with a two-digit year gets "20" inserted before the year. A full
    // ten-character date comes back unchanged.
    assertEquals("05/03/2007", DateUtils.addCentury("05/03/07"));
    assertEquals("05/03/2007", DateUtils.addCentury("05/03/2007"));
  }

  @Test
  public void countsDaysWithBothEnds() throws Exception
  {
    // Both end days are counted, so a range of a single day gives 1. Reversing the order gives the
    // negative of the same count, here -31.
    assertEquals(1, DateUtils.numDays("01/01/2026", "01/01/2026"));
    assertEquals(31, DateUtils.numDays(d("01/01/2026"), d("31/01/2026")));
    assertEquals(-31, DateUtils.numDays("31/01/2026", "01/01/2026"));
  }

  @Test
  public void secondsUntilAMoment()
  {
    Date now = new Date();
    assertEquals(10, DateUtils.secondsUntil(new Date(now.getTime() + 10000)));
    // A moment 5 seconds in the past gives 0, not a negative number.
    assertEquals(0, DateUtils.secondsUntil(new Date(now.getTime() - 5000)));
  }

  @Test
  public void firstPaymentDateOnA14DayCycle() throws Exception
  {
    // The cycle runs every 14 days from the second date, 01/01/2026, so its dates fall on 15/01
    // and 29/01. From 21/01 the next one on or after it is 29/01. A date that is already on the
    // cycle, such as 15/01, is returned as it is. A start date before the cycle begins gives the
    // cycle's start date.
    assertEquals("29/01/2026", DateUtils.formatDate(DateUtils.firstPaymentDate(d("21/01/2026"), d("01/01/2026"))));
    assertEquals("15/01/2026", DateUtils.formatDate(DateUtils.firstPaymentDate(d("15/01/2026"), d("01/01/2026"))));
    assertEquals("01/01/2026", DateUtils.formatDate(DateUtils.firstPaymentDate(d("20/12/2025"), d("01/01/2026"))));
  }

  @Test
  public void comparesDatesAndTimes() throws Exception
  {
    assertTrue(DateUtils.isAfter("02/01/2026", "01/01/2026"));
    assertFalse(DateUtils.isAfter(d("01/01/2026"), d("01/01/2026")));
    Timestamp ts = Timestamp.valueOf("2026-01-01 10:00:00");
    // A null second timestamp counts as earlier than any time.
    assertTrue(DateUtils.isAfter(ts, null));
    assertFalse(DateUtils.isAfter(ts, Timestamp.valueOf("2026-01-01 10:00:01")));
    assertTrue(DateUtils.isSame(d("01/01/2026"), d("01/01/2026")));
    assertTrue(DateUtils.isWithin(d("01/01/2026"), d("01/01/2026"), d("10/01/2026")));
    assertTrue(DateUtils.isWithin(d("10/01/2026"), d("01/01/2026"), d("10/01/2026")));
    assertTrue(DateUtils.isWithin(d("05/01/2026"), d("01/01/2026"), d("10/01/2026")));
    assertFalse(DateUtils.isWithin(d("11/01/2026"), d("01/01/2026"), d("10/01/2026")));
    assertTrue(DateUtils.isPast(d("01/01/2000")));
    assertFalse(DateUtils.isPast(d("01/01/2100")));
    // sameDay compares only the day of the month. That is why the 5th of January 2026 matches the
    // 5th of March 2027.
    assertTrue(DateUtils.sameDay(d("05/01/2026"), d("05/03/2027")));
    // sameDate compares just the date part, so a trailing time such as " 10:00" does not count.
    assertTrue(DateUtils.sameDate("05/01/2026 10:00", "05/01/2026"));
    assertFalse(DateUtils.sameDate("05/01/2026", "05/02/2026"));
    // The first call is true even though its first timestamp is ten years earlier. This shows
    // isPassed compares the time of day, 14:15 against 09:30, and not the full date.
    assertTrue(DateUtils.isPassed(Timestamp.valueOf("2020-01-01 14:15:00"), Timestamp.valueOf("2030-01-01 09:30:00")));
    assertFalse(DateUtils.isPassed(Timestamp.valueOf("2030-01-01 09:30:00"), Timestamp.valueOf("2020-01-01 14:15:00")));
  }

  @Test
  public void birthDateFromTemporaryNiNumber() throws Exception
  {
    // In "TN010180M" the six digits after the two letters are read as day, month and two-digit
    // year, giving 01/01/1980.
    assertEquals("01/01/1980", DateUtils.formatDate(DateUtils.getDateFromTempNi("TN010180M")));
  }

  @Test
  public void parsesAndValidates() throws Exception
  {
    assertTrue(DateUtils.isValidDateString("29/02/2024"));
    assertFalse(DateUtils.isValidDateString("29/02/2023"));
    assertFalse(DateUtils.isValidDateString("31/04/2026"));
    assertFalse(DateUtils.isValidDateString("1/1/2026"));
    // "01/01/1900" is rejected. This is the same string that formatDate returns for a null date.
    assertFalse(DateUtils.isValidDateString("01/01/1900"));
    assertEquals("25/12/2026", DateUtils.formatDate(DateUtils.toDate("2026-12-25", "yyyy-MM-dd")));
    assertThrows(Exception.class, () -> DateUtils.toDate("abc"));
  }

  @Test
  public void validDateRulesForMonthLengthsAndLeapYears()
  {
    assertTrue(DateUtils.isValidDateString("30/04/2026"));
    assertTrue(DateUtils.isValidDateString("31/12/2026"));
    assertTrue(DateUtils.isValidDateString("29/02/2000"));
    // 2100 can be divided by 100 but not by 400, so it is not a leap year and has no 29th of
    // February. 2000 is divisible by 400, so it is a leap year.
    assertFalse(DateUtils.isValidDateString("29/02/2100"));
    assertFalse(DateUtils.isValidDateString("00/01/2026"));
    assertFalse(DateUtils.isValidDateString("01/13/2026"));
    assertFalse(DateUtils.isValidDateString("01-01-2026"));
    assertFalse(DateUtils.isValidDateString("ab/cd/efgh"));
    assertFalse(DateUtils.isValidDateString(null));
    assertTrue(DateUtils.isLeapYear(2000));
    assertFalse(DateUtils.isLeapYear(1900));
  }

  @Test
  public void formats() throws Exception
  {
    Timestamp ts = Timestamp.valueOf("2026-12-17 10:15:42");
    // A null date, whether java.util.Date or java.sql.Date, is printed as "01/01/1900" rather than
    // throwing.
    assertEquals("01/01/1900", DateUtils.formatDate((Date) null));
    assertEquals("01/01/1900", DateUtils.formatDate((java.sql.Date) null));
    assertEquals("25/12/2026", DateUtils.formatDate(java.sql.Date.valueOf("2026-12-25")));
    assertEquals("2026-12-25", DateUtils.formatDate(d("25/12/2026"), "yyyy-MM-dd"));
    // When the date is null, the pattern text itself is returned.
    assertEquals("yyyy", DateUtils.formatDate((Date) null, "yyyy"));
    assertEquals("2026", DateUtils.formatDate(java.sql.Date.valueOf("2026-12-25"), "yyyy"));
    assertEquals("05", DateUtils.formatMinutes(5));
    assertEquals("", DateUtils.formatSQLDate(null));
    assertEquals("17/12/2026 10:15:42", DateUtils.formatSQLDate(ts));
    assertEquals("17/12/2026 10:15:42", DateUtils.formatTimestamp(ts));
    assertEquals("10", DateUtils.getHour(ts));
    // getTime gives hours and minutes with no separator, so 10:15 becomes "1015".
    assertEquals("1015", DateUtils.getTime(ts));
  }

  @Test
  public void truncatesATimestampToTheMinute() throws Exception
  {
    // Both the seconds and the fractional part are dropped, leaving 10:15:00.0.
    assertEquals(Timestamp.valueOf("2026-12-17 10:15:00.0"), DateUtils.truncateTimestamp(Timestamp.valueOf("2026-12-17 10:15:42.5")));
  }

  @Test
  public void daysTwoRangesShare() throws Exception
  {
    // The ranges share 05/01 to 10/01, which is 6 days counting both ends. A first range given in
    // reverse order yields 0 instead of being swapped.
    assertEquals(6, DateUtils.overlap(d("01/01/2026"), d("10/01/2026"), d("05/01/2026"), d("20/01/2026")));
    assertEquals(0, DateUtils.overlap(d("01/01/2026"), d("10/01/2026"), d("11/01/2026"), d("20/01/2026")));
    assertEquals(0, DateUtils.overlap(d("10/01/2026"), d("01/01/2026"), d("05/01/2026"), d("20/01/2026")));
  }

  @Test
  public void overlapCases() throws Exception
  {
    Date p1 = d("10/01/2026");
    Date p2 = d("20/01/2026");
    assertEquals(11, DateUtils.overlap(p1, p2, d("01/01/2026"), d("31/01/2026")));
    assertEquals(6, DateUtils.overlap(p1, p2, d("01/01/2026"), d("15/01/2026")));
    assertEquals(3, DateUtils.overlap(p1, p2, d("12/01/2026"), d("14/01/2026")));
    // Ranges that touch on a single day, here the 10th, share 1 day. A reversed second range, as
    // in the last case, gives 0.
    assertEquals(1, DateUtils.overlap(p1, p2, d("01/01/2026"), d("10/01/2026")));
    assertEquals(1, DateUtils.overlap(p1, p2, d("20/01/2026"), d("31/01/2026")));
    assertEquals(6, DateUtils.overlap(p1, p2, d("10/01/2026"), d("15/01/2026")));
    assertEquals(6, DateUtils.overlap(p1, p2, d("15/01/2026"), d("20/01/2026")));
    assertEquals(11, DateUtils.overlap(p1, p2, d("10/01/2026"), d("20/01/2026")));
    assertEquals(0, DateUtils.overlap(p1, p2, d("31/01/2026"), d("21/01/2026")));
  }

  @Test
  public void monthsAndDaysBetweenTwoDates() throws Exception
  {
    // The expected values read as whole months times 100 plus the leftover days, with both end
    // days counted. 01/01 to 31/01 is exactly one month, so 100. 15/03/2025 to 14/03/2026 is 12
    // months, so 1200. 01/01 to 10/01 is 10 days, so 10.
    assertEquals(100, DateUtils.monthsDifference("01/01/2026", "31/01/2026"));
    assertEquals(1200, DateUtils.monthsDifference("15/03/2025", "14/03/2026"));
    assertEquals(10, DateUtils.monthsDifference("01/01/2026", "10/01/2026"));
  }

  @Test
  public void monthsDifferenceLeftoverDaysAndArgumentOrder() throws Exception
  {
    assertEquals(30, DateUtils.monthsDifference("01/01/2026", "30/01/2026"));
    assertEquals(2, DateUtils.monthsDifference("28/02/2026", "01/03/2026"));
    // 15/03/2025 to 01/01/2026 is 9 whole months plus 18 days, giving 918. The order of the two
    // arguments does not matter.
    assertEquals(918, DateUtils.monthsDifference("15/03/2025", "01/01/2026"));
    assertEquals(918, DateUtils.monthsDifference("01/01/2026", "15/03/2025"));
    // 31/01 to 28/02 does not reach a whole month, so only the 29 days counted both ends remain.
    // 29/02/2024 to 31/03/2025 gives 13 months and 3 days, so 1303.
    assertEquals(29, DateUtils.monthsDifference("31/01/2026", "28/02/2026"));
    assertEquals(1303, DateUtils.monthsDifference("29/02/2024", "31/03/2025"));
  }

  @Test
  public void rewritesToDateForEachDialect()
  {
    // For MySQL, to_date becomes str_to_date and the Java-style pattern is turned into MySQL's %
    // codes.
    assertEquals(",str_to_date('25/12/2026','%d/%m/%Y')",
        DateUtils.convertDateString(",to_date('25/12/2026','dd/MM/yyyy')", MYSQL));
    // For SQL Server the whole to_date call is replaced by a quoted literal in month/day/year
    // order with a 12-hour clock and AM/PM, so 14:05:09 becomes 02:05:09PM.
    assertEquals("'12/25/2026 02:05:09PM'",
        DateUtils.convertDateString("to_date('25/12/2026 14:05:09','dd/MM/yyyy HH24:MI:SS')", SQLSERVER));
    String sql = "select 1 from t where d = to_date('25/12/2026','dd/MM/yyyy')";
    // Any other dialect leaves the statement unchanged.
    assertEquals(sql, DateUtils.convertDateString(sql, "org.hibernate.dialect.PostgreSQLDialect"));
  }

  @Test
  public void dialectRewritesOfDatesTimesAndRepeatedCalls()
  {
    // Every to_date in the statement is rewritten, and dates with a time and dates without one
    // each get their own format codes.
    assertEquals("values (1,str_to_date('25/12/2026 14:05:09','%d/%m/%Y %H:%i:%s'),str_to_date('01/02/2026','%d/%m/%Y'))",
        DateUtils.convertDateString("values (1,to_date('25/12/2026 14:05:09','dd/MM/yyyy HH24:MI:SS'),to_date('01/02/2026','dd/MM/yyyy'))", MYSQL));
    assertEquals("where d = '12/25/2026' or d = '02/01/2026'",
        DateUtils.convertDateString("where d = to_date('25/12/2026','dd/MM/yyyy') or d = to_date('01/02/2026','dd/MM/yyyy')", SQLSERVER));
    // Noon stays as 12:00:00PM and a morning time keeps AM, which shows how the 24-hour values are
    // mapped onto the 12-hour clock.
    assertEquals("where t = '12/25/2026 12:00:00PM' or t = '12/25/2026 09:30:00AM'",
        DateUtils.convertDateString("where t = to_date('25/12/2026 12:00:00','dd/MM/yyyy HH24:MI:SS') or t = to_date('25/12/2026 09:30:00','dd/MM/yyyy HH24:MI:SS')", SQLSERVER));
  }
}
