/*
 * Registers BeanUtilsConverterObjectToDate with Commons BeanUtils under java.util.Date. It then
 * checks how strings convert through the static ConvertUtils registry, and removes the
 * registration after each test.
 */
package org.telvato.lib.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.beanutils.ConvertUtils;
import org.junit.After;
import org.junit.Test;

public class BeanUtilsConverterObjectToDateTest
{
  @After
  public void deregister()
  {
    ConvertUtils.deregister(Date.class);
  }

  @Test
  public void convertsStringsThroughConvertUtils()
  {
    BeanUtilsConverterObjectToDate converter = new BeanUtilsConverterObjectToDate();
    converter.setFormatPattern("dd/MM/yyyy");
    ConvertUtils.register(converter, Date.class);
    assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 25).getTime(), ConvertUtils.convert("25/12/2026", Date.class));
    // An empty string and text that cannot be parsed both come back as null rather than raising an
    // exception.
    assertNull(ConvertUtils.convert("", Date.class));
    assertNull(ConvertUtils.convert("not a date", Date.class));
  }
}
