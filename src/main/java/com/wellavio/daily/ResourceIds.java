/*
 * Defines a flat table of int resource identifiers with no methods and no mutable state, so
 * nothing here depends on call order or shared data. Every field is public, static, final and set
 * from an int literal, which makes it a compile-time constant read by name as ResourceIds.FIELD.
 * Read as a hexadecimal number, the suffix of a name matches the field's decimal value in the
 * entries worked through here; for example, RES_7F0E0000 equals 0x7F0E0000, which is 2131623936.
 * Declaration order follows no sorted sequence and has no effect on any value.
 */
package com.wellavio.daily;

/**
 * 资源 ID 常量
 */
public final class ResourceIds {

    /**
     * This is a compile-time constant, so its value is copied into the bytecode of each class that
     * uses it. Changing it here leaves already compiled callers on the old number until they are
     * rebuilt too. The suffix works out as 0x7F0E0000 (2131623936) plus 0x1C4 (452), giving
     * 2131624388.
     */
    public static final int RES_7F0E01C4 = 2131624388;

    /**
     * Starts a run of eight consecutive suffixes, 0x1BC through 0x1C3, whose values climb by one
     * from 2131624380 to 2131624387. 0x1BC is 444, and 2131623936 plus 444 is 2131624380. The
     * entry for the next suffix, 0x1C4, is declared above this run rather than after it.
     */
    public static final int RES_7F0E01BC = 2131624380;

    public static final int RES_7F0E01BD = 2131624381;

    public static final int RES_7F0E01BE = 2131624382;

    public static final int RES_7F0E01BF = 2131624383;

    public static final int RES_7F0E01C0 = 2131624384;

    public static final int RES_7F0E01C1 = 2131624385;

    public static final int RES_7F0E01C2 = 2131624386;

    public static final int RES_7F0E01C3 = 2131624387;

    /**
     * Suffix 0x1C5 is skipped here and declared much further down. 0x1C6 is 454, so this field
     * lands on 2131624390, and 0x1C7 on the next line is one higher at 2131624391.
     */
    public static final int RES_7F0E01C6 = 2131624390;

    public static final int RES_7F0E01C7 = 2131624391;

    /**
     * Low suffixes follow the same sum: 0x17 is 23, so this field is 2131623936 plus 23, or
     * 2131623959.
     */
    public static final int RES_7F0E0017 = 2131623959;

    public static final int RES_7F0E0039 = 2131623993;

    public static final int RES_7F0E00D8 = 2131624152;

    public static final int RES_7F0E01E1 = 2131624417;

    public static final int RES_7F0E009E = 2131624094;

    /**
     * 0x221 is 545, so the value is 2131624481. Because fields like this are constant expressions,
     * they can serve as switch case labels, and a switch that used two fields holding the same
     * value would not compile.
     */
    public static final int RES_7F0E0221 = 2131624481;

    public static final int RES_7F0E01E6 = 2131624422;

    public static final int RES_7F0E01E2 = 2131624418;

    /**
     * Suffixes 0x54, 0x51 and 0x52 appear out of numeric order. Their values, 2131624020,
     * 2131624017 and 2131624018, follow the suffixes and not the order of the lines.
     */
    public static final int RES_7F0E0054 = 2131624020;

    public static final int RES_7F0E0051 = 2131624017;

    public static final int RES_7F0E0052 = 2131624018;

    public static final int RES_7F0E00DD = 2131624157;

    public static final int RES_7F0E021A = 2131624474;

    public static final int RES_7F0E01E0 = 2131624416;

    public static final int RES_7F0E021E = 2131624478;

    /**
     * 0xB is 11, so this entry holds 2131623936 plus 11, which is 2131623947.
     */
    public static final int RES_7F0E000B = 2131623947;

    public static final int RES_7F0E008D = 2131624077;

    public static final int RES_7F0E0214 = 2131624468;

    public static final int RES_7F0E01E5 = 2131624421;

    public static final int RES_7F0E0146 = 2131624262;

    public static final int RES_7F0E0097 = 2131624087;

    /**
     * Here 0x153 and 0x154 come before 0x14E and 0x14F. 0x14E is 334, giving 2131624270, and 0x153
     * is 339, giving 2131624275.
     */
    public static final int RES_7F0E0153 = 2131624275;

    public static final int RES_7F0E0154 = 2131624276;

    public static final int RES_7F0E014E = 2131624270;

    public static final int RES_7F0E014F = 2131624271;

    public static final int RES_7F0E0032 = 2131623986;

    public static final int RES_7F0E00E4 = 2131624164;

    public static final int RES_7F0E00E0 = 2131624160;

    public static final int RES_7F0E00CF = 2131624143;

    /**
     * 0x22A is 554, which gives 2131624490.
     */
    public static final int RES_7F0E022A = 2131624490;

    public static final int RES_7F0E0008 = 2131623944;

    public static final int RES_7F0E0238 = 2131624504;

    public static final int RES_7F0E01E3 = 2131624419;

    public static final int RES_7F0E0192 = 2131624338;

    public static final int RES_7F0E026A = 2131624554;

    public static final int RES_7F0E00C3 = 2131624131;

    public static final int RES_7F0E01E9 = 2131624425;

    public static final int RES_7F0E0201 = 2131624449;

    /**
     * Two adjacent suffixes, 0xC and 0xD, map to 2131623948 and 2131623949. Their neighbours 0xE
     * and 0xF are declared lower in the file.
     */
    public static final int RES_7F0E000C = 2131623948;

    public static final int RES_7F0E000D = 2131623949;

    public static final int RES_7F0E005C = 2131624028;

    public static final int RES_7F0E0059 = 2131624025;

    public static final int RES_7F0E021C = 2131624476;

    public static final int RES_7F0E0064 = 2131624036;

    public static final int RES_7F0E0126 = 2131624230;

    public static final int RES_7F0E0069 = 2131624041;

    public static final int RES_7F0E005D = 2131624029;

    public static final int RES_7F0E0030 = 2131623984;

