/*
 * Implements bind. It pops one operand and, when that operand is an array, walks the array and
 * each nested array depth first. Each executable name whose dictionary-stack lookup gives an
 * operator is replaced in place with a clone of that operator. The operand is then pushed back
 * whatever its type. execute stores the environment in a field before calling bindArray, which
 * reads the dictionary stack only through that field.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.PSObjectsHolder;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * This class represents the PostScript bind operator.<br/>
 * bind Replace each executable name in the procedure proc by the 
 * value it stands for, if the corresponding value found through the dictionary stack is an operator. 
 * Nested procedures within proc are bound as well.<br/>
 * Return proc, bound in this way, on the operand stack.<br/>
 */
public class OperatorBind extends PSOperatorObject {

    /**
     * Set on every execute call and kept afterwards; it is null on a fresh or cloned instance
     * until its own execute runs, so bindArray must not be called before execute.
     */
    private ExecutionEnvironment executionEnvironment;
    
    /*
     * Constructor
     */
    
    public OperatorBind ()
    {
        super ();
        setType (PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute (PSObjects.PSObjectAttribute.EXECUTABLE);
        executionEnvironment = null;
    }
    
    /**{@inheritDoc}
     */
    @Override
    public int execute(ExecutionEnvironment executionEnvironment ,
                       ParserData parserData ,
                       MappedByteBuffer buffer , 
                       int index , 
                       int endPage)
    {
        this.executionEnvironment = executionEnvironment;
        OperandStack operandStack = executionEnvironment.getOperandStack ();
        PSObjects poppedObject = operandStack.pop ();
        
        // A null pop pushes nothing back and leaves the stack as it was.
        if (null == poppedObject)
            return index;
        
        //If poppedObject is of array type search the dictionary for the names in the procedure
        //and use the operator definitions for execution
        if (PSObjectTypes.ARRAY_TYPE  == poppedObject.getType ())
        {
            PSArrayObject arrayObject = (PSArrayObject) poppedObject;              
            bindArray(arrayObject);
        }
        
        // The same object goes back in every non-null case, so bind on a non-array such as the
        // integer 5 leaves 5 on the stack untouched.
        executionEnvironment.getOperandStack ().push (poppedObject);        
        
        return index;
    }
    
    private void bindArrayObjects (PSObjectsHolder            psObjectHolder, 
                                    PSArrayObject arrayToBind,
                                    int                       position)
    {
        Queue<PSArrayObject> nodeQueue      = new LinkedList<PSArrayObject> ();
        
        nodeQueue.add (arrayToBind);
        while (true)
        {
            int nodeCount = nodeQueue.size ();
            
            if (nodeCount != 0)
                    {
                    
                // Queue is not empty, process it breadth first
                for (;nodeCount > 0; nodeCount = nodeCount - 1)
                {
                int   index=0;
                PSArrayObject newnode = (PSArrayObject)nodeQueue.peek ();
                
                if(newnode == null) {
                    return;
                }
                
                nodeQueue.remove ();
                LinkedList<PSObjects> list = newnode.getValue();
                int size = newnode.getValue().size();

                for (int i = 0; i < size; i++)
                    {
                    PSObjects psobjects = list.get(i);
                    
                    if (PSObjects.PSObjectTypes.NAME_TYPE == psobjects.getType()&&PSObjects.PSObjectAttribute.EXECUTABLE == psobjects.getAttribute()) {
                    PSNameObject n = (PSNameObject) psobjects;    
                    
                    PSObjects bindedObject = executionEnvironment.getDictionaryStack ().get(n.getObjectName());
                    if (null != bindedObject &&
                        PSObjects.PSObjectTypes.OPERATOR_TYPE == bindedObject.getType ())
                    {
                        PSObjects ps = bindedObject.clone();
                        list.set(index, ps);
                    }                   
                }
                else if (PSObjects.PSObjectTypes.ARRAY_TYPE == psobjects.getType ()) {
                    PSArrayObject  arrayObject = (PSArrayObject) psobjects;   
                    nodeQueue.add(arrayObject);
                }
                
                index++;
                }
                }
                    }
            else {
                // Queue is empty then store the bound array in the holder and return
                psObjectHolder.setPsobjects(arrayToBind);
                return;
            }
        }
    }
    
    /**
     * Binds one array and, by recursion, its nested arrays. Null entries are removed, executable
     * names that resolve to an operator are replaced, and arrays are descended into. Literal
     * names, names that resolve to non-operators, and all other objects stay as they are. For { 1
     * add } with add resolving to an operator, the result is 1 followed by a clone of that
     * operator.
     */
    private void bindArray(PSArrayObject arrayToBind) {
        
        // Slot used by list.set; it advances only on non-null entries, which keeps it equal to i
        // after a removal. For [a null b]: at i=1 the null is removed, size goes from 3 to 2, and
        // b is then handled at i=1 with index 1.
        int   index=0;
        LinkedList<PSObjects> list = arrayToBind.getValue();
        int size = arrayToBind.getValue().size();
        
        for (int i = 0; i < size ; i++)
        {
        PSObjects psobjects = list.get(i);
        if(psobjects == null){
            // The next element moves into this slot, so it is read at the same i.
            list.remove(i--);
            // Keeps the loop bound in step with the shortened list so the last read stays in
            // range.
            size--;
        } else {
        // Only executable names are looked up; a literal name such as /add is skipped.
        if (PSObjects.PSObjectTypes.NAME_TYPE == psobjects.getType() &&
            PSObjects.PSObjectAttribute.EXECUTABLE == psobjects.getAttribute()) 
        {
            PSNameObject n = (PSNameObject) psobjects; 
            String nameObject = n.getObjectName();
            PSObjects bindedObject = executionEnvironment.getDictionaryStack ().get(nameObject);
            // Undefined names, and names bound to procedures or other non-operators, are left as
            // names.
            if (null != bindedObject &&
                PSObjects.PSObjectTypes.OPERATOR_TYPE == bindedObject.getType ())
            {
                // A clone, not the dictionary's own object, is placed in the procedure.
                PSObjects ps = bindedObject.clone();
                list.set(index, ps);                
            }
        }
        else if (PSObjects.PSObjectTypes.ARRAY_TYPE == psobjects.getType ()) {
            PSArrayObject  arrayObject = (PSArrayObject) psobjects;   
            // The nested procedure is fully bound before the scan moves to the next entry of this
            // array.
            bindArray(arrayObject);
        }
        index++;
        }
    }
        return;
    }
    
    /**{@inheritDoc}
     */
    @Override
    public PSObjects doClone (){
        PSObjects psObj = new OperatorBind ();
        // The copy gets only the attribute; its environment field starts null until it executes.
        psObj.setAttribute (getAttribute ());
        return psObj;
    }
}
