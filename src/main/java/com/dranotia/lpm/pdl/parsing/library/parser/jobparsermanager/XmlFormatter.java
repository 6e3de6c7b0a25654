/*
 * Serializes an object to pretty-printed XML with Jackson's XmlMapper, using the class's root
 * element name, "output" for ParserData.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

public class XmlFormatter implements Formatter {

	@Override
	public String getFormattedStringFromObject(Object object) {
		ObjectMapper xmlMapper = new XmlMapper();
		// Objects with no serializable properties give an empty element instead of an exception.
		xmlMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		try {
			return xmlMapper.writerWithDefaultPrettyPrinter().writeValueAsString(object);
		} catch (JsonProcessingException ex) {
			// Same class-name@hex-hash fallback as JsonFormatter.
			return object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
		}
	}


}
