package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.dranotia.lpm.parsing.library.parser.constants.OptionKeyConstants;
import com.dranotia.lpm.parsing.library.parser.constants.PropertyKeyConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

/**
 * Class for holding instances of PrintOption, hashmaps, arraylists, 
 * arraylist info (related to pages, media size, media type, paper source) and error details.
 */
@JsonInclude(value=JsonInclude.Include.NON_EMPTY)
@JsonRootName("output")
@JacksonXmlRootElement(localName="output")
public class ParserData {
    /**
     * With the class-level NON_EMPTY rule, result, errorMessage and parserVersion are left out of
     * the output while they are null or empty strings.
     */
    @Getter @Setter
    private String result;
    
    @Getter @Setter
    private String errorMessage;
    
    @Getter @Setter
    private String parserVersion;
    
    /**
     * Next position in options for a newly named PrintOption; it always equals options.size()
     * before the add.
     */
    private Integer printOptionIndex;

	/**
	 * Holds every value passed to set(), displayed or not, and is never serialized.
	 */
	@JsonIgnore
    private Map<Object, Object> metadata;
    
	@JsonIgnore
    private ArrayList<PrintOption> options;
    
	/**
	 * Maps an option name to its position in options; it is created together with options, so it
	 * is non-null whenever options is.
	 */
	@JsonIgnore
    private Map<String, Integer> optionMap;
    
    /**
     * Only entries set with display true land here, and this map is what appears in the output
     * under "metadata".
     */
    @Getter
    @JsonProperty("metadata")
    private Map<Object, Object> outputMetadata;
    
    @JsonIgnore
    private ArrayList<PrintOption> outputOptions;
    
    @Getter
    @Setter
    @JsonIgnore
    private PageInfo pageInfo;
    
    @Getter
    @Setter
    @JsonIgnore
    private MediaSizeInfo mediaSizeInfo;
    
    @Getter
    @Setter
    @JsonIgnore
    private MediaTypeInfo mediaTypeInfo;
    
    @Getter
    @Setter
    @JsonIgnore
    private PaperSourceInfo paperSourceInfo;
    
    /**
     * Default constructor
     */
    public ParserData() {
        result = "";
        errorMessage = "";
        printOptionIndex = 0;
        pageInfo = new PageInfo();
        mediaSizeInfo = new MediaSizeInfo();
        mediaTypeInfo = new MediaTypeInfo();
        paperSourceInfo = new PaperSourceInfo();
    }
    
    /**
     * @param errorCode The error code prefixed to the new errorMessage. 
     */
    public void setErrorMessage(int errorCode, String errorMessage) {
		// For example, (12, "x") gives "12: x".
		this.errorMessage = errorCode + ": " + errorMessage;
	}

    /**
     * Overloaded method to add instances of PrintOption, hashmaps, arraylists, arraylist info 
     * (related to pages, media size, media type, paper source) 
     * @param key PrintOption. printOption.getname(), elements of arraylists.
     * @param value Arraylists or hashmaps 
     * @param display Setting it to true will mark the element to be displayed in the output.
     */
    public void set(Object key, Object value, Boolean display) {
        if (metadata == null) {
        	metadata = new HashMap<>();
        }
        if (outputMetadata == null) {
            outputMetadata = new HashMap<>();
        }
    	// Known property keys are stored under their string form, with String values trimmed, so
    	// get() finds them by text alone. Other keys need an equal key object. A null key or null
    	// display throws NullPointerException.
    	if (PropertyKeyConstants.containsKey(key.toString())) {
    		metadata.put(key.toString(), value instanceof String? ((String) value).trim(): value);
    		if (display) {
    			outputMetadata.put(key.toString(), value instanceof String? ((String) value).trim(): value);
    		}
    	}
    	else {
    		metadata.put(key, value);
    		if (display) {
				outputMetadata.put(key, value);
			}
    	}
    }
    
    /**
     * Overloaded method to set PrintOption's
     */
    public void set(PrintOption printOption, Boolean display) {
    	if (options == null) {
    		options = new ArrayList<>();
    		optionMap = new HashMap<>();
    	}
    	if(outputOptions == null) {
    		outputOptions = new ArrayList<>();
    	}
    	// A repeated name replaces the option in place and keeps its position; a new name is
    	// appended. outputOptions holds only the displayed options, so its position is its own.
    	if (optionMap.get(printOption.getName()) != null) {
    		options.set(optionMap.get(printOption.getName()), printOption);
    		int outputIndex = outputOptions.stream().map(PrintOption::getName).collect(Collectors.toList()).indexOf(printOption.getName());
    		if (display && outputIndex < 0) {
    			outputOptions.add(printOption);
    		}
    		else if (display) {
    			outputOptions.set(outputIndex, printOption);
    		}
    	}
    	else {
    		optionMap.put(printOption.getName(), printOptionIndex++);
    		options.add(printOption);
    		if (display) {
				outputOptions.add(printOption);
			}
    	}
    	// The lists are stored by reference under "options", so later changes to them show in both
    	// maps.
    	this.set("options", options, false);
    	if (display) {
			this.set("options", outputOptions, true);
		}
    }
    
    /**
     * Method for getting values using keys.
     */
    public Object get(Object key) {
    	// Lookup order: property keys by text, then known option names through optionMap, then the
    	// raw key in metadata.
    	if (metadata != null && PropertyKeyConstants.containsKey(key.toString())) {
    		return metadata.get(key.toString());
    	}
		else if (options != null && OptionKeyConstants.containsKey(key.toString())) {
			String stringKey = key.toString();
			if (optionMap.get(stringKey) != null) {
                return options.get(optionMap.get(stringKey));
            }
            else {
				return null;
			}
		}
		else {
			if (metadata != null) {
				return metadata.get(key);
			}
			else {
				return null;
			}
		}
    }
    
    /**
     * Method that removes the elements of the map from the output. The contents of the metadata map remains unaffected.
     */
    public void resetOutputMetadata() {
        // The "options" entry is dropped too; outputOptions itself is untouched.
        outputMetadata = new HashMap<>();
    }
    
    /**
     * Method that removes the elements of the print option array from the output. The contents of the original array remains unaffected.
     */
    public void resetOutputOptions() {
        // outputMetadata still holds the old list under "options" until the next displayed
        // set(PrintOption).
        outputOptions = new ArrayList<>();
    }
    
    /**
     * toString method for pretty printing the output in json format.
     */
    @Override
    public String toString() { 
        ObjectMapper objectMapper = new ObjectMapper();
        // Beans with no properties serialize as {} instead of throwing; without WRAP_ROOT_VALUE
        // there is no "output" wrapper here.
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        try {
            return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
        } catch (JsonProcessingException ex) {
            // Object.toString-style text, so toString never throws.
            return getClass().getName() + "@" + Integer.toHexString(hashCode());
        }
    }
    
    /**
     * Get the feature
     * @param featureName The name of the feature to be found
     * @return The feature object if it exists
     */
    public PrintOption getOptionIfExists(String featureName) {
        // Created lazily so the optionMap lookup cannot throw; an unknown name returns null.
        if (options == null) {
            options = new ArrayList<PrintOption>();
            optionMap = new HashMap<String, Integer>();
        }
        PrintOption printOption;
        if (optionMap.get(featureName) != null) {
            Integer index = optionMap.get(featureName);
            printOption = options.get(index);
        } else {
            printOption = null;
        }
        return printOption;
    }
}
