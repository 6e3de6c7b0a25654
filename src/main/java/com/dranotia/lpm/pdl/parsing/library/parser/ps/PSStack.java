package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNullObject;

import java.util.ArrayDeque;
import java.util.Stack;

public class PSStack
{
    //The max length that the items list can contain before the earliest pushed items are expended
    protected static final int MAX_LENGTH = 1024;

    //Items of the stack are stored in an ArrayDeque, the last element being the top of the stack
    protected ArrayDeque<PSObjects> items;

    /**
     * Initializes the items as an ArrayDeque
     */
    public PSStack()
    {
        items = new ArrayDeque<PSObjects>();
    }

    /**
     * Push the object on the proceeding stack, add it to the deque and
     * make sure the deque is not bigger than the MAX_LENGTH
     *
     * @param psObjects - what to push onto the stack;
     */
    public void push(PSObjects psObjects)
    {
        // Stores psObjects.clone(), not the argument itself, and a null argument throws. On the
        // 1025th item the oldest is dropped, so bottom items can vanish without notice.
        items.addLast((psObjects.clone()));

        //If we are above the max length then drop the earliest pushed item
        if (items.size() > MAX_LENGTH)
        {
            items.pollFirst();
        }
    }

    /**
     * Pop the PSObjects from the end of the items deque and return the object popped.
     * @return PSObjects
     */
    public PSObjects pop()
    {
        //If the item deque is empty, return a null object
        if (!items.isEmpty())
        {
            //Save the object on the end of the deque before removing it
            PSObjects psObjects = items.peekLast();
            //Remove the object from the back of the deque and return it
            items.pollLast();
            return psObjects;
        }
        // On an empty stack pop returns a new PSNullObject instead of throwing. Because ArrayDeque
        // holds no nulls, pop never returns null.
        return new PSNullObject();
    }

    /**
     * Swaps the top two PSObjects.
     */
    public void exch()
    {
        // With one item X, the result is X under a PSNullObject. With an empty stack, the result
        // is two PSNullObjects.
        PSObjects first = pop();
        PSObjects second = pop();
        if (first != null)
        {
            push(first);
        }
        if (second != null)
        {
            push(second);
        }
    }

    /**
     * Pop the object and push 2 as per the spec on duping an object at index 0.
     * If the stack is empty, two null objects are pushed.
     */
    public void dup()
    {
        // Pushes two separate clones. On an empty stack both are PSNullObjects.
        PSObjects first = pop();
        if (first != null)
        {
            push(first);
            push(first);
        }
    }

    /**
     * Duplicates the top objects on the stack
     * @param count - the number of objects to duplicate
     */
    public void copy(int count)
    {
        //Only want to attempt the copy if what we want to copy fits in the current stack.
        if (count <= items.size())
        {
            // Does nothing when count exceeds the size, and also for count 0 or a negative count.
            // Example: "1 2 3" with copy(2) becomes "1 2 3 2 3". itemHolder restores the original
            // order and holdingHolder pushes the same order again.
            Stack<PSObjects> itemHolder = new Stack<>();
            Stack<PSObjects> holdingHolder = new Stack<>();

            //Pop from the top of the stack and fill the item holder with whatever we pop
            for (int x = 0; x < count; x++)
            {
                PSObjects obj = pop();
                itemHolder.push(obj);
                holdingHolder.push(obj);
            }

            while (!itemHolder.empty())
            {
                PSObjects obj = itemHolder.peek();
                push(obj);
                itemHolder.pop();
            }

            while (!holdingHolder.isEmpty())
            {
                PSObjects obj = holdingHolder.peek();
                push(obj);
                holdingHolder.pop();
            }
        }
    }

    /**
     * This is a simple index copy based on the number.
     * For example: 0 copies the top element.  1 copies the second
     *
     * Ex: index(1) on a stack containing "1 2 3 4" (4 on top).  After
     * it would read "1 2 3 4 3".
     * @param index (idx)
     */
    public void index(int index)
    {
        // 0 is valid.  This adds a new object near the top.
        // negative indexes are invalid.  If the index is greater than the number
        // of objects on the stack, we know it fails.  However it's not clear what happens
        // to the original stack when this fails.
        if (!(index < 0) && !(index >= items.size()))
        {
            // Pops index + 1 items, so next ends as the target item, index positions below the
            // top.
            Stack<PSObjects> itemHolder = new Stack<>();
            PSObjects next = null;
            for (int x = 0; x <= index; x++)
            {
                next = pop();
                itemHolder.push(next);
            }

            // save a clone, but only if there was a next item.
            PSObjects bottomItem = next != null ? next.clone() : null;

            // restore the stack
            while (!itemHolder.isEmpty())
            {
                next = itemHolder.peek();
                push(next);
                itemHolder.pop();
            }

            if (bottomItem != null)
            {
                // push the bottom item.
                push(bottomItem);
            }
        }
    }

    /**
     * Roll is not implemented; the stack is left unchanged.
     * @param amount amount to roll.
     * @param subsectionSize number of unaffected objects to the "right" side.
     */
    public void roll(int amount, int subsectionSize)
    {

    }

    /**
     * Clear is not implemented; the stack is left unchanged.
     */
    public void clear()
    {

    }

    /**
     * Count is not implemented; the stack is left unchanged.
     */
    public void count()
    {

    }

    /**
     * Clears the stack of objects until it reaches a mark type
     * if there is no mark type to be found, it empties the stack.
     */
    public void clearToMark()
    {
        // The mark itself is popped and not restored. The loop also stops when the deque empties,
        // whether or not a mark was found.
        PSObjects objectInQuestion = pop();
        while (!items.isEmpty() && objectInQuestion.getType() != PSObjects.PSObjectTypes.MARK_TYPE)
        {
            objectInQuestion = pop();
        }
    }

    /**
     * Counts the number of objects until it reaches a mark type object
     * and pushes this amount to the stack.
     */
    public void countToMark()
    {
        // The stack ends as it was, with the count pushed on top.
        int countValue = recursivelyCountToMark();
        PSObjects psObj = new PSIntegerObject(countValue);
        push(psObj);
    }

    /**
     * Counts the elements on the stack to a mark so that we can restore the stack back to its
       original position and push the count
     * @return returns the countValue to be appended to the stack
     */
    protected int recursivelyCountToMark()
    {
        Stack<PSObjects> itemHolder = new Stack<>();

        // Example: "mark x y" gives 2. With no mark, "a b c" also gives 2, because the loop stops
        // when the deque empties and the bottom item is put back without being counted.
        PSObjects objectInQuestion = pop();

        while (!items.isEmpty() && objectInQuestion != null && objectInQuestion.getType() != PSObjects.PSObjectTypes.MARK_TYPE)
        {
            itemHolder.push(objectInQuestion);
            objectInQuestion = pop();
        }

        // Puts back the mark, or the bottom item when no mark was found, before the counted items
        // are restored above it.
        if (objectInQuestion != null)
        {
            push(objectInQuestion);
        }

        //calculate the count value
        int countValue = itemHolder.size();

        while (!itemHolder.isEmpty())
        {
            PSObjects obj = itemHolder.peek();
            push(obj);
            itemHolder.pop();
        }

        return countValue;

    }

}
