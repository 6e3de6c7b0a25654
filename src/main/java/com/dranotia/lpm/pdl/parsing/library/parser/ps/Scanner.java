/*
 * Scans one PostScript token per call from a memory-mapped buffer. getNextObject skips white space
 * and reads the first significant byte, through the TBCP-aware peek helper when that mode is on.
 * It then builds a mark object or a single-character name itself, or hands the work to
 * ScannerUtilityMethods or BinaryEncoding. The result goes into the caller's holder, and the call
 * returns the next position with an error code. Objects between braces are gathered by calling
 * getNextObject recursively, and the procedure and counter fields carry that nesting state from
 * one call to the next. The table of binary-encoded system names is filled once in the constructor
 * and passed to BinaryEncoding whenever a binary token byte starts a token.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.LexError;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PositionWithLexError;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSMarkObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

/** Scans a PostScript job. */
public class Scanner
{

    /**
     * Per-depth lists of objects gathered while scanning braces. The entry at index counter - 1
     * receives the objects of the currently open level. A fresh list is made only when a '{' is
     * met at depth 0, and getProcedureOld and setProcedureOld expose it.
     */
    private ArrayList<LinkedList<PSObjects>> procedure;

    /**
     * Current brace nesting depth. Each '{' raises it and each consumed '}' lowers it, never below
     * 0. It is an instance field, so its value carries over from one getNextObject call to the
     * next.
     */
    private int                             counter;

    /**
     * Maps the integer code carried by a binary token to its system name string. It is filled only
     * by the constructor and afterwards only read, through the reference handed to
     * BinaryEncoding.handleBinaryEncoding.
     */
    private final Map<Integer, String>      binaryEncodedSystemNames = new Hashtable<>();

    /**
     * Constructs a scanner object and generates binary encoding map.
     */
    public Scanner()
    {
        // The table must be filled before the first getNextObject call, because binary tokens are
        // resolved against it.
        generateBinaryEncodingMapStore();

    }

