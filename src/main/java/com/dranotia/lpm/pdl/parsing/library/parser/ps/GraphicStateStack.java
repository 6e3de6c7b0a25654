/*
 * Saves and restores graphic states, cloning on push and again on pop so no stored state is shared
 * with the caller.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import java.util.Stack;

public class GraphicStateStack
{    
    /**
     * Left protected; Interpreter reads it directly to test for emptiness.
     */
    protected Stack<GraphicState> items;

    public GraphicStateStack()
    {
        items = new Stack<GraphicState>();
    }

    public void push(GraphicState gsObj)
    {
        items.push(gsObj.clone());
    }

    public GraphicState pop()
    {
        if (!items.isEmpty())
        {
            GraphicState gsObject = items.peek();
            items.pop();

            GraphicState retValue = gsObject.clone();

            return retValue;
        }
        // An empty stack yields null.
        return null;
    }

}
