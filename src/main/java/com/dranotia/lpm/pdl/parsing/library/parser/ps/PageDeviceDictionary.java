package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class PageDeviceDictionary extends Dictionary
{
    private final Map<String, ArrayList<PSObjects>> entries;

    public PageDeviceDictionary()
    {
        entries = new HashMap<String, ArrayList<PSObjects>>();
    }

    /**
     * A repeated key appends to its list rather than replacing it, so every value is kept in
     * insertion order. The stored value is psObject.clone(), and a null psObject throws.
     */
    @Override
    public void add(String key, PSObjects psObject)
    {
        //Deep copy the value so we don't lose the data
        PSObjects clonedPSObjects = psObject.clone();
        //If the entries contains a key that is the same as the request, add to their arraylist, else create a new one
        if (entries.containsKey(key))
        {
            ArrayList<PSObjects> listOfPSObjects = entries.get(key);
            listOfPSObjects.add(clonedPSObjects);
            entries.put(key, listOfPSObjects);

        }
        else
        {
            entries.put(key, new ArrayList<PSObjects>(Arrays.asList(clonedPSObjects)));
        }
    }

    /**
     * Reads what add wrote: a clone of the key's latest value, or null for a key never added.
     */
    @Override
    public PSObjects get(String key)
    {
        ArrayList<PSObjects> pValueList = entries.get(key);
        return (pValueList == null) ? null : pValueList.get(pValueList.size() - 1).clone();
    }

    public ArrayList<PSObjects> getList(String key)
    {
        ArrayList<PSObjects> pValueList = entries.get(key);
        ArrayList<PSObjects> pRetList = new ArrayList<>();
        PSObjects pRet;

        if (pValueList == null)
        {
            // A missing key gives a new empty list, never null.
            return pRetList;
        }

        // deep copy.
        ListIterator<PSObjects> pValueIterator = pValueList.listIterator();
        while(pValueIterator.hasNext())
        {
            pRet = pValueIterator.next();
            // The returned list is new and holds clone() results, so adding to it or removing from
            // it leaves the stored entries unchanged.
            pRetList.add(pRet.clone());
        }

        return pRetList;

    }

}
