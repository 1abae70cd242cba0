import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.telvato.lib.utilities.BeanUtilsConverterObjectToDate;
import org.telvato.lib.utilities.DateUtils;

/**
 * Calls the library as a caller would: parses and formats a date, converts a String to a Date
 * through Commons BeanUtils, and rewrites a to_date statement for MySQL.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    Date date = DateUtils.toDate("25/12/2026");
    System.out.println("formatted: " + DateUtils.formatDate(date, "yyyy-MM-dd"));

    BeanUtilsConverterObjectToDate converter = new BeanUtilsConverterObjectToDate();
    converter.setFormatPattern(DateUtils.SYSTEM_DEFAULT_DATE_FORMAT);
    ConvertUtils.register(converter, Date.class);
    System.out.println("converted: " + ConvertUtils.convert("31/12/2026", Date.class));

    System.out.println("MySQL: " + DateUtils.convertDateString(
        "insert into t values (1,to_date('25/12/2026','dd/MM/yyyy'))", "org.hibernate.dialect.MySQLDialect"));
  }
}
