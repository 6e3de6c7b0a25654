/*
 * Holds the dictionaries a PostScript parser resolves names against. A system dictionary sits
 * outside the stack and is searched first. The stack starts with the global dictionary under the
 * user dictionary. The constructor registers each dictionary in the system dictionary under its
 * PostScript name, so scripts can reach them as values. Lookups search the stack from top to
 * bottom, moving unmatched dictionaries to a temporary stack and pushing them back afterwards so
 * the order is restored. Definitions from add go into the top dictionary.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;

import java.util.Stack;

/**
 * Dictionary Stack is used by PS Parser
 *
 */
public class DictionaryStack
{
    /**
     * Search stack only; the system dictionary is held in its own field, so pop can never remove
     * it.
     */
    private final Stack<Dictionary> dictstack;
    private final Dictionary systemDictionary;
    private final Dictionary globalDictionary;
    private final Dictionary userDictionary;
    private final Dictionary statusDictionary;
    private final Dictionary fontDirectory;
    private final PageDeviceDictionary pageDeviceDictionary;


    public DictionaryStack(String osVersion)
    {
        systemDictionary = new Dictionary("InterestingObjects", osVersion);
        globalDictionary = new Dictionary();
        userDictionary = new Dictionary();
        statusDictionary = new Dictionary();
        // statusdict starts out reporting a duplexer as present.
        statusDictionary.addWithoutCloning("duplexer", new PSBooleanObject(true));
        
        dictstack = new Stack<Dictionary>();
        // Global is pushed first so the user dictionary ends on top and receives what add defines.
        dictstack.push(globalDictionary);
        dictstack.push(userDictionary);
        fontDirectory = new Dictionary();
        pageDeviceDictionary = new PageDeviceDictionary();
        
        // The systemdict entry refers back to the system dictionary itself.
        systemDictionary.addWithoutCloning("systemdict", new PSDictionaryObject(systemDictionary));
        systemDictionary.addWithoutCloning("globaldict", new PSDictionaryObject(globalDictionary));
        systemDictionary.addWithoutCloning("userdict", new PSDictionaryObject(userDictionary));
        systemDictionary.addWithoutCloning("statusdict", new PSDictionaryObject(statusDictionary));
        systemDictionary.addWithoutCloning("FontDirectory", new PSDictionaryObject(fontDirectory));
        // FontDirectory and GlobalFontDirectory are both built from the same fontDirectory
        // instance.
        systemDictionary.addWithoutCloning("GlobalFontDirectory", new PSDictionaryObject(fontDirectory));
        systemDictionary.addWithoutCloning("currentpagedevice", new PSDictionaryObject(pageDeviceDictionary));
        
    }

    /**
     * push on to stack
     */
    public void push(Dictionary item)
    {
        dictstack.push(item);
    }

    /**
     * pop item from stack
     */
    public Dictionary pop()
    {
        // An empty stack gives null instead of an exception. Nothing stops callers from popping
        // the user and global dictionaries, after which lookups reach only the system dictionary.
        if (!dictstack.isEmpty())
        {
            Dictionary popDictionary = dictstack.peek();
            dictstack.pop();
            return popDictionary;
        }
        return null;

    }

    /**
     * add to dictionary in stack
     */
    public void add(String name,PSObjects value)
    {
        // On an empty stack a new dictionary is created to hold the entry and pushed, so the stack
        // is not empty after add.
        if (!dictstack.isEmpty())
        {            
            Dictionary dictionary = dictstack.peek();
            dictionary.add(name,value); 
            dictstack.pop();
            dictstack.push(dictionary) ;                
        }
        else
        {           
            Dictionary newDict = new Dictionary();            
            newDict.add(name,value);
            dictstack.push(newDict);  
        }
        
    }

    /**
     * gets PSObjects based on given Name string
     */
    public PSObjects get(String name)
    {
        PSObjects pso = null;
        Stack<Dictionary> tempStack = new Stack<Dictionary>();
        
        // The system dictionary is checked before the stack, so a stacked definition with the same
        // name as a systemdict entry is never returned here.
        pso = systemDictionary.get(name);
        if(null == pso)
        {        
            // Scans down from the top, moving each dictionary without the name onto tempStack. For
            // example, with the stack [global, user] and the name only in global, user is moved,
            // global matches, and user is then pushed back on top.
            while ((null == pso) && (!dictstack.isEmpty()))
            {            
                pso = dictstack.peek().get(name);
                if(null == pso)
                {
                    tempStack.push(dictstack.peek());
                    dictstack.pop();
                }             
            }
            // Restores the moved dictionaries in reverse order; without this, a failed or deep
            // lookup would leave the stack shortened. pso stays null when no dictionary has the
            // name.
            while(!tempStack.isEmpty())
            {
                dictstack.push(tempStack.peek());
                tempStack.pop();
            }     
        }
        return pso;
    }


   /**
    * Runs the same search as get but returns the dictionary holding the name, or null when none
    * has it.
    */
   public Dictionary getDictionaryContainingKey(String name)
   {
       Dictionary dictionaryObject = null;
       PSObjects pso = null;
       Stack<Dictionary> tempStack = new Stack<Dictionary>();
        
       pso = systemDictionary.get(name);
       
       if(null == pso)
       {
           while ((null == pso) && (!dictstack.isEmpty()))
           {            
               pso = dictstack.peek().get(name);
               if(null == pso)
               {
                   tempStack.push(dictstack.peek());
                   dictstack.pop();
               }
               else
               {
                   // Records the match before the stack is restored; the loop then ends because
                   // pso is no longer null.
                   dictionaryObject = dictstack.peek();
               }
            }  
       
           while (!tempStack.empty())
           {
               dictstack.push(tempStack.peek());
               tempStack.pop();
           }      
       }
       else
       {
           dictionaryObject = systemDictionary;
       }
      return dictionaryObject;
   }
   
    /**
     * returns system dictionary
     */
    public Dictionary getSystemDictionary()
    {
        return systemDictionary;
    }
   
    /**
     * Gets user dictionary
     */
    public Dictionary getUserDictionary()
    {
        return userDictionary;
    }
   
    /**
     * Gets global dictionary
     */
    public Dictionary getGlobalDictionary()
    {
        return globalDictionary;
    }
    
    /**
     * Gets font directory
     */
     public Dictionary getFontDirectory()
    {
        return fontDirectory;
    }

     public PageDeviceDictionary getPageDeviceDictionary()
     {
         return pageDeviceDictionary;
     }

    /**
     * Fetches the stack count from the stack
     */
    public int getDictionaryCount()
    {
        // Counts stacked dictionaries only, not the system dictionary, so it is 2 right after
        // construction.
        return dictstack.size();
    }


}