    public static final int RES_7F0E008E = 2131624078;

    public static final int RES_7F0E00C7 = 2131624135;

    public static final int RES_7F0E00C8 = 2131624136;

    public static final int RES_7F0E021D = 2131624477;

    public static final int RES_7F0E021B = 2131624475;

    /**
     * This run from 0x86 to 0x8B is written with 0x88 before 0x87. 0x86 is 134, so the run spans
     * 2131624070 to 2131624075, and the swapped pair still holds 2131624072 and 2131624071 as
     * their suffixes give.
     */
    public static final int RES_7F0E0086 = 2131624070;

    public static final int RES_7F0E0088 = 2131624072;

    public static final int RES_7F0E0087 = 2131624071;

    public static final int RES_7F0E0089 = 2131624073;

    public static final int RES_7F0E008A = 2131624074;

    public static final int RES_7F0E008B = 2131624075;

    public static final int RES_7F0E0140 = 2131624256;

    public static final int RES_7F0E013F = 2131624255;

    public static final int RES_7F0E00D4 = 2131624148;

    /**
     * Three consecutive suffixes, 0x225, 0x226 and 0x227, give 2131624485, 2131624486 and
     * 2131624487, since 0x225 is 549.
     */
    public static final int RES_7F0E0225 = 2131624485;

    public static final int RES_7F0E0226 = 2131624486;

    public static final int RES_7F0E0227 = 2131624487;

    public static final int RES_7F0E00E9 = 2131624169;

    public static final int RES_7F0E00FF = 2131624191;

    /**
     * 0x135 is 309, giving 2131624245. The next line's 0x1DE is 478, giving 2131624414, so
     * neighbouring declarations need not be close in value.
     */
    public static final int RES_7F0E0135 = 2131624245;

    public static final int RES_7F0E01DE = 2131624414;

    public static final int RES_7F0E0202 = 2131624450;

    public static final int RES_7F0E01FB = 2131624443;

    public static final int RES_7F0E0232 = 2131624498;

    public static final int RES_7F0E0233 = 2131624499;

    public static final int RES_7F0E01AD = 2131624365;

    public static final int RES_7F0E01FF = 2131624447;

    public static final int RES_7F0E0200 = 2131624448;

    public static final int RES_7F0E01A3 = 2131624355;

    public static final int RES_7F0E01A5 = 2131624357;

    public static final int RES_7F0E01F7 = 2131624439;

    public static final int RES_7F0E01F8 = 2131624440;

    /**
     * 0xF8 is 248, so this run of four climbs from 2131624184 to 2131624187.
     */
    public static final int RES_7F0E00F8 = 2131624184;

    public static final int RES_7F0E00F9 = 2131624185;

    public static final int RES_7F0E00FA = 2131624186;

    public static final int RES_7F0E00FB = 2131624187;

    public static final int RES_7F0E00F2 = 2131624178;

    public static final int RES_7F0E00F6 = 2131624182;

    public static final int RES_7F0E00F7 = 2131624183;

    public static final int RES_7F0E00EE = 2131624174;

    public static final int RES_7F0E00FC = 2131624188;

    public static final int RES_7F0E00FD = 2131624189;

    /**
     * 0x1AA is 426, giving 2131624362, and 0x1AB and 0x1AC follow at 2131624363 and 2131624364.
     */
    public static final int RES_7F0E01AA = 2131624362;

    public static final int RES_7F0E01AB = 2131624363;

    public static final int RES_7F0E01AC = 2131624364;

    public static final int RES_7F0E01EE = 2131624430;

    public static final int RES_7F0E01EF = 2131624431;

    public static final int RES_7F0E005A = 2131624026;

    public static final int RES_7F0E00C5 = 2131624133;

    public static final int RES_7F0E0219 = 2131624473;

    public static final int RES_7F0E00DB = 2131624155;

    public static final int RES_7F0E0083 = 2131624067;

    public static final int RES_7F0E01F3 = 2131624435;

    /**
     * A gap of five separates 0x3F (63, value 2131623999) from 0x44 (68, value 2131624004) on the
     * next line, matching the difference between the two suffixes.
     */
    public static final int RES_7F0E003F = 2131623999;

    public static final int RES_7F0E0044 = 2131624004;

    public static final int RES_7F0E00A6 = 2131624102;

    public static final int RES_7F0E00A7 = 2131624103;

    public static final int RES_7F0E00AA = 2131624106;

    public static final int RES_7F0E00CA = 2131624138;

    public static final int RES_7F0E00C9 = 2131624137;

    public static final int RES_7F0E00C6 = 2131624134;

    public static final int RES_7F0E01E4 = 2131624420;

    public static final int RES_7F0E0094 = 2131624084;

    public static final int RES_7F0E01DD = 2131624413;

    public static final int RES_7F0E00CC = 2131624140;

    public static final int RES_7F0E00CD = 2131624141;

    public static final int RES_7F0E00CE = 2131624142;

    public static final int RES_7F0E00A8 = 2131624104;

    public static final int RES_7F0E00D0 = 2131624144;

    public static final int RES_7F0E00D2 = 2131624146;

    public static final int RES_7F0E00CB = 2131624139;

    public static final int RES_7F0E00FE = 2131624190;

    public static final int RES_7F0E0234 = 2131624500;

    /**
     * This value is 0x2A4, or 676, above the base, which gives 2131624612. It still sits 15859035
     * below Integer.MAX_VALUE of 2147483647, so it fits an int. It stays positive because the
     * leading byte 0x7F leaves the sign bit clear.
     */
    public static final int RES_7F0E02A4 = 2131624612;

    public static final int RES_7F0E0141 = 2131624257;

    public static final int RES_7F0E0142 = 2131624258;

    public static final int RES_7F0E0143 = 2131624259;

    public static final int RES_7F0E0033 = 2131623987;

    public static final int RES_7F0E0222 = 2131624482;

    public static final int RES_7F0E0009 = 2131623945;

