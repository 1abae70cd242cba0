/*
 * Raw ArrayList helpers that change the first list in place and return that same list: one appends
 * every element of a second list, the other removes the first element equal to a given object.
 */
package org.telvato.lib.utilities;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayUtil {

public static ArrayList addArrayList(ArrayList list1, ArrayList list2)
{
	Object bean = null;
	for (Iterator it = list2.iterator(); it.hasNext();)
	{
		bean = it.next();
		list1.add(bean);
	}
	return list1;
}
public static ArrayList removeBean(ArrayList list1, Object bean)
{
	for (Iterator it = list1.iterator(); it.hasNext();)
	{
		Object bean2 = it.next();
		if(bean2.equals(bean))
		{
			list1.remove(bean2);
			// Returning straight after remove means the iterator is never advanced over the
			// changed list.
			return list1;
		}
	}
	return list1;
}
}