    /**
     * Generates map of binary encoded system names.
     */
    private void generateBinaryEncodingMapStore()
    {

        // The put order does not matter because lookups are by key.
        binaryEncodedSystemNames.put(0, "abs");
        // Each key is the code a binary token carries and each value is the name it resolves to.
        // If a key were put twice, only the value from the later put would remain.
        binaryEncodedSystemNames.put(1, "add");
        binaryEncodedSystemNames.put(2, "aload");
        binaryEncodedSystemNames.put(3, "anchorsearch");
        binaryEncodedSystemNames.put(4, "and");
        binaryEncodedSystemNames.put(5, "arc");
        binaryEncodedSystemNames.put(6, "arcn");
        binaryEncodedSystemNames.put(7, "arct");
        binaryEncodedSystemNames.put(8, "arcto");
        binaryEncodedSystemNames.put(9, "array");
        binaryEncodedSystemNames.put(10, "ashow");
        binaryEncodedSystemNames.put(11, "astore");
        binaryEncodedSystemNames.put(12, "awidthshow");
        binaryEncodedSystemNames.put(13, "begin");
        binaryEncodedSystemNames.put(14, "bind");
        binaryEncodedSystemNames.put(15, "bitshift");
        binaryEncodedSystemNames.put(16, "ceiling");
        binaryEncodedSystemNames.put(17, "charpath");
        binaryEncodedSystemNames.put(18, "clear");
        binaryEncodedSystemNames.put(19, "cleartomark");
        binaryEncodedSystemNames.put(20, "clip");
        binaryEncodedSystemNames.put(21, "clippath");
        binaryEncodedSystemNames.put(22, "closepath");
        binaryEncodedSystemNames.put(23, "concat");
        binaryEncodedSystemNames.put(24, "concatmatrix");
        binaryEncodedSystemNames.put(25, "copy");
        binaryEncodedSystemNames.put(26, "count");
        binaryEncodedSystemNames.put(27, "counttomark");
        binaryEncodedSystemNames.put(28, "currentcmykcolor");
        binaryEncodedSystemNames.put(29, "currentdash");
        binaryEncodedSystemNames.put(30, "currentdict");
        binaryEncodedSystemNames.put(31, "currentfile");
        binaryEncodedSystemNames.put(32, "currentfont");
        binaryEncodedSystemNames.put(33, "currentgray");
        binaryEncodedSystemNames.put(34, "currentgraphicsState");
        binaryEncodedSystemNames.put(35, "currenthsbcolor");
        binaryEncodedSystemNames.put(36, "currentlinecap");
        binaryEncodedSystemNames.put(37, "currentlinejoin");
        binaryEncodedSystemNames.put(38, "currentlinewidth");
        binaryEncodedSystemNames.put(39, "currentmatrix");
        binaryEncodedSystemNames.put(40, "currentpoint");
        binaryEncodedSystemNames.put(41, "currenrgbcolor");
        binaryEncodedSystemNames.put(42, "currentshared");
        binaryEncodedSystemNames.put(43, "curveto");
        binaryEncodedSystemNames.put(44, "cvi");
        binaryEncodedSystemNames.put(45, "cvlit");
        binaryEncodedSystemNames.put(46, "cvn");
        binaryEncodedSystemNames.put(47, "cvr");
        binaryEncodedSystemNames.put(48, "cvrs");
        binaryEncodedSystemNames.put(49, "cvs");
        binaryEncodedSystemNames.put(50, "cvx");
        binaryEncodedSystemNames.put(51, "def");
        binaryEncodedSystemNames.put(52, "defineusername");
        binaryEncodedSystemNames.put(53, "dict");
        binaryEncodedSystemNames.put(54, "div");
        binaryEncodedSystemNames.put(55, "dtransform");
        binaryEncodedSystemNames.put(56, "dup");
        binaryEncodedSystemNames.put(57, "end");
        binaryEncodedSystemNames.put(58, "eoclip");
        binaryEncodedSystemNames.put(59, "eofill");
        binaryEncodedSystemNames.put(60, "eoviewclip");
        binaryEncodedSystemNames.put(61, "eq");
        binaryEncodedSystemNames.put(62, "exch");
        binaryEncodedSystemNames.put(63, "exec");
        binaryEncodedSystemNames.put(64, "exit");
        binaryEncodedSystemNames.put(65, "file");
        binaryEncodedSystemNames.put(66, "fill");
        binaryEncodedSystemNames.put(67, "findfont");
        binaryEncodedSystemNames.put(68, "flattenpath");
        binaryEncodedSystemNames.put(69, "floor");
        binaryEncodedSystemNames.put(70, "flush");
        binaryEncodedSystemNames.put(71, "flushfile");
        binaryEncodedSystemNames.put(72, "for");
        binaryEncodedSystemNames.put(73, "forall");
        binaryEncodedSystemNames.put(74, "ge");
        binaryEncodedSystemNames.put(75, "get");
        binaryEncodedSystemNames.put(76, "getinterval");
        binaryEncodedSystemNames.put(77, "grestore");
        binaryEncodedSystemNames.put(78, "gsave");
        binaryEncodedSystemNames.put(79, "graphicsState");
        binaryEncodedSystemNames.put(80, "gt");
        binaryEncodedSystemNames.put(81, "identmatrix");
        binaryEncodedSystemNames.put(82, "idiv");
        binaryEncodedSystemNames.put(83, "idtransform");
        binaryEncodedSystemNames.put(84, "if");
        binaryEncodedSystemNames.put(85, "ifelse");
        binaryEncodedSystemNames.put(86, "image");
        binaryEncodedSystemNames.put(87, "imagemask");
        binaryEncodedSystemNames.put(88, "index");
        binaryEncodedSystemNames.put(89, "ineofill");
        binaryEncodedSystemNames.put(90, "infill");
        binaryEncodedSystemNames.put(91, "initviewclip");
        binaryEncodedSystemNames.put(92, "inueofill");
        binaryEncodedSystemNames.put(93, "inufill");
        binaryEncodedSystemNames.put(94, "invertmatrix");
        binaryEncodedSystemNames.put(95, "itransform");
        binaryEncodedSystemNames.put(96, "known");
        binaryEncodedSystemNames.put(97, "le");
        binaryEncodedSystemNames.put(98, "length");
        binaryEncodedSystemNames.put(99, "lineto");
        binaryEncodedSystemNames.put(100, "load");
        binaryEncodedSystemNames.put(101, "loop");
        binaryEncodedSystemNames.put(102, "lt");
        binaryEncodedSystemNames.put(103, "makefont");
        binaryEncodedSystemNames.put(104, "matrix");
        binaryEncodedSystemNames.put(105, "maxlength");
        binaryEncodedSystemNames.put(106, "mod");
        binaryEncodedSystemNames.put(107, "moveto");
        binaryEncodedSystemNames.put(108, "mul");
        binaryEncodedSystemNames.put(109, "ne");
        binaryEncodedSystemNames.put(110, "neg");
        binaryEncodedSystemNames.put(111, "newpath");
        binaryEncodedSystemNames.put(112, "not");
        binaryEncodedSystemNames.put(113, "null");
        binaryEncodedSystemNames.put(114, "or");
        binaryEncodedSystemNames.put(115, "pathbbox");
        binaryEncodedSystemNames.put(116, "pathforall");
        binaryEncodedSystemNames.put(117, "pop");
        binaryEncodedSystemNames.put(118, "print");
        binaryEncodedSystemNames.put(119, "printobject");
        binaryEncodedSystemNames.put(120, "put");
        binaryEncodedSystemNames.put(121, "putinterval");
        binaryEncodedSystemNames.put(122, "rcurveto");
        binaryEncodedSystemNames.put(123, "read");
        binaryEncodedSystemNames.put(124, "readhexstring");
        binaryEncodedSystemNames.put(125, "readline");
        binaryEncodedSystemNames.put(126, "readstring");
        binaryEncodedSystemNames.put(127, "rectclip");
        binaryEncodedSystemNames.put(128, "rectfill");
        binaryEncodedSystemNames.put(129, "rectstroke");
        binaryEncodedSystemNames.put(130, "rectviewclip");
        binaryEncodedSystemNames.put(131, "repeat");
        binaryEncodedSystemNames.put(132, "restore");
        binaryEncodedSystemNames.put(133, "rlineto");
        binaryEncodedSystemNames.put(134, "rmoveto");
        binaryEncodedSystemNames.put(135, "roll");
        binaryEncodedSystemNames.put(136, "rotate");
        binaryEncodedSystemNames.put(137, "round");
        binaryEncodedSystemNames.put(138, "save");
        binaryEncodedSystemNames.put(139, "scale");
        binaryEncodedSystemNames.put(140, "scalefont");
        binaryEncodedSystemNames.put(141, "search");
        binaryEncodedSystemNames.put(142, "selectfont");
        binaryEncodedSystemNames.put(143, "setbbox");
        binaryEncodedSystemNames.put(144, "setcachedevice");
        binaryEncodedSystemNames.put(145, "setcachedevice2");
        binaryEncodedSystemNames.put(146, "setcharwidth");
        binaryEncodedSystemNames.put(147, "setcmykcolor");
        binaryEncodedSystemNames.put(148, "setdash");
        binaryEncodedSystemNames.put(149, "setfont");
        binaryEncodedSystemNames.put(150, "setgray");
        binaryEncodedSystemNames.put(151, "setgraphicsState");
        binaryEncodedSystemNames.put(152, "sethsbcolor");
        binaryEncodedSystemNames.put(153, "setlinecap");
        binaryEncodedSystemNames.put(154, "setlinejoin");
        binaryEncodedSystemNames.put(155, "setlinewidth");
        binaryEncodedSystemNames.put(156, "setmatrix");
        binaryEncodedSystemNames.put(157, "setrgbcolor");
        binaryEncodedSystemNames.put(158, "setshared");
        binaryEncodedSystemNames.put(159, "shareddict");
        binaryEncodedSystemNames.put(160, "show");
        binaryEncodedSystemNames.put(161, "showpage");
        binaryEncodedSystemNames.put(162, "stop");
        binaryEncodedSystemNames.put(163, "stopped");
        binaryEncodedSystemNames.put(164, "store");
        binaryEncodedSystemNames.put(165, "string");
        binaryEncodedSystemNames.put(166, "stringwidth");
        binaryEncodedSystemNames.put(167, "stroke");
        binaryEncodedSystemNames.put(168, "strokepath");
        binaryEncodedSystemNames.put(169, "sub");
        binaryEncodedSystemNames.put(170, "systemdict");
        binaryEncodedSystemNames.put(171, "token");
        binaryEncodedSystemNames.put(172, "transform");
        binaryEncodedSystemNames.put(173, "translate");
        binaryEncodedSystemNames.put(174, "truncate");
        binaryEncodedSystemNames.put(175, "type");
        binaryEncodedSystemNames.put(176, "uappend");
        binaryEncodedSystemNames.put(177, "ucache");
        binaryEncodedSystemNames.put(178, "ueofill");
        binaryEncodedSystemNames.put(179, "ufill");
        binaryEncodedSystemNames.put(180, "undef");
        binaryEncodedSystemNames.put(181, "upath");
        binaryEncodedSystemNames.put(182, "userdict");
        binaryEncodedSystemNames.put(183, "ustroke");
        binaryEncodedSystemNames.put(184, "viewclip");
        binaryEncodedSystemNames.put(185, "viewclippath");
        binaryEncodedSystemNames.put(186, "where");
        binaryEncodedSystemNames.put(187, "widthshow");
        binaryEncodedSystemNames.put(188, "write");
        binaryEncodedSystemNames.put(189, "writehexstring");
        binaryEncodedSystemNames.put(190, "writeobject");
        binaryEncodedSystemNames.put(191, "writestring");
        binaryEncodedSystemNames.put(192, "wtranslation");
        binaryEncodedSystemNames.put(193, "xor");
        binaryEncodedSystemNames.put(194, "xshow");
        binaryEncodedSystemNames.put(195, "xyshow");
        binaryEncodedSystemNames.put(196, "yshow");
        binaryEncodedSystemNames.put(197, "FontDirectory");
        binaryEncodedSystemNames.put(198, "SharedFontDirectory");
        binaryEncodedSystemNames.put(199, "Courier");
        binaryEncodedSystemNames.put(200, "Courier-Bold");
        binaryEncodedSystemNames.put(201, "Courier-BoldOblique");
        binaryEncodedSystemNames.put(202, "Courier-Oblique");
        binaryEncodedSystemNames.put(203, "Helvetica");
        binaryEncodedSystemNames.put(204, "Helvetica-Bold");
        binaryEncodedSystemNames.put(205, "Helvetica-BoldOblique");
        binaryEncodedSystemNames.put(206, "Helvetica-Oblique");
        binaryEncodedSystemNames.put(207, "Symbol");
        binaryEncodedSystemNames.put(208, "Times-Bold");
        binaryEncodedSystemNames.put(209, "Times-BoldItalic");
        binaryEncodedSystemNames.put(210, "Times-Italic");
        binaryEncodedSystemNames.put(211, "Times-Roman");
        binaryEncodedSystemNames.put(212, "execuserobject");
        binaryEncodedSystemNames.put(213, "currentcolor");
        binaryEncodedSystemNames.put(214, "currentcolorspace");
        binaryEncodedSystemNames.put(215, "currentglobal");
        binaryEncodedSystemNames.put(216, "execform");
        binaryEncodedSystemNames.put(217, "filter");
        binaryEncodedSystemNames.put(218, "findresource");
        binaryEncodedSystemNames.put(219, "globaldict");
        binaryEncodedSystemNames.put(220, "makepattern");
        binaryEncodedSystemNames.put(221, "setcolor");
        binaryEncodedSystemNames.put(222, "setcolorspace");
        binaryEncodedSystemNames.put(223, "setglobal");
        binaryEncodedSystemNames.put(224, "setpagedevice");
        binaryEncodedSystemNames.put(225, "setpattern");
        binaryEncodedSystemNames.put(256, "=");
        binaryEncodedSystemNames.put(257, "==");
        binaryEncodedSystemNames.put(258, "ISOLatin1Encoding");
        binaryEncodedSystemNames.put(259, "StandardEncoding");
        binaryEncodedSystemNames.put(260, "[");
        binaryEncodedSystemNames.put(261, "]");
        binaryEncodedSystemNames.put(262, "atan");
        binaryEncodedSystemNames.put(263, "banddevice");
        binaryEncodedSystemNames.put(264, "bytesavailable");
        binaryEncodedSystemNames.put(265, "cachestatus");
        binaryEncodedSystemNames.put(266, "closefile");
        binaryEncodedSystemNames.put(267, "colorimage");
        binaryEncodedSystemNames.put(268, "condition");
        binaryEncodedSystemNames.put(269, "copypage");
        binaryEncodedSystemNames.put(270, "cos");
        binaryEncodedSystemNames.put(271, "countdictstack");
        binaryEncodedSystemNames.put(272, "abs");
        binaryEncodedSystemNames.put(273, "abs");
        binaryEncodedSystemNames.put(274, "abs");
        binaryEncodedSystemNames.put(275, "abs");
        binaryEncodedSystemNames.put(276, "abs");
        binaryEncodedSystemNames.put(277, "abs");
        binaryEncodedSystemNames.put(278, "abs");
        binaryEncodedSystemNames.put(279, "abs");
        binaryEncodedSystemNames.put(280, "abs");
        binaryEncodedSystemNames.put(281, "abs");
        binaryEncodedSystemNames.put(282, "abs");
        binaryEncodedSystemNames.put(283, "abs");
        binaryEncodedSystemNames.put(284, "abs");
        binaryEncodedSystemNames.put(285, "abs");
        binaryEncodedSystemNames.put(286, "abs");
        binaryEncodedSystemNames.put(287, "abs");
        binaryEncodedSystemNames.put(288, "abs");
        binaryEncodedSystemNames.put(289, "abs");
        binaryEncodedSystemNames.put(290, "abs");
        binaryEncodedSystemNames.put(291, "abs");
        binaryEncodedSystemNames.put(292, "abs");
        binaryEncodedSystemNames.put(293, "abs");
        binaryEncodedSystemNames.put(294, "abs");
        binaryEncodedSystemNames.put(295, "abs");
        binaryEncodedSystemNames.put(296, "abs");
        binaryEncodedSystemNames.put(297, "abs");
        binaryEncodedSystemNames.put(298, "abs");
        binaryEncodedSystemNames.put(299, "abs");
        binaryEncodedSystemNames.put(300, "abs");
        binaryEncodedSystemNames.put(301, "abs");
        binaryEncodedSystemNames.put(302, "abs");
        binaryEncodedSystemNames.put(303, "abs");
        binaryEncodedSystemNames.put(304, "abs");
        binaryEncodedSystemNames.put(305, "abs");
        binaryEncodedSystemNames.put(306, "abs");
        binaryEncodedSystemNames.put(307, "abs");
        binaryEncodedSystemNames.put(308, "abs");
        binaryEncodedSystemNames.put(309, "abs");
        binaryEncodedSystemNames.put(310, "abs");
        binaryEncodedSystemNames.put(311, "abs");
        binaryEncodedSystemNames.put(312, "abs");
        binaryEncodedSystemNames.put(313, "abs");
        binaryEncodedSystemNames.put(314, "abs");
        binaryEncodedSystemNames.put(316, "abs");
        binaryEncodedSystemNames.put(315, "abs");
        binaryEncodedSystemNames.put(317, "abs");
        binaryEncodedSystemNames.put(318, "abs");
        binaryEncodedSystemNames.put(319, "abs");
        binaryEncodedSystemNames.put(320, "abs");
        binaryEncodedSystemNames.put(321, "abs");
        binaryEncodedSystemNames.put(322, "abs");
        binaryEncodedSystemNames.put(323, "abs");
        binaryEncodedSystemNames.put(324, "abs");
        binaryEncodedSystemNames.put(325, "abs");
        binaryEncodedSystemNames.put(326, "abs");
        binaryEncodedSystemNames.put(327, "abs");
        binaryEncodedSystemNames.put(328, "abs");
        binaryEncodedSystemNames.put(329, "abs");
        binaryEncodedSystemNames.put(330, "abs");
        binaryEncodedSystemNames.put(331, "abs");
        binaryEncodedSystemNames.put(332, "abs");
        binaryEncodedSystemNames.put(333, "abs");
        binaryEncodedSystemNames.put(334, "abs");
        binaryEncodedSystemNames.put(335, "abs");
        binaryEncodedSystemNames.put(336, "abs");
        binaryEncodedSystemNames.put(337, "abs");
        binaryEncodedSystemNames.put(338, "abs");
        binaryEncodedSystemNames.put(339, "abs");
        binaryEncodedSystemNames.put(340, "abs");
        binaryEncodedSystemNames.put(341, "abs");
        binaryEncodedSystemNames.put(342, "abs");
        binaryEncodedSystemNames.put(343, "abs");
        binaryEncodedSystemNames.put(344, "abs");
        binaryEncodedSystemNames.put(345, "abs");
        binaryEncodedSystemNames.put(346, "abs");
        binaryEncodedSystemNames.put(347, "abs");
        binaryEncodedSystemNames.put(348, "abs");
        binaryEncodedSystemNames.put(349, "abs");
        binaryEncodedSystemNames.put(350, "abs");
        binaryEncodedSystemNames.put(351, "abs");
        binaryEncodedSystemNames.put(352, "abs");
        binaryEncodedSystemNames.put(353, "abs");
        binaryEncodedSystemNames.put(354, "abs");
        binaryEncodedSystemNames.put(355, "abs");
        binaryEncodedSystemNames.put(356, "abs");
        binaryEncodedSystemNames.put(357, "abs");
        binaryEncodedSystemNames.put(358, "abs");
        binaryEncodedSystemNames.put(359, "abs");
        binaryEncodedSystemNames.put(360, "abs");
        binaryEncodedSystemNames.put(361, "abs");
        binaryEncodedSystemNames.put(362, "abs");
        binaryEncodedSystemNames.put(363, "abs");
        binaryEncodedSystemNames.put(364, "abs");
        binaryEncodedSystemNames.put(365, "abs");
        binaryEncodedSystemNames.put(366, "abs");
        binaryEncodedSystemNames.put(367, "abs");
        binaryEncodedSystemNames.put(368, "abs");
        binaryEncodedSystemNames.put(369, "abs");
        binaryEncodedSystemNames.put(370, "abs");
        binaryEncodedSystemNames.put(371, "abs");
        binaryEncodedSystemNames.put(372, "abs");
        binaryEncodedSystemNames.put(373, "abs");
        binaryEncodedSystemNames.put(374, "abs");
        binaryEncodedSystemNames.put(375, "abs");
        binaryEncodedSystemNames.put(376, "abs");
        binaryEncodedSystemNames.put(377, "abs");
        binaryEncodedSystemNames.put(378, "abs");
        binaryEncodedSystemNames.put(379, "abs");
        binaryEncodedSystemNames.put(380, "abs");
        binaryEncodedSystemNames.put(381, "abs");
        binaryEncodedSystemNames.put(382, "abs");
        binaryEncodedSystemNames.put(383, "abs");
        binaryEncodedSystemNames.put(384, "abs");
        binaryEncodedSystemNames.put(385, "abs");
        binaryEncodedSystemNames.put(386, "abs");
        binaryEncodedSystemNames.put(387, "abs");
        binaryEncodedSystemNames.put(388, "abs");
        binaryEncodedSystemNames.put(389, "abs");
        binaryEncodedSystemNames.put(390, "abs");
        binaryEncodedSystemNames.put(391, "abs");
        binaryEncodedSystemNames.put(392, "abs");
        binaryEncodedSystemNames.put(393, "abs");
        binaryEncodedSystemNames.put(394, "abs");
        binaryEncodedSystemNames.put(395, "abs");
        binaryEncodedSystemNames.put(396, "abs");
        binaryEncodedSystemNames.put(397, "abs");
        binaryEncodedSystemNames.put(398, "abs");
        binaryEncodedSystemNames.put(399, "abs");
        binaryEncodedSystemNames.put(400, "abs");
        binaryEncodedSystemNames.put(401, "abs");
        binaryEncodedSystemNames.put(402, "abs");
        binaryEncodedSystemNames.put(403, "abs");
        binaryEncodedSystemNames.put(404, "abs");
        binaryEncodedSystemNames.put(405, "abs");
        binaryEncodedSystemNames.put(406, "abs");
        binaryEncodedSystemNames.put(407, "abs");
        binaryEncodedSystemNames.put(408, "abs");
        binaryEncodedSystemNames.put(409, "abs");
        binaryEncodedSystemNames.put(410, "abs");
        binaryEncodedSystemNames.put(411, "abs");
        binaryEncodedSystemNames.put(412, "abs");
        binaryEncodedSystemNames.put(413, "abs");
        binaryEncodedSystemNames.put(414, "abs");
        binaryEncodedSystemNames.put(416, "abs");
        binaryEncodedSystemNames.put(415, "abs");
        binaryEncodedSystemNames.put(417, "abs");
        binaryEncodedSystemNames.put(418, "abs");
        binaryEncodedSystemNames.put(419, "abs");
        binaryEncodedSystemNames.put(420, "abs");
        binaryEncodedSystemNames.put(421, "abs");
        binaryEncodedSystemNames.put(422, "abs");
        binaryEncodedSystemNames.put(423, "abs");
        binaryEncodedSystemNames.put(424, "abs");
        binaryEncodedSystemNames.put(425, "abs");
        binaryEncodedSystemNames.put(426, "abs");
        binaryEncodedSystemNames.put(427, "abs");
        binaryEncodedSystemNames.put(428, "abs");
        binaryEncodedSystemNames.put(429, "abs");
        binaryEncodedSystemNames.put(430, "abs");
        binaryEncodedSystemNames.put(431, "abs");
        binaryEncodedSystemNames.put(432, "abs");
        binaryEncodedSystemNames.put(433, "abs");
        binaryEncodedSystemNames.put(434, "abs");
        binaryEncodedSystemNames.put(435, "abs");
        binaryEncodedSystemNames.put(436, "abs");
        binaryEncodedSystemNames.put(437, "abs");
        binaryEncodedSystemNames.put(438, "abs");
        binaryEncodedSystemNames.put(439, "abs");
        binaryEncodedSystemNames.put(440, "abs");
        binaryEncodedSystemNames.put(441, "abs");
        binaryEncodedSystemNames.put(442, "abs");
        binaryEncodedSystemNames.put(443, "abs");
        binaryEncodedSystemNames.put(444, "abs");
        binaryEncodedSystemNames.put(445, "abs");
        binaryEncodedSystemNames.put(446, "abs");
        binaryEncodedSystemNames.put(447, "abs");
        binaryEncodedSystemNames.put(448, "abs");
        binaryEncodedSystemNames.put(449, "abs");
        binaryEncodedSystemNames.put(450, "abs");
        binaryEncodedSystemNames.put(451, "abs");
        binaryEncodedSystemNames.put(452, "abs");
        binaryEncodedSystemNames.put(453, "abs");
        binaryEncodedSystemNames.put(454, "abs");
        binaryEncodedSystemNames.put(455, "abs");
        binaryEncodedSystemNames.put(456, "abs");
        binaryEncodedSystemNames.put(457, "abs");
        binaryEncodedSystemNames.put(458, "abs");
        binaryEncodedSystemNames.put(459, "abs");
        binaryEncodedSystemNames.put(460, "abs");
        binaryEncodedSystemNames.put(461, "abs");
        binaryEncodedSystemNames.put(462, "abs");
        binaryEncodedSystemNames.put(463, "abs");
        binaryEncodedSystemNames.put(464, "abs");
        binaryEncodedSystemNames.put(465, "abs");
        binaryEncodedSystemNames.put(466, "abs");
        binaryEncodedSystemNames.put(467, "abs");
        binaryEncodedSystemNames.put(468, "abs");
        binaryEncodedSystemNames.put(469, "abs");
        binaryEncodedSystemNames.put(470, "abs");
        binaryEncodedSystemNames.put(471, "abs");
        binaryEncodedSystemNames.put(472, "abs");
        binaryEncodedSystemNames.put(473, "abs");
        binaryEncodedSystemNames.put(474, "abs");
        binaryEncodedSystemNames.put(475, "abs");
        binaryEncodedSystemNames.put(476, "abs");
        binaryEncodedSystemNames.put(477, "abs");
        binaryEncodedSystemNames.put(478, "abs");
        binaryEncodedSystemNames.put(479, "abs");
        binaryEncodedSystemNames.put(480, "abs");

    }