    /**
     * 0x1A9 is declared ahead of 0x1A4 and of 0x1A6 to 0x1A8. 0x1A4 is 420, giving 2131624356,
     * while 0x1A3 and 0x1A5 are declared further up the file.
     */
    public static final int RES_7F0E01A9 = 2131624361;

    public static final int RES_7F0E01A4 = 2131624356;

    public static final int RES_7F0E01A6 = 2131624358;

    public static final int RES_7F0E01A7 = 2131624359;

    public static final int RES_7F0E01A8 = 2131624360;

    public static final int RES_7F0E016F = 2131624303;

    public static final int RES_7F0E018F = 2131624335;

    public static final int RES_7F0E00C1 = 2131624129;

    public static final int RES_7F0E00BE = 2131624126;

    public static final int RES_7F0E00BA = 2131624122;

    /**
     * Suffixes 0xE and 0xF continue the short run of 0xC and 0xD declared above, yielding
     * 2131623950 and 2131623951.
     */
    public static final int RES_7F0E000E = 2131623950;

    public static final int RES_7F0E000F = 2131623951;

    public static final int RES_7F0E00D3 = 2131624147;

    public static final int RES_7F0E0235 = 2131624501;

    public static final int RES_7F0E0236 = 2131624502;

    public static final int RES_7F0E0237 = 2131624503;

    public static final int RES_7F0E0203 = 2131624451;

    public static final int RES_7F0E0204 = 2131624452;

    public static final int RES_7F0E0205 = 2131624453;

    public static final int RES_7F0E01FC = 2131624444;

    public static final int RES_7F0E00EA = 2131624170;

    /**
     * The block from here mixes 0x1AF through 0x1B9 in shuffled order. 0x1AF is 431, giving
     * 2131624367, and 0x1B9 is 441, giving 2131624377.
     */
    public static final int RES_7F0E01B6 = 2131624374;

    public static final int RES_7F0E01B7 = 2131624375;

    public static final int RES_7F0E01AF = 2131624367;

    public static final int RES_7F0E01B0 = 2131624368;

    public static final int RES_7F0E01B3 = 2131624371;

    public static final int RES_7F0E01B2 = 2131624370;

    public static final int RES_7F0E01B1 = 2131624369;

    public static final int RES_7F0E00ED = 2131624173;

    public static final int RES_7F0E01F0 = 2131624432;

    public static final int RES_7F0E01F1 = 2131624433;

    public static final int RES_7F0E01B5 = 2131624373;

    public static final int RES_7F0E01B4 = 2131624372;

    public static final int RES_7F0E01B8 = 2131624376;

    public static final int RES_7F0E01B9 = 2131624377;

    public static final int RES_7F0E00F4 = 2131624180;

    public static final int RES_7F0E00F5 = 2131624181;

    public static final int RES_7F0E007C = 2131624060;

    public static final int RES_7F0E007D = 2131624061;

    public static final int RES_7F0E00B5 = 2131624117;

    public static final int RES_7F0E00B1 = 2131624113;

    public static final int RES_7F0E00B2 = 2131624114;

    public static final int RES_7F0E00B4 = 2131624116;

    public static final int RES_7F0E00B3 = 2131624115;

    public static final int RES_7F0E001E = 2131623966;

    public static final int RES_7F0E001D = 2131623965;

    /**
     * With a zero suffix this field equals the base itself, 0x7F0E0000 or 2131623936; the other
     * entries add their suffix to this number.
     */
    public static final int RES_7F0E0000 = 2131623936;

    /**
     * 0x285 is 645, giving 2131624581. The neighbouring lines mix suffixes from 0x285 to 0x297
     * without sorting them.
     */
    public static final int RES_7F0E0285 = 2131624581;

    public static final int RES_7F0E0297 = 2131624599;

    public static final int RES_7F0E0294 = 2131624596;

    public static final int RES_7F0E0296 = 2131624598;

    public static final int RES_7F0E0293 = 2131624595;

    public static final int RES_7F0E0286 = 2131624582;

    public static final int RES_7F0E0287 = 2131624583;

    public static final int RES_7F0E0090 = 2131624080;

    public static final int RES_7F0E0145 = 2131624261;

    public static final int RES_7F0E014A = 2131624266;

    public static final int RES_7F0E014B = 2131624267;

    public static final int RES_7F0E004C = 2131624012;

    public static final int RES_7F0E0155 = 2131624277;

    public static final int RES_7F0E0156 = 2131624278;

    public static final int RES_7F0E0150 = 2131624272;

    public static final int RES_7F0E0151 = 2131624273;

    public static final int RES_7F0E0149 = 2131624265;

    public static final int RES_7F0E008C = 2131624076;

    public static final int RES_7F0E0197 = 2131624343;

    public static final int RES_7F0E0195 = 2131624341;

    public static final int RES_7F0E0196 = 2131624342;

    public static final int RES_7F0E01D8 = 2131624408;

    public static final int RES_7F0E0231 = 2131624497;

    public static final int RES_7F0E01D9 = 2131624409;

    public static final int RES_7F0E022B = 2131624491;

    public static final int RES_7F0E022C = 2131624492;

    public static final int RES_7F0E01FD = 2131624445;

    public static final int RES_7F0E01FE = 2131624446;

    public static final int RES_7F0E01F9 = 2131624441;

    public static final int RES_7F0E01FA = 2131624442;

    public static final int RES_7F0E00DC = 2131624156;

    public static final int RES_7F0E0230 = 2131624496;

    public static final int RES_7F0E0193 = 2131624339;

    /**
     * 0x110 is 272 and gives 2131624208. The next lines jump to 0x114, 0x11B and 0x11F, and the
     * suffixes between them are declared elsewhere in the file.
     */
    public static final int RES_7F0E0110 = 2131624208;

    public static final int RES_7F0E0114 = 2131624212;

    public static final int RES_7F0E011B = 2131624219;

    public static final int RES_7F0E011F = 2131624223;

