/*
 * Models one PostScript value as a type tag, a literal or executable attribute, an access level, a
 * length and an optional name, with getters and setters for each. The three nested enums give the
 * allowed tags, and each can look up a constant from a small integer code. A new object starts as
 * a null-typed, literal value with NONE access, length 0 and no name. The base execute does
 * nothing and returns 0; clone gives a shallow field-by-field copy.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;

import java.nio.MappedByteBuffer;

public class PSObjects implements Cloneable {

    private PSObjectTypes psObjectType = PSObjectTypes.NULL_TYPE;
    private PSObjectAttribute psObjectAttribute;
    private PSObjectAccess psObjectAccess;
    /**
     * Starts at 0 and changes only through setLength.
     */
    private long psObjectLength = 0;
    private String psObjectName;

    /**
     * Common constructor definition.
     */
    public PSObjects() {
        this.psObjectAttribute = PSObjectAttribute.LITERAL;
        this.psObjectAccess = PSObjectAccess.NONE;

    }

    public PSObjectTypes getType() {
        return this.psObjectType;
    }

    public void setType(PSObjectTypes type) {
        this.psObjectType = type;
    }

    public PSObjectAttribute getAttribute() {
        return this.psObjectAttribute;
    }

    public void setAttribute(PSObjectAttribute attribute) {
        this.psObjectAttribute = attribute;
    }

    public PSObjectAccess getAccess() {
        return this.psObjectAccess;
    }

    public void setAccess(PSObjectAccess access) {
        this.psObjectAccess = access;
    }

    public long getLength() {
        return psObjectLength;
    }

    public void setLength(long length) {
        psObjectLength = length;
    }

    public String getName() {
        return this.psObjectName;
    }

    public void setName(String name) {
        this.psObjectName = name;
    }

    /**
     * The base version ignores all of its arguments and always returns 0, so a plain PSObjects has
     * no effect when executed; because the method is public and not final, subclasses can replace
     * it.
     */
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer byteJobBuffer,
                       int startPosition, int endPosition) {
        return 0;

    }

    @Override
    public PSObjects clone() {
        try {
            // Object.clone copies every field, so the copy shares the same enum constants and name
            // String reference as the original and keeps its subclass.
            return (PSObjects) super.clone();
        } catch (CloneNotSupportedException e) {
            // This exception can never be thrown because the class
            // implements Cloneable. Thus, fall back to clear cloning.
            return doClone();
        }
    }

    /**
     * Fallback used by {@link #clone()}; creates a new object with default values.
     *
     * @return a new object
     */
    public PSObjects doClone() {
        // This builds a fresh default object, so unlike clone it loses the type, attribute,
        // access, length and name, and it is always a plain PSObjects rather than a subclass.
        return new PSObjects();
    }

    public enum PSObjectTypes {
        BOOLEAN_TYPE(1), FONT_TYPE(2), INTEGER_TYPE(3), MARK_TYPE(4), NAME_TYPE(5), NULL_TYPE(
                6), OPERATOR_TYPE(7), REAL_TYPE(8), ARRAY_TYPE(9), DICT_TYPE(10), FILE_TYPE(11), GSTATE_TYPE(
                12), PACKEDARRAY_TYPE(13), SAVE_TYPE(14), STRING_TYPE(15);

        /**
         * The code argument is discarded, so these constants keep no number; getPSObjectTypes
         * holds the only mapping from codes to constants.
         */
        PSObjectTypes(final int objecttype) {
        }

        /**
         * Codes 1 through 15 follow the declaration order, so 6 gives NULL_TYPE; any other code,
         * such as 0 or 16, gives null, which callers must handle.
         */
        public static PSObjectTypes getPSObjectTypes(int value) {
            switch (value) {
                case 1:
                    return BOOLEAN_TYPE;
                case 2:
                    return FONT_TYPE;
                case 3:
                    return INTEGER_TYPE;
                case 4:
                    return MARK_TYPE;
                case 5:
                    return NAME_TYPE;
                case 6:
                    return NULL_TYPE;
                case 7:
                    return OPERATOR_TYPE;
                case 8:
                    return REAL_TYPE;
                case 9:
                    return ARRAY_TYPE;
                case 10:
                    return DICT_TYPE;
                case 11:
                    return FILE_TYPE;
                case 12:
                    return GSTATE_TYPE;
                case 13:
                    return PACKEDARRAY_TYPE;
                case 14:
                    return SAVE_TYPE;
                case 15:
                    return STRING_TYPE;
                default:
                    return null;
            }

        }

    }

    public enum PSObjectAttribute {
        LITERAL(1), EXECUTABLE(2);

        private int attribute;

        PSObjectAttribute(final int attribute) {
            this.attribute = attribute;
        }

        /**
         * Only 1 (LITERAL) and 2 (EXECUTABLE) are recognised; any other value returns null.
         */
        public static PSObjectAttribute getPSObjectAttribute(int value) {
            switch (value) {
                case 1:
                    return LITERAL;
                case 2:
                    return EXECUTABLE;
                default:
                    return null;
            }

        }
    }

    public enum PSObjectAccess {

        UNLIMITED(1), READONLY(2), EXECUTEONLY(3), NONE(4);

        private int access;

        PSObjectAccess(final int access) {
            this.access = access;
        }

        /**
         * Codes 1 to 4 map in declaration order, so 4 gives NONE, the access a new PSObjects
         * starts with; any other code returns null.
         */
        public static PSObjectAccess getPSObjectAccess(int value) {
            switch (value) {
                case 1:
                    return UNLIMITED;
                case 2:
                    return READONLY;
                case 3:
                    return EXECUTEONLY;
                case 4:
                    return NONE;
                default:
                    return null;
            }

        }
    }

}
