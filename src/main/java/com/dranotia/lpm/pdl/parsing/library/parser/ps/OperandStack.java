package com.dranotia.lpm.pdl.parsing.library.parser.ps;

/**
 * Adds nothing to PSStack. It keeps the 1024-item limit and the clone-on-push behaviour.
 */
public class OperandStack extends PSStack
{

    /* The operand stack pushes objects as they are discovered. Numbers, strings
     * and boolean objects are put directly on the stack. Names are also stored
     * in the operand stack if the execution of their value is not a procedure.
     * PSStack provides the basic stack operations we are interested in.
     */

}
