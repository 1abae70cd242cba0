/*
 * A Commons BeanUtils Converter that turns a non-empty String into a java.util.Date using the
 * pattern given earlier through setFormatPattern. Any other value, any target type other than
 * Date, and any parse failure give null. Failures are only logged.
 */
package org.telvato.lib.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.Converter;
import org.apache.log4j.Logger;

public class BeanUtilsConverterObjectToDate implements Converter
{
	private static Logger logger = Logger.getLogger(BeanUtilsConverterObjectToDate.class);

	private String formatPattern = null;
	
	public void setFormatPattern(String pattern)
	{
		formatPattern = pattern;
	}

    public Object convert( final Class type, final Object value )
    {
		Date date=null;
		if( value != null && value instanceof String )
        {
          if(type == Date.class && !((String)value).equalsIgnoreCase(""))
          {
            try
			{
              // A new formatter is built on each call from the current pattern. A null pattern
              // makes this constructor throw, and the catch below turns that into a null result.
              SimpleDateFormat formatter = new SimpleDateFormat(formatPattern);
              date = formatter.parse( value.toString() );
            } 
			catch (Exception e) 
			{
            	logger.info("DateBeanUtilsConverter: "+e);
			}
          }
        }
        return date;

    }
};
