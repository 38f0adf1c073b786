/*
 * Checks CollectUtil's conversion between dash-joined id strings and integer lists, and its adding
 * and removing of one id, including empty and null input.
 */
package com.pelnotra.fengyuntv;

import static org.junit.Assert.assertEquals;

import com.pelnotra.fengyuntv.util.CollectUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class CollectUtilTest {

    @Test
    public void idStringsAndListsConvertBothWays() {
        // Ids are joined by "-" with no dash at either end. Both an empty string and null give an
        // empty list.
        assertEquals(Arrays.asList(3, 7, 12), CollectUtil.getCollectIDList("3-7-12"));
        assertEquals(Collections.singletonList(5), CollectUtil.getCollectIDList("5"));
        assertEquals(Collections.emptyList(), CollectUtil.getCollectIDList(""));
        assertEquals(Collections.emptyList(), CollectUtil.getCollectIDList(null));
        assertEquals("3-7-12", CollectUtil.getCollectIDString(Arrays.asList(3, 7, 12)));
        assertEquals("12", CollectUtil.getCollectIDString(Collections.singletonList(12)));
        assertEquals("", CollectUtil.getCollectIDString(Collections.<Integer>emptyList()));
    }

    @Test
    public void addAndDeleteAnId() {
        // Adding to an empty string gives the id alone, and otherwise appends it at the end.
        // Deleting the only id gives "", and deleting an id that is absent returns the string
        // unchanged.
        assertEquals("4", CollectUtil.addID("", 4));
        assertEquals("3-7-12", CollectUtil.addID("3-7", 12));
        assertEquals("3-12", CollectUtil.deleteID("3-7-12", 7));
        assertEquals("", CollectUtil.deleteID("7", 7));
        assertEquals("3-7-12", CollectUtil.deleteID("3-7-12", 9));
    }
}
