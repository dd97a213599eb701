/*
 * Checks the keyed list: entries keep insertion order, may carry a key, and can be found by key or
 * by index. A key lookup returns the first entry with that key.
 */
package com.valroza.basecomponent.typelib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CollectionBaseTest {

    @Test
    void findsEntriesByKeyAndIndexInInsertionOrder() {
        CollectionBase c = new CollectionBase();
        assertEquals(0, c.Add("a"));
        assertEquals(1, c.Add("k", "b"));
        assertEquals(2, c.Add("a"));
        assertEquals(3, c.Add("k", "c"));
        assertEquals("b", c.Get("k"));
        assertEquals("c", c.Get(3));
        // IndexOf(String) searches keys while IndexOf(Object) searches values. Contains splits the
        // same way, so "c" is found as a value but not as a key.
        assertEquals(1, c.IndexOf("k"));
        assertEquals(0, c.IndexOf((Object) "a"));
        assertTrue(c.Contains((Object) "c"));
        assertFalse(c.Contains("c"));
        assertNull(c.Get("missing"));
        assertEquals(-1, c.IndexOf("missing"));

        c.Insert(1, "i", "first-k");
        assertEquals("first-k", c.Get(1));
        // Removing by key drops only the first entry with that key ("b"), so the later "k" entry
        // "c" is found next.
        c.RemoveAt("k");
        assertEquals("c", c.Get("k"));
        // Removing by value drops only the first "a", and RemoveAt ignores an index past the end.
        // This leaves "first-k", "a", "c".
        c.Remove((Object) "a");
        c.RemoveAt(99);
        assertEquals(3, c.Count());
        assertEquals("first-k", c.Get(0));
    }

    @Test
    void rejectsOutOfRangeIndexes() {
        CollectionBase c = new CollectionBase();
        // Insert needs an existing position, even 0 on an empty list. Get rejects both negative
        // and past-the-end indexes.
        assertThrows(IndexOutOfBoundsException.class, () -> c.Insert(0, "x"));
        c.Add("x");
        assertThrows(IndexOutOfBoundsException.class, () -> c.Get(1));
        assertThrows(IndexOutOfBoundsException.class, () -> c.Get(-1));
    }
}
