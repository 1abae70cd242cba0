/*
 * Static date helpers centred on the dd/MM/yyyy text form: they convert between Date, java.sql
 * types and strings, shift by days, seconds, months and years, compare and validate dates, count
 * inclusive day spans and range overlaps, and rewrite to_date calls in SQL text for two Hibernate
 * dialects. The string-arithmetic helpers (addYears, addMonths, sameDate) work by character
 * position, so they need exactly a two-digit day, a two-digit month and a four-digit year with '/'
 * between them. numDays is the shared counter: overlap and monthsDifference build their answers
 * from it, from isAfter and from sameDate. Every call creates its own Calendar or SimpleDateFormat
 * instead of sharing one.
 */
package org.telvato.lib.utilities;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public class DateUtils {

  /**
   * Captured once when the class loads; formattedTodaysDate reads the clock on each call.
   */
  public static Date Now = new Date();

  /**
   * This is the layout most string helpers assume. Its length of 10 is also the span that
   * convertDateString cuts out when it replaces this pattern.
   */
  public final static String SYSTEM_DEFAULT_DATE_FORMAT     = "dd/MM/yyyy";
  public final static String SQL_TIMESTAMP_FORMAT           = "dd/MM/yyyy HH:mm:ss";
  public final static String SYSTEM_DEFAULT_DATE_DELIMITER  = "/";


  /**
   * Calendar.add rolls into the next month or year as needed, so adding 1 to 31 January gives 1
   * February. Negative amounts go backwards.
   */
  public static Date addDate(Date date, int amount)
  {
    Calendar varDate = Calendar.getInstance();
    varDate.setTime(date);
    varDate.add(Calendar.DATE, amount);
    return varDate.getTime();
  }

  public static String formattedTodaysDate()
  {
    return formatDate(new Date());
  }

  public static String addCentury(String date)
  {
    // Add the century to a date where dates have been passed without centuries
    // if the date is not 08 characters long then don't modify it!
    if (date.length() == 8)
    {
      // For example 05/03/24 becomes 05/03/2024. The inserted century is always 20, whatever the
      // two-digit year is.
      return date.substring(0,6) + "20" + date.substring(6,8);
    }
    return date;
  }

  /**
   * Parses, shifts and reformats in dd/MM/yyyy, so 28/02/2023 plus 1 gives 01/03/2023. Unparsable
   * input throws from toDate.
   */
  public static String addDays(String date,int amount) throws Exception
  {
  	Calendar varDate = Calendar.getInstance();
  	varDate.setTime( toDate(date, SYSTEM_DEFAULT_DATE_FORMAT) );
  	varDate.add(Calendar.DATE, amount);
  	return formatDate(varDate.getTime(), SYSTEM_DEFAULT_DATE_FORMAT);
  }  
  
  /**
   * Both dates pass through formatDate first, so time of day is dropped and only calendar days
   * count. A null date becomes 01/01/1900 here.
   */
  public static int numDays(Date date1, Date date2) throws Exception
  {
  	return numDays( formatDate(date1), formatDate(date2) );		
  }
  
  /**
   * Counts both end days: equal dates give 1, 01/01/2024 to 03/01/2024 gives 3, and the reverse
   * order gives -3. The loop takes one step per day, so the cost grows with the gap.
   */
  public static int numDays(String date1, String date2) throws Exception
  {
  	Calendar varDate1 = Calendar.getInstance();
  	varDate1.setTime( toDate(date1, SYSTEM_DEFAULT_DATE_FORMAT) );

  	Calendar varDate2 = Calendar.getInstance();
  	varDate2.setTime( toDate(date2, SYSTEM_DEFAULT_DATE_FORMAT) );

  	int num=1;

  	if (varDate1.after(varDate2))
  	{
  		while (varDate1.after(varDate2))
  		{
  			varDate2.add(Calendar.DATE, 1);
  			num++;
  		}
  		num=-num;
  	}
  	else
  	{
  		while (varDate2.after(varDate1))
  		{
  			varDate1.add(Calendar.DATE, 1);
  			num++;
  		}
  	}
  	return num;
  }

  public static Date addSeconds(Date date, int amount)
  {
    Calendar varDate = Calendar.getInstance();
    varDate.setTime(date);
    varDate.add(Calendar.SECOND, amount);
    return varDate.getTime();
  }

  /**
   * Steps one second at a time from 0, so a date 10 seconds ahead gives 10 and a date already
   * reached gives 0.
   */
  public static long secondsUntil(Date date)
  {
    Calendar now = Calendar.getInstance();
    now.setTime(new Date());

    Calendar varDate2 = Calendar.getInstance();
    varDate2.setTime( date );

    int num = 0;
    while (varDate2.after(now))
    {
      now.add(Calendar.SECOND, 1);
      num++;
    }
    return num;
  }

  /**
   * Steps forward from runDate in 14-day jumps until date is reached or passed. For example,
   * runDate 01/01 and date 20/01 go 01, 15, 29 and return 29/01. A date before runDate, or equal
   * to it, returns runDate unchanged.
   */
  public static Date firstPaymentDate(Date date, Date runDate)
  {
    Date nextRunDate = runDate;

    if (!date.before(nextRunDate))
    {
      while (date.after(nextRunDate)) nextRunDate = DateUtils.addDate(nextRunDate, 14);
    }
    return nextRunDate;
  }

  /**
   * Both strings are parsed as dd/MM/yyyy at midnight, so time of day plays no part. Bad input
   * throws.
   */
  public static boolean isAfter(String date1, String date2) throws Exception
  {
    return isAfter( toDate(date1), toDate(date2) );
  }

  /**
   * The comparison is strict, so equal instants give false.
   */
  public static boolean isAfter(Date date1, Date date2)
  {
    Calendar varDate1 = Calendar.getInstance();
    varDate1.setTime( date1 );

    Calendar varDate2 = Calendar.getInstance();
    varDate2.setTime( date2 );

    return varDate1.after( varDate2 );
  }

  public static boolean isAfter(Timestamp date1, Timestamp date2)
  {
    // A null second timestamp makes the first count as later.
    if (date2 == null) {return true;}
    Calendar varDate1 = Calendar.getInstance();
    varDate1.setTime(date1);

    Calendar varDate2 = Calendar.getInstance();
    varDate2.setTime( date2 );

    return varDate1.after( varDate2 );
  }

  /**
   * Both Calendars come from getInstance with the same defaults, so this comes down to equal
   * milliseconds. Dates that differ only in time of day are not the same.
   */
  public static boolean isSame(Date date1, Date date2)
  {
  	Calendar varDate1 = Calendar.getInstance();
  	varDate1.setTime(date1);

  	Calendar varDate2 = Calendar.getInstance();
  	varDate2.setTime(date2);  	
  	
  	return varDate1.equals( varDate2 );
  }

  public static boolean isWithin(Date date1, Date date2, Date date3)
  {
    // Determine whether date1 lies between date2 and date3
    // date1 must be after date2 and before date3

    boolean result = false;

    if (isAfter(date1, date2))
    {
      if (isAfter(date3, date1))
      {
        result = true;
      }
    }
    // Equality with either end also counts, making the range inclusive at both ends. That equality
    // is to the millisecond.
    if (isSame(date1, date2)) {result = true;}
    if (isSame(date1, date3)) {result = true;}
    return result;
  }

  public static boolean isPast(Date date)
  {
    Calendar checkDate = Calendar.getInstance();
    checkDate.setTime(date);

    Calendar now = Calendar.getInstance();
    now.setTime(new Date());

    // True only when the current instant is strictly later than date.
    return now.after(checkDate);
  }

  public static boolean sameDay(Date date1,Date date2)
  {
    // Compares only the two-digit day of month from formatDate, so 05/01/2024 and 05/03/2023
    // match. Month and year are ignored.
    if (formatDate(date1).substring(0, 2).equalsIgnoreCase(formatDate(date2).substring(0, 2)))
    {
        return true;
    }
    return false;
  }


  public static boolean sameDate(String date1, String date2)
  {
    // Day, month and year are compared by position, so both strings need the dd/MM/yyyy layout. A
    // string shorter than 10 characters throws StringIndexOutOfBoundsException.
    if (date1.substring(0, 2).equalsIgnoreCase(date2.substring(0, 2)))
    {
      if (date1.substring(3, 5).equalsIgnoreCase(date2.substring(3, 5)))
      {
        if (date1.substring(6, 10).equalsIgnoreCase(date2.substring(6, 10)))
        {
          return true;
        }
      }
    }
    return false;
  }

  public static Date getDateFromTempNi(String ni) throws Exception
  {
    final String format = "ddMMyy";
    // Characters 2 to 7 of ni are parsed as ddMMyy. SimpleDateFormat places the two-digit year in
    // a window around the current date.
    return DateUtils.toDate(ni.substring(2, 8), format);
  }

  /**
   * A parse failure is printed and rethrown as a plain Exception that carries only a fixed
   * message. SimpleDateFormat is lenient by default, so 31/02/2024 parses as 2 March instead of
   * failing.
   */
  public static Date toDate(String date, String format) throws Exception
  {
    DateFormat df = new SimpleDateFormat(format);

    try
    {
      return df.parse(date);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
      System.out.println("date parsing error: " + date);
      throw new Exception("Exception caught while parsing date string.");
    }
  }

  /**
   * Behaves the same as toDate(date, SYSTEM_DEFAULT_DATE_FORMAT).
   */
  public static Date toDate(String date) throws Exception
  {
    DateFormat df = new SimpleDateFormat(SYSTEM_DEFAULT_DATE_FORMAT);
    try
   {
    return df.parse(date);
   }
   catch (ParseException e)
   {
    e.printStackTrace();
    System.out.println("date parsing error: " + date);
    throw new Exception("Exception caught while parsing date string.");
   }
  }

  /**
   * Unlike toDate, this rejects impossible dates. The string must be 10 characters long, split
   * into three '/'-separated parts of 2, 2 and 4 digits. The day must be 1 to 31, the month 1 to
   * 12 and the year above 1900, with 30-day months and February (including leap years) checked.
   * For example 29/02/2023 gives false and 29/02/2024 gives true.
   */
  public static boolean isValidDateString(String date)
  {
    String parser = SYSTEM_DEFAULT_DATE_FORMAT;
    String delim  = SYSTEM_DEFAULT_DATE_DELIMITER;

    String dayParser = "";
    String monthParser = "";
    String yearParser = "";
    String day = "";
    String month = "";
    String year = "";

    // First check that the date actually contains something!
    if (date == null) {return false;}

    // First a quick check on length
    if (date.length() != parser.length()) {return false;}

    int elementNum = 0;
    StringTokenizer dateElements = new StringTokenizer(date, delim);
    StringTokenizer parserElements = new StringTokenizer(parser, delim);
    // StringTokenizer skips adjacent delimiters, so 12//345678 yields two tokens and is rejected
    // here.
    if (dateElements.countTokens() != parserElements.countTokens()) {return false;}

    // First get the parser elements
    while (parserElements.hasMoreElements())
    {
      // get hold of the next parser element
      if (elementNum == 0)
      {
        dayParser = (String)parserElements.nextElement();
      }
      else
      if (elementNum == 1)
      {
        monthParser = (String)parserElements.nextElement();
      }
      else
      {
        yearParser = (String)parserElements.nextElement();
      }
      elementNum++;
    }
    elementNum = 0;
    // Then get the date elements
    while (dateElements.hasMoreElements())
    {
      // get hold of the next date element
      if (elementNum == 0)
      {
        day = (String)dateElements.nextElement();
      }
      else
      if (elementNum == 1)
      {
        month = (String)dateElements.nextElement();
      }
      else
      {
        year = (String)dateElements.nextElement();
      }
      elementNum++;
    }

    // Check the structure of the day, month, and year in terms of length
    if (day.length() != dayParser.length()) {return false;}
    if (month.length() != monthParser.length()) {return false;}
    if (year.length() != yearParser.length()) {return false;}

    // isNumeric rejects signs and spaces, so the parseInt calls below receive only digit runs of
    // the checked lengths.
    if (!StringUtils.isNumeric(day + month + year)) {return false;}
    int dayValue   = Integer.parseInt(day   );
    if ((dayValue < 1) || (dayValue > 31)) {return false;}

    int monthValue = Integer.parseInt(month );
    int yearValue  = Integer.parseInt(year  );
    
    if (yearValue <= 1900)
    {
        return false;
    }

    if ((monthValue < 1) || (monthValue > 12)) {return false;}

    boolean invalidDayOfMonth = ((monthValue == 4) |(monthValue == 6) |(monthValue == 9) | (monthValue == 11)) & (dayValue > 30);
    if (invalidDayOfMonth) {return false;}

    if (monthValue == 2)
    {
      if (isLeapYear(yearValue))
      {
        if (dayValue > 29) {return false;}
      }
      else
      {
        if (dayValue > 28) {return false;}
      }
    }

    return true;
  }

  /**
   * Gregorian rule: 2000 is leap because it divides by 400, 1900 is not because it divides by 100,
   * and 2024 is because it divides by 4.
   */
  public static boolean isLeapYear(int year)
  {
    int rem = year % 400;
    if (rem == 0)
    {
      return true;
    }
    else
    {
      rem = year % 100;
      if (rem == 0)
      {
        return false;
      }
      else
      {
        rem = year % 4;
        if (rem == 0) {return true;}
      }
    }
    return false;
  }

  public static String formatDate(Date date)
  {
    String dateString = ""+date;

	// A null date yields the fixed text 01/01/1900, so numDays(Date, Date) treats a null as 1
	// January 1900.
	if(date==null)
		return "01/01/1900";

	if(dateString.substring(0, 4).equalsIgnoreCase("null"))
    	return "01/01/1900";

    SimpleDateFormat formatter = new SimpleDateFormat (SYSTEM_DEFAULT_DATE_FORMAT);

    dateString = formatter.format(date);
    return dateString;
  }

  /**
   * This overload is chosen when the static type is java.sql.Date. It behaves the same as the Date
   * version.
   */
  public static String formatDate(java.sql.Date date)
  {
    String dateString = ""+date;

	if(date==null)
		return "01/01/1900";

	if(dateString.substring(0, 4).equalsIgnoreCase("null"))
    	return "01/01/1900";

    SimpleDateFormat formatter = new SimpleDateFormat (SYSTEM_DEFAULT_DATE_FORMAT);

    dateString = formatter.format(date);
    return dateString;
  }

  public static String formatMinutes(int mins)
  {
    // Pads to at least two digits: 5 gives 05, and 45 and 120 are unchanged.
    return StringUtils.leftPad(""+mins,2,"0");
  }

  public static String formatSQLDate(Timestamp date)
  {
	// A null timestamp gives an empty string, whereas formatTimestamp returns the pattern text.
	if (date == null) {return "";}
    SimpleDateFormat formatter = new SimpleDateFormat (SQL_TIMESTAMP_FORMAT);
    return formatter.format(date);
  }

  public static String formatDate(Date date, String format)
  {
    String dateString = format;

    // A null date returns the format pattern itself, for example dd/MM/yyyy, not null or an empty
    // string.
    if (date != null)
    {
      SimpleDateFormat formatter = new SimpleDateFormat (format);
      dateString = formatter.format(date);
    }
    return dateString;
  }

  public static String formatTimestamp(Timestamp date)
  {
    String dateString = SQL_TIMESTAMP_FORMAT;
    SimpleDateFormat formatter = new SimpleDateFormat (dateString);
    // The formatter is built before the null check, and a null timestamp returns the pattern text
    // dd/MM/yyyy HH:mm:ss.
    if (date != null)
    {
      dateString = formatter.format(date);
    }
    return dateString;
  }

  /**
   * Depends on Timestamp.toString putting the seconds straight after the last colon: 10:15:42.5
   * becomes 10:15:00.0, and the fraction is dropped with the seconds.
   */
  public static Timestamp truncateTimestamp(Timestamp date) throws Exception
  {
    String dateString = date.toString();
    int idx = dateString.lastIndexOf(":");
    dateString = dateString.substring(0, idx+1) + "00";
	return Timestamp.valueOf(dateString);
  }
  
  public static String formatDate(java.sql.Date date, String format)
  {
    String dateString = format;

    if (date != null)
    {
      SimpleDateFormat formatter = new SimpleDateFormat (format);
      dateString = formatter.format(date);
    }
    return dateString;
  }

  public static String getDOW(Date date)
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("E");
    // Gives the first two letters of the day name in the default locale, for example Mo for Monday
    // in English.
    return formatter.format(date).substring(0,2);
  }

  public static String getHour(Date date)
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
    // Gives the two-digit 24-hour hour, for example 09 for 9:30.
    return formatter.format(date).substring(0,2);
  }

  public static String getTime(Date date)
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("HHmm");
    // Gives four digits of HHmm, for example 0930, which isPassed compares as numbers.
    return formatter.format(date).substring(0,4);
  }

  public static boolean isPassed(Date time1, Date time2)
  {
    // Only time of day is compared: 14:05 against 09:30 is 1405 > 930, which is true whatever the
    // dates are. Equal times give false.
    if (Integer.parseInt(getTime(time1)) > Integer.parseInt(getTime(time2)))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Returns the inclusive number of shared days from numDays, or 0 when either range is reversed
   * or the ranges do not meet. The comparisons use full timestamps, so ranges that touch on a
   * single day fall through to the sameDate checks.
   */
  public static int overlap(Date pdate1, Date pdate2, Date adate1, Date adate2) throws Exception
  {
    // pdate1 is sample start date
    // pdate2 is sample end date
    // adate1 is appointment start date
    // adate2 is appointment end date

    // No overlap
    if (isAfter(adate1, adate2)) return 0;
    if (isAfter(pdate1, pdate2)) return 0;

    if (isAfter(pdate1, adate2)) return 0;
    if (isAfter(adate1, pdate2)) return 0;

    // Now we know we've an overlap!

    // The appointment starts within this cycle and rolls over into the next one
    if (isAfter(adate2, pdate2) && isAfter(pdate2,adate1) && isAfter(adate1, pdate1))
    {
      // Example: appointment 10/01 to 20/02 against cycle 01/01 to 31/01 gives numDays(10/01,
      // 31/01) = 22.
      return numDays(adate1, pdate2);
    }

    // The appointment starts before this cycle and ends after it
    if (isAfter(adate2, pdate2) && isAfter(pdate2,adate1) && isAfter(pdate1, adate1))
    {
      return numDays(pdate1, pdate2);
    }

    // The appointment leaks from a previous cycle and ends within this cycle
    if (isAfter(pdate2, adate2) && isAfter(adate2,pdate1) && isAfter(pdate1, adate1))
    {
      return numDays(pdate1, adate2);
    }

    // The appointment starts and finishes within this cycle...
    if (isAfter(pdate2, adate2) && isAfter(adate2,pdate1) && isAfter(adate1, pdate1))
    {
      return numDays(adate1, adate2);
    }


    // Now cater for the event that there is actually one day of overlap!
    if (sameDate(DateUtils.formatDate(adate2), DateUtils.formatDate(pdate1))) return 1;
    if (sameDate(DateUtils.formatDate(adate1), DateUtils.formatDate(pdate2))) return 1;

    if (sameDate(DateUtils.formatDate(adate1), DateUtils.formatDate(pdate1)))
    {
      if (isAfter(pdate2, adate2))
      {
        return numDays(pdate1, adate2);
      }
    }

    if (sameDate(DateUtils.formatDate(adate2), DateUtils.formatDate(pdate2)))
    {
      if (isAfter(adate1, pdate1))
      {
        return numDays(adate1,pdate2);
      }
    }
    
    // Reached, for example, by identical ranges, which give the full cycle length.
    return numDays(pdate1,pdate2);
  }

  /**
   * Result is months*100 plus leftover days: the 1st to the last day of one month gives 100, a day
   * to the day before its anniversary gives 1200, the 1st to the 10th gives 10. Either argument
   * order works.
   */
  public static int monthsDifference(String date1, String date2) throws Exception
  {
    // Orders the pair so that date1 is not later than date2.
    if (!isAfter(date2, date1))
    {
      String temp=date1;
      date1=date2;
      date2=temp;
    }

    int numYears=0;

    String temp=date1;
    // Steps whole years from the earlier date until the later one is reached or passed. For
    // example, 15/01/2020 against 10/03/2021 stops at 15/01/2022 with numYears 2 and then backs
    // off one year.
    while (isAfter(date2,temp))
    {
      temp=addYears(temp, 1);
      numYears++;
    }
    // Ending the day before an anniversary counts as whole years; otherwise the count steps back
    // to the last anniversary before date2. The day-before checks leave temp as addYears and
    // addMonths wrote it, so a copied 29th to 31st does not roll over before the steps back.
    if (sameDate(addDays(temp,-1), date2)) return numYears*(100*12);

    temp=addYears(temp, -1);
    numYears--;
    int numMonths=0;
    while (isAfter(date2,temp))
    {
      temp=addMonths(temp,1);
      numMonths++;
    }
    if (sameDate(addDays(temp,-1), date2))
    {
      return (numMonths+(numYears*12))*100;
    }

    // Undo the month step that reached or passed date2.
    numMonths--;
    temp=addMonths(temp,-1);
    // Leftover days run from the last whole-month step up to date2, both ends counted.
    int numDays=numDays(temp, date2);


    // Continuing the example, the months stop at 15/03/2021 and back off to 15/02/2021. From there
    // to 10/03/2021 is 24 days inclusive, so the result is 13*100+24 = 1324.
    return ((numMonths+(numYears*12))*100)+numDays;
  }

  public static String addYears(String date1, int numYears)
  {
    int year=Integer.parseInt(date1.substring(6,10));
    year+=numYears;
    // Only the year text after position 6 is replaced. So 29/02/2024 plus 1 becomes the string
    // 29/02/2025, which the lenient parser later reads as 1 March. Anything after the year is
    // dropped.
    date1=date1.substring(0,6)+year;
    return date1;
  }

  /**
   * Months below 1 borrow from the year, and months above 12 carry into the year; the day is
   * copied unchanged.
   */
  public static String addMonths(String date1, int numMonths)
  {
    int month=Integer.parseInt(date1.substring(3,5));
    int year=Integer.parseInt(date1.substring(6,10));

    month+=numMonths;
    while (month<1)
    {
      month+=12;
      year--;
    }
    while (month>12)
    {
      month-=12;
      year++;
    }

    if (month<10)
    {
      // The month is re-padded to two digits. For example, 31/11/2023 plus 3 gives 31/02/2024,
      // which is left for the lenient parser to roll over.
      date1=date1.substring(0,3)+"0"+month+"/"+year;
    }
    else
    {
      date1=date1.substring(0,3)+month+"/"+year;
    }
    return date1;
  }

    /**
     * Rewrites to_date calls in SQL text for the MySQL and SQL Server Hibernate dialects, matched
     * by full class name ignoring case. Any other dialect returns sql unchanged. Each loop rescans
     * from the start after every replacement and stops only when no match remains.
     */
    public static String convertDateString(String sql, String dialect){
        int idx=1;
        if(dialect.equalsIgnoreCase("org.hibernate.dialect.MySQLDialect")){
            while(idx>0){
                idx = sql.indexOf(",to_date");
                if(idx<0)
                    break;
                // Only to_date calls directly preceded by a comma are renamed. The 8 characters
                // ",to_date" are replaced.
                sql = sql.substring(0, idx)+",str_to_date"+sql.substring(idx+8);
            }
            idx=1;
            while(idx>0){
                idx = sql.indexOf(SYSTEM_DEFAULT_DATE_FORMAT);
                if(idx<0)
                    break;
                // The pattern dd/MM/yyyy becomes MySQL's %d/%m/%Y, and in the next loop HH24:MI:SS
                // becomes %H:%i:%s.
                sql = sql.substring(0, idx)+"%d/%m/%Y"+sql.substring(idx+10);
            }
            idx=1;
            while(idx>0){
                idx = sql.indexOf("HH24:MI:SS");
                if(idx<0)
                    break;
                sql = sql.substring(0, idx)+"%H:%i:%s"+sql.substring(idx+10);
            }
        }else if(dialect.equalsIgnoreCase("org.hibernate.dialect.SQLServerDialect")){
            // remove all to_date
            while(idx>0){
                idx = sql.indexOf("to_date(");
                if(idx<0)
                    break;
                // Only the 8 characters to_date( are dropped. The call's closing parenthesis goes
                // later, together with the format argument.
                sql = sql.substring(0, idx)+sql.substring(idx+8);
            }
            
            // change convert date format
            idx=1;
            while(idx>0)
            {
                idx = sql.indexOf(",'"+SYSTEM_DEFAULT_DATE_FORMAT+"')");
                if(idx<0)
                    break;
                // Takes the 10 characters of the quoted literal before the comma and swaps day and
                // month, then drops the format argument and the closing parenthesis. For example,
                // '01/02/2024','dd/MM/yyyy') becomes '02/01/2024'.
                String date = sql.substring(idx-11, idx-1);
                date = date.substring(3, 6)+date.substring(0, 3)+date.substring(6);
                sql = sql.substring(0, idx-11)+date+"'"+sql.substring(idx+14);
            }
            
            idx=1;
            while(idx>0)
            {
                idx = sql.indexOf("','"+SYSTEM_DEFAULT_DATE_FORMAT+" HH24:MI:SS')");
                if(idx<0)
                    break;
                // The literal must be exactly 19 characters of date, space and HH:mm:ss, ending
                // right before idx. For example, '01/02/2024 14:30:00','dd/MM/yyyy HH24:MI:SS')
                // becomes '02/01/2024 02:30:00PM'.
                String date = sql.substring(idx-19, idx-9);
                date = date.substring(3, 6)+date.substring(0, 3)+date.substring(6);
                String time = sql.substring(idx-8, idx);
                int hrs = Integer.parseInt(time.substring(0, 2));
                String ampm = "AM";
                // Hours above 12 drop by 12 and are marked PM. 12 itself stays 12 and is marked
                // PM, so 12:05:00 gives 12:05:00PM.
                if(hrs>12){
                    hrs = hrs-12;
                    ampm = "PM";
                }else if(hrs==12)
                    ampm = "PM";
                    
                String prefix = "";
                if(hrs<10)
                    prefix = "0";
                
                time = prefix+hrs+time.substring(2)+ampm;
                sql = sql.substring(0, idx-19)+date+" "+time+"'"+sql.substring(idx+26);
            }
            
        }
        return sql;
    }
}
