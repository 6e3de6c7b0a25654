/*
 * Runs a range of a memory-mapped PostScript job through the scanner, executing each scanned
 * object against one ExecutionEnvironment that persists across calls on the same Interpreter.
 * interpretPostScript reads start, setup-end and end positions from a comma-separated string. It
 * then repeatedly scans the next object and executes it, continuing from wherever that object left
 * off. Scanner errors are recorded in ParserData, and the last one is returned.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PositionWithLexError;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class Interpreter
{
    private final ExecutionEnvironment executionEnvironment;

    public Interpreter(String os)
    {
        executionEnvironment = new ExecutionEnvironment(os);
    }

    public PositionWithLexError interpretPostScript(MappedByteBuffer buffer, ParserData parserData, int locationKey, String locationValue)
    {
        
        PositionWithLexError error = new PositionWithLexError();
        
        error.setError(0);
        
        // locationValue must hold at least three comma-separated integers. For example,
        // "100,250,900" gives start 100, setup end 250 and end 900. Fewer fields throw
        // ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException.
        String value[] = locationValue.split(",");
        
        int startPage = Integer.valueOf(value[0]);
        
        int endPageSetup = Integer.valueOf(value[1]);
        
        int endPage = Integer.valueOf(value[2]);
        
        Scanner scanner = new Scanner();
        
        boolean isTBCP = ScannerUtilityMethods.checkTBCP(parserData);
        
        // Only a string equal to true, ignoring case, enables quick parse.
        boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());


        // A range ending past the buffer limit is skipped entirely and returns error code 0.
        if (endPage <= buffer.limit())
        {
            for (int i = startPage; i < endPage; i++)
            {
                PSObjectsHolder holder = new PSObjectsHolder();
                PositionWithLexError result = scanner.getNextObject(buffer, i, isTBCP, holder, endPage);
                int position = result.getPosition();
                
                PSObjects object = holder.getPsobjects();
                if (object != null)
                {
                    // Executing an object may consume further bytes, so the position it returns
                    // replaces the scanner's.
                    position = object.execute(executionEnvironment, parserData, buffer,
                          position, endPage);
                }

                // Sets i one short because the loop increments it; for example, position 140 makes
                // the next scan start at 140. A position at or before i leaves i alone, so the
                // loop still advances by one byte.
                if (i < position)
                {
                    i = position - 1;
                }
                            
                int errcode = result.getError();
                if (errcode != 0)
                {
                    parserData.setErrorMessage(errcode, result.getErrormsg());
                    // Only the latest nonzero code is kept in the returned error, while each one
                    // is also handed to parserData.
                    error.setError(errcode);
                }
                
                // In quick-parse mode with a positive locationKey, scanning stops once i reaches
                // the setup end, so the rest of the range is not read.
                if (quickParse && (locationKey > 0)
                      && (i >= endPageSetup))
                {
                    break;
                }
            }
        }
        
        return error;
    }

    private void reset(ExecutionEnvironment executionEnvironment)
    {
        GraphicStateStack graphicsStateStack = executionEnvironment.getGraphicStateStack();
        GraphicState savedGstate = null;

        while (!graphicsStateStack.items.isEmpty())
        {
            savedGstate = graphicsStateStack.pop();
        }

        if (null != savedGstate)
        {
            executionEnvironment.setGraphicState(savedGstate);
        }
    }

    ExecutionEnvironment getExecutionEnvironment()
    {
        return executionEnvironment;
    }
}
