package com.valroza.basecomponent.typelib.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The <b><code>CollectionBase</code></b> class implements an ArrayList type class
 * which allows both name/value pair (hashtable like) access or only value access or only key access
 * to it's contained elements.
 */
public class CollectionBase implements Serializable
{
    /**
     * Each entry is a two-element ArrayList with the key at position NAME and the value at
     * position OBJECT. Every lookup depends on this layout.
     */
    private static final int NAME = 0;
    private static final int OBJECT = 1;
    /**
     * Both IndexOf overloads return this when nothing matches, and Remove and RemoveAt(String)
     * test for it.
     */
    private static final int ERROR = -1;

    /**
     * Entries keep insertion order. Duplicate keys and values are allowed, and every lookup stops
     * at the first match.
     */
    private ArrayList arrList = null;

    /**
     * CollectionBase constructor
     */
    public CollectionBase()
    {
        // Create a new collection instance
        arrList = new ArrayList();
    }

    /**
     * Returns the number of elements in this collection.
     */
    public int Count()
    {
        // Return the number of elements in the ArrayList
        return arrList.size();
    }

    /**
     * Retrieves the value by index
     * @param  index Array Index of the collection
     */
    public Object Get(int index)
    {
        // Only the upper bound is checked here. A negative index is left to ArrayList, which
        // throws its own IndexOutOfBoundsException.
        if(index >= Count())
            throw new IndexOutOfBoundsException("Index is out of bound.");

        // Retrieve the value of the indexed object
        ArrayList arTemp = (ArrayList)arrList.get(index);

        return arTemp.get(OBJECT);
    }

    /**
     * Retrieves the value by key(name)
     * @param  name Key of the collection
     */
    public Object Get(String name)
    {
        ArrayList arTemp;

        // Try to get the value based on the name(key)
        for(int i=0; i < Count(); i++)
        {
            arTemp = (ArrayList)arrList.get(i);
            // Keys are compared through toString, so a null key stored by Add throws
            // NullPointerException when the scan reaches it. A null name argument never matches.
            if((arTemp.get(NAME)).toString().equals(name))
            {
                return arTemp.get(OBJECT);
            }
        }

        // Null means either that the key is absent or that its value is null. Contains(String)
        // tells the two apart.
        return null;
    }

    /**
     * Adds a name/object pair to the end of the collection.
     * @param  name Key of the collection element
     * @param  object Object need to be inserted
     */
    public int Add(String name, Object object)
    {
        // Create an Array list and store the value of the object and key(name)
        ArrayList arTemp = new ArrayList();
        arTemp.add(name);
        arTemp.add(object);

        // Add the ArrayList to the collection
        arrList.add(arTemp);

        return arrList.size() - 1;
    }

    /**
     * Call the Add method with key as object.toString
     * @param object Object which needs to be inserted
     */
    public int Add(Object object)
    {
        // The value's toString becomes its key, so a null object throws NullPointerException here.
        return Add(object.toString(),object);
    }

    /**
     * Remove all the items from the collection
     */
    public void Clear()
    {
        arrList.clear();
    }

    /**
     * Search the collection for the name(key) and return true if found
     * @param  name Key of the collection element
     */
    public boolean Contains(String name)
    {
        ArrayList arTemp;

        // Look for the key in the collection
        for(int i=0; i<Count(); i++)
        {
            arTemp = (ArrayList)arrList.get(i);
            if((arTemp.get(NAME)).toString().equals(name))
            {
                return (true);
            }
        }

        return false;
    }


    /**
     * Search the collection for the Object and return true if found
     * @param  object Object which needs to be search
     */
    public boolean Contains(Object object)
    {
        ArrayList arTemp;
        // Look for the object in the collection
        for(int i=0; i<Count(); i++)
        {
            arTemp = (ArrayList)arrList.get(i);
            // This calls equals on the stored value, not on the argument, so the stored value's
            // equals decides the match.
            if((arTemp.get(OBJECT)).equals(object))
            { return (true); }
        }

        return false;
    }

    /**
     * Return the index of the searched key in the collection
     * @param  name Key of the collection element
     */
    public int IndexOf(String name)
    {
        ArrayList arTemp;

        //Get the index of the key in the collection
        for(int i=0; i<Count(); i++)
        {
            arTemp = (ArrayList)arrList.get(i);
            if((arTemp.get(NAME)).toString().equals(name))
            {
                return i;
            }
        }

        return ERROR;
    }

    /**
     * Return the index of the searched object in the collection
     * @param  object Object which needs to be search
     */
    public int IndexOf(Object object)
    {
        ArrayList arTemp;

        // Get the index of the object in the collection
        for(int i=0; i<Count(); i++)
        {
            arTemp = (ArrayList)arrList.get(i);
            if((arTemp.get(OBJECT)).equals(object))
            { return i; }
        }

        return ERROR;
    }

    /**
     * Insert the given object at the specified index in the collection
     * @param  index Index in the collection where an object needs to be inserted
     * @param  object Object value need to be inserted
     */
    public void Insert(int index, Object object)
    {
        Insert(index,object.toString(),object);
    }

    /**
     * Insert the given object at the specified index in the collection
     * @param  index Index in the collection where an object needs to be inserted
     * @param  name Key with which object need to be inseted
     * @param  object Object value need to be inserted
     */
    public void Insert(int index, String name, Object object)
    {
        // Only positions below Count() are accepted. An index equal to Count() is rejected, so an
        // empty collection accepts no Insert and appending must go through Add.
        if(index >= Count())
            throw new IndexOutOfBoundsException("The index is larger than the size of collection.");

        // Create an Array list and store the value of the object and key(name)
        ArrayList arTemp = new ArrayList();
        arTemp.add(name);
        arTemp.add(object);

        // Add the value at the specified index
        arrList.add(index, arTemp);
    }

    /**
     * The method removes the object from the collection list
     * @param  object Object which needs to be removed
     */
    public void Remove(Object object)
    {
        // Get the index at which the objects needs to be removed
        int i = IndexOf(object);

        // If the index is not negative one then remove the object
        if (i != ERROR)
        {
            // Only the first entry whose value equals the argument is removed.
            arrList.remove(i);
        }
    }

    /**
     * The method removes the object from the collection list
     * @param  index Index from which the object needs to be removed
     */
    public void RemoveAt(int index)
    {
        // An index at or past Count() is ignored without throwing, unlike Get.
        if (index < Count())
        {
            arrList.remove(index);
        }
    }

    /**
     * The method removes the object from the collection list
     * @param  name Key from which the object needs to be removed
     */
    public void RemoveAt(String name)
    {
        // Only the first entry with this key is removed; later duplicates stay.
        int i = IndexOf(name);
        if (i != ERROR)
        {
            arrList.remove(i);
        }
    }
}
