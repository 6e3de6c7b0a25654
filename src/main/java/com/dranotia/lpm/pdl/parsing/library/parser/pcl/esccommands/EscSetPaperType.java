package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.LSPMediaTypes;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class EscSetPaperType {
	
	private EscSetPaperType()	{}
	
	/**
	 * Reads param bytes of media type text after index and returns the index of the last byte
	 * read.
	 */
	public static int setPaperType(MappedByteBuffer buffer, int index, int param, ParserData parserData)
	{
		int position = index;
		
		//extract string value from current position with length provided,
		//limited to the bytes remaining in the buffer
		position = position + 1;
		// Clamped to the bytes left, so with limit 100, index 90 and param 20 it reads 9 bytes
		// from 91.
		int length = Math.max(0, Math.min(param, buffer.limit() - position));
		byte[] data = new byte[length];
		buffer.position(position);
		buffer.get(data, 0, length);
		
		String value = new String(data, Charset.forName("UTF-8"));
		
		//translate to enum name string		
		String parameters = LSPMediaTypes.getMediaType(value).getName();
		parserData.getMediaTypeInfo().addMediaType(parameters, parserData.getPageInfo().getPageIndex());
		
		// Gives 91 + 9 - 1 = 99 here, and with zero length it returns index.
		position = position + length - 1;
		return position;
	}
}
