/*
 * Reads print settings from a PostScript page device dictionary and records them as print options
 * in ParserData. getOptions is the entry point. It runs the evaluate methods; each calls a set
 * method, which calls a check method that scans the value list stored under one page device key
 * and maps entries of the expected PostScript type to an option constant. Each option has a found
 * flag, and every evaluate method except the copies dictionary lookup skips its work once that
 * flag is set. Media size, media type and paper source are tried on every page and recorded with
 * the page number; the other options are tried only on page 1.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.Collation;
import com.dranotia.lpm.parsing.library.parser.constants.Duplex;
import com.dranotia.lpm.parsing.library.parser.constants.Fold;
import com.dranotia.lpm.parsing.library.parser.constants.HolePunch;
import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;
import com.dranotia.lpm.parsing.library.parser.constants.MediaType;
import com.dranotia.lpm.parsing.library.parser.constants.OutputBin;
import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.parsing.library.parser.constants.Staple;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * All state lives in instance fields that persist between calls to getOptions, so the found and
 * same flags carry over from one page to the next for as long as the same instance is used.
 */
public class EvaluatePSOptions {
    /**
     * Holds true for a DeviceCMYK color model and false for DeviceGray. It means something only
     * while colorMonoFound is true.
     */
    private boolean         color;
    private boolean         colorMonoFound;
    /**
     * Stays null until a copy count is read, either from the "#copies" dictionary entry or from
     * NumCopies.
     */
    private Integer         copies;
    private boolean         copiesFound;
    private Collation       collation;
    private boolean         collationFound;
    private MediaSize       mediaSize;
    /**
     * Starts true, and setMediaSize changes it. It is false after the first size is seen or after
     * a size that differs from the stored one. evaluateMediaSize adds a size to the media size
     * info only while this is false, so a repeat of the same size is not added again.
     */
    private boolean         sameSize       = true;
    private MediaType       mediaType;
    /**
     * Works like sameSize, but for media type; evaluateMediaType adds a type only while this is
     * false.
     */
    private boolean         sameType       = true;
    private boolean         sizeFound;
    private boolean         typeFound;
    private Duplex          duplex;
    private boolean         duplexFound;
    private Integer         darkness;
    private boolean         darknessFound;
    /**
     * An empty string means no TonerSaver boolean has been read. evaluateDarknessTonerSaver
     * records econoMode only when this holds "On" or "Off".
     */
    private String          tonerSaver     = "";
    private boolean         tonerSaverFound;
    private OutputBin       outputBin;
    private boolean         outputBinFound;
    private Fold            fold;
    private boolean         foldFound;
    private HolePunch       holePunch;
    private boolean         holePunchFound;
    private Staple          staple;
    private boolean         stapleFound;
    private PaperSource     paperSource;
    private boolean         paperSourceFound;
    /**
     * Works like sameSize, but for paper source; evaluatePaperSource adds a source only while this
     * is false.
     */
    private boolean         samePaperSource = true;

    /**
     * Package-private, so instances are created within this package. Every found flag starts
     * false, so the first getOptions call tries every option it reaches.
     */
    EvaluatePSOptions(){}

