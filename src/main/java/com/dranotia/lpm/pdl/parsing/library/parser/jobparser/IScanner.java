/*
 * Parses one job format from a buffer offset; 1 means failure.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import java.nio.MappedByteBuffer;

public interface IScanner {

	long parseJob(MappedByteBuffer buffer, int index, ParserData parserData);

}