    /**
     * 0x28A to 0x295 are declared here in shuffled order. 0x28A is 650, giving 2131624586, and
     * 0x292 is 658, giving 2131624594.
     */
    public static final int RES_7F0E028A = 2131624586;

    public static final int RES_7F0E028D = 2131624589;

    public static final int RES_7F0E0292 = 2131624594;

    public static final int RES_7F0E028C = 2131624588;

    public static final int RES_7F0E028B = 2131624587;

    public static final int RES_7F0E0291 = 2131624593;

    public static final int RES_7F0E028F = 2131624591;

    public static final int RES_7F0E028E = 2131624590;

    public static final int RES_7F0E0290 = 2131624592;

    public static final int RES_7F0E0288 = 2131624584;

    public static final int RES_7F0E0282 = 2131624578;

    public static final int RES_7F0E0283 = 2131624579;

    public static final int RES_7F0E0289 = 2131624585;

    public static final int RES_7F0E0295 = 2131624597;

    public static final int RES_7F0E0284 = 2131624580;

    public static final int RES_7F0E0001 = 2131623937;

    public static final int RES_7F0E0170 = 2131624304;

    public static final int RES_7F0E0239 = 2131624505;

    public static final int RES_7F0E0176 = 2131624310;

    public static final int RES_7F0E0275 = 2131624565;

    public static final int RES_7F0E0180 = 2131624320;

    public static final int RES_7F0E0173 = 2131624307;

    public static final int RES_7F0E0276 = 2131624566;

    public static final int RES_7F0E0104 = 2131624196;

    public static final int RES_7F0E0106 = 2131624198;

    public static final int RES_7F0E0105 = 2131624197;

    public static final int RES_7F0E0107 = 2131624199;

    public static final int RES_7F0E0120 = 2131624224;

    public static final int RES_7F0E0121 = 2131624225;

    public static final int RES_7F0E010F = 2131624207;

    public static final int RES_7F0E011E = 2131624222;

    public static final int RES_7F0E0117 = 2131624215;

    public static final int RES_7F0E011A = 2131624218;

    public static final int RES_7F0E0113 = 2131624211;

    public static final int RES_7F0E0108 = 2131624200;

    public static final int RES_7F0E0109 = 2131624201;

    public static final int RES_7F0E010A = 2131624202;

    public static final int RES_7F0E010B = 2131624203;

    public static final int RES_7F0E011D = 2131624221;

    public static final int RES_7F0E0116 = 2131624214;

    public static final int RES_7F0E0119 = 2131624217;

    public static final int RES_7F0E0112 = 2131624210;

    public static final int RES_7F0E022D = 2131624493;

    public static final int RES_7F0E022E = 2131624494;

    public static final int RES_7F0E000A = 2131623946;

    public static final int RES_7F0E00D1 = 2131624145;

    public static final int RES_7F0E0024 = 2131623972;

    public static final int RES_7F0E0216 = 2131624470;

    public static final int RES_7F0E0003 = 2131623939;

    public static final int RES_7F0E00BB = 2131624123;

    public static final int RES_7F0E001F = 2131623967;

    public static final int RES_7F0E0162 = 2131624290;

    public static final int RES_7F0E0031 = 2131623985;

    public static final int RES_7F0E0163 = 2131624291;

    /**
     * 0x42 is 66, giving 2131624002, and 0x47 on the next line is five higher at 2131624007.
     */
    public static final int RES_7F0E0042 = 2131624002;

    public static final int RES_7F0E0047 = 2131624007;

    public static final int RES_7F0E016D = 2131624301;

    public static final int RES_7F0E016E = 2131624302;

    public static final int RES_7F0E0179 = 2131624313;

    public static final int RES_7F0E0164 = 2131624292;

    public static final int RES_7F0E0166 = 2131624294;

    public static final int RES_7F0E0035 = 2131623989;

    public static final int RES_7F0E0165 = 2131624293;

    public static final int RES_7F0E0037 = 2131623991;

    public static final int RES_7F0E0036 = 2131623990;

    public static final int RES_7F0E017A = 2131624314;

    public static final int RES_7F0E017B = 2131624315;

    public static final int RES_7F0E0158 = 2131624280;

    public static final int RES_7F0E0269 = 2131624553;

    public static final int RES_7F0E0171 = 2131624305;

    public static final int RES_7F0E0172 = 2131624306;

    public static final int RES_7F0E0160 = 2131624288;

    public static final int RES_7F0E0161 = 2131624289;

    /**
     * The run from 0x248 to 0x25C is written in three interleaved passes. This line's 0x24A is
     * 586, giving 2131624522, and the whole run covers 2131624520 through 2131624540.
     */
    public static final int RES_7F0E024A = 2131624522;

    public static final int RES_7F0E024C = 2131624524;

    public static final int RES_7F0E024E = 2131624526;

    public static final int RES_7F0E0251 = 2131624529;

    public static final int RES_7F0E0253 = 2131624531;

    public static final int RES_7F0E0255 = 2131624533;

    public static final int RES_7F0E0258 = 2131624536;

    public static final int RES_7F0E025A = 2131624538;

    public static final int RES_7F0E025C = 2131624540;

    public static final int RES_7F0E0248 = 2131624520;

    public static final int RES_7F0E024F = 2131624527;

    public static final int RES_7F0E0256 = 2131624534;

    public static final int RES_7F0E0249 = 2131624521;

    public static final int RES_7F0E024B = 2131624523;

    public static final int RES_7F0E024D = 2131624525;

    public static final int RES_7F0E0250 = 2131624528;

    public static final int RES_7F0E0252 = 2131624530;

    public static final int RES_7F0E0254 = 2131624532;

    public static final int RES_7F0E0257 = 2131624535;

    public static final int RES_7F0E0259 = 2131624537;

    public static final int RES_7F0E025B = 2131624539;

    public static final int RES_7F0E0048 = 2131624008;

    public static final int RES_7F0E011C = 2131624220;

    public static final int RES_7F0E0115 = 2131624213;

    public static final int RES_7F0E0118 = 2131624216;

