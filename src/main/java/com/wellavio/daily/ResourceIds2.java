/*
 * Maps 123 names to int constants that form one unbroken run from 2130968576 to 2130968698, with
 * no value repeated. The values follow the same suffix order as DrawableIds, counted from
 * resourcea. Single lowercase letters take indices 0 to 25 and single uppercase letters 26 to 51.
 * Two-letter suffixes follow in blocks of 52 per first letter, lowercase second letters before
 * uppercase. Every field is a static final int set from a literal, so it is a compile-time
 * constant copied into any class that references it.
 */
package com.wellavio.daily;

/**
 * The class is final and has no methods or instance state, so callers depend only on the field
 * values. Since those values are inlined, a changed value reaches only code that is recompiled
 * against it.
 */
public final class ResourceIds2 {
	/**
	 * Single uppercase letters hold indices 26 to 51, which is 2130968602 to 2130968627. For
	 * example, resourceT is 26 + 19 = 45 above 2130968576, which gives 2130968621.
	 */
	public static final int resourceA = 2130968602;
	public static final int resourceB = 2130968603;
	public static final int resourceC = 2130968604;
	public static final int resourceD = 2130968605;
	public static final int resourceE = 2130968606;
	public static final int resourceF = 2130968607;
	public static final int resourceG = 2130968608;
	public static final int resourceH = 2130968609;
	public static final int resourceI = 2130968610;
	public static final int resourceJ = 2130968611;
	public static final int resourceK = 2130968612;
	public static final int resourceL = 2130968613;
	public static final int resourceM = 2130968614;
	public static final int resourceN = 2130968615;
	public static final int resourceO = 2130968616;
	public static final int resourceP = 2130968617;
	public static final int resourceQ = 2130968618;
	public static final int resourceR = 2130968619;
	public static final int resourceS = 2130968620;
	public static final int resourceT = 2130968621;
	public static final int resourceU = 2130968622;
	public static final int resourceV = 2130968623;
	public static final int resourceW = 2130968624;
	public static final int resourceX = 2130968625;
	public static final int resourceY = 2130968626;
	public static final int resourceZ = 2130968627;
	/**
	 * resourcea is the base, 2130968576, at index 0. It is declared after the uppercase run but
	 * holds the smallest value in the class.
	 */
	public static final int resourcea = 2130968576;
	/**
	 * This is the uppercase half of the a block, 2130968654 to 2130968679. For example, resourceaK
	 * has index 52 + 52 × 0 + (26 + 10) = 88, which gives 2130968664.
	 */
	public static final int resourceaA = 2130968654;
	public static final int resourceaB = 2130968655;
	public static final int resourceaC = 2130968656;
	public static final int resourceaD = 2130968657;
	public static final int resourceaE = 2130968658;
	public static final int resourceaF = 2130968659;
	public static final int resourceaG = 2130968660;
	public static final int resourceaH = 2130968661;
	public static final int resourceaI = 2130968662;
	public static final int resourceaJ = 2130968663;
	public static final int resourceaK = 2130968664;
	public static final int resourceaL = 2130968665;
	public static final int resourceaM = 2130968666;
	public static final int resourceaN = 2130968667;
	public static final int resourceaO = 2130968668;
	public static final int resourceaP = 2130968669;
	public static final int resourceaQ = 2130968670;
	public static final int resourceaR = 2130968671;
	public static final int resourceaS = 2130968672;
	public static final int resourceaT = 2130968673;
	public static final int resourceaU = 2130968674;
	public static final int resourceaV = 2130968675;
	public static final int resourceaW = 2130968676;
	public static final int resourceaX = 2130968677;
	public static final int resourceaY = 2130968678;
	public static final int resourceaZ = 2130968679;
	/**
	 * The lowercase half of the a block starts at 2130968628, directly after resourceZ at
	 * 2130968627, and ends at resourceaz, 2130968653.
	 */
	public static final int resourceaa = 2130968628;
	public static final int resourceab = 2130968629;
	public static final int resourceac = 2130968630;
	public static final int resourcead = 2130968631;
	public static final int resourceae = 2130968632;
	public static final int resourceaf = 2130968633;
	public static final int resourceag = 2130968634;
	public static final int resourceah = 2130968635;
	public static final int resourceai = 2130968636;
	public static final int resourceaj = 2130968637;
	public static final int resourceak = 2130968638;
	public static final int resourceal = 2130968639;
	public static final int resourceam = 2130968640;
	public static final int resourcean = 2130968641;
	public static final int resourceao = 2130968642;
	public static final int resourceap = 2130968643;
	public static final int resourceaq = 2130968644;
	public static final int resourcear = 2130968645;
	public static final int resourceas = 2130968646;
	public static final int resourceat = 2130968647;
	public static final int resourceau = 2130968648;
	public static final int resourceav = 2130968649;
	public static final int resourceaw = 2130968650;
	public static final int resourceax = 2130968651;
	public static final int resourceay = 2130968652;
	public static final int resourceaz = 2130968653;
	/**
	 * resourceb, at index 1, holds 2130968577. The b-prefixed fields start 103 higher, at
	 * 2130968680.
	 */
	public static final int resourceb = 2130968577;
	/**
	 * The b block declares only lowercase second letters, ba to bs, which is 19 names starting at
	 * 2130968680. For example, resourcebm has index 52 + 52 × 1 + 12 = 116, which gives
	 * 2130968692.
	 */
	public static final int resourceba = 2130968680;
	public static final int resourcebb = 2130968681;
	public static final int resourcebc = 2130968682;
	public static final int resourcebd = 2130968683;
	public static final int resourcebe = 2130968684;
	public static final int resourcebf = 2130968685;
	public static final int resourcebg = 2130968686;
	public static final int resourcebh = 2130968687;
	public static final int resourcebi = 2130968688;
	public static final int resourcebj = 2130968689;
	public static final int resourcebk = 2130968690;
	public static final int resourcebl = 2130968691;
	public static final int resourcebm = 2130968692;
	public static final int resourcebn = 2130968693;
	public static final int resourcebo = 2130968694;
	public static final int resourcebp = 2130968695;
	public static final int resourcebq = 2130968696;
	public static final int resourcebr = 2130968697;
	/**
	 * resourcebs, at 2130968698, holds the largest value in the class.
	 */
	public static final int resourcebs = 2130968698;
	/**
	 * Single lowercase letters c to z continue indices 2 to 25, which is 2130968578 to 2130968601.
	 * They are placed here only because the declarations are alphabetical.
	 */
	public static final int resourcec = 2130968578;
	public static final int resourced = 2130968579;
	public static final int resourcee = 2130968580;
	public static final int resourcef = 2130968581;
	public static final int resourceg = 2130968582;
	public static final int resourceh = 2130968583;
	public static final int resourcei = 2130968584;
	public static final int resourcej = 2130968585;
	public static final int resourcek = 2130968586;
	public static final int resourcel = 2130968587;
	public static final int resourcem = 2130968588;
	public static final int resourcen = 2130968589;
	public static final int resourceo = 2130968590;
	public static final int resourcep = 2130968591;
	public static final int resourceq = 2130968592;
	public static final int resourcer = 2130968593;
	public static final int resources = 2130968594;
	public static final int resourcet = 2130968595;
	public static final int resourceu = 2130968596;
	public static final int resourcev = 2130968597;
	public static final int resourcew = 2130968598;
	public static final int resourcex = 2130968599;
	public static final int resourcey = 2130968600;
	/**
	 * resourcez, at index 25, sits one below resourceA, which starts the uppercase run.
	 */
	public static final int resourcez = 2130968601;

	/**
	 * This public constructor has an empty body. Every field is static, so an instance carries no
	 * state of its own.
	 */
	public ResourceIds2() {
	}
}