    /**
     * Will find the next token in the input stream and generate a PSObject starting at position. Using the
     * starting position passed in, the scanner will skip white space then determine which type of PSObject
     * needs to be created. The type of object is determined by the current byte in the input stream. The list
     * of bytes and the corresponding PSObject they represent is as follows:<br>
     * <br>
     * (&nbsp;&nbsp;Literal Text Data<br>
     * &lt;&nbsp;&nbsp;Hex Data<br>
     * &lt;~&nbsp;&nbsp;Ascii85 Data<br>
     * &lt;&lt;&nbsp;&nbsp;Mark Object<br>
     * &gt;&nbsp;&nbsp;Name Object (only at the end of the input)<br>
     * &gt;&gt;&nbsp;&nbsp;Name Object<br>
     * &#91;&nbsp;&nbsp;Mark Object<br>
     * &#93;&nbsp;&nbsp;Name Object<br>
     * &#123;&nbsp;&nbsp;Procedure Data<br>
     * &#125;&nbsp;&nbsp;Closes a procedure, no object<br>
     * &#47;&nbsp;&nbsp;Literal Name Data<br>
     * &#47;&#47;&nbsp;&nbsp;Immediately Evaluated Name<br>
     * &#37;&nbsp;&nbsp;Comment<br>
     * Binary token bytes&nbsp;&nbsp;Binary encoded object<br>
     * Other characters&nbsp;&nbsp;Name or Number Object<br>
     * <br>
     * The PSObject will be stored in the PSObjectHolder that is passed in.
     * @param buffer the input stream
     * @param position position within the input stream
     * @param isTBCP Indicates if the mode is TBCP
     * @param objectNumber the PSObjectHolder to store the PSObject
     * @param endPage the last valid position in the input stream
     * @return PositionWithLexError position within the input stream and any errors that occurred.
     */
    public PositionWithLexError getNextObject(MappedByteBuffer buffer, int position, boolean isTBCP,
            PSObjectsHolder objectNumber, int endPage)
    {
        // Stays null unless one of the inline branches below builds the object. Helper branches
        // store their object in the holder themselves.
        PSObjects pso = null;
        // The error starts at 0, so any path that never meets a failure reports success.
        PositionWithLexError posWErr = new PositionWithLexError();
        posWErr.setError(0);

        // Starting past the last valid position gives back no object and no error, and the holder
        // is left untouched. The position field of the result is not set here.
        if (position > endPage)
        {
            posWErr.setError(0);
            return posWErr;
        }
        // Leading white space is consumed first, so the byte examined below is the first
        // significant one.
        position = ScannerUtilityMethods.skipPastWhiteSpace(buffer, position, endPage, isTBCP);

        // Landing exactly on endPage after skipping white space means nothing is left to scan, so
        // the call ends with no object and error 0.
        if ((endPage - position) == 0)
        {
            posWErr.setError(0);
            return posWErr;
        }

        // The TBCP-aware peek returns both the byte and the position it was read from.
        Data status = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);

