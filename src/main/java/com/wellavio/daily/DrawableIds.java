/*
 * Maps 457 names to int constants whose values form one unbroken run from 2130837504 to
 * 2130837960, with no value repeated. The numbers follow a fixed order of name suffixes, not the
 * alphabetical order in which the fields are declared. Single lowercase letters come first, then
 * single uppercase letters, then two-letter suffixes grouped by first letter, each group giving
 * its lowercase second letters before its uppercase ones. Every field is a static final int set
 * from a literal, so each is a compile-time constant that Java copies into any class that
 * references it.
 */
package com.wellavio.daily;

/**
 * The class holds no instance state and has no methods, and being final it cannot be subclassed,
 * so the field values are its whole contract. A reference such as DrawableIds.drawablebC is
 * resolved when the calling class is compiled, so editing a value here only reaches code that is
 * recompiled as well.
 */
public final class DrawableIds {
	/**
	 * Single uppercase suffixes fill 2130837530 to 2130837555, the 26 slots right after the single
	 * lowercase run, so their index is 26 plus the letter's position. For example, drawableM is 26
	 * + 12 = 38 above the base 2130837504, which gives 2130837542.
	 */
	public static final int drawableA = 2130837530;
	public static final int drawableB = 2130837531;
	public static final int drawableC = 2130837532;
	public static final int drawableD = 2130837533;
	public static final int drawableE = 2130837534;
	public static final int drawableF = 2130837535;
	public static final int drawableG = 2130837536;
	public static final int drawableH = 2130837537;
	public static final int drawableI = 2130837538;
	public static final int drawableJ = 2130837539;
	public static final int drawableK = 2130837540;
	public static final int drawableL = 2130837541;
	public static final int drawableM = 2130837542;
	public static final int drawableN = 2130837543;
	public static final int drawableO = 2130837544;
	public static final int drawableP = 2130837545;
	public static final int drawableQ = 2130837546;
	public static final int drawableR = 2130837547;
	public static final int drawableS = 2130837548;
	public static final int drawableT = 2130837549;
	public static final int drawableU = 2130837550;
	public static final int drawableV = 2130837551;
	public static final int drawableW = 2130837552;
	public static final int drawableX = 2130837553;
	public static final int drawableY = 2130837554;
	/**
	 * drawableZ ends the uppercase run at 2130837555. The next value, 2130837556, belongs to
	 * drawableaa further down, not to drawablea, which is declared next but holds the smallest
	 * value of all.
	 */
	public static final int drawableZ = 2130837555;
	/**
	 * drawablea is the base of the whole numbering: it holds 2130837504, and every other field is
	 * this plus an index. To go from a value back to a name, subtract the base. Indices 0–25 are
	 * single lowercase letters and 26–51 single uppercase letters. Otherwise, (index − 52) / 52
	 * gives the first letter and the remainder gives the second, lowercase below 26 and uppercase
	 * from 26. For example, 2130837700 gives index 196, then 144 / 52 = 2 (c) remainder 40, which
	 * is uppercase letter 14 (O), so the name is drawablecO.
	 */
	public static final int drawablea = 2130837504;
	/**
	 * Uppercase second letters after prefix a fill 2130837582 to 2130837607, the second half of
	 * the 52-slot a block that starts at 2130837556. Each uppercase name sits exactly 26 above its
	 * lowercase twin, so drawableaA = drawableaa + 26.
	 */
	public static final int drawableaA = 2130837582;
	public static final int drawableaB = 2130837583;
	public static final int drawableaC = 2130837584;
	public static final int drawableaD = 2130837585;
	public static final int drawableaE = 2130837586;
	public static final int drawableaF = 2130837587;
	public static final int drawableaG = 2130837588;
	public static final int drawableaH = 2130837589;
	public static final int drawableaI = 2130837590;
	public static final int drawableaJ = 2130837591;
	public static final int drawableaK = 2130837592;
	public static final int drawableaL = 2130837593;
	public static final int drawableaM = 2130837594;
	public static final int drawableaN = 2130837595;
	public static final int drawableaO = 2130837596;
	public static final int drawableaP = 2130837597;
	public static final int drawableaQ = 2130837598;
	public static final int drawableaR = 2130837599;
	public static final int drawableaS = 2130837600;
	public static final int drawableaT = 2130837601;
	public static final int drawableaU = 2130837602;
	public static final int drawableaV = 2130837603;
	public static final int drawableaW = 2130837604;
	public static final int drawableaX = 2130837605;
	public static final int drawableaY = 2130837606;
	public static final int drawableaZ = 2130837607;
	/**
	 * Lowercase second letters after prefix a run from 2130837556 to 2130837581, directly after
	 * drawableZ. For example, drawableaj has index 52 + 52 × 0 + 9 = 61, so its value is
	 * 2130837504 + 61 = 2130837565.
	 */
	public static final int drawableaa = 2130837556;
	public static final int drawableab = 2130837557;
	public static final int drawableac = 2130837558;
	public static final int drawablead = 2130837559;
	public static final int drawableae = 2130837560;
	public static final int drawableaf = 2130837561;
	public static final int drawableag = 2130837562;
	public static final int drawableah = 2130837563;
	public static final int drawableai = 2130837564;
	public static final int drawableaj = 2130837565;
	public static final int drawableak = 2130837566;
	public static final int drawableal = 2130837567;
	public static final int drawableam = 2130837568;
	public static final int drawablean = 2130837569;
	public static final int drawableao = 2130837570;
	public static final int drawableap = 2130837571;
	public static final int drawableaq = 2130837572;
	public static final int drawablear = 2130837573;
	public static final int drawableas = 2130837574;
	public static final int drawableat = 2130837575;
	public static final int drawableau = 2130837576;
	public static final int drawableav = 2130837577;
	public static final int drawableaw = 2130837578;
	public static final int drawableax = 2130837579;
	public static final int drawableay = 2130837580;
	public static final int drawableaz = 2130837581;
	/**
	 * drawableb is one above drawablea, at 2130837505. The b-prefixed fields declared below it
	 * start their block at 2130837608, so neighbours in declaration order are 103 apart in value.
	 */
	public static final int drawableb = 2130837505;
	/**
	 * This is the uppercase half of the b block, 2130837634 to 2130837659. For example, drawablebL
	 * has index 52 + 52 × 1 + (26 + 11) = 141, which gives 2130837645.
	 */
	public static final int drawablebA = 2130837634;
	public static final int drawablebB = 2130837635;
	public static final int drawablebC = 2130837636;
	public static final int drawablebD = 2130837637;
	public static final int drawablebE = 2130837638;
	public static final int drawablebF = 2130837639;
	public static final int drawablebG = 2130837640;
	public static final int drawablebH = 2130837641;
	public static final int drawablebI = 2130837642;
	public static final int drawablebJ = 2130837643;
	public static final int drawablebK = 2130837644;
	public static final int drawablebL = 2130837645;
	public static final int drawablebM = 2130837646;
	public static final int drawablebN = 2130837647;
	public static final int drawablebO = 2130837648;
	public static final int drawablebP = 2130837649;
	public static final int drawablebQ = 2130837650;
	public static final int drawablebR = 2130837651;
	public static final int drawablebS = 2130837652;
	public static final int drawablebT = 2130837653;
	public static final int drawablebU = 2130837654;
	public static final int drawablebV = 2130837655;
	public static final int drawablebW = 2130837656;
	public static final int drawablebX = 2130837657;
	public static final int drawablebY = 2130837658;
	public static final int drawablebZ = 2130837659;
	/**
	 * The lowercase half of the b block starts at 2130837608, exactly 52 past drawableaa, because
	 * each prefix block holds 26 lowercase plus 26 uppercase names.
	 */
	public static final int drawableba = 2130837608;
	public static final int drawablebb = 2130837609;
	public static final int drawablebc = 2130837610;
	public static final int drawablebd = 2130837611;
	public static final int drawablebe = 2130837612;
	public static final int drawablebf = 2130837613;
	public static final int drawablebg = 2130837614;
	public static final int drawablebh = 2130837615;
	public static final int drawablebi = 2130837616;
	public static final int drawablebj = 2130837617;
	public static final int drawablebk = 2130837618;
	public static final int drawablebl = 2130837619;
	public static final int drawablebm = 2130837620;
	public static final int drawablebn = 2130837621;
	public static final int drawablebo = 2130837622;
	public static final int drawablebp = 2130837623;
	public static final int drawablebq = 2130837624;
	public static final int drawablebr = 2130837625;
	public static final int drawablebs = 2130837626;
	public static final int drawablebt = 2130837627;
	public static final int drawablebu = 2130837628;
	public static final int drawablebv = 2130837629;
	public static final int drawablebw = 2130837630;
	public static final int drawablebx = 2130837631;
	public static final int drawableby = 2130837632;
	public static final int drawablebz = 2130837633;
	/**
	 * drawablec is the third single-letter value, 2130837506. Single lowercase letters hold
	 * indices 0 to 25 in alphabet order, wherever they appear in the declarations.
	 */
	public static final int drawablec = 2130837506;
	/**
	 * This is the uppercase half of the c block, 2130837686 to 2130837711. As a check, drawablecO
	 * = drawableco + 26 = 2130837674 + 26 = 2130837700.
	 */
	public static final int drawablecA = 2130837686;
	public static final int drawablecB = 2130837687;
	public static final int drawablecC = 2130837688;
	public static final int drawablecD = 2130837689;
	public static final int drawablecE = 2130837690;
	public static final int drawablecF = 2130837691;
	public static final int drawablecG = 2130837692;
	public static final int drawablecH = 2130837693;
	public static final int drawablecI = 2130837694;
	public static final int drawablecJ = 2130837695;
	public static final int drawablecK = 2130837696;
	public static final int drawablecL = 2130837697;
	public static final int drawablecM = 2130837698;
	public static final int drawablecN = 2130837699;
	public static final int drawablecO = 2130837700;
	public static final int drawablecP = 2130837701;
	public static final int drawablecQ = 2130837702;
	public static final int drawablecR = 2130837703;
	public static final int drawablecS = 2130837704;
	public static final int drawablecT = 2130837705;
	public static final int drawablecU = 2130837706;
	public static final int drawablecV = 2130837707;
	public static final int drawablecW = 2130837708;
	public static final int drawablecX = 2130837709;
	public static final int drawablecY = 2130837710;
	public static final int drawablecZ = 2130837711;
	/**
	 * The lowercase half of the c block starts at 2130837660. For example, drawablecr has index 52
	 * + 52 × 2 + 17 = 173, which gives 2130837677.
	 */
	public static final int drawableca = 2130837660;
	public static final int drawablecb = 2130837661;
	public static final int drawablecc = 2130837662;
	public static final int drawablecd = 2130837663;
	public static final int drawablece = 2130837664;
	public static final int drawablecf = 2130837665;
	public static final int drawablecg = 2130837666;
	public static final int drawablech = 2130837667;
	public static final int drawableci = 2130837668;
	public static final int drawablecj = 2130837669;
	public static final int drawableck = 2130837670;
	public static final int drawablecl = 2130837671;
	public static final int drawablecm = 2130837672;
	public static final int drawablecn = 2130837673;
	public static final int drawableco = 2130837674;
	public static final int drawablecp = 2130837675;
	public static final int drawablecq = 2130837676;
	public static final int drawablecr = 2130837677;
	public static final int drawablecs = 2130837678;
	public static final int drawablect = 2130837679;
	public static final int drawablecu = 2130837680;
	public static final int drawablecv = 2130837681;
	public static final int drawablecw = 2130837682;
	public static final int drawablecx = 2130837683;
	public static final int drawablecy = 2130837684;
	public static final int drawablecz = 2130837685;
	/**
	 * drawabled holds 2130837507, index 3. Its d-prefixed neighbours start 205 higher, at
	 * 2130837712.
	 */
	public static final int drawabled = 2130837507;
	/**
	 * This is the uppercase half of the d block, 2130837738 to 2130837763, so drawabledZ at
	 * 2130837763 is the last value of the d block.
	 */
	public static final int drawabledA = 2130837738;
	public static final int drawabledB = 2130837739;
	public static final int drawabledC = 2130837740;
	public static final int drawabledD = 2130837741;
	public static final int drawabledE = 2130837742;
	public static final int drawabledF = 2130837743;
	public static final int drawabledG = 2130837744;
	public static final int drawabledH = 2130837745;
	public static final int drawabledI = 2130837746;
	public static final int drawabledJ = 2130837747;
	public static final int drawabledK = 2130837748;
	public static final int drawabledL = 2130837749;
	public static final int drawabledM = 2130837750;
	public static final int drawabledN = 2130837751;
	public static final int drawabledO = 2130837752;
	public static final int drawabledP = 2130837753;
	public static final int drawabledQ = 2130837754;
	public static final int drawabledR = 2130837755;
	public static final int drawabledS = 2130837756;
	public static final int drawabledT = 2130837757;
	public static final int drawabledU = 2130837758;
	public static final int drawabledV = 2130837759;
	public static final int drawabledW = 2130837760;
	public static final int drawabledX = 2130837761;
	public static final int drawabledY = 2130837762;
	public static final int drawabledZ = 2130837763;
	/**
	 * The lowercase half of the d block starts at 2130837712. For example, drawabledm has index 52
	 * + 52 × 3 + 12 = 220, which gives 2130837724.
	 */
	public static final int drawableda = 2130837712;
	public static final int drawabledb = 2130837713;
	public static final int drawabledc = 2130837714;
	public static final int drawabledd = 2130837715;
	public static final int drawablede = 2130837716;
	public static final int drawabledf = 2130837717;
	public static final int drawabledg = 2130837718;
	public static final int drawabledh = 2130837719;
	public static final int drawabledi = 2130837720;
	public static final int drawabledj = 2130837721;
	public static final int drawabledk = 2130837722;
	public static final int drawabledl = 2130837723;
	public static final int drawabledm = 2130837724;
	public static final int drawabledn = 2130837725;
	public static final int drawabledo = 2130837726;
	public static final int drawabledp = 2130837727;
	public static final int drawabledq = 2130837728;
	public static final int drawabledr = 2130837729;
	public static final int drawableds = 2130837730;
	public static final int drawabledt = 2130837731;
	public static final int drawabledu = 2130837732;
	public static final int drawabledv = 2130837733;
	public static final int drawabledw = 2130837734;
	public static final int drawabledx = 2130837735;
	public static final int drawabledy = 2130837736;
	public static final int drawabledz = 2130837737;
	/**
	 * drawablee holds 2130837508, index 4. Its e-prefixed neighbours start 256 higher, at
	 * 2130837764.
	 */
	public static final int drawablee = 2130837508;
	/**
	 * This is the uppercase half of the e block, 2130837790 to 2130837815. For example, drawableeW
	 * has index 52 + 52 × 4 + (26 + 22) = 308, which gives 2130837812.
	 */
	public static final int drawableeA = 2130837790;
	public static final int drawableeB = 2130837791;
	public static final int drawableeC = 2130837792;
	public static final int drawableeD = 2130837793;
	public static final int drawableeE = 2130837794;
	public static final int drawableeF = 2130837795;
	public static final int drawableeG = 2130837796;
	public static final int drawableeH = 2130837797;
	public static final int drawableeI = 2130837798;
	public static final int drawableeJ = 2130837799;
	public static final int drawableeK = 2130837800;
	public static final int drawableeL = 2130837801;
	public static final int drawableeM = 2130837802;
	public static final int drawableeN = 2130837803;
	public static final int drawableeO = 2130837804;
	public static final int drawableeP = 2130837805;
	public static final int drawableeQ = 2130837806;
	public static final int drawableeR = 2130837807;
	public static final int drawableeS = 2130837808;
	public static final int drawableeT = 2130837809;
	public static final int drawableeU = 2130837810;
	public static final int drawableeV = 2130837811;
	public static final int drawableeW = 2130837812;
	public static final int drawableeX = 2130837813;
	public static final int drawableeY = 2130837814;
	public static final int drawableeZ = 2130837815;
	/**
	 * The lowercase half of the e block runs from 2130837764 to 2130837789. Its start is 52 × 4 =
	 * 208 above the a block's start of 2130837556.
	 */
	public static final int drawableea = 2130837764;
	public static final int drawableeb = 2130837765;
	public static final int drawableec = 2130837766;
	public static final int drawableed = 2130837767;
	public static final int drawableee = 2130837768;
	public static final int drawableef = 2130837769;
	public static final int drawableeg = 2130837770;
	public static final int drawableeh = 2130837771;
	public static final int drawableei = 2130837772;
	public static final int drawableej = 2130837773;
	public static final int drawableek = 2130837774;
	public static final int drawableel = 2130837775;
	public static final int drawableem = 2130837776;
	public static final int drawableen = 2130837777;
	public static final int drawableeo = 2130837778;
	public static final int drawableep = 2130837779;
	public static final int drawableeq = 2130837780;
	public static final int drawableer = 2130837781;
	public static final int drawablees = 2130837782;
	public static final int drawableet = 2130837783;
	public static final int drawableeu = 2130837784;
	public static final int drawableev = 2130837785;
	public static final int drawableew = 2130837786;
	public static final int drawableex = 2130837787;
	public static final int drawableey = 2130837788;
	public static final int drawableez = 2130837789;
	/**
	 * drawablef holds 2130837509, index 5. Its f-prefixed neighbours start 307 higher, at
	 * 2130837816.
	 */
	public static final int drawablef = 2130837509;
	/**
	 * This is the uppercase half of the f block, 2130837842 to 2130837867. For example, drawablefT
	 * has index 52 + 52 × 5 + (26 + 19) = 357, which gives 2130837861.
	 */
	public static final int drawablefA = 2130837842;
	public static final int drawablefB = 2130837843;
	public static final int drawablefC = 2130837844;
	public static final int drawablefD = 2130837845;
	public static final int drawablefE = 2130837846;
	public static final int drawablefF = 2130837847;
	public static final int drawablefG = 2130837848;
	public static final int drawablefH = 2130837849;
	public static final int drawablefI = 2130837850;
	public static final int drawablefJ = 2130837851;
	public static final int drawablefK = 2130837852;
	public static final int drawablefL = 2130837853;
	public static final int drawablefM = 2130837854;
	public static final int drawablefN = 2130837855;
	public static final int drawablefO = 2130837856;
	public static final int drawablefP = 2130837857;
	public static final int drawablefQ = 2130837858;
	public static final int drawablefR = 2130837859;
	public static final int drawablefS = 2130837860;
	public static final int drawablefT = 2130837861;
	public static final int drawablefU = 2130837862;
	public static final int drawablefV = 2130837863;
	public static final int drawablefW = 2130837864;
	public static final int drawablefX = 2130837865;
	public static final int drawablefY = 2130837866;
	public static final int drawablefZ = 2130837867;
	/**
	 * The lowercase half of the f block runs from 2130837816 to 2130837841, directly after
	 * drawableeZ at 2130837815.
	 */
	public static final int drawablefa = 2130837816;
	public static final int drawablefb = 2130837817;
	public static final int drawablefc = 2130837818;
	public static final int drawablefd = 2130837819;
	public static final int drawablefe = 2130837820;
	public static final int drawableff = 2130837821;
	public static final int drawablefg = 2130837822;
	public static final int drawablefh = 2130837823;
	public static final int drawablefi = 2130837824;
	public static final int drawablefj = 2130837825;
	public static final int drawablefk = 2130837826;
	public static final int drawablefl = 2130837827;
	public static final int drawablefm = 2130837828;
	public static final int drawablefn = 2130837829;
	public static final int drawablefo = 2130837830;
	public static final int drawablefp = 2130837831;
	public static final int drawablefq = 2130837832;
	public static final int drawablefr = 2130837833;
	public static final int drawablefs = 2130837834;
	public static final int drawableft = 2130837835;
	public static final int drawablefu = 2130837836;
	public static final int drawablefv = 2130837837;
	public static final int drawablefw = 2130837838;
	public static final int drawablefx = 2130837839;
	public static final int drawablefy = 2130837840;
	public static final int drawablefz = 2130837841;
	/**
	 * drawableg holds 2130837510, index 6. Its g-prefixed neighbours start 358 higher, at
	 * 2130837868.
	 */
	public static final int drawableg = 2130837510;
	/**
	 * This is the uppercase half of the g block, 2130837894 to 2130837919, each 26 above its
	 * lowercase twin; for example, drawablegA = 2130837868 + 26.
	 */
	public static final int drawablegA = 2130837894;
	public static final int drawablegB = 2130837895;
	public static final int drawablegC = 2130837896;
	public static final int drawablegD = 2130837897;
	public static final int drawablegE = 2130837898;
	public static final int drawablegF = 2130837899;
	public static final int drawablegG = 2130837900;
	public static final int drawablegH = 2130837901;
	public static final int drawablegI = 2130837902;
	public static final int drawablegJ = 2130837903;
	public static final int drawablegK = 2130837904;
	public static final int drawablegL = 2130837905;
	public static final int drawablegM = 2130837906;
	public static final int drawablegN = 2130837907;
	public static final int drawablegO = 2130837908;
	public static final int drawablegP = 2130837909;
	public static final int drawablegQ = 2130837910;
	public static final int drawablegR = 2130837911;
	public static final int drawablegS = 2130837912;
	public static final int drawablegT = 2130837913;
	public static final int drawablegU = 2130837914;
	public static final int drawablegV = 2130837915;
	public static final int drawablegW = 2130837916;
	public static final int drawablegX = 2130837917;
	public static final int drawablegY = 2130837918;
	public static final int drawablegZ = 2130837919;
	/**
	 * The lowercase half of the g block starts at 2130837868. For example, drawablegq has index 52
	 * + 52 × 6 + 16 = 380, which gives 2130837884.
	 */
	public static final int drawablega = 2130837868;
	public static final int drawablegb = 2130837869;
	public static final int drawablegc = 2130837870;
	public static final int drawablegd = 2130837871;
	public static final int drawablege = 2130837872;
	public static final int drawablegf = 2130837873;
	public static final int drawablegg = 2130837874;
	public static final int drawablegh = 2130837875;
	public static final int drawablegi = 2130837876;
	public static final int drawablegj = 2130837877;
	public static final int drawablegk = 2130837878;
	public static final int drawablegl = 2130837879;
	public static final int drawablegm = 2130837880;
	public static final int drawablegn = 2130837881;
	public static final int drawablego = 2130837882;
	public static final int drawablegp = 2130837883;
	public static final int drawablegq = 2130837884;
	public static final int drawablegr = 2130837885;
	public static final int drawablegs = 2130837886;
	public static final int drawablegt = 2130837887;
	public static final int drawablegu = 2130837888;
	public static final int drawablegv = 2130837889;
	public static final int drawablegw = 2130837890;
	public static final int drawablegx = 2130837891;
	public static final int drawablegy = 2130837892;
	public static final int drawablegz = 2130837893;
	/**
	 * drawableh holds 2130837511, index 7. Its h-prefixed neighbours start 409 higher, at
	 * 2130837920.
	 */
	public static final int drawableh = 2130837511;
	/**
	 * The h block is the only partial one: its uppercase half has 15 names, A to O, starting at
	 * 2130837946. For example, drawablehK has index 52 + 52 × 7 + (26 + 10) = 452, which gives
	 * 2130837956.
	 */
	public static final int drawablehA = 2130837946;
	public static final int drawablehB = 2130837947;
	public static final int drawablehC = 2130837948;
	public static final int drawablehD = 2130837949;
	public static final int drawablehE = 2130837950;
	public static final int drawablehF = 2130837951;
	public static final int drawablehG = 2130837952;
	public static final int drawablehH = 2130837953;
	public static final int drawablehI = 2130837954;
	public static final int drawablehJ = 2130837955;
	public static final int drawablehK = 2130837956;
	public static final int drawablehL = 2130837957;
	public static final int drawablehM = 2130837958;
	public static final int drawablehN = 2130837959;
	/**
	 * drawablehO, at 2130837960, holds the largest value in the class. That value is still
	 * 16645687 below Integer.MAX_VALUE, so it fits in an int.
	 */
	public static final int drawablehO = 2130837960;
	/**
	 * The lowercase half of the h block is complete, running from 2130837920 to 2130837945 and
	 * ending just below drawablehA.
	 */
	public static final int drawableha = 2130837920;
	public static final int drawablehb = 2130837921;
	public static final int drawablehc = 2130837922;
	public static final int drawablehd = 2130837923;
	public static final int drawablehe = 2130837924;
	public static final int drawablehf = 2130837925;
	public static final int drawablehg = 2130837926;
	public static final int drawablehh = 2130837927;
	public static final int drawablehi = 2130837928;
	public static final int drawablehj = 2130837929;
	public static final int drawablehk = 2130837930;
	public static final int drawablehl = 2130837931;
	public static final int drawablehm = 2130837932;
	public static final int drawablehn = 2130837933;
	public static final int drawableho = 2130837934;
	public static final int drawablehp = 2130837935;
	public static final int drawablehq = 2130837936;
	public static final int drawablehr = 2130837937;
	public static final int drawablehs = 2130837938;
	public static final int drawableht = 2130837939;
	public static final int drawablehu = 2130837940;
	public static final int drawablehv = 2130837941;
	public static final int drawablehw = 2130837942;
	public static final int drawablehx = 2130837943;
	public static final int drawablehy = 2130837944;
	public static final int drawablehz = 2130837945;
	/**
	 * The remaining single lowercase letters, i to z, continue the first run at indices 8 to 25,
	 * which is 2130837512 to 2130837529. They are declared after every two-letter field only
	 * because the declarations are alphabetical. For example, drawabler is index 17, so its value
	 * is 2130837521.
	 */
	public static final int drawablei = 2130837512;
	public static final int drawablej = 2130837513;
	public static final int drawablek = 2130837514;
	public static final int drawablel = 2130837515;
	public static final int drawablem = 2130837516;
	public static final int drawablen = 2130837517;
	public static final int drawableo = 2130837518;
	public static final int drawablep = 2130837519;
	public static final int drawableq = 2130837520;
	public static final int drawabler = 2130837521;
	public static final int drawables = 2130837522;
	public static final int drawablet = 2130837523;
	public static final int drawableu = 2130837524;
	public static final int drawablev = 2130837525;
	public static final int drawablew = 2130837526;
	public static final int drawablex = 2130837527;
	public static final int drawabley = 2130837528;
	/**
	 * drawablez, at 2130837529, closes the single lowercase run one below drawableA at 2130837530,
	 * which is where the uppercase run begins.
	 */
	public static final int drawablez = 2130837529;

	/**
	 * This public no-argument constructor has an empty body. Every field is static, so an instance
	 * created here carries no state of its own.
	 */
	public DrawableIds() {
	}
}
