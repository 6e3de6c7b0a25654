/*
 * Serializes an object to pretty-printed JSON with Jackson, wrapped in its root name, "output" for
 * ParserData.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class JsonFormatter implements Formatter{
	@Override
	public String getFormattedStringFromObject(Object object) {
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		// Makes the @JsonRootName value the outer key of the JSON.
		objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
		try {
			return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(object);
		} catch (JsonProcessingException ex) {
			// On failure, returns class-name@hex-hash text instead of throwing.
			return object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
		}
	}
}