        // In TBCP mode the peek may report a position different from the one it was given, so that
        // position is adopted. Outside TBCP mode the position is kept as is.
        if (isTBCP)
        {
            position = status.getPosition();
        }
        byte nextByte = status.getData();
        byte currentByte = nextByte;

        // From here the choice is made on the first significant byte. Each branch either builds
        // the object or calls a helper, and then moves position past the token.
        if ('(' == currentByte)
        {
            int startPosition = position;
            // The helper reads the whole parenthesised string and stores the object in the holder.
            // Any non-zero error is returned to the caller at once.
            posWErr = ScannerUtilityMethods.readLiteralTextData(buffer, objectNumber, position, endPage, isTBCP);
            if (posWErr.getError() != 0)
            {
                return posWErr;
            }
            // Position only ever moves forward. If the helper reports a position below the start,
            // scanning stays at the start instead of going back.
            position = (startPosition < posWErr.getPosition()) ? posWErr.getPosition() : startPosition;

        }
        else if ('<' == currentByte)
        {
            // A second peek one byte ahead is needed to tell "<~", "<<" and a plain "<" apart.
            status = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position + 1, endPage);
            if (isTBCP)
            {
                // In TBCP mode position is set one byte before where the second byte was read. The
                // later +2 or helper calls then measure from the '<' itself.
                position = status.getPosition() - 1;
            }

