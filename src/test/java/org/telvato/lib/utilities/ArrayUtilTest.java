/*
 * Checks two list helpers: appending one raw ArrayList onto another, and removing a single
 * matching element from a list.
 */
package org.telvato.lib.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ArrayUtilTest
{
  @Test
  public void appendsIntoTheFirstList()
  {
    ArrayList list1 = new ArrayList(Arrays.asList("a"));
    assertSame(list1, ArrayUtil.addArrayList(list1, new ArrayList(Arrays.asList("b", "c"))));
    assertEquals(Arrays.asList("a", "b", "c"), list1);
  }

  @Test
  public void removesOnlyTheFirstMatch()
  {
    // The list starts as "a", "b", "b". The first call removes only one "b". The second call gets
    // the same list, now "a", "b", and because "z" is not in it the list is left unchanged.
    ArrayList list = new ArrayList(Arrays.asList("a", "b", "b"));
    assertEquals(Arrays.asList("a", "b"), ArrayUtil.removeBean(list, "b"));
    assertEquals(Arrays.asList("a", "b"), ArrayUtil.removeBean(list, "z"));
  }
}