    /**
     * Walks every entry under ProcessColorModel and keeps the name of the last NAME-typed one,
     * ignoring other types. It returns an empty string when there is none. For example,
     * [/DeviceGray /DeviceCMYK] yields "DeviceCMYK". setColorMono accepts only the two known
     * names.
     */
    private String checkColorMono(PageDeviceDictionary pageDeviceDict){
        String colorMono = "";
        ArrayList<PSObjects> colorModelList = pageDeviceDict.getList( "ProcessColorModel" );
        ListIterator<PSObjects> pValueIterator = colorModelList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects colorModel = pValueIterator.next();
            if(null != colorModel && PSObjects.PSObjectTypes.NAME_TYPE == colorModel.getType()){
                colorMono = ((PSNameObject)colorModel).getObjectName();
            }
        }
        return colorMono;
    }

    /**
     * Returns the copy count as a string, or null as a signal to leave an existing copies option
     * untouched. The result starts at 1, so a list with no integer entries still yields "1".
     */
    private String checkCopies(ParserData parserData, PageDeviceDictionary pageDeviceDict){

        Integer copiesValue = 1;
        ArrayList<PSObjects> copiesList = pageDeviceDict.getList( "NumCopies" );
        // When NumCopies has no entries and ParserData already holds a "copies" option, null is
        // returned. setCopies then reports failure and nothing is written over that option. With
        // no entries and no existing option, the empty loop below falls through and "1" is
        // returned.
        if(copiesList == null | copiesList.isEmpty())
        {
            if(parserData.getOptionIfExists("copies") != null ){
                return null;
            }
        }
        ListIterator<PSObjects> pValueIterator = copiesList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects copies = pValueIterator.next();
            // The last integer entry wins. For a list [2 5] the loop ends with 5, so "5" is
            // returned.
            if(null != copies && PSObjects.PSObjectTypes.INTEGER_TYPE == copies.getType()){
                copiesValue = ((PSIntegerObject)copies).getIntegerValue();
            }
        }
        return copiesValue.toString();
    }

    /**
     * Maps the last boolean under Collate to Collation.ON or OFF. It returns null when no boolean
     * entry exists, which setCollation treats as not found.
     */
    private Collation checkCollation(PageDeviceDictionary pageDeviceDict){

        Collation collationValue = null;
        ArrayList<PSObjects> collateList = pageDeviceDict.getList( "Collate" );
        ListIterator<PSObjects> pValueIterator = collateList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects collate = pValueIterator.next();
            if(null != collate && PSObjects.PSObjectTypes.BOOLEAN_TYPE == collate.getType()){
                boolean collateVal = ((PSBooleanObject)collate).getBooleanValue();
                if(collateVal){
                    collationValue = Collation.ON;
                }else{
                    collationValue = Collation.OFF;
                }
            }
        }
        return collationValue;
    }

    /**
     * Derives a MediaSize from PageSize arrays, keeping the result of the last array that
     * qualifies. It returns null when none qualifies, and setMediaSize then leaves sizeFound false
     * so the next page tries again.
     */
    private MediaSize checkPaperSize(PageDeviceDictionary pageDeviceDict){

        MediaSize mediaSizeValue = null;
        ArrayList<PSObjects> pageSizeList = pageDeviceDict.getList( "PageSize" );
        ListIterator<PSObjects> pValueIterator = pageSizeList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects pageSize = pValueIterator.next();
            if(null != pageSize && PSObjects.PSObjectTypes.ARRAY_TYPE == pageSize.getType()){
                PSArrayObject pageSizeArrayObject = (PSArrayObject)pageSize;
                LinkedList<PSObjects> pageSizeArray = pageSizeArrayObject.getValue();
                // Only a two-element [width height] array is considered. Two integers go to the
                // LSPMediaSizes lookup; for example, [100 200] calls getMediaSizes(100, 200). Two
                // reals give CUSTOM without a lookup. A mix of integer and real, or any other
                // length, leaves the previous result in place.
                if(pageSizeArray.size() == 2)
                {
                    PSObjects widthObject = pageSizeArray.peekFirst();
                    PSObjects heightObject = pageSizeArray.peekLast();
                    if(PSObjects.PSObjectTypes.INTEGER_TYPE == widthObject.getType() && PSObjects.PSObjectTypes.INTEGER_TYPE == heightObject.getType()) {
                        int width = ((PSIntegerObject) widthObject).getIntegerValue();
                        int height = ((PSIntegerObject) heightObject).getIntegerValue();
                        mediaSizeValue = LSPMediaSizes.getMediaSizes(width, height);
                    } else if(PSObjects.PSObjectTypes.REAL_TYPE == widthObject.getType() && PSObjects.PSObjectTypes.REAL_TYPE == heightObject.getType()) {
                        mediaSizeValue = MediaSize.CUSTOM;
                    }
                }
            }
        }
        return mediaSizeValue;
    }

    /**
     * Passes the text of the last STRING entry under MediaType to LSPMediaTypes.getMediaType and
     * returns whatever that lookup gives. Entries of other types are skipped, and null is returned
     * when there is no string.
     */
    private MediaType checkMediaType(PageDeviceDictionary pageDeviceDict){

        MediaType mediaTypeValue = null;
        ArrayList<PSObjects> mediaTypeList = pageDeviceDict.getList( "MediaType" );
        ListIterator<PSObjects> pValueIterator = mediaTypeList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects mediaType = pValueIterator.next();
            if(null != mediaType && PSObjects.PSObjectTypes.STRING_TYPE == mediaType.getType()){
                mediaTypeValue = LSPMediaTypes.getMediaType(((PSStringObject)mediaType).getstring());
            }
        }
        return mediaTypeValue;
    }

    /**
     * Combines the Duplex and Tumble booleans into one Duplex value, keeping the result from the
     * last Duplex boolean. It returns null when no Duplex boolean is present.
     */
    private Duplex checkDuplex(PageDeviceDictionary pageDeviceDict){

        Duplex duplexValue = null;
        ArrayList<PSObjects> duplexList = pageDeviceDict.getList( "Duplex" );
        ListIterator<PSObjects> pValueIterator = duplexList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects duplex = pValueIterator.next();
            if(null != duplex && PSObjects.PSObjectTypes.BOOLEAN_TYPE == duplex.getType()){
                Boolean duplexVal = ((PSBooleanObject)duplex).getBooleanValue();
                // Duplex true on its own sets nothing: a boolean Tumble is needed too, with true
                // giving SHORT_EDGE and false giving LONG_EDGE. Duplex false gives SIMPLEX
                // whatever Tumble holds. So Duplex true with no Tumble entry leaves the value
                // null, and setDuplex reports not found.
                if(duplexVal) {

                    ArrayList<PSObjects> tumbleList = pageDeviceDict.getList( "Tumble" );
                    ListIterator<PSObjects> pValueIterator2 = tumbleList.listIterator();
                    while (pValueIterator2.hasNext())
                    {
                        PSObjects tumble = pValueIterator2.next();
                        if(null != tumble && PSObjects.PSObjectTypes.BOOLEAN_TYPE == tumble.getType()){
                            Boolean tumbleVal = ((PSBooleanObject)tumble).getBooleanValue();
                            if(tumbleVal){
                                duplexValue = Duplex.SHORT_EDGE;
                            }else{
                                duplexValue = Duplex.LONG_EDGE;
                            }
                        }
                    }
                }else{
                    duplexValue = Duplex.SIMPLEX;
                }
            }
        }
        return duplexValue;
    }

    /**
     * Searches each DeviceRenderingInfo dictionary for an integer PrintDarkness and returns the
     * first one found as a string. Unlike most checks here, it stops at the first match instead of
     * keeping the last. It returns null when no dictionary holds an integer PrintDarkness.
     */
    private String checkDarkness(PageDeviceDictionary pageDeviceDict){

        ArrayList<PSObjects> deviceRenderingInfoList = pageDeviceDict.getList( "DeviceRenderingInfo" );
        ListIterator<PSObjects> pValueIterator = deviceRenderingInfoList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects deviceRenderingInfo = pValueIterator.next();
            if(null != deviceRenderingInfo && PSObjects.PSObjectTypes.DICT_TYPE == deviceRenderingInfo.getType()){
                Dictionary deviceRenderingInfoDict = ((PSDictionaryObject)deviceRenderingInfo).getDictionaryValue();
                PSObjects darkness = deviceRenderingInfoDict.get("PrintDarkness");
                if(null != darkness && PSObjects.PSObjectTypes.INTEGER_TYPE == darkness.getType()){
                    Integer darknessValue = ((PSIntegerObject)darkness).getIntegerValue();
                    return darknessValue.toString();
                }
            }
        }
        return null;
    }

    /**
     * Reads the boolean TonerSaver from each DeviceRenderingInfo dictionary; the last one wins and
     * becomes "On" or "Off". Without one, the initial empty string is returned rather than null.
     */
    private String checkDarknessTonerSaver(PageDeviceDictionary pageDeviceDict){

        String tonerSaverValue = "";
        ArrayList<PSObjects> deviceRenderingInfoList = pageDeviceDict.getList( "DeviceRenderingInfo" );
        ListIterator<PSObjects> pValueIterator = deviceRenderingInfoList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects deviceRenderingInfo = pValueIterator.next();
            if(null != deviceRenderingInfo && PSObjects.PSObjectTypes.DICT_TYPE == deviceRenderingInfo.getType()){
                Dictionary deviceRenderingInfoDict = ((PSDictionaryObject)deviceRenderingInfo).getDictionaryValue();
                PSObjects tonerSaver = deviceRenderingInfoDict.get("TonerSaver");
                if(null != tonerSaver && PSObjects.PSObjectTypes.BOOLEAN_TYPE == tonerSaver.getType()){
                    boolean tonerSaverVal = ((PSBooleanObject)tonerSaver).getBooleanValue();
                    if(tonerSaverVal){
                        tonerSaverValue = "On";
                    }else{
                        tonerSaverValue = "Off";
                    }
                }
            }
        }
        return tonerSaverValue;
    }

    /**
     * Picks an output bin in two stages, returning as soon as either stage finds a usable entry.
     * It returns null when neither OutputType nor OutputAttributes yields one.
     */
    private OutputBin checkOutputBin(PageDeviceDictionary pageDeviceDict){

        OutputBin outputBinValue = null;
        ArrayList<PSObjects> outputBinList1 = pageDeviceDict.getList( "OutputAttributes" );
        ArrayList<PSObjects> outputBinList2 = pageDeviceDict.getList( "OutputType" );
        ListIterator<PSObjects> pValueIterator1 = outputBinList1.listIterator();
        ListIterator<PSObjects> pValueIterator2 = outputBinList2.listIterator();
        // An explicit OutputType takes precedence over the OutputAttributes priority
        while (pValueIterator2.hasNext()) {
            PSObjects outputType = pValueIterator2.next();
            if(null != outputType && PSObjects.PSObjectTypes.STRING_TYPE == outputType.getType()){
                outputBinValue = LSPOutputBins.getOutputBin(((PSStringObject)outputType).getstring());
                return outputBinValue;
            }
        }

        // This stage runs only when no OutputType string exists. It uses the first
        // OutputAttributes dictionary whose Priority is a usable array.
        while (pValueIterator1.hasNext())
        {
            PSObjects outputBin = pValueIterator1.next();
            if(null != outputBin && PSObjects.PSObjectTypes.DICT_TYPE == outputBin.getType()){
                Dictionary outputBinDict = ((PSDictionaryObject)outputBin).getDictionaryValue();
                PSObjects priority = outputBinDict.get("Priority");
                if(null != priority && PSObjects.PSObjectTypes.ARRAY_TYPE == priority.getType()){
                    PSArrayObject priorityArrayObject = (PSArrayObject)priority;
                    LinkedList<PSObjects> priorityArray = priorityArrayObject.getValue();
                    // Only a one-element integer Priority array is used. Its value is turned into
                    // a decimal string for the lookup; for example, [3] calls getOutputBin("3").
                    // Longer arrays, or non-integer elements, are skipped and the search goes on
                    // to the next dictionary.
                    if(priorityArray.size() == 1)
                    {
                        PSObjects binNumberObject = priorityArray.peekFirst();
                        if(PSObjects.PSObjectTypes.INTEGER_TYPE == binNumberObject.getType()) {
                            int binNo = ((PSIntegerObject) binNumberObject).getIntegerValue();
                            outputBinValue = LSPOutputBins.getOutputBin(String.valueOf(binNo));
                            return outputBinValue;
                        }
                    }
                }
            }
        }
        return outputBinValue;
    }

    /**
     * Turns the last integer under Fold into its decimal string and looks it up in LSPFolds; a
     * Fold of 2 calls getFold("2"). It returns null when no integer entry exists.
     */
    private Fold checkFold(PageDeviceDictionary pageDeviceDict){

        Fold foldValue = null;
        ArrayList<PSObjects> foldObjectList = pageDeviceDict.getList( "Fold" );
        ListIterator<PSObjects> pValueIterator = foldObjectList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects foldObject = pValueIterator.next();
            if(null != foldObject && PSObjects.PSObjectTypes.INTEGER_TYPE == foldObject.getType()){
                int foldVal = ((PSIntegerObject)foldObject).getIntegerValue();
                foldValue = LSPFolds.getFold(String.valueOf(foldVal));
            }
        }
        return foldValue;
    }

    /**
     * Works like checkFold, but reads the Punch key and uses the LSPHolePunches lookup.
     */
    private HolePunch checkHolePunch(PageDeviceDictionary pageDeviceDict){

        HolePunch holePunchValue = null;
        ArrayList<PSObjects> holePunchObjectList = pageDeviceDict.getList( "Punch" );
        ListIterator<PSObjects> pValueIterator = holePunchObjectList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects holePunchObject = pValueIterator.next();
            if(null != holePunchObject && PSObjects.PSObjectTypes.INTEGER_TYPE == holePunchObject.getType()){
                int holePunchVal = ((PSIntegerObject)holePunchObject).getIntegerValue();
                holePunchValue = LSPHolePunches.getHolePunch(String.valueOf(holePunchVal));
            }
        }
        return holePunchValue;
    }

    /**
     * Works like checkFold, but reads the Staple key and uses the LSPStaples lookup.
     */
    private Staple checkStaple(PageDeviceDictionary pageDeviceDict){

        Staple stapleValue = null;
        ArrayList<PSObjects> stapleObjectList = pageDeviceDict.getList( "Staple" );
        ListIterator<PSObjects> pValueIterator = stapleObjectList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects stapleObject = pValueIterator.next();
            if(null != stapleObject && PSObjects.PSObjectTypes.INTEGER_TYPE == stapleObject.getType()){
                int stapleVal = ((PSIntegerObject)stapleObject).getIntegerValue();
                stapleValue = LSPStaples.getStaple(String.valueOf(stapleVal));
            }
        }
        return stapleValue;
    }

    /**
     * Chooses a paper source, giving ManualFeed priority over InputAttributes. It returns null
     * when neither produces a value, which leaves paperSourceFound false for the next page.
     */
    private PaperSource checkPaperSource(PageDeviceDictionary pageDeviceDict){

        PaperSource paperSourceValue = null;
        Boolean manualVal = false;
        ArrayList<PSObjects> manualList = pageDeviceDict.getList( "ManualFeed" );
        ListIterator<PSObjects> pValueIterator = manualList.listIterator();
        while (pValueIterator.hasNext())
        {
            PSObjects manual = pValueIterator.next();
            if(null != manual && PSObjects.PSObjectTypes.BOOLEAN_TYPE == manual.getType()){
                manualVal = ((PSBooleanObject)manual).getBooleanValue();
                if(manualVal){
                    // A true ManualFeed always maps through the fixed key "10", no matter what
                    // InputAttributes holds.
                    paperSourceValue = LSPPaperSource.getPaperSource("10");
                }
            }
        }
        // manualVal ends up as the last ManualFeed boolean seen, or false if there is none.
        // InputAttributes is consulted only when that final value is false. The loop keeps the
        // last qualifying one-element integer Priority, so [4] calls getPaperSource("4").
        if(!manualVal) {
            ArrayList<PSObjects> paperSourceList1 = pageDeviceDict.getList( "InputAttributes" );
            ListIterator<PSObjects> pValueIterator1 = paperSourceList1.listIterator();
            while (pValueIterator1.hasNext())
            {
                PSObjects paperSource = pValueIterator1.next();
                if(null != paperSource && PSObjects.PSObjectTypes.DICT_TYPE == paperSource.getType()){
                    Dictionary paperSourceDict = ((PSDictionaryObject)paperSource).getDictionaryValue();
                    PSObjects priority = paperSourceDict.get("Priority");
                    if(null != priority && PSObjects.PSObjectTypes.ARRAY_TYPE == priority.getType()){
                        PSArrayObject priorityArrayObject = (PSArrayObject)priority;
                        LinkedList<PSObjects> priorityArray = priorityArrayObject.getValue();
                        if(priorityArray.size() == 1)
                        {
                            PSObjects binNumberObject = priorityArray.peekFirst();
                            if(PSObjects.PSObjectTypes.INTEGER_TYPE == binNumberObject.getType()) {
                                int binNo = ((PSIntegerObject) binNumberObject).getIntegerValue();
                                paperSourceValue = LSPPaperSource.getPaperSource(String.valueOf(binNo));
                            }
                        }
                    }
                }
            }
        }
        return paperSourceValue;
    }

    /**
     * Returns 0 and sets the flag for "DeviceCMYK" or "DeviceGray". Any other name, including the
     * empty string, returns 1 and clears colorMonoFound so a later call can retry.
     */
    private long setColorMono(PageDeviceDictionary pageDeviceDict) {

        String tempColor = checkColorMono(pageDeviceDict);
        long error = 0;
        if (( null != tempColor) && (tempColor.equals("DeviceCMYK")) ) {
            this.color = true;
            setColorMonoFound(true);
        }
        else if ( ( null != tempColor ) && (tempColor.equals("DeviceGray") )) {
            this.color = false;
            setColorMonoFound(true);
        }
        else {
            error = 1;
            setColorMonoFound(false);
        }
        return error;
    }

    /**
     * Parses the string from checkCopies back into an Integer. A null result returns 1 and clears
     * copiesFound; copies keeps whatever value it held before.
     */
    private long setCopies(ParserData parserData, PageDeviceDictionary pageDeviceDict) {

        String tempCopies = checkCopies(parserData, pageDeviceDict);
        long error = 0;
        if ( null != tempCopies) {
            this.copies = Integer.parseInt(tempCopies);
            setCopiesFound(true);
        }
        else {
            error = 1;
            setCopiesFound(false);
        }
        return error;
    }

    /**
     * Reads "#copies" from the dictionary the stack found. A null dictionary returns 0 without
     * touching copiesFound or ParserData. A missing key returns 1 and clears the flag.
     */
    private long setCopiesfromDictionary(ParserData parserData, Dictionary deviceDict) {

        long error = 0;
        if(deviceDict != null)
        {
            PSObjects copiesfromDic = deviceDict.get("#copies");
            Integer copiesValue = 1;
            if(null != copiesfromDic)
            {
                if(null != copiesfromDic && PSObjects.PSObjectTypes.INTEGER_TYPE == copiesfromDic.getType()){
                    copiesValue = ((PSIntegerObject) copiesfromDic).getIntegerValue();
                    // Only counts above 1 are recorded here, written straight into ParserData with
                    // the found flag set. A count of 1 or less returns 1 and clears the flag, so
                    // evaluateCopies goes on to NumCopies in the page device dictionary. For
                    // example, "#copies" 3 records 3, while 1 defers to NumCopies.
                    if(copiesValue > 1) {
                        this.copies = copiesValue;
                        if (null != copies && error == 0) {
                            parserData.set(new PrintOption("copies", copies, PrintOptionModificationType.COMPLEX), true);
                            setCopiesFound(true);
                        }
                    }
                    else {
                        error = 1;
                        setCopiesFound(false);
                    }
                }
            }
            else {
                error = 1;
                setCopiesFound(false);
            }

        }
        return error;
    }

    private long setCollation(PageDeviceDictionary pageDeviceDict) {

        Collation tempCollation = checkCollation(pageDeviceDict);
        long error = 0;
        if ( null != tempCollation) {
            this.collation = tempCollation;
            setCollationFound(true);
        }
        else {
            error = 1;
            setCollationFound(false);
        }
        return error;
    }

    /**
     * Sets sizeFound and updates mediaSize and sameSize from checkPaperSize; it returns 1 only
     * when no size was derived. After a success evaluateMediaSize skips later pages, so the
     * comparison below against a stored size happens only if setSizeFound(false) is called between
     * pages.
     */
    private long setMediaSize(PageDeviceDictionary pageDeviceDict) {

        MediaSize tempMediaSize = checkPaperSize(pageDeviceDict);
        long error = 0L;
        if ( null != tempMediaSize) {
            setSizeFound(true);
            // There are three cases. With no stored size, the new one is stored and marked as new.
            // An equal size marks sameSize so it is not added twice. A different size replaces the
            // stored one and is marked as new.
            if(this.mediaSize == null) {
                this.mediaSize = tempMediaSize;
                this.sameSize = false;
            } else if(this.mediaSize.equals(tempMediaSize)) {
                this.sameSize = true;
            } else {
                this.mediaSize = tempMediaSize;
                this.sameSize = false;
            }
        }
        else {
            setSizeFound(false);
            error = 1L;
        }
        return error;
    }

    /**
     * Follows the same three cases as setMediaSize for mediaType and sameType, and returns 1 when
     * checkMediaType yields null.
     */
    private long setMediaType(PageDeviceDictionary pageDeviceDict) {

        MediaType tempMediaType = checkMediaType(pageDeviceDict);
        long error = 0;
        if ( null != tempMediaType) {
            setTypeFound(true);
            if(this.mediaType == null) {
                this.mediaType = tempMediaType;
                this.sameType = false;
            } else if(this.mediaType.equals(tempMediaType)) {
                this.sameType = true;
            } else {
                this.mediaType = tempMediaType;
                this.sameType = false;
            }
        }
        else {
            setTypeFound(false);
            error = 1;
        }
        return error;
    }

    /**
     * Stores a non-null Duplex and sets its flag, or returns 1 and clears the flag so the next
     * call retries.
     */
    private long setDuplex(PageDeviceDictionary pageDeviceDict) {

        Duplex tempDuplex = checkDuplex(pageDeviceDict);
        long error = 0;
        if ( null != tempDuplex) {
            this.duplex = tempDuplex;
            setDuplexFound(true);
        }
        else {
            error = 1;
            setDuplexFound(false);
        }
        return error;
    }

    /**
     * Converts the darkness string back to an Integer; a null result returns 1 with darknessFound
     * cleared.
     */
    private long setDarkness(PageDeviceDictionary pageDeviceDict) {

        String tempDarkness = checkDarkness(pageDeviceDict);
        long error = 0;
        if ( null != tempDarkness) {
            this.darkness = Integer.parseInt(tempDarkness);
            setDarknessFound(true);
        }
        else {
            error = 1;
            setDarknessFound(false);
        }
        return error;
    }

    /**
     * Copies the toner saver string into the field; evaluateDarknessTonerSaver later checks
     * whether it is empty.
     */
    private long setDarknessTonerSaver(PageDeviceDictionary pageDeviceDict) {

        String tempTonerSaver = checkDarknessTonerSaver(pageDeviceDict);
        long error = 0;
        if ( null != tempTonerSaver) {
            this.tonerSaver = tempTonerSaver;
            setTonerSaverFound(true);
        }
        else {
            error = 1;
            setTonerSaverFound(false);
        }
        return error;
    }

    /**
     * The set methods for output bin, fold, hole punch and staple all work the same way. A
     * non-null lookup result is stored and its flag set; null returns 1 and clears the flag.
     */
    private long setOutputBin(PageDeviceDictionary pageDeviceDict) {

        OutputBin tempOutputBin = checkOutputBin(pageDeviceDict);
        long error = 0;
        if ( null != tempOutputBin) {
            this.outputBin = tempOutputBin;
            setOutputBinFound(true);
        }
        else {
            error = 1;
            setOutputBinFound(false);
        }
        return error;
    }

    private long setFold(PageDeviceDictionary pageDeviceDict) {

        Fold tempFold = checkFold(pageDeviceDict);
        long error = 0;
        if ( null != tempFold) {
            this.fold = tempFold;
            setFoldFound(true);
        }
        else {
            error = 1;
            setFoldFound(false);
        }
        return error;
    }

    private long setHolePunch(PageDeviceDictionary pageDeviceDict) {

        HolePunch tempHolePunch = checkHolePunch(pageDeviceDict);
        long error = 0;
        if ( null != tempHolePunch) {
            this.holePunch = tempHolePunch;
            setHolePunchFound(true);
        }
        else {
            error = 1;
            setHolePunchFound(false);
        }
        return error;
    }

    private long setStaple(PageDeviceDictionary pageDeviceDict) {

        Staple tempStaple = checkStaple(pageDeviceDict);
        long error = 0;
        if ( null != tempStaple) {
            this.staple = tempStaple;
            setStapleFound(true);
        }
        else {
            error = 1;
            setStapleFound(false);
        }
        return error;
    }

    /**
     * Follows the same first, same or different cases as setMediaSize, using paperSource and
     * samePaperSource. It returns 1 when checkPaperSource yields null.
     */
    private long setpaperSource(PageDeviceDictionary pageDeviceDict) {

        PaperSource tempPaperSource = checkPaperSource(pageDeviceDict);
        long error = 0;
        if ( null != tempPaperSource) {
            setPaperSourceFound(true);
            if(this.paperSource == null) {
                this.paperSource = tempPaperSource;
                this.samePaperSource = false;
            } else if(this.paperSource.equals(tempPaperSource)) {
                this.samePaperSource = true;
            } else {
                this.paperSource = tempPaperSource;
                this.samePaperSource = false;
            }
        }
        else {
            setPaperSourceFound(false);
            error = 1;
        }
        return error;
    }

    /**
     * A colour job is recorded as COMPLEX and a mono job as DISABLED, with the boolean as the
     * option value. Nothing is written when the color model is neither DeviceCMYK nor DeviceGray.
     */
    private long evaluateColorMono(ParserData parserData, ExecutionEnvironment executionEnvironment) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isColorMonoFound() ) {
            error = setColorMono(pageDeviceDict);
            if ( error == 0L ) {
                parserData.set(new PrintOption("color", color,
                        (!color) ? PrintOptionModificationType.DISABLED : PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * Copies are resolved from two sources in order. First comes the "#copies" entry from
     * whichever dictionary on the stack holds it, then NumCopies from the page device dictionary.
     */
    private long evaluateCopies(ParserData parserData, ExecutionEnvironment executionEnvironment) {
        long error = 0L;
        // The dictionary lookup runs on every call, without checking copiesFound. If it records a
        // count above 1, the flag is set and the NumCopies step below is skipped.
        Dictionary dict = executionEnvironment.getDictionaryStack().getDictionaryContainingKey("#copies");
        error = setCopiesfromDictionary(parserData, dict);

        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isCopiesFound() ) {
            // When this step runs, its result replaces the error from the dictionary step, so the
            // returned code reflects NumCopies alone.
            error = setCopies(parserData, pageDeviceDict);
            if ( null != copies && error == 0L ) {
                parserData.set(new PrintOption("copies", copies, PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    private long evaluateCollation(ParserData parserData, ExecutionEnvironment executionEnvironment) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isCollationFound() ) {
            error = setCollation(pageDeviceDict);
            if ( collation != null && error == 0L ) {
                parserData.set(new PrintOption("collation", collation, PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * locationKey serves as the page number reported with each new size. The size is added only
     * when one was found and differs from the stored one, and only on calls where sizeFound was
     * still false.
     */
    private long evaluateMediaSize(ParserData parserData, ExecutionEnvironment executionEnvironment, int locationKey) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isSizeFound() ) {
            error = setMediaSize(pageDeviceDict);
            if ( null != mediaSize && ! sameSize && error == 0L) {
                int pageCount = locationKey;
                // Keys of zero or less are treated as page 1: a locationKey of 0 adds the size at
                // page 1, while 5 adds it at page 5.
                pageCount = pageCount > 0 ? pageCount : 1;
                parserData.getMediaSizeInfo().addMediaSize(mediaSize.getName(), pageCount);
            }
        }
        return error;
    }

    /**
     * Mirrors evaluateMediaSize for media type, adding the type name with the same page number
     * rule.
     */
    private long evaluateMediaType(ParserData parserData, ExecutionEnvironment executionEnvironment, int locationKey) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isTypeFound() ) {
            error = setMediaType(pageDeviceDict);
            if ( null != mediaType && ! sameType && error == 0) {
                int pageCount = locationKey;
                pageCount = pageCount > 0 ? pageCount : 1;
                parserData.getMediaTypeInfo().addMediaType(mediaType.getName(),pageCount);
            }
        }
        return error;
    }

    /**
     * Records the Duplex constant as a COMPLEX option once a value is derived; without one,
     * duplexFound stays false.
     */
    private long evaluateDuplex(ParserData parserData, ExecutionEnvironment executionEnvironment) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isDuplexFound() ) {
            error = setDuplex(pageDeviceDict);
            if ( null != duplex && error == 0L ) {
                parserData.set(new PrintOption("duplex", duplex, PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * locationKey is accepted but not used in the body; the option is written under "darkness".
     */
    private long evaluateDarkness(ParserData parserData, ExecutionEnvironment executionEnvironment, int locationKey) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isDarknessFound() ) {
            error = setDarkness(pageDeviceDict);
            if ( null != darkness && error == 0L ) {
                parserData.set(new PrintOption("darkness", darkness, PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * Records the toner saver as "econoMode" with the value "On" or "Off".
     */
    private long evaluateDarknessTonerSaver(ParserData parserData, ExecutionEnvironment executionEnvironment) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isTonerSaverFound() ) {
            error = setDarknessTonerSaver(pageDeviceDict);
            // An empty string means no TonerSaver boolean was read, so nothing is written.
            if ( ! tonerSaver.isEmpty() && error == 0L ) {
                parserData.set(new PrintOption("econoMode", tonerSaver, PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * The option value is the bin's outputValue(), not the constant itself; the fold, hole punch
     * and staple methods below do the same.
     */
    private long evaluateOutputBin(ParserData parserData, ExecutionEnvironment executionEnvironment, int locationKey) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isOutputBinFound() ) {
            error = setOutputBin(pageDeviceDict);
            if ( outputBin != null && error == 0L ) {
                parserData.set(new PrintOption("outputBin", outputBin.outputValue(), PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * Records fold.outputValue() under "fold" once checkFold yields a value.
     */
    private long evaluateFold(ParserData parserData, ExecutionEnvironment executionEnvironment) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isFoldFound() ) {
            error = setFold(pageDeviceDict);
            if ( fold != null && error == 0L ) {
                parserData.set(new PrintOption("fold", fold.outputValue(), PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * locationKey is accepted but not used; the hole punch option is written like fold.
     */
    private long evaluateHolePunch(ParserData parserData, ExecutionEnvironment executionEnvironment, int locationKey) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isHolePunchFound() ) {
            error = setHolePunch(pageDeviceDict);
            if ( holePunch != null && error == 0L ) {
                parserData.set(new PrintOption("holePunch", holePunch.outputValue(), PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * Records staple.outputValue() under "staple" once checkStaple yields a value.
     */
    private long evaluateStaple(ParserData parserData, ExecutionEnvironment executionEnvironment) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isStapleFound() ) {
            error = setStaple(pageDeviceDict);
            if ( staple != null && error == 0L ) {
                parserData.set(new PrintOption("staple", staple.outputValue(), PrintOptionModificationType.COMPLEX), true);
            }
        }
        return error;
    }

    /**
     * Mirrors evaluateMediaSize for paper source, adding its name with the same page number rule.
     */
    private long evaluatePaperSource(ParserData parserData, ExecutionEnvironment executionEnvironment, int locationKey) {
        long error = 0L;
        PageDeviceDictionary pageDeviceDict = executionEnvironment.getDictionaryStack().getPageDeviceDictionary();
        if (! isPaperSourceFound() ) {
            error = setpaperSource(pageDeviceDict);
            if ( null != paperSource && ! samePaperSource && error == 0L) {
                int pageCount = locationKey;
                pageCount = pageCount > 0 ? pageCount : 1;
                parserData.getPaperSourceInfo().addPaperSource(paperSource.getName(), pageCount);
            }
        }
        return error;
    }

    /**
     * These public found flag accessors let a caller see which options have been read, and clear a
     * flag so that the matching evaluate method reads its key again on the next getOptions call.
     */
    public boolean isColorMonoFound() {
        return colorMonoFound;
    }

    public void setColorMonoFound(boolean colorMonoFound) {
        this.colorMonoFound = colorMonoFound;
    }

    public boolean isCopiesFound() {
        return copiesFound;
    }

    public void setCopiesFound(boolean copiesFound) {
        this.copiesFound = copiesFound;
    }

    public boolean isCollationFound() {
        return collationFound;
    }

    public void setCollationFound(boolean collationFound) {
        this.collationFound = collationFound;
    }

    public boolean isSizeFound() {
        return sizeFound;
    }

    public void setSizeFound(boolean sizeFound) {
        this.sizeFound = sizeFound;
    }

    public boolean isTypeFound() {
        return typeFound;
    }

    public void setTypeFound(boolean typeFound) {
        this.typeFound = typeFound;
    }

    public boolean isDuplexFound() {
        return duplexFound;
    }

    public void setDuplexFound(boolean duplexFound) {
        this.duplexFound = duplexFound;
    }

    public boolean isDarknessFound() {
        return darknessFound;
    }

    public void setDarknessFound(boolean darknessFound) {
        this.darknessFound = darknessFound;
    }

    public boolean isTonerSaverFound() {
        return tonerSaverFound;
    }

    public void setTonerSaverFound(boolean tonerSaverFound) {
        this.tonerSaverFound = tonerSaverFound;
    }

    public boolean isOutputBinFound() {
        return outputBinFound;
    }

    public void setOutputBinFound(boolean outputBinFound) {
        this.outputBinFound = outputBinFound;
    }

    public boolean isFoldFound() {
        return foldFound;
    }

    public void setFoldFound(boolean foldFound) {
        this.foldFound = foldFound;
    }

    public boolean isHolePunchFound() {
        return holePunchFound;
    }

    public void setHolePunchFound(boolean holePunchFound) {
        this.holePunchFound = holePunchFound;
    }

    public boolean isStapleFound() {
        return stapleFound;
    }

    public void setStapleFound(boolean stapleFound) {
        this.stapleFound = stapleFound;
    }

    public boolean isPaperSourceFound() {
        return paperSourceFound;
    }

    public void setPaperSourceFound(boolean paperSourceFound) {
        this.paperSourceFound = paperSourceFound;
    }

    /**
     * This is the only public entry point into the evaluation. Every return code from the evaluate
     * methods is ignored here, so a missing key only leaves its found flag false.
     */
    public void getOptions(ParserData parserData, ExecutionEnvironment executionEnvironment, int locationKey) {
        // The per-page options run on every call, so a size, type or source seen later in the job
        // can be added with its page number.
        evaluateMediaSize(parserData, executionEnvironment, locationKey);
        evaluateMediaType(parserData, executionEnvironment, locationKey);
        evaluatePaperSource(parserData, executionEnvironment, locationKey);
        // Job-wide options are only read on the first page
        if(locationKey == 1)
        {
            evaluateColorMono(parserData, executionEnvironment);
            evaluateCopies(parserData, executionEnvironment);
            evaluateCollation(parserData, executionEnvironment);
            evaluateDarkness(parserData, executionEnvironment, locationKey);
            evaluateDarknessTonerSaver(parserData, executionEnvironment);
            evaluateDuplex(parserData, executionEnvironment);
            evaluateOutputBin(parserData, executionEnvironment, locationKey);
            evaluateFold(parserData, executionEnvironment);
            evaluateHolePunch(parserData, executionEnvironment, locationKey);
            evaluateStaple(parserData, executionEnvironment);
        }
    }
}