            nextByte = status.getData();
            if ('~' == nextByte)
            {
                int startPosition = position;
                // The helper reads the Ascii85 data from "<~" onward and stores the resulting
                // object.
                posWErr =
                        ScannerUtilityMethods.readAscii85Data(buffer, objectNumber, position, endPage, isTBCP);

                if (posWErr.getError() != 0)
                {
                    return posWErr;
                }
                position = (startPosition < posWErr.getPosition()) ? posWErr.getPosition() : startPosition;
            }
            else if ('<' == nextByte)
            {

                // Both '<' bytes are consumed. The mark stands for the start of a dictionary, so
                // no further reading happens here.
                position += 2;
                pso = new PSMarkObject();
                objectNumber.setPsobjects(pso);
            }
            else
            {
                int startPosition = position;
                // Any other byte after '<' is treated as the start of hex data, and the helper
                // reads up to its end.
                posWErr = ScannerUtilityMethods.readHexData(buffer, objectNumber, position, endPage, isTBCP);
                if (posWErr.getError() != 0)
                {
                    return posWErr;
                }
                position = (startPosition < posWErr.getPosition()) ? posWErr.getPosition() : startPosition;
            }
        }
        else if ('>' == currentByte)
        {
            // The '>' is consumed before looking at what follows, so the peek below reads the byte
            // after it.
            position++;
            status = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
            if (isTBCP)
            {
                position = status.getPosition();
            }
            nextByte = status.getData();
            // If input remains and the next byte is '>', both bytes become the name ">>". If input
            // remains but the next byte is something else, no object is stored, and only the
            // single '>' has been consumed.
            if (position < endPage)
            {

                if ('>' == nextByte)
                {
                    position++;
                    pso = new PSNameObject(">>");
                    objectNumber.setPsobjects(pso);
                }
            }
            else
            {
                // A '>' that reaches endPage becomes the one-character name ">".
                pso = new PSNameObject(">");
                objectNumber.setPsobjects(pso);

            }

        }
        else if ('[' == currentByte)
        {
            // '[' is scanned as a mark object, in the same way as "<<".
            position++;
            pso = new PSMarkObject();
            objectNumber.setPsobjects(pso);
        }
        else if (']' == currentByte)
        {
            position++;
            // The name "]" is built by decoding the single byte as UTF-8.
            String s = "";
            String temp =
                    new String(new byte[]
                    { currentByte }, Charset.forName("UTF-8"));
            s += temp;
            pso = new PSNameObject(s);
            objectNumber.setPsobjects(pso);
        }
        else if ('{' == currentByte)
        {
            // Brace handling: the '{' is consumed, the nesting depth is raised, and each enclosed
            // token is scanned by a recursive call until the matching '}' is read.
            position++;
            // Only an outermost brace replaces the procedure list. A nested brace appends another
            // list, so the index counter - 1 always refers to an existing entry. For example, in
            // "{ a { b } }" the outer brace makes list 0 and the inner one adds list 1.
            if (counter == 0)
            {
                procedure = new ArrayList<>();
                procedure.add(new LinkedList<>());
                counter++;
            }
            else
            {
                procedure.add(new LinkedList<>());
                counter++;
            }

            // White space right after '{' is skipped, so the first peek in the loop sees a token
            // or the closing brace.
            position = ScannerUtilityMethods.skipPastWhiteSpace(buffer, position, endPage, isTBCP);
            do
            {

                // Each enclosed token gets its own holder. A holder that comes back empty, as
                // after a comment or a lone '}', adds nothing to the procedure.
                PSObjectsHolder psoHolder = new PSObjectsHolder();

                status = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
                if (isTBCP)
                {
                    position = status.getPosition();
                }
                nextByte = status.getData();
                // Nothing is scanned once position has passed endPage. The loop test below then
                // ends the loop.
                if (position <= endPage)
                {
                    if ('}' == nextByte)
                    {
                        // The closing brace is consumed and the depth lowered. Because nextByte is
                        // now '}', the loop stops after this pass.
                        position++;
                        counter = (counter > 0) ? counter - 1 : 0;
                    }
                    else
                    {
                        // recursively executes to gather objects within Procedure Data
                        PositionWithLexError results =
                                getNextObject(buffer, position, isTBCP, psoHolder, endPage);
                        // On failure, one byte is skipped, the position and error are recorded,
                        // and the depth for this brace is given back before the call returns. A
                        // null result is reported with the internal-error code from LexError.
                        if ((results == null) || (0 != results.getError()))
                        {
                            position++;
                            posWErr.setPosition(position);
                            // The failure is passed on, and this procedure's depth is given back.
                            posWErr.setError((results == null) ? LexError.getErrorCode(LexError.PSError.PS_INTERNAL_ERROR) : results.getError());
                            counter = (counter > 0) ? counter - 1 : 0;
                            return posWErr;
                        }
                        // As elsewhere, the position is never allowed to move backwards after the
                        // recursive call.
                        position = (position < results.getPosition()) ? results.getPosition() : position;

                        // The object goes into the list for the current depth. Tracing "{ a { b }
                        // }": "a" goes to list 0, "b" goes to list 1, and the inner array object
                        // is added after its '}' has lowered counter to 1, so it lands in list 0.
                        // The two branches here pick the same index when counter is 1.
                        if (null != psoHolder.getPsobjects())
                        {
                            if (counter == 1)
                            {
                                procedure.get(0).add(psoHolder.getPsobjects());
                            }
                            else
                            {
                                procedure.get(counter - 1).add(psoHolder.getPsobjects());
                            }
                        }
                    }
                    // White space between enclosed tokens is skipped so that the next peek sees
                    // significant input.
                    position = ScannerUtilityMethods.skipPastWhiteSpace(buffer, position, endPage, isTBCP);
                }

            } while (0 < (endPage - position) && '}' != nextByte);

            // The array object receives the procedure list reference and the depth left after the
            // closing brace, which is 0 for an outermost procedure and 1 for a procedure nested
            // one level deep. Marking it executable sets it apart from a literal array.
            pso = new PSArrayObject(procedure, true, counter);
            pso.setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
            objectNumber.setPsobjects(pso);
        }
        else if ('}' == currentByte)
        {
            // A '}' met outside the brace loop only lowers the depth. No object is stored, so the
            // caller's holder stays empty.
            position++;
            counter = (counter > 0) ? counter - 1 : 0;
        }
        else if ('/' == currentByte)
        {
            // The byte after '/' decides the case: "//" for an immediately evaluated name, white
            // space for a bare "/" name, and anything else for a literal name.
            status = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position + 1, endPage);
            if (isTBCP)
            {
                // As with '<', in TBCP mode position is set one byte before where the second byte
                // was read, so it points at the '/'.
                position = status.getPosition() - 1;
            }
            nextByte = status.getData();
            if (position < endPage)
            {

                if ('/' == nextByte)
                {
                    int startPosition = position;
                    // The helper reads the whole "//" name from the first '/' and stores it. Any
                    // error is returned at once.
                    posWErr =
                            ScannerUtilityMethods.readImmediatelyEvaluatedName(buffer, objectNumber, position,
                                    endPage, isTBCP);
                    if (posWErr.getError() != 0)
                    {
                        return posWErr;
                    }
                    position = (startPosition < posWErr.getPosition()) ? posWErr.getPosition() : startPosition;
                }
                else if (ScannerUtilityMethods.byteIsWhiteSpace(nextByte))
                {

                    // Only the '/' is consumed. The white space after it is left for the next call
                    // to skip.
                    position++;
                    String s = "";
                    String temp =
                            new String(new byte[]
                            { currentByte }, Charset.forName("UTF-8"));
                    s += temp;
                    pso = new PSNameObject(s);
                    objectNumber.setPsobjects(pso);
                }
                else
                {
                    int startPosition = position;
                    // Unlike the other helpers, a failure here does not return early. Position
                    // stays at the '/', and posWErr still carries the non-zero error, which is
                    // returned after the position is set below.
                    posWErr = ScannerUtilityMethods.readLiteralName(buffer, objectNumber, position, endPage, isTBCP);
                    if (posWErr.getError() == 0)
                    {
                        position = (startPosition < posWErr.getPosition()) ? posWErr.getPosition() : startPosition;
                    }
                }
            }
            else
            {
                // A '/' at or past endPage has nothing after it to form a name, so it becomes the
                // one-character name "/".
                position++;
                String tempSlash =
                        new String(new byte[]
                        { currentByte }, Charset.forName("UTF-8"));
                String s = "";
                s += tempSlash;
                pso = new PSNameObject(s);
                objectNumber.setPsobjects(pso);
            }
        }
        else if ('%' == currentByte)
        {
            int startPosition = position;
            // The helper reads the comment and reports where it ends. Whether it stores anything
            // in the holder depends on that helper.
            posWErr = ScannerUtilityMethods.readComment(buffer, objectNumber, position, endPage, isTBCP);
            if (posWErr.getError() != 0)
            {
                return posWErr;
            }
            position = (startPosition < posWErr.getPosition()) ? posWErr.getPosition() : startPosition;

        }

        else if (ScannerUtilityMethods.byteIndicatesBinaryEncoding(currentByte))
        {
            int startPosition = position;
            posWErr = BinaryEncoding.handleBinaryEncoding(buffer, objectNumber, binaryEncodedSystemNames,
                    position, endPage, isTBCP);
            if (posWErr.getError() != 0)
            {
                return posWErr;
            }
            position = (startPosition < posWErr.getPosition()) ? posWErr.getPosition() : startPosition;

        }

        else
        {
            int startPosition = position;
            // Every byte not matched above starts a name or a number. The helper decides which and
            // stores the matching object.
            posWErr = ScannerUtilityMethods.readNameOrNumber(buffer, objectNumber, position, endPage, isTBCP);
            if (posWErr.getError() != 0)
            {
                return posWErr;
            }

            position = (startPosition < posWErr.getPosition()) ? posWErr.getPosition() : startPosition;
        }

        // The final position is written into whichever result object the chosen branch left in
        // posWErr. On a success path the error stays 0.
        posWErr.setPosition(position);

        return posWErr;
    }

    /**
     * Returns the field itself, so the caller sees the same per-depth lists this scanner keeps
     * adding to.
     */
    public ArrayList<LinkedList<PSObjects>> getProcedureOld()
    {
        return procedure;
    }

    /**
     * Replaces the procedure list. When null is passed, the current list is first cleared in
     * place, so any other holder of that same list reference sees it empty. A non-null argument
     * becomes the list that a nested '{' appends to, until a '{' at depth 0 makes a new one.
     */
    public void setProcedureOld(ArrayList<LinkedList<PSObjects>> procedureOld)
    {
        if (procedureOld == null && procedure != null)
        {
            procedure.clear();
        }

        this.procedure = procedureOld;
    }

}