    public static final int RES_7F0E01A2 = 2131624354;

    public static final int RES_7F0E01A0 = 2131624352;

    public static final int RES_7F0E01A1 = 2131624353;

    public static final int RES_7F0E017E = 2131624318;

    public static final int RES_7F0E00E3 = 2131624163;

    public static final int RES_7F0E017C = 2131624316;

    public static final int RES_7F0E020E = 2131624462;

    public static final int RES_7F0E020D = 2131624461;

    public static final int RES_7F0E020C = 2131624460;

    /**
     * 0x23A is 570, giving 2131624506. Up to 0x247, the five entries spaced three apart come first
     * and the remaining suffixes follow them.
     */
    public static final int RES_7F0E023A = 2131624506;

    public static final int RES_7F0E023D = 2131624509;

    public static final int RES_7F0E0240 = 2131624512;

    public static final int RES_7F0E0243 = 2131624515;

    public static final int RES_7F0E0246 = 2131624518;

    public static final int RES_7F0E023B = 2131624507;

    public static final int RES_7F0E023C = 2131624508;

    public static final int RES_7F0E023E = 2131624510;

    public static final int RES_7F0E023F = 2131624511;

    public static final int RES_7F0E0241 = 2131624513;

    public static final int RES_7F0E0242 = 2131624514;

    public static final int RES_7F0E0244 = 2131624516;

    public static final int RES_7F0E0245 = 2131624517;

    public static final int RES_7F0E0247 = 2131624519;

    public static final int RES_7F0E00BD = 2131624125;

    public static final int RES_7F0E0159 = 2131624281;

    public static final int RES_7F0E0299 = 2131624601;

    public static final int RES_7F0E0174 = 2131624308;

    public static final int RES_7F0E0175 = 2131624309;

    public static final int RES_7F0E019B = 2131624347;

    /**
     * 0x261 is 609, so this run of five spans 2131624545 to 2131624549.
     */
    public static final int RES_7F0E0261 = 2131624545;

    public static final int RES_7F0E0262 = 2131624546;

    public static final int RES_7F0E0263 = 2131624547;

    public static final int RES_7F0E0264 = 2131624548;

    public static final int RES_7F0E0265 = 2131624549;

    public static final int RES_7F0E00D7 = 2131624151;

    public static final int RES_7F0E009C = 2131624092;

    public static final int RES_7F0E015B = 2131624283;

    public static final int RES_7F0E00D5 = 2131624149;

    public static final int RES_7F0E009A = 2131624090;

    public static final int RES_7F0E0099 = 2131624089;

    /**
     * 0x27A is 634, giving 2131624570. The group continues with 0x277 to 0x279 and then 0x27D to
     * 0x27F, ending at 2131624575.
     */
    public static final int RES_7F0E027A = 2131624570;

    public static final int RES_7F0E027B = 2131624571;

    public static final int RES_7F0E027C = 2131624572;

    public static final int RES_7F0E0278 = 2131624568;

    public static final int RES_7F0E0277 = 2131624567;

    public static final int RES_7F0E0279 = 2131624569;

    public static final int RES_7F0E027D = 2131624573;

    public static final int RES_7F0E027E = 2131624574;

    public static final int RES_7F0E027F = 2131624575;

    public static final int RES_7F0E01DF = 2131624415;

    public static final int RES_7F0E003B = 2131623995;

    public static final int RES_7F0E0040 = 2131624000;

    public static final int RES_7F0E0045 = 2131624005;

    public static final int RES_7F0E003A = 2131623994;

    public static final int RES_7F0E003E = 2131623998;

    public static final int RES_7F0E0043 = 2131624003;

    public static final int RES_7F0E010D = 2131624205;

    public static final int RES_7F0E010C = 2131624204;

    public static final int RES_7F0E0020 = 2131623968;

    /**
     * Suffixes 0x26B to 0x26F are written starting from the top and then mixed, and they cover
     * 2131624555 to 2131624559; 0x26F is 623, giving 2131624559.
     */
    public static final int RES_7F0E026F = 2131624559;

    public static final int RES_7F0E026E = 2131624558;

    public static final int RES_7F0E026C = 2131624556;

    public static final int RES_7F0E026D = 2131624557;

    public static final int RES_7F0E026B = 2131624555;

    public static final int RES_7F0E015F = 2131624287;

    public static final int RES_7F0E0177 = 2131624311;

    public static final int RES_7F0E0178 = 2131624312;

    /**
     * Odd suffixes 0x73 to 0x79 come first and even suffixes 0x72 to 0x78 follow. 0x73 is 115,
     * giving 2131624051, and 0x72 is 114, giving 2131624050.
     */
    public static final int RES_7F0E0073 = 2131624051;

    public static final int RES_7F0E0075 = 2131624053;

    public static final int RES_7F0E0077 = 2131624055;

    public static final int RES_7F0E0079 = 2131624057;

    public static final int RES_7F0E0072 = 2131624050;

    public static final int RES_7F0E0074 = 2131624052;

    public static final int RES_7F0E0076 = 2131624054;

    public static final int RES_7F0E0078 = 2131624056;

    public static final int RES_7F0E015A = 2131624282;

    public static final int RES_7F0E0213 = 2131624467;

    public static final int RES_7F0E0189 = 2131624329;

    public static final int RES_7F0E0266 = 2131624550;

    public static final int RES_7F0E00A2 = 2131624098;

    public static final int RES_7F0E0034 = 2131623988;

    public static final int RES_7F0E022F = 2131624495;

    public static final int RES_7F0E007E = 2131624062;

    public static final int RES_7F0E0272 = 2131624562;

    public static final int RES_7F0E00AC = 2131624108;

    public static final int RES_7F0E0028 = 2131623976;

    public static final int RES_7F0E0211 = 2131624465;

    public static final int RES_7F0E0212 = 2131624466;

    public static final int RES_7F0E00B6 = 2131624118;

    public static final int RES_7F0E00E6 = 2131624166;

