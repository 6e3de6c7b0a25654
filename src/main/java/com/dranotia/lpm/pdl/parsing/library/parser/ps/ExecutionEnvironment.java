/*
 * Bundles the state that one interpretation shares: the dictionary stack, the operand stack, the
 * current graphic state and its save stack, and an early-exit flag that starts false. The OS
 * string is passed only to the dictionary stack.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

public class ExecutionEnvironment
{
    private final DictionaryStack dictionaryStack;
    private final OperandStack operandStack;
    private final GraphicStateStack graphicStateStack;
    private GraphicState graphicState;
    private boolean earlyExit;



    public ExecutionEnvironment(String os)
    {
        dictionaryStack = new DictionaryStack(os);
        operandStack = new OperandStack();
        graphicState = new GraphicState();
        graphicStateStack = new GraphicStateStack();
        earlyExit = false;
    }

    public DictionaryStack getDictionaryStack()
    {
        return dictionaryStack;
    }

    public GraphicState getGraphicState()
    {
        return graphicState;
    }
    
    /**
     * Stores a clone, so later changes to the caller's object don't reach the current state; the
     * getter, by contrast, returns the live object.
     */
    public void setGraphicState(GraphicState graphicsState)
    {
        graphicState = graphicsState.clone();
    }

    public OperandStack getOperandStack()
    {
        return operandStack;
    }

    public GraphicStateStack getGraphicStateStack()
    {
        return graphicStateStack;
    }

    public boolean getEarlyExit()
    {
        return earlyExit;
    }

    public void setEarlyExit(boolean b)
    {
        earlyExit = b;
    }
}
