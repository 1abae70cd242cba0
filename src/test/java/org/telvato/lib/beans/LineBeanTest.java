/*
 * Checks that LineBean returns each value it was given unchanged, and that its display form is the
 * plain contents followed by a carriage return and line feed.
 */
package org.telvato.lib.beans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LineBeanTest
{
  @Test
  public void carriesOneLine()
  {
    LineBean line = new LineBean();
    line.setNumber(3);
    line.setLength(3);
    line.setContents("abc");
    line.setHtmlEncodedContents("a&amp;c");
    assertEquals("abc\r\n", line.getDisplayContents());
    assertEquals(3, line.getNumber());
    assertEquals(3, line.getLength());
    assertEquals("abc", line.getContents());
    assertEquals("a&amp;c", line.getHtmlEncodedContents());
  }
}