    public static final int RES_7F0E00E7 = 2131624167;

    public static final int RES_7F0E00E8 = 2131624168;

    public static final int RES_7F0E00E5 = 2131624165;

    public static final int RES_7F0E0183 = 2131624323;

    public static final int RES_7F0E0188 = 2131624328;

    public static final int RES_7F0E012B = 2131624235;

    public static final int RES_7F0E012A = 2131624234;

    public static final int RES_7F0E018A = 2131624330;

    public static final int RES_7F0E0182 = 2131624322;

    public static final int RES_7F0E01F4 = 2131624436;

    public static final int RES_7F0E01F5 = 2131624437;

    public static final int RES_7F0E01F6 = 2131624438;

    public static final int RES_7F0E012D = 2131624237;

    public static final int RES_7F0E01F2 = 2131624434;

    public static final int RES_7F0E00F3 = 2131624179;

    public static final int RES_7F0E01E7 = 2131624423;

    public static final int RES_7F0E0157 = 2131624279;

    public static final int RES_7F0E006B = 2131624043;

    public static final int RES_7F0E00BF = 2131624127;

    public static final int RES_7F0E0274 = 2131624564;

    public static final int RES_7F0E0273 = 2131624563;

    public static final int RES_7F0E006A = 2131624042;

    public static final int RES_7F0E0136 = 2131624246;

    public static final int RES_7F0E0144 = 2131624260;

    public static final int RES_7F0E0152 = 2131624274;

    public static final int RES_7F0E014D = 2131624269;

    public static final int RES_7F0E015D = 2131624285;

    public static final int RES_7F0E0224 = 2131624484;

    public static final int RES_7F0E0060 = 2131624032;

    public static final int RES_7F0E018D = 2131624333;

    public static final int RES_7F0E0063 = 2131624035;

    public static final int RES_7F0E0025 = 2131623973;

    public static final int RES_7F0E002B = 2131623979;

    public static final int RES_7F0E0065 = 2131624037;

    public static final int RES_7F0E0066 = 2131624038;

    public static final int RES_7F0E014C = 2131624268;

    public static final int RES_7F0E0095 = 2131624085;

    public static final int RES_7F0E0067 = 2131624039;

    public static final int RES_7F0E0186 = 2131624326;

    public static final int RES_7F0E0007 = 2131623943;

    public static final int RES_7F0E020F = 2131624463;

    public static final int RES_7F0E01EC = 2131624428;

    public static final int RES_7F0E0132 = 2131624242;

    public static final int RES_7F0E012C = 2131624236;

    public static final int RES_7F0E01E8 = 2131624424;

    public static final int RES_7F0E0002 = 2131623938;

    public static final int RES_7F0E0004 = 2131623940;

    public static final int RES_7F0E0068 = 2131624040;

    public static final int RES_7F0E0137 = 2131624247;

    public static final int RES_7F0E019F = 2131624351;

    public static final int RES_7F0E0199 = 2131624345;

    public static final int RES_7F0E019C = 2131624348;

    public static final int RES_7F0E019E = 2131624350;

    public static final int RES_7F0E00A9 = 2131624105;

    public static final int RES_7F0E0190 = 2131624336;

    public static final int RES_7F0E021F = 2131624479;

    public static final int RES_7F0E00DA = 2131624154;

    public static final int RES_7F0E0223 = 2131624483;

    public static final int RES_7F0E00B7 = 2131624119;

    public static final int RES_7F0E0207 = 2131624455;

    public static final int RES_7F0E0208 = 2131624456;

    /**
     * 0x9F is declared between 0xA1 and 0xA3. It is 159, giving 2131624095, one below 0xA0 at
     * 2131624096.
     */
    public static final int RES_7F0E00A0 = 2131624096;

    public static final int RES_7F0E00A1 = 2131624097;

    public static final int RES_7F0E009F = 2131624095;

    public static final int RES_7F0E00A3 = 2131624099;

    public static final int RES_7F0E00A4 = 2131624100;

    public static final int RES_7F0E012E = 2131624238;

    public static final int RES_7F0E0021 = 2131623969;

    public static final int RES_7F0E0061 = 2131624033;

    public static final int RES_7F0E01DA = 2131624410;

    public static final int RES_7F0E0062 = 2131624034;

    public static final int RES_7F0E018E = 2131624334;

    public static final int RES_7F0E0191 = 2131624337;

    /**
     * 0x133 is 307, giving 2131624243. The block then steps back to 0x130, 0x131 and 0x12F, whose
     * values fall in step, down to 2131624239 for 0x12F.
     */
    public static final int RES_7F0E0133 = 2131624243;

    public static final int RES_7F0E0134 = 2131624244;

    public static final int RES_7F0E0130 = 2131624240;

    public static final int RES_7F0E0131 = 2131624241;

    public static final int RES_7F0E012F = 2131624239;

    public static final int RES_7F0E00EB = 2131624171;

    public static final int RES_7F0E0206 = 2131624454;

    public static final int RES_7F0E00C4 = 2131624132;

    public static final int RES_7F0E0217 = 2131624471;

    public static final int RES_7F0E0209 = 2131624457;

    public static final int RES_7F0E020A = 2131624458;

    public static final int RES_7F0E015C = 2131624284;

    public static final int RES_7F0E020B = 2131624459;

    public static final int RES_7F0E00F1 = 2131624177;

    public static final int RES_7F0E00F0 = 2131624176;

    public static final int RES_7F0E00EF = 2131624175;

    public static final int RES_7F0E0147 = 2131624263;

    public static final int RES_7F0E0148 = 2131624264;

    public static final int RES_7F0E0210 = 2131624464;

    /**
     * 0x1C5 is 453, giving 2131624389. This fills the one-step gap between 0x1C4 (2131624388) and
     * 0x1C6 (2131624390), both declared near the top.
     */
    public static final int RES_7F0E01C5 = 2131624389;

    public static final int RES_7F0E0053 = 2131624019;

    public static final int RES_7F0E005B = 2131624027;

    public static final int RES_7F0E0100 = 2131624192;

    public static final int RES_7F0E004F = 2131624015;

    public static final int RES_7F0E0057 = 2131624023;

    public static final int RES_7F0E025F = 2131624543;

    public static final int RES_7F0E01AE = 2131624366;

    public static final int RES_7F0E029E = 2131624606;

    public static final int RES_7F0E0268 = 2131624552;

    public static final int RES_7F0E013D = 2131624253;

    /**
     * 0x139 is 313, so this run of four spans 2131624249 to 2131624252.
     */
    public static final int RES_7F0E0139 = 2131624249;

    public static final int RES_7F0E013A = 2131624250;

    public static final int RES_7F0E013B = 2131624251;

    public static final int RES_7F0E013C = 2131624252;

    public static final int RES_7F0E0198 = 2131624344;

    public static final int RES_7F0E0267 = 2131624551;

    public static final int RES_7F0E00B0 = 2131624112;

    public static final int RES_7F0E0019 = 2131623961;

    public static final int RES_7F0E0023 = 2131623971;

    /**
     * 0x10 is 16, giving 2131623952. The next suffixes, 0x12 and 0x13, appear much further down at
     * 2131623954 and 2131623955.
     */
    public static final int RES_7F0E0010 = 2131623952;

    public static final int RES_7F0E0011 = 2131623953;

    public static final int RES_7F0E0111 = 2131624209;

    public static final int RES_7F0E0005 = 2131623941;

    public static final int RES_7F0E0218 = 2131624472;

    public static final int RES_7F0E0215 = 2131624469;

    public static final int RES_7F0E0270 = 2131624560;

    /**
     * Suffixes 0x167 to 0x16C appear here in shuffled order. 0x16A is 362, giving 2131624298, and
     * the group spans 2131624295 to 2131624300.
     */
    public static final int RES_7F0E016A = 2131624298;

    public static final int RES_7F0E016C = 2131624300;

    public static final int RES_7F0E016B = 2131624299;

    public static final int RES_7F0E0167 = 2131624295;

    public static final int RES_7F0E0169 = 2131624297;

    public static final int RES_7F0E0168 = 2131624296;

    public static final int RES_7F0E00A5 = 2131624101;

    public static final int RES_7F0E008F = 2131624079;

    public static final int RES_7F0E01D7 = 2131624407;

    public static final int RES_7F0E01D6 = 2131624406;

    public static final int RES_7F0E0084 = 2131624068;

    public static final int RES_7F0E01EB = 2131624427;

    public static final int RES_7F0E0281 = 2131624577;

    public static final int RES_7F0E0101 = 2131624193;

    public static final int RES_7F0E0103 = 2131624195;

    public static final int RES_7F0E004B = 2131624011;

    public static final int RES_7F0E004A = 2131624010;

    public static final int RES_7F0E003D = 2131623997;

    public static final int RES_7F0E01EA = 2131624426;

    public static final int RES_7F0E003C = 2131623996;

    public static final int RES_7F0E0041 = 2131624001;

    public static final int RES_7F0E0046 = 2131624006;

    public static final int RES_7F0E0102 = 2131624194;

    public static final int RES_7F0E025D = 2131624541;

    public static final int RES_7F0E025E = 2131624542;

    public static final int RES_7F0E0260 = 2131624544;

    /**
     * 0x1D1 is 465, giving 2131624401, apart from the run from 0x1C9 to 0x1D5 at the end of the
     * file.
     */
    public static final int RES_7F0E01D1 = 2131624401;

    public static final int RES_7F0E0194 = 2131624340;

    public static final int RES_7F0E0298 = 2131624600;

    public static final int RES_7F0E0006 = 2131623942;

    public static final int RES_7F0E0271 = 2131624561;

    public static final int RES_7F0E019A = 2131624346;

    public static final int RES_7F0E019D = 2131624349;

    /**
     * 0x6D is 109, giving 2131624045. Within this block 0x1DB is declared between 0x70 and 0x6C,
     * yet it keeps its own value of 2131624411.
     */
    public static final int RES_7F0E006D = 2131624045;

    public static final int RES_7F0E006E = 2131624046;

    public static final int RES_7F0E006F = 2131624047;

    public static final int RES_7F0E0070 = 2131624048;

    public static final int RES_7F0E01DB = 2131624411;

    public static final int RES_7F0E006C = 2131624044;

    public static final int RES_7F0E0071 = 2131624049;

    public static final int RES_7F0E0049 = 2131624009;

    public static final int RES_7F0E00C2 = 2131624130;

    public static final int RES_7F0E007A = 2131624058;

    public static final int RES_7F0E0038 = 2131623992;

    public static final int RES_7F0E01ED = 2131624429;

    public static final int RES_7F0E007B = 2131624059;

    public static final int RES_7F0E00B9 = 2131624121;

    public static final int RES_7F0E0018 = 2131623960;

    public static final int RES_7F0E00E2 = 2131624162;

    public static final int RES_7F0E00E1 = 2131624161;

    public static final int RES_7F0E00DF = 2131624159;

    public static final int RES_7F0E0185 = 2131624325;

    public static final int RES_7F0E0184 = 2131624324;

    public static final int RES_7F0E005F = 2131624031;

    /**
     * 0x123 is 291, giving 2131624227. 0x122, one lower at 2131624226, is declared a few lines
     * later, after the unrelated suffixes 0x93 and 0x280.
     */
    public static final int RES_7F0E0123 = 2131624227;

    public static final int RES_7F0E0124 = 2131624228;

    public static final int RES_7F0E0125 = 2131624229;

    public static final int RES_7F0E0093 = 2131624083;

    public static final int RES_7F0E0280 = 2131624576;

    public static final int RES_7F0E0122 = 2131624226;

    public static final int RES_7F0E01DC = 2131624412;

    public static final int RES_7F0E0096 = 2131624086;

    public static final int RES_7F0E02A3 = 2131624611;

    public static final int RES_7F0E0050 = 2131624016;

    public static final int RES_7F0E004D = 2131624013;

    public static final int RES_7F0E004E = 2131624014;

    public static final int RES_7F0E013E = 2131624254;

    public static final int RES_7F0E0058 = 2131624024;

    public static final int RES_7F0E0055 = 2131624021;

    public static final int RES_7F0E0056 = 2131624022;

    /**
     * 0x12 and 0x13 give 2131623954 and 2131623955, completing the low run that 0x10 and 0x11
     * began above.
     */
    public static final int RES_7F0E0012 = 2131623954;

    public static final int RES_7F0E0013 = 2131623955;

    public static final int RES_7F0E0187 = 2131624327;

    public static final int RES_7F0E018B = 2131624331;

    public static final int RES_7F0E018C = 2131624332;

    public static final int RES_7F0E00EC = 2131624172;

    public static final int RES_7F0E0022 = 2131623970;

    public static final int RES_7F0E029D = 2131624605;

    /**
     * 0x14 is 20, giving 2131623956. The next line's 0x1C8 is 456, giving 2131624392, so adjacent
     * lines can sit far apart in value.
     */
    public static final int RES_7F0E0014 = 2131623956;

    public static final int RES_7F0E01C8 = 2131624392;

    public static final int RES_7F0E002C = 2131623980;

    public static final int RES_7F0E002A = 2131623978;

    public static final int RES_7F0E002F = 2131623983;

    public static final int RES_7F0E017F = 2131624319;

    public static final int RES_7F0E002E = 2131623982;

    public static final int RES_7F0E0029 = 2131623977;

    public static final int RES_7F0E0229 = 2131624489;

    public static final int RES_7F0E0228 = 2131624488;

    public static final int RES_7F0E0181 = 2131624321;

    public static final int RES_7F0E0220 = 2131624480;

    public static final int RES_7F0E00DE = 2131624158;

    public static final int RES_7F0E001C = 2131623964;

    public static final int RES_7F0E001A = 2131623962;

    public static final int RES_7F0E001B = 2131623963;

    public static final int RES_7F0E029F = 2131624607;

    public static final int RES_7F0E00AB = 2131624107;

    public static final int RES_7F0E0127 = 2131624231;

    /**
     * This trio runs downward: 0x2A2, 0x2A1 and then 0x2A0 two lines below, giving 2131624610,
     * 2131624609 and 2131624608, since 0x2A0 is 672.
     */
    public static final int RES_7F0E02A2 = 2131624610;

    public static final int RES_7F0E02A1 = 2131624609;

    public static final int RES_7F0E0128 = 2131624232;

    public static final int RES_7F0E02A0 = 2131624608;

    public static final int RES_7F0E00AE = 2131624110;

    public static final int RES_7F0E00AD = 2131624109;

    public static final int RES_7F0E00AF = 2131624111;

    public static final int RES_7F0E005E = 2131624030;

    public static final int RES_7F0E0015 = 2131623957;

    public static final int RES_7F0E00B8 = 2131624120;

    public static final int RES_7F0E0129 = 2131624233;

    /**
     * 0x7F is 127, giving 2131624063. 0x82 comes before 0x80 and 0x81, which hold 2131624064 and
     * 2131624065.
     */
    public static final int RES_7F0E007F = 2131624063;

    public static final int RES_7F0E0082 = 2131624066;

    public static final int RES_7F0E0080 = 2131624064;

    public static final int RES_7F0E0081 = 2131624065;

    /**
     * 0x29C is 668, giving 2131624604. It is declared before 0x29A and 0x29B, at 2131624602 and
     * 2131624603.
     */
    public static final int RES_7F0E029C = 2131624604;

    public static final int RES_7F0E029A = 2131624602;

    public static final int RES_7F0E029B = 2131624603;

    public static final int RES_7F0E010E = 2131624206;

    public static final int RES_7F0E00D9 = 2131624153;

    public static final int RES_7F0E00C0 = 2131624128;

    public static final int RES_7F0E00BC = 2131624124;

    public static final int RES_7F0E0085 = 2131624069;

    public static final int RES_7F0E015E = 2131624286;

    public static final int RES_7F0E0138 = 2131624248;

    public static final int RES_7F0E0092 = 2131624082;

    public static final int RES_7F0E0091 = 2131624081;

    public static final int RES_7F0E0098 = 2131624088;

    public static final int RES_7F0E00D6 = 2131624150;

    public static final int RES_7F0E017D = 2131624317;

    public static final int RES_7F0E009B = 2131624091;

    public static final int RES_7F0E009D = 2131624093;

    public static final int RES_7F0E0027 = 2131623975;

    public static final int RES_7F0E0026 = 2131623974;

    public static final int RES_7F0E002D = 2131623981;

    /**
     * 0x1C9 is 457, giving 2131624393, and the run continues to 0x1D5 at 2131624405. The low
     * suffix 0x16 (2131623958) is placed on the next line, inside the run.
     */
    public static final int RES_7F0E01C9 = 2131624393;

    public static final int RES_7F0E0016 = 2131623958;

    public static final int RES_7F0E01CA = 2131624394;

    public static final int RES_7F0E01CB = 2131624395;

    public static final int RES_7F0E01CC = 2131624396;

    public static final int RES_7F0E01CD = 2131624397;

    public static final int RES_7F0E01CE = 2131624398;

    public static final int RES_7F0E01CF = 2131624399;

    public static final int RES_7F0E01D0 = 2131624400;

    public static final int RES_7F0E01D5 = 2131624405;

    public static final int RES_7F0E01D3 = 2131624403;

    public static final int RES_7F0E01D2 = 2131624402;

    public static final int RES_7F0E01D4 = 2131624404;

    /**
     * 0x1BA is 442 and 0x1BB is 443, giving 2131624378 and 2131624379. These sit just below the
     * 0x1BC run near the top, which starts at 2131624380.
     */
    public static final int RES_7F0E01BA = 2131624378;

    public static final int RES_7F0E01BB = 2131624379;
}
