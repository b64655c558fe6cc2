/*
 * Gives names to fixed integer ids, with one holder class per kind of resource, plus Styleable,
 * which groups attribute ids into arrays and names each position in them. Nothing here does work
 * at run time except static initializers, which set blank finals and build arrays. Every value in
 * the single-value holders has top byte 0x7F and a second byte set by its holder: 01 Animation2,
 * 03 Attr, 04 Bool, 05 Color2, 06 Dimen, 07 Drawable2, 08 Id, 09 Integer, 0A Interpolator, 0B
 * Layout, 10 String, 11 Style. The Styleable arrays mix those Attr values with ids whose top bytes
 * are 0x0101.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Resource ids. Each id field is named after its value in hex.
 */
public final class ResourceIds2 {
	/**
	 * Private, so no code outside ResourceIds2 can create an instance; every member is static and
	 * is read as ResourceIds2.Kind.FIELD. Java still lets code inside the top-level class reach
	 * private members, so the nested holders could call it, though none does.
	 */
	private ResourceIds2() {}

	/**
	 * Animation ids in the 0x7F01 range. Every field here has an initializer, so each is a
	 * compile-time constant. Callers get the number inlined when they compile, so a changed value
	 * only reaches them after they are recompiled. Reading one never starts Animation2's
	 * initialization, and any of them may be used as a switch case label.
	 */
	public static final class Animation2 {
		/**
		 * Worked value: 0x7F010000 is 127 × 16777216 + 1 × 65536 = 2130706432 + 65536 =
		 * 2130771968. Entry 0 is therefore the bare base, and each later name adds its low 16 bits
		 * to it, so ANIM_7F01000B is 2130771968 + 11 = 2130771979.
		 */
		public static final int ANIM_7F010000 = 2130771968;
		public static final int ANIM_7F010001 = 2130771969;
		public static final int ANIM_7F010002 = 2130771970;
		public static final int ANIM_7F010003 = 2130771971;
		public static final int ANIM_7F010004 = 2130771972;
		public static final int ANIM_7F010005 = 2130771973;
		public static final int ANIM_7F010006 = 2130771974;
		public static final int ANIM_7F010007 = 2130771975;
		public static final int ANIM_7F010008 = 2130771976;
		public static final int ANIM_7F010009 = 2130771977;
		public static final int ANIM_7F01000A = 2130771978;
		public static final int ANIM_7F01000B = 2130771979;
		/**
		 * The names jump from 0x0B to 0x1C. No field in this holder covers 0x0C through 0x1B, so
		 * an animation id must not be worked out by adding an offset to a neighbour. Here 0x1C is
		 * 28, which gives 2130771968 + 28 = 2130771996.
		 */
		public static final int ANIM_7F01001C = 2130771996;
		public static final int ANIM_7F01001D = 2130771997;
		public static final int ANIM_7F01001E = 2130771998;
		public static final int ANIM_7F01001F = 2130771999;
		public static final int ANIM_7F010020 = 2130772000;
		public static final int ANIM_7F010021 = 2130772001;
		public static final int ANIM_7F010022 = 2130772002;
		public static final int ANIM_7F010023 = 2130772003;
		public static final int ANIM_7F010024 = 2130772004;
		public static final int ANIM_7F010025 = 2130772005;
		public static final int ANIM_7F010026 = 2130772006;
		/**
		 * Last of the unbroken run from 0x1C to 0x27: 0x27 is 39, so the value is 2130771968 + 39
		 * = 2130772007, the largest animation id here.
		 */
		public static final int ANIM_7F010027 = 2130772007;

		/**
		 * Private, as in the other holders: Animation2 only carries constants, and nothing creates
		 * it.
		 */
		private Animation2() {}
	}

	/**
	 * Attribute ids in the 0x7F03 range, based at 2130706432 + 3 × 65536 = 2130903040. The
	 * declarations are interleaved, not sorted, so two fields next to each other are usually far
	 * apart in value. Some fields have no initializer and get their value in the static block
	 * below. Those are not constant expressions: they are read at run time, reading one starts
	 * Attr's initialization, and they cannot be switch case labels, unlike the fields with
	 * initializers.
	 */
	public static final class Attr {
		/**
		 * Blank final, set to 2130903068 (0x7F03001C, base plus 28) in the static block. Java
		 * demands exactly one assignment before the initializer ends, so removing that assignment,
		 * or adding an initializer here as well, stops the compile instead of leaving zero behind.
		 */
		public static final int ATTR_7F03001C;
		/**
		 * 0xE5 is 229, and 2130903040 + 229 gives 2130903269. The same number is element 4 of
		 * Styleable.ATTRS_010100AF_30, the slot that set's INDEX_4 points to.
		 */
		public static final int ATTR_7F0300E5 = 2130903269;
		public static final int ATTR_7F0301DE = 2130903518;
		public static final int ATTR_7F030343 = 2130903875;
		public static final int ATTR_7F03047C = 2130904188;
		/**
		 * 2130903069 is base plus 0x1D (29). It sits at position 28 of
		 * Styleable.ATTRS_01010057_127, just after ATTR_7F03001C's value at 27.
		 */
		public static final int ATTR_7F03001D = 2130903069;
		public static final int ATTR_7F0300EF = 2130903279;
		public static final int ATTR_7F0301E2 = 2130903522;
		public static final int ATTR_7F030344 = 2130903876;
		public static final int ATTR_7F030482 = 2130904194;
		/**
		 * Blank final, set in the static block to 2130903070 (base plus 30). In ATTRS_01010057_127
		 * it is element 29, so ATTRS_01010057_127_INDEX_29 reaches it.
		 */
		public static final int ATTR_7F03001E;
		public static final int ATTR_7F0300F0;
		public static final int ATTR_7F0301E7 = 2130903527;
		public static final int ATTR_7F030348 = 2130903880;
		public static final int ATTR_7F030483 = 2130904195;
		public static final int ATTR_7F03001F = 2130903071;
		public static final int ATTR_7F0300F1 = 2130903281;
		public static final int ATTR_7F0301EE = 2130903534;
		public static final int ATTR_7F03034A = 2130903882;
		public static final int ATTR_7F030484 = 2130904196;
		public static final int ATTR_7F030020 = 2130903072;
		/**
		 * Blank final, set in the static block to 2130903282 (base plus 0xF2 = 242), which is
		 * element 52 of ATTRS_01010057_127.
		 */
		public static final int ATTR_7F0300F2;
		public static final int ATTR_7F0301F4;
		public static final int ATTR_7F03034B = 2130903883;
		public static final int ATTR_7F030488 = 2130904200;
		public static final int ATTR_7F030021;
		public static final int ATTR_7F0300F4;
		public static final int ATTR_7F0301F5 = 2130903541;
		public static final int ATTR_7F03034F = 2130903887;
		public static final int ATTR_7F030489 = 2130904201;
		public static final int ATTR_7F030022;
		public static final int ATTR_7F0300F5;
		public static final int ATTR_7F0301FA = 2130903546;
		public static final int ATTR_7F030350 = 2130903888;
		public static final int ATTR_7F03048A = 2130904202;
		public static final int ATTR_7F030023 = 2130903075;
		public static final int ATTR_7F0300F6;
		public static final int ATTR_7F030200 = 2130903552;
		public static final int ATTR_7F030352;
		public static final int ATTR_7F03048C = 2130904204;
		public static final int ATTR_7F030025 = 2130903077;
		public static final int ATTR_7F0300F7 = 2130903287;
		public static final int ATTR_7F030201 = 2130903553;
		public static final int ATTR_7F030354;
		public static final int ATTR_7F03048D = 2130904205;
		public static final int ATTR_7F030026 = 2130903078;
		public static final int ATTR_7F030108;
		public static final int ATTR_7F030202 = 2130903554;
		public static final int ATTR_7F030355 = 2130903893;
		public static final int ATTR_7F03048E = 2130904206;
		public static final int ATTR_7F030027 = 2130903079;
		public static final int ATTR_7F03010A;
		public static final int ATTR_7F030205;
		public static final int ATTR_7F030356 = 2130903894;
		public static final int ATTR_7F030492 = 2130904210;
		public static final int ATTR_7F030028;
		public static final int ATTR_7F030114;
		public static final int ATTR_7F03020B = 2130903563;
		public static final int ATTR_7F03036E = 2130903918;
		public static final int ATTR_7F030493 = 2130904211;
		public static final int ATTR_7F030029;
		/**
		 * 0x117 is 279, and 2130903040 + 279 gives 2130903319. In Styleable.ATTRS_010100DA_22 it
		 * is element 5, after four 0x0101 ids and ATTR_7F0300DC's value.
		 */
		public static final int ATTR_7F030117 = 2130903319;
		public static final int ATTR_7F030211 = 2130903569;
		public static final int ATTR_7F03036F = 2130903919;
		public static final int ATTR_7F030494 = 2130904212;
		public static final int ATTR_7F03002A;
		/**
		 * 2130903328 (base plus 0x120 = 288) is element 17 of Styleable.ATTRS_01010002_23. In that
		 * set 13 ids with top bytes 0x0101 come first, so the 0x7F03 values start at index 13.
		 */
		public static final int ATTR_7F030120 = 2130903328;
		public static final int ATTR_7F030214 = 2130903572;
		public static final int ATTR_7F030370;
		public static final int ATTR_7F030495 = 2130904213;
		public static final int ATTR_7F03002B = 2130903083;
		public static final int ATTR_7F030121 = 2130903329;
		public static final int ATTR_7F030221 = 2130903585;
		public static final int ATTR_7F030371;
		public static final int ATTR_7F030496 = 2130904214;
		public static final int ATTR_7F03002D = 2130903085;
		public static final int ATTR_7F030122 = 2130903330;
		public static final int ATTR_7F03023B = 2130903611;
		public static final int ATTR_7F030373 = 2130903923;
		public static final int ATTR_7F030497 = 2130904215;
		public static final int ATTR_7F030035 = 2130903093;
		/**
		 * 2130903331 (base plus 0x123 = 291) shows why index constants belong to one set only. It
		 * is element 5 of ATTRS_7F030040_29 but element 7 of ATTRS_010100AF_30, so using one set's
		 * INDEX constant on the other array reads a different attribute.
		 */
		public static final int ATTR_7F030123 = 2130903331;
		public static final int ATTR_7F03023D = 2130903613;
		public static final int ATTR_7F030374 = 2130903924;
		public static final int ATTR_7F030499 = 2130904217;
		public static final int ATTR_7F030036 = 2130903094;
		public static final int ATTR_7F030124 = 2130903332;
		public static final int ATTR_7F03028F = 2130903695;
		public static final int ATTR_7F030380 = 2130903936;
		public static final int ATTR_7F03049A = 2130904218;
		public static final int ATTR_7F030039;
		public static final int ATTR_7F030125 = 2130903333;
		public static final int ATTR_7F030293 = 2130903699;
		public static final int ATTR_7F030382 = 2130903938;
		public static final int ATTR_7F03049B = 2130904219;
		public static final int ATTR_7F03003A = 2130903098;
		public static final int ATTR_7F030126 = 2130903334;
		public static final int ATTR_7F030294 = 2130903700;
		public static final int ATTR_7F030385 = 2130903941;
		public static final int ATTR_7F03049D;
		public static final int ATTR_7F03003B = 2130903099;
		public static final int ATTR_7F030130 = 2130903344;
		public static final int ATTR_7F030295 = 2130903701;
		public static final int ATTR_7F030386 = 2130903942;
		public static final int ATTR_7F03049E;
		public static final int ATTR_7F03003C = 2130903100;
		public static final int ATTR_7F03014C = 2130903372;
		public static final int ATTR_7F030296 = 2130903702;
		public static final int ATTR_7F03038A = 2130903946;
		public static final int ATTR_7F0304A0 = 2130904224;
		public static final int ATTR_7F03003D = 2130903101;
		public static final int ATTR_7F030155 = 2130903381;
		public static final int ATTR_7F030297 = 2130903703;
		public static final int ATTR_7F0303A1 = 2130903969;
		public static final int ATTR_7F0304A1 = 2130904225;
		public static final int ATTR_7F03003E = 2130903102;
		public static final int ATTR_7F03015A = 2130903386;
		public static final int ATTR_7F030298 = 2130903704;
		public static final int ATTR_7F0303A2 = 2130903970;
		public static final int ATTR_7F0304A3 = 2130904227;
		/**
		 * 2130903104 (base plus 0x40 = 64) is the first element of both ATTRS_7F030040_29 and
		 * ATTRS_7F030040_6, which is why both share the 7F030040 prefix. Only the length suffix
		 * tells them apart.
		 */
		public static final int ATTR_7F030040 = 2130903104;
		public static final int ATTR_7F03015B = 2130903387;
		public static final int ATTR_7F030299;
		public static final int ATTR_7F0303A3;
		public static final int ATTR_7F0304A9 = 2130904233;
		public static final int ATTR_7F030047 = 2130903111;
		public static final int ATTR_7F03015C;
		public static final int ATTR_7F03029A;
		public static final int ATTR_7F0303A4 = 2130903972;
		public static final int ATTR_7F0304B0 = 2130904240;
		/**
		 * 2130903042 (base plus 2) is the smallest Attr value. It is element 2 of
		 * ATTRS_01010057_127, after the two 0x0101 ids that open that set.
		 */
		public static final int ATTR_7F030002 = 2130903042;
		public static final int ATTR_7F030048 = 2130903112;
		public static final int ATTR_7F03015D = 2130903389;
		public static final int ATTR_7F03029B = 2130903707;
		public static final int ATTR_7F0303AA = 2130903978;
		public static final int ATTR_7F0304B1 = 2130904241;
		public static final int ATTR_7F030003 = 2130903043;
		public static final int ATTR_7F030049 = 2130903113;
		public static final int ATTR_7F03015E = 2130903390;
		public static final int ATTR_7F03029C = 2130903708;
		public static final int ATTR_7F0303F7 = 2130904055;
		public static final int ATTR_7F0304C3 = 2130904259;
		public static final int ATTR_7F030004;
		public static final int ATTR_7F03004A = 2130903114;
		public static final int ATTR_7F030160 = 2130903392;
		public static final int ATTR_7F03029D = 2130903709;
		public static final int ATTR_7F030402 = 2130904066;
		public static final int ATTR_7F0304C9 = 2130904265;
		public static final int ATTR_7F030005;
		public static final int ATTR_7F030067 = 2130903143;
		public static final int ATTR_7F030163 = 2130903395;
		public static final int ATTR_7F03029E = 2130903710;
		public static final int ATTR_7F030407 = 2130904071;
		/**
		 * 0x4D8 is 1240, and 2130903040 + 1240 gives 2130904280, which is element 117 of
		 * ATTRS_01010057_127. The nine fields 0x4D8 through 0x4E0 fill elements 117 to 125 of that
		 * set in order.
		 */
		public static final int ATTR_7F0304D8 = 2130904280;
		public static final int ATTR_7F030006 = 2130903046;
		public static final int ATTR_7F03007A = 2130903162;
		public static final int ATTR_7F030165 = 2130903397;
		public static final int ATTR_7F03029F = 2130903711;
		public static final int ATTR_7F030408 = 2130904072;
		public static final int ATTR_7F0304D9 = 2130904281;
		public static final int ATTR_7F030007;
		public static final int ATTR_7F03008C = 2130903180;
		public static final int ATTR_7F03016A = 2130903402;
		public static final int ATTR_7F0302A0 = 2130903712;
		public static final int ATTR_7F03040A = 2130904074;
		public static final int ATTR_7F0304DA = 2130904282;
		public static final int ATTR_7F030008;
		public static final int ATTR_7F03008D = 2130903181;
		public static final int ATTR_7F03016B = 2130903403;
		public static final int ATTR_7F0302A1 = 2130903713;
		public static final int ATTR_7F03040B = 2130904075;
		public static final int ATTR_7F0304DB = 2130904283;
		public static final int ATTR_7F030009;
		public static final int ATTR_7F03008E = 2130903182;
		public static final int ATTR_7F03016C = 2130903404;
		public static final int ATTR_7F0302A2 = 2130903714;
		public static final int ATTR_7F03040C = 2130904076;
		public static final int ATTR_7F0304DC = 2130904284;
		public static final int ATTR_7F03000A;
		public static final int ATTR_7F03008F = 2130903183;
		public static final int ATTR_7F03016D = 2130903405;
		public static final int ATTR_7F0302A4 = 2130903716;
		public static final int ATTR_7F030410 = 2130904080;
		public static final int ATTR_7F0304DD = 2130904285;
		public static final int ATTR_7F03000B;
		public static final int ATTR_7F030090 = 2130903184;
		public static final int ATTR_7F03016E = 2130903406;
		public static final int ATTR_7F0302D1 = 2130903761;
		public static final int ATTR_7F030412 = 2130904082;
		public static final int ATTR_7F0304DE = 2130904286;
		public static final int ATTR_7F03000C;
		public static final int ATTR_7F030091 = 2130903185;
		public static final int ATTR_7F03016F = 2130903407;
		public static final int ATTR_7F0302D9 = 2130903769;
		public static final int ATTR_7F030413 = 2130904083;
		public static final int ATTR_7F0304DF = 2130904287;
		public static final int ATTR_7F03000D = 2130903053;
		public static final int ATTR_7F030092 = 2130903186;
		public static final int ATTR_7F030170 = 2130903408;
		public static final int ATTR_7F0302DA = 2130903770;
		public static final int ATTR_7F030414;
		public static final int ATTR_7F0304E0 = 2130904288;
		public static final int ATTR_7F03000E;
		public static final int ATTR_7F030093 = 2130903187;
		public static final int ATTR_7F030171 = 2130903409;
		public static final int ATTR_7F030308 = 2130903816;
		public static final int ATTR_7F030415 = 2130904085;
		/**
		 * 0x4E1 is 1249, so the value is 2130904289, the largest Attr id here. It is the last
		 * element, index 126, of the 127-long ATTRS_01010057_127.
		 */
		public static final int ATTR_7F0304E1 = 2130904289;
		public static final int ATTR_7F03000F = 2130903055;
		public static final int ATTR_7F030094 = 2130903188;
		public static final int ATTR_7F030172 = 2130903410;
		public static final int ATTR_7F03030B = 2130903819;
		public static final int ATTR_7F030436 = 2130904118;
		/**
		 * 2130903056 (base plus 16) is element 15 of ATTRS_01010057_127. That set has no
		 * ATTR_7F03000F value between elements 14 and 15, so even within the run of 0x7F0300xx ids
		 * the positions do not equal the low hex.
		 */
		public static final int ATTR_7F030010 = 2130903056;
		public static final int ATTR_7F030095;
		public static final int ATTR_7F030173;
		public static final int ATTR_7F03030C = 2130903820;
		public static final int ATTR_7F03044D = 2130904141;
		public static final int ATTR_7F030011 = 2130903057;
		public static final int ATTR_7F030096 = 2130903190;
		public static final int ATTR_7F030176;
		public static final int ATTR_7F03030E = 2130903822;
		public static final int ATTR_7F03044F = 2130904143;
		public static final int ATTR_7F030012 = 2130903058;
		public static final int ATTR_7F030097 = 2130903191;
		public static final int ATTR_7F030177 = 2130903415;
		public static final int ATTR_7F030319 = 2130903833;
		public static final int ATTR_7F030450 = 2130904144;
		public static final int ATTR_7F030013 = 2130903059;
		public static final int ATTR_7F030098 = 2130903192;
		public static final int ATTR_7F03017A = 2130903418;
		public static final int ATTR_7F030321 = 2130903841;
		public static final int ATTR_7F030451 = 2130904145;
		public static final int ATTR_7F030014 = 2130903060;
		public static final int ATTR_7F0300AD = 2130903213;
		public static final int ATTR_7F03017B = 2130903419;
		public static final int ATTR_7F030323 = 2130903843;
		public static final int ATTR_7F030453 = 2130904147;
		public static final int ATTR_7F030015 = 2130903061;
		public static final int ATTR_7F0300AE = 2130903214;
		public static final int ATTR_7F03017C;
		public static final int ATTR_7F030325 = 2130903845;
		public static final int ATTR_7F030454 = 2130904148;
		public static final int ATTR_7F030016 = 2130903062;
		public static final int ATTR_7F0300AF = 2130903215;
		public static final int ATTR_7F03017D = 2130903421;
		public static final int ATTR_7F030328 = 2130903848;
		public static final int ATTR_7F030455 = 2130904149;
		public static final int ATTR_7F030017 = 2130903063;
		public static final int ATTR_7F0300B0;
		public static final int ATTR_7F030181 = 2130903425;
		public static final int ATTR_7F030329 = 2130903849;
		public static final int ATTR_7F030456 = 2130904150;
		public static final int ATTR_7F030018 = 2130903064;
		public static final int ATTR_7F0300BA;
		public static final int ATTR_7F030193 = 2130903443;
		public static final int ATTR_7F03032B = 2130903851;
		public static final int ATTR_7F030461 = 2130904161;
		public static final int ATTR_7F030019 = 2130903065;
		public static final int ATTR_7F0300DC = 2130903260;
		public static final int ATTR_7F0301B1 = 2130903473;
		public static final int ATTR_7F03032C;
		public static final int ATTR_7F030463;
		public static final int ATTR_7F03001A;
		public static final int ATTR_7F0300E3 = 2130903267;
		public static final int ATTR_7F0301D0 = 2130903504;
		public static final int ATTR_7F03032D = 2130903853;
		public static final int ATTR_7F03046F = 2130904175;
		public static final int ATTR_7F03001B = 2130903067;
		public static final int ATTR_7F0300E4 = 2130903268;
		public static final int ATTR_7F0301D9 = 2130903513;
		public static final int ATTR_7F030342;
		public static final int ATTR_7F03047A = 2130904186;

		static {
			// Each line here assigns one of the Attr fields declared without an initializer. No
			// line reads another field, so their order among themselves does not matter. Each
			// blank final must still be assigned exactly once in this block, or the class will not
			// compile.
			ATTR_7F03001C = 2130903068;
			ATTR_7F03001E = 2130903070;
			ATTR_7F0300F0 = 2130903280;
			ATTR_7F0300F2 = 2130903282;
			ATTR_7F0301F4 = 2130903540;
			ATTR_7F030021 = 2130903073;
			ATTR_7F0300F4 = 2130903284;
			ATTR_7F030022 = 2130903074;
			ATTR_7F0300F5 = 2130903285;
			ATTR_7F0300F6 = 2130903286;
			ATTR_7F030352 = 2130903890;
			ATTR_7F030354 = 2130903892;
			ATTR_7F030108 = 2130903304;
			ATTR_7F03010A = 2130903306;
			ATTR_7F030205 = 2130903557;
			ATTR_7F030028 = 2130903080;
			ATTR_7F030114 = 2130903316;
			ATTR_7F030029 = 2130903081;
			ATTR_7F03002A = 2130903082;
			ATTR_7F030370 = 2130903920;
			ATTR_7F030371 = 2130903921;
			ATTR_7F030039 = 2130903097;
			// ATTR_7F03049D gets 2130904221 (base plus 0x49D = 1181). It and ATTR_7F03049E are
			// elements 112 and 113 of ATTRS_01010057_127.
			ATTR_7F03049D = 2130904221;
			ATTR_7F03049E = 2130904222;
			ATTR_7F030299 = 2130903705;
			ATTR_7F0303A3 = 2130903971;
			ATTR_7F03015C = 2130903388;
			ATTR_7F03029A = 2130903706;
			ATTR_7F030004 = 2130903044;
			ATTR_7F030005 = 2130903045;
			ATTR_7F030007 = 2130903047;
			ATTR_7F030008 = 2130903048;
			ATTR_7F030009 = 2130903049;
			ATTR_7F03000A = 2130903050;
			ATTR_7F03000B = 2130903051;
			ATTR_7F03000C = 2130903052;
			ATTR_7F030414 = 2130904084;
			ATTR_7F03000E = 2130903054;
			ATTR_7F030095 = 2130903189;
			ATTR_7F030173 = 2130903411;
			ATTR_7F030176 = 2130903414;
			ATTR_7F03017C = 2130903420;
			ATTR_7F0300B0 = 2130903216;
			ATTR_7F0300BA = 2130903226;
			ATTR_7F03032C = 2130903852;
			ATTR_7F030463 = 2130904163;
			ATTR_7F03001A = 2130903066;
			// ATTR_7F030342 gets 2130903874 (base plus 0x342 = 834). It is element 89 of
			// ATTRS_01010057_127, which ATTRS_01010057_127_INDEX_89 names.
			ATTR_7F030342 = 2130903874;
		}

		/**
		 * Private, like every holder here: Attr only carries ids.
		 */
		private Attr() {}
	}

	/**
	 * Two boolean ids, 0x7F040000 and 0x7F040001, which are 2130706432 + 4 × 65536 = 2130968576
	 * and 2130968577. BOOL_7F040001 is a constant. BOOL_7F040000 is set in the static block, so
	 * reading it starts Bool's initialization and it cannot be a switch case label.
	 */
	public static final class Bool {
		public static final int BOOL_7F040000;
		public static final int BOOL_7F040001 = 2130968577;

		static {
			// The only assignment Bool's blank final receives. Since it is read at run time, a
			// changed value here reaches callers without recompiling them, unlike BOOL_7F040001.
			BOOL_7F040000 = 2130968576;
		}

		private Bool() {}
	}

	/**
	 * Color ids in the 0x7F05 range, based at 2130706432 + 5 × 65536 = 2131034112. Most
	 * declarations alternate between a low entry and a high one, so declaration order says nothing
	 * about value order. Eight entries are blank finals filled in by the static block.
	 */
	public static final class Color2 {
		public static final int COLOR_7F05001A = 2131034138;
		public static final int COLOR_7F050307 = 2131034887;
		public static final int COLOR_7F050028 = 2131034152;
		public static final int COLOR_7F050308 = 2131034888;
		public static final int COLOR_7F050029 = 2131034153;
		public static final int COLOR_7F050309 = 2131034889;
		public static final int COLOR_7F05002A = 2131034154;
		/**
		 * 0x35D is 861, and 2131034112 + 861 gives 2131034973. Together with COLOR_7F05035E
		 * (2131034974) these are the two largest color ids here.
		 */
		public static final int COLOR_7F05035D = 2131034973;
		public static final int COLOR_7F05002B = 2131034155;
		public static final int COLOR_7F05035E = 2131034974;
		public static final int COLOR_7F05002E = 2131034158;
		public static final int COLOR_7F05002F = 2131034159;
		public static final int COLOR_7F050030 = 2131034160;
		public static final int COLOR_7F050031 = 2131034161;
		public static final int COLOR_7F050032 = 2131034162;
		public static final int COLOR_7F050033 = 2131034163;
		public static final int COLOR_7F050037 = 2131034167;
		public static final int COLOR_7F050038 = 2131034168;
		public static final int COLOR_7F0500B2 = 2131034290;
		public static final int COLOR_7F0500B3 = 2131034291;
		public static final int COLOR_7F0500B4 = 2131034292;
		public static final int COLOR_7F0500B5 = 2131034293;
		public static final int COLOR_7F0500BB = 2131034299;
		public static final int COLOR_7F0500BC = 2131034300;
		public static final int COLOR_7F0500BD = 2131034301;
		public static final int COLOR_7F0500BE = 2131034302;
		public static final int COLOR_7F0500C1 = 2131034305;
		public static final int COLOR_7F0500C2 = 2131034306;
		public static final int COLOR_7F050212 = 2131034642;
		public static final int COLOR_7F050213 = 2131034643;
		public static final int COLOR_7F050214 = 2131034644;
		/**
		 * Entry 0 equals the bare base 2131034112. The next entries, 0x7F050001 to 0x7F050004, add
		 * 1 to 4, giving 2131034113 to 2131034116.
		 */
		public static final int COLOR_7F050000 = 2131034112;
		public static final int COLOR_7F050216 = 2131034646;
		public static final int COLOR_7F050001 = 2131034113;
		public static final int COLOR_7F050217 = 2131034647;
		public static final int COLOR_7F050002 = 2131034114;
		public static final int COLOR_7F05025A = 2131034714;
		public static final int COLOR_7F050003 = 2131034115;
		public static final int COLOR_7F05025B = 2131034715;
		public static final int COLOR_7F050004 = 2131034116;
		public static final int COLOR_7F05025C = 2131034716;
		/**
		 * Blank final, set to 2131034117 (base plus 5) in the static block. Reading it at run time
		 * is what starts Color2's initialization.
		 */
		public static final int COLOR_7F050005;
		public static final int COLOR_7F05025D = 2131034717;
		public static final int COLOR_7F050006;
		public static final int COLOR_7F05025E = 2131034718;
		public static final int COLOR_7F050007 = 2131034119;
		public static final int COLOR_7F05025F = 2131034719;
		public static final int COLOR_7F050008 = 2131034120;
		public static final int COLOR_7F050260 = 2131034720;
		public static final int COLOR_7F050009 = 2131034121;
		public static final int COLOR_7F0502D8 = 2131034840;
		public static final int COLOR_7F05000A = 2131034122;
		public static final int COLOR_7F0502D9 = 2131034841;
		public static final int COLOR_7F05000B = 2131034123;
		public static final int COLOR_7F0502DA = 2131034842;
		public static final int COLOR_7F05000C = 2131034124;
		public static final int COLOR_7F0502DB = 2131034843;
		public static final int COLOR_7F05000D = 2131034125;
		public static final int COLOR_7F0502DC = 2131034844;
		public static final int COLOR_7F05000E = 2131034126;
		public static final int COLOR_7F0502DD = 2131034845;
		public static final int COLOR_7F05000F = 2131034127;
		public static final int COLOR_7F0502DE = 2131034846;
		public static final int COLOR_7F050010 = 2131034128;
		public static final int COLOR_7F0502DF = 2131034847;
		public static final int COLOR_7F050011 = 2131034129;
		public static final int COLOR_7F0502E6 = 2131034854;
		public static final int COLOR_7F050012 = 2131034130;
		public static final int COLOR_7F0502E7 = 2131034855;
		/**
		 * 0x7F050013 through 0x7F050018 are all blank finals, assigned 2131034131 to 2131034136
		 * (base plus 19 to 24) in the static block.
		 */
		public static final int COLOR_7F050013;
		public static final int COLOR_7F0502EC = 2131034860;
		public static final int COLOR_7F050014;
		public static final int COLOR_7F0502ED = 2131034861;
		public static final int COLOR_7F050015;
		public static final int COLOR_7F0502EE = 2131034862;
		public static final int COLOR_7F050016;
		public static final int COLOR_7F0502EF = 2131034863;
		public static final int COLOR_7F050017;
		public static final int COLOR_7F050304 = 2131034884;
		public static final int COLOR_7F050018;
		public static final int COLOR_7F050305 = 2131034885;
		public static final int COLOR_7F050019 = 2131034137;
		public static final int COLOR_7F050306 = 2131034886;

		static {
			// Assigns the eight Color2 blank finals: 0x7F050005, 0x7F050006 and 0x7F050013 to
			// 0x7F050018. Every other color field is a compile-time constant. Each line must stay
			// the only assignment to its field.
			COLOR_7F050005 = 2131034117;
			COLOR_7F050006 = 2131034118;
			COLOR_7F050013 = 2131034131;
			COLOR_7F050014 = 2131034132;
			COLOR_7F050015 = 2131034133;
			COLOR_7F050016 = 2131034134;
			COLOR_7F050017 = 2131034135;
			COLOR_7F050018 = 2131034136;
		}

		/**
		 * Private, as in every holder: Color2 only carries ids.
		 */
		private Color2() {}
	}

	/**
	 * Dimension ids in the 0x7F06 range, based at 2130706432 + 6 × 65536 = 2131099648. Fifteen of
	 * them are blank finals, and the static block assigns each of those exactly once.
	 */
	public static final class Dimen {
		public static final int DIMEN_7F06001A = 2131099674;
		public static final int DIMEN_7F06004E = 2131099726;
		public static final int DIMEN_7F06001B = 2131099675;
		public static final int DIMEN_7F06004F = 2131099727;
		public static final int DIMEN_7F06001C = 2131099676;
		public static final int DIMEN_7F060050 = 2131099728;
		public static final int DIMEN_7F06001D = 2131099677;
		public static final int DIMEN_7F0600AE = 2131099822;
		public static final int DIMEN_7F06001E = 2131099678;
		public static final int DIMEN_7F0600AF = 2131099823;
		public static final int DIMEN_7F06001F = 2131099679;
		public static final int DIMEN_7F060223 = 2131100195;
		public static final int DIMEN_7F060020 = 2131099680;
		public static final int DIMEN_7F060224 = 2131100196;
		public static final int DIMEN_7F060021 = 2131099681;
		public static final int DIMEN_7F060225 = 2131100197;
		public static final int DIMEN_7F060022 = 2131099682;
		public static final int DIMEN_7F060226 = 2131100198;
		public static final int DIMEN_7F060023 = 2131099683;
		public static final int DIMEN_7F060227 = 2131100199;
		public static final int DIMEN_7F060024 = 2131099684;
		public static final int DIMEN_7F060228 = 2131100200;
		public static final int DIMEN_7F060025 = 2131099685;
		public static final int DIMEN_7F060229 = 2131100201;
		public static final int DIMEN_7F060026 = 2131099686;
		/**
		 * 0x483 is 4 × 256 + 8 × 16 + 3 = 1155, and 2131099648 + 1155 gives 2131100803. Entries
		 * 0x483 through 0x48A form a run of eight, which mixes constants and blank finals.
		 */
		public static final int DIMEN_7F060483 = 2131100803;
		public static final int DIMEN_7F060027 = 2131099687;
		public static final int DIMEN_7F060484 = 2131100804;
		public static final int DIMEN_7F060028 = 2131099688;
		public static final int DIMEN_7F060485 = 2131100805;
		/**
		 * Blank final, set in the static block to 2131099689 (base plus 0x29 = 41).
		 */
		public static final int DIMEN_7F060029;
		public static final int DIMEN_7F060486;
		public static final int DIMEN_7F06002A;
		public static final int DIMEN_7F060487;
		public static final int DIMEN_7F06002B = 2131099691;
		public static final int DIMEN_7F060488 = 2131100808;
		public static final int DIMEN_7F06002C = 2131099692;
		public static final int DIMEN_7F060489;
		public static final int DIMEN_7F06002D = 2131099693;
		public static final int DIMEN_7F06048A;
		public static final int DIMEN_7F06002E = 2131099694;
		public static final int DIMEN_7F06002F = 2131099695;
		public static final int DIMEN_7F060030 = 2131099696;
		public static final int DIMEN_7F060031 = 2131099697;
		public static final int DIMEN_7F060032 = 2131099698;
		public static final int DIMEN_7F060033 = 2131099699;
		/**
		 * Entry 0 is the bare base 2131099648. The names from 0x7F060000 to 0x7F060050 cover every
		 * entry in that range, some as constants and some as blank finals.
		 */
		public static final int DIMEN_7F060000 = 2131099648;
		public static final int DIMEN_7F060034 = 2131099700;
		public static final int DIMEN_7F060001 = 2131099649;
		public static final int DIMEN_7F060035 = 2131099701;
		public static final int DIMEN_7F060002 = 2131099650;
		public static final int DIMEN_7F060036;
		public static final int DIMEN_7F060003 = 2131099651;
		public static final int DIMEN_7F060037;
		public static final int DIMEN_7F060004 = 2131099652;
		public static final int DIMEN_7F060038 = 2131099704;
		public static final int DIMEN_7F060005 = 2131099653;
		public static final int DIMEN_7F060039 = 2131099705;
		public static final int DIMEN_7F060006 = 2131099654;
		public static final int DIMEN_7F06003A = 2131099706;
		public static final int DIMEN_7F060007 = 2131099655;
		public static final int DIMEN_7F06003B;
		public static final int DIMEN_7F060008 = 2131099656;
		public static final int DIMEN_7F06003C;
		public static final int DIMEN_7F060009;
		public static final int DIMEN_7F06003D;
		public static final int DIMEN_7F06000A;
		public static final int DIMEN_7F06003E = 2131099710;
		public static final int DIMEN_7F06000B = 2131099659;
		public static final int DIMEN_7F06003F = 2131099711;
		public static final int DIMEN_7F06000C = 2131099660;
		public static final int DIMEN_7F060040 = 2131099712;
		public static final int DIMEN_7F06000D = 2131099661;
		public static final int DIMEN_7F060041 = 2131099713;
		public static final int DIMEN_7F06000E = 2131099662;
		public static final int DIMEN_7F060042 = 2131099714;
		public static final int DIMEN_7F06000F = 2131099663;
		public static final int DIMEN_7F060043 = 2131099715;
		public static final int DIMEN_7F060010 = 2131099664;
		public static final int DIMEN_7F060044 = 2131099716;
		public static final int DIMEN_7F060011 = 2131099665;
		public static final int DIMEN_7F060045 = 2131099717;
		public static final int DIMEN_7F060012 = 2131099666;
		public static final int DIMEN_7F060046 = 2131099718;
		public static final int DIMEN_7F060013 = 2131099667;
		public static final int DIMEN_7F060047 = 2131099719;
		public static final int DIMEN_7F060014 = 2131099668;
		public static final int DIMEN_7F060048 = 2131099720;
		public static final int DIMEN_7F060015 = 2131099669;
		public static final int DIMEN_7F060049 = 2131099721;
		public static final int DIMEN_7F060016;
		public static final int DIMEN_7F06004A = 2131099722;
		public static final int DIMEN_7F060017;
		public static final int DIMEN_7F06004B = 2131099723;
		public static final int DIMEN_7F060018 = 2131099672;
		public static final int DIMEN_7F06004C = 2131099724;
		public static final int DIMEN_7F060019 = 2131099673;
		public static final int DIMEN_7F06004D = 2131099725;

		static {
			// Assigns the fifteen Dimen blank finals. Lines for entries with low and high numbers
			// are interleaved, but no line depends on another, and each field must be assigned
			// here exactly once.
			DIMEN_7F060029 = 2131099689;
			DIMEN_7F060486 = 2131100806;
			DIMEN_7F06002A = 2131099690;
			DIMEN_7F060487 = 2131100807;
			DIMEN_7F060489 = 2131100809;
			DIMEN_7F06048A = 2131100810;
			DIMEN_7F060036 = 2131099702;
			DIMEN_7F060037 = 2131099703;
			DIMEN_7F06003B = 2131099707;
			DIMEN_7F06003C = 2131099708;
			DIMEN_7F060009 = 2131099657;
			DIMEN_7F06003D = 2131099709;
			DIMEN_7F06000A = 2131099658;
			DIMEN_7F060016 = 2131099670;
			// The last Dimen blank final: 0x17 is 23, so 2131099648 + 23 = 2131099671.
			DIMEN_7F060017 = 2131099671;
		}

		/**
		 * Private, so Dimen is never created; its ids are read statically.
		 */
		private Dimen() {}
	}

	/**
	 * Drawable ids in the 0x7F07 range, based at 2130706432 + 7 × 65536 = 2131165184. The names
	 * cover every entry from 0x06 to 0x53 with none skipped, plus 0x98 to 0x9B, 0xA2 to 0xA5,
	 * 0x623, 0x637 and 0x638. More than half are blank finals set in the static block.
	 */
	public static final class Drawable2 {
		/**
		 * Blank final, set in the static block to 2131165216 (base plus 0x20 = 32).
		 */
		public static final int DRAWABLE_7F070020;
		public static final int DRAWABLE_7F070098 = 2131165336;
		public static final int DRAWABLE_7F070021;
		public static final int DRAWABLE_7F070099 = 2131165337;
		public static final int DRAWABLE_7F070022 = 2131165218;
		public static final int DRAWABLE_7F07009A = 2131165338;
		public static final int DRAWABLE_7F070023;
		public static final int DRAWABLE_7F07009B = 2131165339;
		public static final int DRAWABLE_7F070024;
		public static final int DRAWABLE_7F0700A2 = 2131165346;
		public static final int DRAWABLE_7F070025;
		public static final int DRAWABLE_7F0700A3 = 2131165347;
		public static final int DRAWABLE_7F070026 = 2131165222;
		public static final int DRAWABLE_7F0700A4 = 2131165348;
		public static final int DRAWABLE_7F070027 = 2131165223;
		public static final int DRAWABLE_7F0700A5 = 2131165349;
		public static final int DRAWABLE_7F070028 = 2131165224;
		/**
		 * 0x623 is 6 × 256 + 2 × 16 + 3 = 1571, and 2131165184 + 1571 gives 2131166755.
		 */
		public static final int DRAWABLE_7F070623 = 2131166755;
		public static final int DRAWABLE_7F070029 = 2131165225;
		public static final int DRAWABLE_7F070637 = 2131166775;
		public static final int DRAWABLE_7F07002A = 2131165226;
		public static final int DRAWABLE_7F070638 = 2131166776;
		public static final int DRAWABLE_7F07002B;
		public static final int DRAWABLE_7F07002C = 2131165228;
		public static final int DRAWABLE_7F07002D = 2131165229;
		public static final int DRAWABLE_7F07002E = 2131165230;
		public static final int DRAWABLE_7F07002F = 2131165231;
		public static final int DRAWABLE_7F070030 = 2131165232;
		public static final int DRAWABLE_7F070031 = 2131165233;
		public static final int DRAWABLE_7F070032 = 2131165234;
		public static final int DRAWABLE_7F070033 = 2131165235;
		public static final int DRAWABLE_7F070034 = 2131165236;
		public static final int DRAWABLE_7F070035 = 2131165237;
		public static final int DRAWABLE_7F070036;
		public static final int DRAWABLE_7F070037;
		public static final int DRAWABLE_7F070038;
		public static final int DRAWABLE_7F070039;
		/**
		 * The lowest drawable entry here, 0x06. The static block sets it to 2131165184 + 6 =
		 * 2131165190.
		 */
		public static final int DRAWABLE_7F070006;
		public static final int DRAWABLE_7F07003A;
		public static final int DRAWABLE_7F070007 = 2131165191;
		public static final int DRAWABLE_7F07003B = 2131165243;
		public static final int DRAWABLE_7F070008;
		public static final int DRAWABLE_7F07003C = 2131165244;
		public static final int DRAWABLE_7F070009;
		public static final int DRAWABLE_7F07003D = 2131165245;
		public static final int DRAWABLE_7F07000A;
		public static final int DRAWABLE_7F07003E = 2131165246;
		public static final int DRAWABLE_7F07000B = 2131165195;
		public static final int DRAWABLE_7F07003F = 2131165247;
		public static final int DRAWABLE_7F07000C = 2131165196;
		public static final int DRAWABLE_7F070040;
		public static final int DRAWABLE_7F07000D;
		public static final int DRAWABLE_7F070041;
		public static final int DRAWABLE_7F07000E;
		public static final int DRAWABLE_7F070042;
		public static final int DRAWABLE_7F07000F;
		public static final int DRAWABLE_7F070043;
		public static final int DRAWABLE_7F070010;
		public static final int DRAWABLE_7F070044;
		public static final int DRAWABLE_7F070011 = 2131165201;
		public static final int DRAWABLE_7F070045;
		public static final int DRAWABLE_7F070012 = 2131165202;
		public static final int DRAWABLE_7F070046;
		public static final int DRAWABLE_7F070013 = 2131165203;
		public static final int DRAWABLE_7F070047;
		public static final int DRAWABLE_7F070014 = 2131165204;
		public static final int DRAWABLE_7F070048;
		public static final int DRAWABLE_7F070015;
		public static final int DRAWABLE_7F070049;
		public static final int DRAWABLE_7F070016;
		public static final int DRAWABLE_7F07004A = 2131165258;
		public static final int DRAWABLE_7F070017;
		public static final int DRAWABLE_7F07004B;
		public static final int DRAWABLE_7F070018 = 2131165208;
		public static final int DRAWABLE_7F07004C;
		public static final int DRAWABLE_7F070019;
		public static final int DRAWABLE_7F07004D;
		public static final int DRAWABLE_7F07001A;
		public static final int DRAWABLE_7F07004E;
		public static final int DRAWABLE_7F07001B;
		public static final int DRAWABLE_7F07004F;
		public static final int DRAWABLE_7F07001C = 2131165212;
		public static final int DRAWABLE_7F070050;
		public static final int DRAWABLE_7F07001D = 2131165213;
		public static final int DRAWABLE_7F070051;
		public static final int DRAWABLE_7F07001E;
		public static final int DRAWABLE_7F070052;
		public static final int DRAWABLE_7F07001F = 2131165215;
		public static final int DRAWABLE_7F070053;

		static {
			// Assigns every Drawable2 blank final. The lines follow the declarations' interleaved
			// order, but none reads another, so only the rule of one assignment per field matters.
			DRAWABLE_7F070020 = 2131165216;
			DRAWABLE_7F070021 = 2131165217;
			DRAWABLE_7F070023 = 2131165219;
			DRAWABLE_7F070024 = 2131165220;
			DRAWABLE_7F070025 = 2131165221;
			DRAWABLE_7F07002B = 2131165227;
			DRAWABLE_7F070036 = 2131165238;
			DRAWABLE_7F070037 = 2131165239;
			DRAWABLE_7F070038 = 2131165240;
			DRAWABLE_7F070039 = 2131165241;
			DRAWABLE_7F070006 = 2131165190;
			DRAWABLE_7F07003A = 2131165242;
			DRAWABLE_7F070008 = 2131165192;
			DRAWABLE_7F070009 = 2131165193;
			DRAWABLE_7F07000A = 2131165194;
			DRAWABLE_7F070040 = 2131165248;
			DRAWABLE_7F07000D = 2131165197;
			DRAWABLE_7F070041 = 2131165249;
			DRAWABLE_7F07000E = 2131165198;
			DRAWABLE_7F070042 = 2131165250;
			DRAWABLE_7F07000F = 2131165199;
			DRAWABLE_7F070043 = 2131165251;
			DRAWABLE_7F070010 = 2131165200;
			DRAWABLE_7F070044 = 2131165252;
			DRAWABLE_7F070045 = 2131165253;
			DRAWABLE_7F070046 = 2131165254;
			DRAWABLE_7F070047 = 2131165255;
			DRAWABLE_7F070048 = 2131165256;
			DRAWABLE_7F070015 = 2131165205;
			DRAWABLE_7F070049 = 2131165257;
			DRAWABLE_7F070016 = 2131165206;
			DRAWABLE_7F070017 = 2131165207;
			DRAWABLE_7F07004B = 2131165259;
			DRAWABLE_7F07004C = 2131165260;
			DRAWABLE_7F070019 = 2131165209;
			DRAWABLE_7F07004D = 2131165261;
			DRAWABLE_7F07001A = 2131165210;
			DRAWABLE_7F07004E = 2131165262;
			DRAWABLE_7F07001B = 2131165211;
			DRAWABLE_7F07004F = 2131165263;
			DRAWABLE_7F070050 = 2131165264;
			DRAWABLE_7F070051 = 2131165265;
			DRAWABLE_7F07001E = 2131165214;
			DRAWABLE_7F070052 = 2131165266;
			// The highest of the entries 0x06 to 0x53: 0x53 is 83, so 2131165184 + 83 =
			// 2131165267.
			DRAWABLE_7F070053 = 2131165267;
		}

		/**
		 * Private, like the other holders: Drawable2 only carries ids.
		 */
		private Drawable2() {}
	}

	/**
	 * View and item ids in the 0x7F08 range, based at 2130706432 + 8 × 65536 = 2131230720. Most of
	 * them are blank finals, so most reads of this class start its initialization. Declaration
	 * order jumps between low and high entries.
	 */
	public static final class Id {
		public static final int ID_7F0801CD;
		/**
		 * 0x1CE is 462, and 2131230720 + 462 gives 2131231182. The blank final ID_7F0801CD,
		 * declared just above, receives 2131231181 in the static block.
		 */
		public static final int ID_7F0801CE = 2131231182;
		public static final int ID_7F080201;
		public static final int ID_7F080218 = 2131231256;
		public static final int ID_7F080231;
		public static final int ID_7F080245;
		public static final int ID_7F08035C = 2131231580;
		public static final int ID_7F08035D;
		public static final int ID_7F0803DF;
		public static final int ID_7F080409 = 2131231753;
		public static final int ID_7F080433 = 2131231795;
		public static final int ID_7F080434 = 2131231796;
		public static final int ID_7F08043C = 2131231804;
		public static final int ID_7F08043D = 2131231805;
		public static final int ID_7F080453;
		public static final int ID_7F08046F = 2131231855;
		public static final int ID_7F080470 = 2131231856;
		public static final int ID_7F080477 = 2131231863;
		public static final int ID_7F080511 = 2131232017;
		public static final int ID_7F080514;
		public static final int ID_7F080515;
		public static final int ID_7F080516;
		public static final int ID_7F08051E = 2131232030;
		public static final int ID_7F08051F = 2131232031;
		public static final int ID_7F080521;
		public static final int ID_7F080522;
		public static final int ID_7F08003D;
		public static final int ID_7F080523;
		public static final int ID_7F08003E;
		public static final int ID_7F080524;
		public static final int ID_7F08003F;
		public static final int ID_7F080527;
		public static final int ID_7F080040 = 2131230784;
		public static final int ID_7F080528;
		public static final int ID_7F080041 = 2131230785;
		public static final int ID_7F08052B;
		public static final int ID_7F080042;
		public static final int ID_7F08052E;
		public static final int ID_7F080043;
		public static final int ID_7F080532 = 2131232050;
		public static final int ID_7F080045;
		public static final int ID_7F080562;
		public static final int ID_7F080048 = 2131230792;
		public static final int ID_7F080570;
		public static final int ID_7F080049;
		public static final int ID_7F080577;
		public static final int ID_7F08004A = 2131230794;
		public static final int ID_7F08057E = 2131232126;
		public static final int ID_7F08004B;
		public static final int ID_7F08057F = 2131232127;
		public static final int ID_7F08004C;
		public static final int ID_7F080580 = 2131232128;
		public static final int ID_7F08004F;
		public static final int ID_7F080595;
		public static final int ID_7F080051 = 2131230801;
		public static final int ID_7F080596;
		public static final int ID_7F080052;
		public static final int ID_7F0805A8 = 2131232168;
		public static final int ID_7F0800BF;
		public static final int ID_7F0805C2;
		public static final int ID_7F080103 = 2131230979;
		public static final int ID_7F0805C3;
		public static final int ID_7F080107 = 2131230983;
		public static final int ID_7F0805D1;
		public static final int ID_7F080146;
		public static final int ID_7F0805D2;
		public static final int ID_7F080147;
		public static final int ID_7F0805D3;
		public static final int ID_7F080155;
		public static final int ID_7F0805E0;
		public static final int ID_7F080156;
		/**
		 * 0x6EC is 6 × 256 + 14 × 16 + 12 = 1772, and 2131230720 + 1772 gives 2131232492.
		 */
		public static final int ID_7F0806EC = 2131232492;
		public static final int ID_7F08015F;
		public static final int ID_7F0806ED = 2131232493;
		public static final int ID_7F080160;
		public static final int ID_7F0806EF = 2131232495;
		public static final int ID_7F08019C;
		/**
		 * 0x741 is 1857, so the value is 2131230720 + 1857 = 2131232577, the largest id in this
		 * holder.
		 */
		public static final int ID_7F080741 = 2131232577;

		static {
			// Assigns each Id blank final once. Because these fields are not compile-time
			// constants, a caller that reads ID_7F0801CD gets 2131231181 from here at run time.
			ID_7F0801CD = 2131231181;
			ID_7F080201 = 2131231233;
			ID_7F080231 = 2131231281;
			ID_7F080245 = 2131231301;
			ID_7F08035D = 2131231581;
			ID_7F0803DF = 2131231711;
			ID_7F080453 = 2131231827;
			ID_7F080514 = 2131232020;
			ID_7F080515 = 2131232021;
			ID_7F080516 = 2131232022;
			ID_7F080521 = 2131232033;
			ID_7F080522 = 2131232034;
			ID_7F08003D = 2131230781;
			ID_7F080523 = 2131232035;
			ID_7F08003E = 2131230782;
			ID_7F080524 = 2131232036;
			ID_7F08003F = 2131230783;
			ID_7F080527 = 2131232039;
			ID_7F080528 = 2131232040;
			ID_7F08052B = 2131232043;
			ID_7F080042 = 2131230786;
			ID_7F08052E = 2131232046;
			ID_7F080043 = 2131230787;
			ID_7F080045 = 2131230789;
			ID_7F080562 = 2131232098;
			ID_7F080570 = 2131232112;
			ID_7F080049 = 2131230793;
			ID_7F080577 = 2131232119;
			ID_7F08004B = 2131230795;
			ID_7F08004C = 2131230796;
			ID_7F08004F = 2131230799;
			ID_7F080595 = 2131232149;
			ID_7F080596 = 2131232150;
			ID_7F080052 = 2131230802;
			ID_7F0800BF = 2131230911;
			ID_7F0805C2 = 2131232194;
			ID_7F0805C3 = 2131232195;
			ID_7F0805D1 = 2131232209;
			ID_7F080146 = 2131231046;
			ID_7F0805D2 = 2131232210;
			ID_7F080147 = 2131231047;
			ID_7F0805D3 = 2131232211;
			ID_7F080155 = 2131231061;
			ID_7F0805E0 = 2131232224;
			ID_7F080156 = 2131231062;
			ID_7F08015F = 2131231071;
			ID_7F080160 = 2131231072;
			ID_7F08019C = 2131231132;
		}

		/**
		 * Private, so Id is never created.
		 */
		private Id() {}
	}

	/**
	 * A nested class named Integer. Inside ResourceIds2 a bare Integer means this holder and hides
	 * java.lang.Integer, which code in this file would have to name in full. It holds four integer
	 * ids, 0x7F090000, 01, 04 and 05, all constants: 2130706432 + 9 × 65536 = 2131296256 plus 0,
	 * 1, 4 and 5.
	 */
	public static final class Integer {
		public static final int INTEGER_7F090000 = 2131296256;
		public static final int INTEGER_7F090001 = 2131296257;
		public static final int INTEGER_7F090004 = 2131296260;
		public static final int INTEGER_7F090005 = 2131296261;

		/**
		 * Private, so Integer is never created.
		 */
		private Integer() {}
	}

	/**
	 * Seven interpolator ids, 0x7F0A0000 through 0x7F0A0006, with no gaps. The base is 2130706432
	 * + 10 × 65536 = 2131361792, and entries 0 to 6 add 0 to 6. All are compile-time constants, so
	 * no static block is needed.
	 */
	public static final class Interpolator {
		public static final int INTERPOLATOR_7F0A0000 = 2131361792;
		public static final int INTERPOLATOR_7F0A0001 = 2131361793;
		public static final int INTERPOLATOR_7F0A0002 = 2131361794;
		public static final int INTERPOLATOR_7F0A0003 = 2131361795;
		public static final int INTERPOLATOR_7F0A0004 = 2131361796;
		public static final int INTERPOLATOR_7F0A0005 = 2131361797;
		public static final int INTERPOLATOR_7F0A0006 = 2131361798;

		/**
		 * Private, so Interpolator is never created.
		 */
		private Interpolator() {}
	}

	/**
	 * Layout ids in the 0x7F0B range, based at 2130706432 + 11 × 65536 = 2131427328. Entries 0x00
	 * through 0x1B are all named, along with 0x197 to 0x199 and 0x1A3. Most of them are blank
	 * finals set in the static block.
	 */
	public static final class Layout {
		public static final int LAYOUT_7F0B001A = 2131427354;
		public static final int LAYOUT_7F0B001B;
		/**
		 * 0x197 is 407, and 2131427328 + 407 gives 2131427735. Entries 0x198 and 0x199 follow as
		 * 2131427736 and 2131427737.
		 */
		public static final int LAYOUT_7F0B0197 = 2131427735;
		public static final int LAYOUT_7F0B0198 = 2131427736;
		public static final int LAYOUT_7F0B0199 = 2131427737;
		public static final int LAYOUT_7F0B01A3;
		public static final int LAYOUT_7F0B0000;
		public static final int LAYOUT_7F0B0001 = 2131427329;
		public static final int LAYOUT_7F0B0002;
		public static final int LAYOUT_7F0B0003;
		public static final int LAYOUT_7F0B0004 = 2131427332;
		public static final int LAYOUT_7F0B0005;
		public static final int LAYOUT_7F0B0006;
		public static final int LAYOUT_7F0B0007;
		public static final int LAYOUT_7F0B0008 = 2131427336;
		public static final int LAYOUT_7F0B0009 = 2131427337;
		public static final int LAYOUT_7F0B000A = 2131427338;
		public static final int LAYOUT_7F0B000B;
		public static final int LAYOUT_7F0B000C;
		public static final int LAYOUT_7F0B000D;
		public static final int LAYOUT_7F0B000E;
		public static final int LAYOUT_7F0B000F;
		public static final int LAYOUT_7F0B0010;
		public static final int LAYOUT_7F0B0011;
		public static final int LAYOUT_7F0B0012;
		public static final int LAYOUT_7F0B0013;
		public static final int LAYOUT_7F0B0014 = 2131427348;
		public static final int LAYOUT_7F0B0015;
		public static final int LAYOUT_7F0B0016;
		public static final int LAYOUT_7F0B0017;
		public static final int LAYOUT_7F0B0018;
		public static final int LAYOUT_7F0B0019;

		static {
			// Assigns each Layout blank final once. For example LAYOUT_7F0B01A3 gets 2131427328 +
			// 0x1A3 (419) = 2131427747.
			LAYOUT_7F0B001B = 2131427355;
			LAYOUT_7F0B01A3 = 2131427747;
			LAYOUT_7F0B0000 = 2131427328;
			LAYOUT_7F0B0002 = 2131427330;
			LAYOUT_7F0B0003 = 2131427331;
			LAYOUT_7F0B0005 = 2131427333;
			LAYOUT_7F0B0006 = 2131427334;
			LAYOUT_7F0B0007 = 2131427335;
			LAYOUT_7F0B000B = 2131427339;
			LAYOUT_7F0B000C = 2131427340;
			LAYOUT_7F0B000D = 2131427341;
			LAYOUT_7F0B000E = 2131427342;
			LAYOUT_7F0B000F = 2131427343;
			LAYOUT_7F0B0010 = 2131427344;
			LAYOUT_7F0B0011 = 2131427345;
			LAYOUT_7F0B0012 = 2131427346;
			LAYOUT_7F0B0013 = 2131427347;
			LAYOUT_7F0B0015 = 2131427349;
			LAYOUT_7F0B0016 = 2131427350;
			LAYOUT_7F0B0017 = 2131427351;
			LAYOUT_7F0B0018 = 2131427352;
			LAYOUT_7F0B0019 = 2131427353;
		}

		/**
		 * Private, so Layout is never created.
		 */
		private Layout() {}
	}

	/**
	 * A nested class named String. Inside ResourceIds2 a bare String means this holder, not
	 * java.lang.String, so code added to this file that needs text must name java.lang.String in
	 * full. It holds string ids in the 0x7F10 range, based at 2130706432 + 16 × 65536 =
	 * 2131755008.
	 */
	public static final class String {
		public static final int STRING_7F100053 = 2131755091;
		/**
		 * 0x677 is 1655, and 2131755008 + 1655 gives 2131756663. The other names, 0x39 to 0x53,
		 * form a run with no gaps.
		 */
		public static final int STRING_7F100677 = 2131756663;
		public static final int STRING_7F100039 = 2131755065;
		/**
		 * Blank final, set to 2131755066 (base plus 0x3A = 58) in the static block. Reading it at
		 * run time starts the String holder's initialization.
		 */
		public static final int STRING_7F10003A;
		public static final int STRING_7F10003B = 2131755067;
		public static final int STRING_7F10003C = 2131755068;
		public static final int STRING_7F10003D;
		public static final int STRING_7F10003E;
		public static final int STRING_7F10003F;
		public static final int STRING_7F100040;
		public static final int STRING_7F100041;
		public static final int STRING_7F100042;
		public static final int STRING_7F100043;
		public static final int STRING_7F100044;
		public static final int STRING_7F100045;
		public static final int STRING_7F100046;
		public static final int STRING_7F100047;
		public static final int STRING_7F100048;
		public static final int STRING_7F100049;
		public static final int STRING_7F10004A;
		public static final int STRING_7F10004B = 2131755083;
		public static final int STRING_7F10004C = 2131755084;
		public static final int STRING_7F10004D = 2131755085;
		public static final int STRING_7F10004E;
		public static final int STRING_7F10004F = 2131755087;
		public static final int STRING_7F100050 = 2131755088;
		public static final int STRING_7F100051;
		public static final int STRING_7F100052;

		static {
			// Assigns the String holder's blank finals once each, 0x3A and the other names that
			// have no initializer, with values equal to base plus the low hex.
			STRING_7F10003A = 2131755066;
			STRING_7F10003D = 2131755069;
			STRING_7F10003E = 2131755070;
			STRING_7F10003F = 2131755071;
			STRING_7F100040 = 2131755072;
			STRING_7F100041 = 2131755073;
			STRING_7F100042 = 2131755074;
			STRING_7F100043 = 2131755075;
			STRING_7F100044 = 2131755076;
			STRING_7F100045 = 2131755077;
			STRING_7F100046 = 2131755078;
			STRING_7F100047 = 2131755079;
			STRING_7F100048 = 2131755080;
			STRING_7F100049 = 2131755081;
			STRING_7F10004A = 2131755082;
			STRING_7F10004E = 2131755086;
			STRING_7F100051 = 2131755089;
			STRING_7F100052 = 2131755090;
		}

		/**
		 * Private, so the String holder is never created.
		 */
		private String() {}
	}

	/**
	 * Style ids in the 0x7F11 range, based at 2130706432 + 17 × 65536 = 2131820544. Most are
	 * constants. Six are blank finals, and the static block below assigns each of them once.
	 * Declarations cycle through several value bands, so neighbours in the source are not
	 * neighbours in value.
	 */
	public static final class Style {
		/**
		 * 0x29 is 41, and 2131820544 + 41 gives 2131820585.
		 */
		public static final int STYLE_7F110029 = 2131820585;
		public static final int STYLE_7F110059 = 2131820633;
		public static final int STYLE_7F1100D5 = 2131820757;
		public static final int STYLE_7F11014E = 2131820878;
		public static final int STYLE_7F1101C0 = 2131820992;
		public static final int STYLE_7F1102E7 = 2131821287;
		public static final int STYLE_7F11031D = 2131821341;
		public static final int STYLE_7F11002A = 2131820586;
		public static final int STYLE_7F11005A = 2131820634;
		public static final int STYLE_7F1100D6 = 2131820758;
		public static final int STYLE_7F11014F = 2131820879;
		public static final int STYLE_7F1101C1 = 2131820993;
		public static final int STYLE_7F1102E8 = 2131821288;
		public static final int STYLE_7F11031E = 2131821342;
		public static final int STYLE_7F11002B = 2131820587;
		public static final int STYLE_7F11005B = 2131820635;
		public static final int STYLE_7F1100D7 = 2131820759;
		public static final int STYLE_7F110150 = 2131820880;
		public static final int STYLE_7F11020C = 2131821068;
		public static final int STYLE_7F1102E9 = 2131821289;
		public static final int STYLE_7F11031F = 2131821343;
		public static final int STYLE_7F11002C = 2131820588;
		public static final int STYLE_7F1100A2 = 2131820706;
		public static final int STYLE_7F1100D8 = 2131820760;
		public static final int STYLE_7F110151 = 2131820881;
		public static final int STYLE_7F11020D = 2131821069;
		public static final int STYLE_7F1102EC = 2131821292;
		public static final int STYLE_7F110320 = 2131821344;
		public static final int STYLE_7F11002D = 2131820589;
		public static final int STYLE_7F11009A = 2131820698;
		public static final int STYLE_7F1100D9 = 2131820761;
		public static final int STYLE_7F110153 = 2131820883;
		public static final int STYLE_7F11020E = 2131821070;
		public static final int STYLE_7F1102ED = 2131821293;
		public static final int STYLE_7F110321 = 2131821345;
		public static final int STYLE_7F11002E = 2131820590;
		public static final int STYLE_7F11009B = 2131820699;
		public static final int STYLE_7F1100DA = 2131820762;
		public static final int STYLE_7F110154 = 2131820884;
		public static final int STYLE_7F110274 = 2131821172;
		public static final int STYLE_7F1102EE = 2131821294;
		public static final int STYLE_7F11002F = 2131820591;
		public static final int STYLE_7F11009C = 2131820700;
		public static final int STYLE_7F1100DB = 2131820763;
		public static final int STYLE_7F110192 = 2131820946;
		public static final int STYLE_7F110275 = 2131821173;
		public static final int STYLE_7F1102EF = 2131821295;
		public static final int STYLE_7F110030 = 2131820592;
		public static final int STYLE_7F11009D = 2131820701;
		public static final int STYLE_7F1100DC = 2131820764;
		public static final int STYLE_7F110193 = 2131820947;
		public static final int STYLE_7F110276 = 2131821174;
		public static final int STYLE_7F1102F0 = 2131821296;
		public static final int STYLE_7F110031 = 2131820593;
		public static final int STYLE_7F1100A5 = 2131820709;
		public static final int STYLE_7F1100DD = 2131820765;
		public static final int STYLE_7F110194 = 2131820948;
		public static final int STYLE_7F110277 = 2131821175;
		public static final int STYLE_7F1102F1 = 2131821297;
		public static final int STYLE_7F110032 = 2131820594;
		public static final int STYLE_7F1100A6 = 2131820710;
		public static final int STYLE_7F1100DE = 2131820766;
		public static final int STYLE_7F110195 = 2131820949;
		public static final int STYLE_7F110278 = 2131821176;
		public static final int STYLE_7F1102F2 = 2131821298;
		public static final int STYLE_7F110033 = 2131820595;
		public static final int STYLE_7F1100A7 = 2131820711;
		public static final int STYLE_7F1100DF = 2131820767;
		public static final int STYLE_7F110196 = 2131820950;
		public static final int STYLE_7F110279 = 2131821177;
		public static final int STYLE_7F1102F3 = 2131821299;
		public static final int STYLE_7F110034 = 2131820596;
		public static final int STYLE_7F1100A8 = 2131820712;
		public static final int STYLE_7F1100E0 = 2131820768;
		public static final int STYLE_7F110197 = 2131820951;
		public static final int STYLE_7F11027A = 2131821178;
		public static final int STYLE_7F1102F4 = 2131821300;
		public static final int STYLE_7F110035 = 2131820597;
		public static final int STYLE_7F1100AD = 2131820717;
		public static final int STYLE_7F1100E1 = 2131820769;
		public static final int STYLE_7F110198 = 2131820952;
		public static final int STYLE_7F11027B = 2131821179;
		public static final int STYLE_7F1102F5 = 2131821301;
		public static final int STYLE_7F110036 = 2131820598;
		public static final int STYLE_7F1100AE = 2131820718;
		public static final int STYLE_7F1100E2 = 2131820770;
		public static final int STYLE_7F110199 = 2131820953;
		public static final int STYLE_7F11027C = 2131821180;
		public static final int STYLE_7F1102F6 = 2131821302;
		public static final int STYLE_7F110037 = 2131820599;
		public static final int STYLE_7F1100AF = 2131820719;
		public static final int STYLE_7F1100E3 = 2131820771;
		public static final int STYLE_7F11019A = 2131820954;
		public static final int STYLE_7F11020F = 2131821071;
		public static final int STYLE_7F1102F7 = 2131821303;
		public static final int STYLE_7F110038 = 2131820600;
		public static final int STYLE_7F1100B0 = 2131820720;
		public static final int STYLE_7F1100E4 = 2131820772;
		public static final int STYLE_7F11019B = 2131820955;
		/**
		 * Blank final between constants 0x20F and 0x211. The static block sets it to 2131820544 +
		 * 0x210 (528) = 2131821072.
		 */
		public static final int STYLE_7F110210;
		public static final int STYLE_7F1102F8 = 2131821304;
		public static final int STYLE_7F110039 = 2131820601;
		public static final int STYLE_7F1100B1 = 2131820721;
		public static final int STYLE_7F1100E5 = 2131820773;
		public static final int STYLE_7F11019C = 2131820956;
		public static final int STYLE_7F110211 = 2131821073;
		public static final int STYLE_7F1102F9 = 2131821305;
		public static final int STYLE_7F11003A = 2131820602;
		public static final int STYLE_7F1100B6 = 2131820726;
		public static final int STYLE_7F1100E6 = 2131820774;
		public static final int STYLE_7F11019D = 2131820957;
		public static final int STYLE_7F110212 = 2131821074;
		public static final int STYLE_7F1102FA = 2131821306;
		public static final int STYLE_7F11003B = 2131820603;
		public static final int STYLE_7F1100B2 = 2131820722;
		public static final int STYLE_7F1100E7 = 2131820775;
		public static final int STYLE_7F11019E = 2131820958;
		public static final int STYLE_7F110213 = 2131821075;
		public static final int STYLE_7F1102FB = 2131821307;
		public static final int STYLE_7F11003C = 2131820604;
		public static final int STYLE_7F1100B3 = 2131820723;
		public static final int STYLE_7F1100E8 = 2131820776;
		public static final int STYLE_7F11019F = 2131820959;
		public static final int STYLE_7F110216 = 2131821078;
		public static final int STYLE_7F1102FC = 2131821308;
		public static final int STYLE_7F11003D = 2131820605;
		public static final int STYLE_7F1100B4 = 2131820724;
		public static final int STYLE_7F1100E9 = 2131820777;
		public static final int STYLE_7F1101A0 = 2131820960;
		public static final int STYLE_7F110214 = 2131821076;
		public static final int STYLE_7F1102FD = 2131821309;
		public static final int STYLE_7F11003E = 2131820606;
		public static final int STYLE_7F1100B5 = 2131820725;
		public static final int STYLE_7F1100EA = 2131820778;
		public static final int STYLE_7F1101A1 = 2131820961;
		public static final int STYLE_7F110215 = 2131821077;
		public static final int STYLE_7F1102FE = 2131821310;
		public static final int STYLE_7F11003F = 2131820607;
		public static final int STYLE_7F1100B7 = 2131820727;
		public static final int STYLE_7F1100EB = 2131820779;
		public static final int STYLE_7F1101A2 = 2131820962;
		public static final int STYLE_7F110217 = 2131821079;
		public static final int STYLE_7F1102FF = 2131821311;
		public static final int STYLE_7F110040 = 2131820608;
		public static final int STYLE_7F1100B8 = 2131820728;
		public static final int STYLE_7F1100EC = 2131820780;
		public static final int STYLE_7F1101A3 = 2131820963;
		public static final int STYLE_7F110218 = 2131821080;
		public static final int STYLE_7F110300 = 2131821312;
		public static final int STYLE_7F110041 = 2131820609;
		public static final int STYLE_7F1100B9 = 2131820729;
		public static final int STYLE_7F1100ED = 2131820781;
		public static final int STYLE_7F1101A4 = 2131820964;
		public static final int STYLE_7F11021B = 2131821083;
		public static final int STYLE_7F110301 = 2131821313;
		public static final int STYLE_7F110042 = 2131820610;
		public static final int STYLE_7F1100BA = 2131820730;
		public static final int STYLE_7F1100EE = 2131820782;
		public static final int STYLE_7F1101A5 = 2131820965;
		public static final int STYLE_7F110219 = 2131821081;
		public static final int STYLE_7F110302 = 2131821314;
		/**
		 * 2131820544 + 1 = 2131820545, the smallest style value in this holder.
		 */
		public static final int STYLE_7F110001 = 2131820545;
		public static final int STYLE_7F110043 = 2131820611;
		public static final int STYLE_7F1100BB = 2131820731;
		public static final int STYLE_7F1100EF = 2131820783;
		public static final int STYLE_7F1101A6 = 2131820966;
		public static final int STYLE_7F11021A = 2131821082;
		public static final int STYLE_7F110303 = 2131821315;
		public static final int STYLE_7F110002 = 2131820546;
		public static final int STYLE_7F110044 = 2131820612;
		public static final int STYLE_7F1100BC = 2131820732;
		public static final int STYLE_7F1100F0 = 2131820784;
		public static final int STYLE_7F1101A7 = 2131820967;
		public static final int STYLE_7F11021C;
		public static final int STYLE_7F110304 = 2131821316;
		public static final int STYLE_7F110009 = 2131820553;
		public static final int STYLE_7F110045 = 2131820613;
		public static final int STYLE_7F1100BD = 2131820733;
		public static final int STYLE_7F1100F1 = 2131820785;
		public static final int STYLE_7F1101A8 = 2131820968;
		public static final int STYLE_7F11021D;
		public static final int STYLE_7F110305 = 2131821317;
		public static final int STYLE_7F11000A = 2131820554;
		public static final int STYLE_7F110046 = 2131820614;
		public static final int STYLE_7F1100BE = 2131820734;
		public static final int STYLE_7F1100F2 = 2131820786;
		public static final int STYLE_7F1101A9 = 2131820969;
		public static final int STYLE_7F11021E = 2131821086;
		public static final int STYLE_7F110306 = 2131821318;
		public static final int STYLE_7F11000B;
		public static final int STYLE_7F110047 = 2131820615;
		public static final int STYLE_7F1100BF = 2131820735;
		public static final int STYLE_7F1100F3 = 2131820787;
		public static final int STYLE_7F1101AA = 2131820970;
		public static final int STYLE_7F11021F = 2131821087;
		public static final int STYLE_7F110307 = 2131821319;
		public static final int STYLE_7F110010 = 2131820560;
		public static final int STYLE_7F11004C = 2131820620;
		public static final int STYLE_7F1100C0 = 2131820736;
		public static final int STYLE_7F110136 = 2131820854;
		public static final int STYLE_7F1101AB = 2131820971;
		public static final int STYLE_7F110222 = 2131821090;
		public static final int STYLE_7F110308 = 2131821320;
		public static final int STYLE_7F110011 = 2131820561;
		public static final int STYLE_7F11004D = 2131820621;
		public static final int STYLE_7F1100C1 = 2131820737;
		public static final int STYLE_7F110137 = 2131820855;
		public static final int STYLE_7F1101AC = 2131820972;
		public static final int STYLE_7F110220 = 2131821088;
		public static final int STYLE_7F110309 = 2131821321;
		public static final int STYLE_7F110012 = 2131820562;
		public static final int STYLE_7F11004E = 2131820622;
		public static final int STYLE_7F1100C2 = 2131820738;
		public static final int STYLE_7F11013C = 2131820860;
		public static final int STYLE_7F1101AD = 2131820973;
		public static final int STYLE_7F110221 = 2131821089;
		public static final int STYLE_7F11030A = 2131821322;
		public static final int STYLE_7F110013 = 2131820563;
		public static final int STYLE_7F110076 = 2131820662;
		public static final int STYLE_7F1100C3 = 2131820739;
		public static final int STYLE_7F11013D = 2131820861;
		public static final int STYLE_7F1101AE = 2131820974;
		public static final int STYLE_7F110223 = 2131821091;
		public static final int STYLE_7F11030B = 2131821323;
		public static final int STYLE_7F110014 = 2131820564;
		public static final int STYLE_7F110077 = 2131820663;
		public static final int STYLE_7F1100C4 = 2131820740;
		public static final int STYLE_7F11013E = 2131820862;
		public static final int STYLE_7F1101AF = 2131820975;
		public static final int STYLE_7F110224 = 2131821092;
		public static final int STYLE_7F11030C = 2131821324;
		public static final int STYLE_7F110017 = 2131820567;
		public static final int STYLE_7F110078 = 2131820664;
		public static final int STYLE_7F1100C5 = 2131820741;
		public static final int STYLE_7F11013F = 2131820863;
		public static final int STYLE_7F1101B0 = 2131820976;
		public static final int STYLE_7F1102D9 = 2131821273;
		public static final int STYLE_7F11030D = 2131821325;
		public static final int STYLE_7F110016 = 2131820566;
		public static final int STYLE_7F110079 = 2131820665;
		public static final int STYLE_7F1100CB = 2131820747;
		public static final int STYLE_7F110140 = 2131820864;
		public static final int STYLE_7F1101B1 = 2131820977;
		public static final int STYLE_7F1102DA = 2131821274;
		public static final int STYLE_7F11030E = 2131821326;
		public static final int STYLE_7F11001B = 2131820571;
		public static final int STYLE_7F11007A = 2131820666;
		public static final int STYLE_7F1100CC = 2131820748;
		public static final int STYLE_7F110141 = 2131820865;
		public static final int STYLE_7F1101B2;
		public static final int STYLE_7F1102DB = 2131821275;
		public static final int STYLE_7F11030F = 2131821327;
		public static final int STYLE_7F11001C = 2131820572;
		public static final int STYLE_7F11007B = 2131820667;
		public static final int STYLE_7F1100C6 = 2131820742;
		public static final int STYLE_7F110142 = 2131820866;
		public static final int STYLE_7F1101B3 = 2131820979;
		public static final int STYLE_7F1102DC = 2131821276;
		public static final int STYLE_7F110310 = 2131821328;
		public static final int STYLE_7F11001D = 2131820573;
		public static final int STYLE_7F11007C = 2131820668;
		public static final int STYLE_7F1100C7 = 2131820743;
		public static final int STYLE_7F110143 = 2131820867;
		public static final int STYLE_7F1101B4 = 2131820980;
		public static final int STYLE_7F1102DD = 2131821277;
		public static final int STYLE_7F110311 = 2131821329;
		public static final int STYLE_7F11001E = 2131820574;
		public static final int STYLE_7F11004F = 2131820623;
		public static final int STYLE_7F1100C8 = 2131820744;
		public static final int STYLE_7F110144 = 2131820868;
		public static final int STYLE_7F1101B5 = 2131820981;
		public static final int STYLE_7F1102DE = 2131821278;
		public static final int STYLE_7F110312 = 2131821330;
		public static final int STYLE_7F11001F = 2131820575;
		public static final int STYLE_7F110050 = 2131820624;
		public static final int STYLE_7F1100C9 = 2131820745;
		public static final int STYLE_7F110145 = 2131820869;
		public static final int STYLE_7F1101B6 = 2131820982;
		public static final int STYLE_7F1102DF = 2131821279;
		public static final int STYLE_7F110313 = 2131821331;
		public static final int STYLE_7F110020 = 2131820576;
		public static final int STYLE_7F110051 = 2131820625;
		public static final int STYLE_7F1100CA = 2131820746;
		public static final int STYLE_7F110146 = 2131820870;
		public static final int STYLE_7F1101B7 = 2131820983;
		public static final int STYLE_7F1102E0 = 2131821280;
		public static final int STYLE_7F110314 = 2131821332;
		public static final int STYLE_7F110021 = 2131820577;
		public static final int STYLE_7F110055 = 2131820629;
		public static final int STYLE_7F1100CD = 2131820749;
		public static final int STYLE_7F110147 = 2131820871;
		public static final int STYLE_7F1101B8 = 2131820984;
		public static final int STYLE_7F1102E1 = 2131821281;
		public static final int STYLE_7F110315 = 2131821333;
		public static final int STYLE_7F110022 = 2131820578;
		public static final int STYLE_7F110052 = 2131820626;
		public static final int STYLE_7F1100CE = 2131820750;
		public static final int STYLE_7F110148 = 2131820872;
		public static final int STYLE_7F1101B9 = 2131820985;
		public static final int STYLE_7F1102E2 = 2131821282;
		public static final int STYLE_7F110316 = 2131821334;
		public static final int STYLE_7F110023 = 2131820579;
		public static final int STYLE_7F110053 = 2131820627;
		public static final int STYLE_7F1100CF = 2131820751;
		public static final int STYLE_7F110149 = 2131820873;
		public static final int STYLE_7F1101BA = 2131820986;
		public static final int STYLE_7F1102E3 = 2131821283;
		public static final int STYLE_7F110317 = 2131821335;
		public static final int STYLE_7F110024 = 2131820580;
		public static final int STYLE_7F110054 = 2131820628;
		public static final int STYLE_7F1100D0;
		public static final int STYLE_7F11014A = 2131820874;
		public static final int STYLE_7F1101BB = 2131820987;
		public static final int STYLE_7F1102E4 = 2131821284;
		public static final int STYLE_7F110318 = 2131821336;
		public static final int STYLE_7F110025 = 2131820581;
		public static final int STYLE_7F110056 = 2131820630;
		public static final int STYLE_7F1100D1 = 2131820753;
		public static final int STYLE_7F11014B = 2131820875;
		public static final int STYLE_7F1101BC = 2131820988;
		public static final int STYLE_7F1102EA = 2131821290;
		public static final int STYLE_7F110319 = 2131821337;
		public static final int STYLE_7F110026 = 2131820582;
		public static final int STYLE_7F110057 = 2131820631;
		public static final int STYLE_7F1100D2 = 2131820754;
		public static final int STYLE_7F11014C = 2131820876;
		public static final int STYLE_7F1101BD = 2131820989;
		public static final int STYLE_7F1102EB = 2131821291;
		public static final int STYLE_7F11031A = 2131821338;
		public static final int STYLE_7F110027 = 2131820583;
		public static final int STYLE_7F110058 = 2131820632;
		public static final int STYLE_7F1100D3 = 2131820755;
		public static final int STYLE_7F110152 = 2131820882;
		public static final int STYLE_7F1101BE = 2131820990;
		public static final int STYLE_7F1102E5 = 2131821285;
		public static final int STYLE_7F11031B = 2131821339;
		public static final int STYLE_7F110028 = 2131820584;
		public static final int STYLE_7F11005C = 2131820636;
		public static final int STYLE_7F1100D4 = 2131820756;
		public static final int STYLE_7F11014D = 2131820877;
		public static final int STYLE_7F1101BF = 2131820991;
		public static final int STYLE_7F1102E6 = 2131821286;
		/**
		 * 0x31C is 796, and 2131820544 + 796 gives 2131821340.
		 */
		public static final int STYLE_7F11031C = 2131821340;

		static {
			// Assigns the six Style blank finals: 0x210, 0x21C, 0x21D, 0x00B, 0x1B2 and 0x0D0,
			// each once, with values equal to base plus the low hex.
			STYLE_7F110210 = 2131821072;
			STYLE_7F11021C = 2131821084;
			STYLE_7F11021D = 2131821085;
			STYLE_7F11000B = 2131820555;
			STYLE_7F1101B2 = 2131820978;
			STYLE_7F1100D0 = 2131820752;
		}

		/**
		 * Private, so Style is never created.
		 */
		private Style() {}
	}

	/**
	 * Attribute sets, each named after its first attribute id and its length.
	 * An {@code _INDEX_n} constant is the position n within the set it is named after.
	 */
	public static final class Styleable {
		/**
		 * Worked example: this index is assigned 25 in the static block, and ATTRS_7F030040_29[25]
		 * holds 2130904072, which is 0x7F030408 and so equals Attr.ATTR_7F030408. The set has 29
		 * elements, so its valid indexes are 0 to 28.
		 */
		public static final int ATTRS_7F030040_29_INDEX_25;
		public static final int ATTRS_01010034_22_INDEX_4;
		/**
		 * A constant 33. ATTRS_01010057_127[33] is 2130903074, the value the static block gives
		 * Attr.ATTR_7F030022.
		 */
		public static final int ATTRS_01010057_127_INDEX_33 = 33;
		public static final int ATTRS_01010057_127_INDEX_85 = 85;
		public static final int ATTRS_01010107_4_INDEX_2;
		public static final int ATTRS_01010002_23_INDEX_15;
		public static final int ATTRS_010100B2_5_INDEX_1;
		public static final int ATTRS_010100AF_30_INDEX_15;
		public static final int ATTRS_7F030040_29_INDEX_26;
		public static final int ATTRS_01010034_22_INDEX_5;
		public static final int ATTRS_01010057_127_INDEX_34 = 34;
		/**
		 * Blank final, set to 86 in the static block. Element 86 of the 127-long set is
		 * 2130903851, which is base 2130903040 plus 0x32B (811), that is ATTR_7F03032B.
		 */
		public static final int ATTRS_01010057_127_INDEX_86;
		public static final int ATTRS_01010107_4_INDEX_3;
		public static final int ATTRS_01010002_23_INDEX_16;
		public static final int ATTRS_010100B2_5_INDEX_2;
		public static final int ATTRS_010100AF_30_INDEX_16;
		public static final int ATTRS_7F030040_29_INDEX_27;
		public static final int ATTRS_01010034_22_INDEX_6;
		public static final int ATTRS_01010057_127_INDEX_35 = 35;
		public static final int ATTRS_01010057_127_INDEX_87 = 87;
		public static final int ATTRS_01010002_23_INDEX_17;
		public static final int ATTRS_010100B2_5_INDEX_3;
		public static final int ATTRS_010100AF_30_INDEX_17;
		public static final int ATTRS_7F030040_29_INDEX_28;
		public static final int ATTRS_01010034_22_INDEX_7;
		public static final int ATTRS_01010057_127_INDEX_36 = 36;
		public static final int ATTRS_01010057_127_INDEX_88 = 88;
		public static final int ATTRS_7F030035_8_INDEX_0;
		public static final int ATTRS_01010002_23_INDEX_18;
		public static final int ATTRS_010100B2_5_INDEX_4;
		public static final int ATTRS_010100AF_30_INDEX_18;
		public static final int ATTRS_01010034_22_INDEX_8;
		public static final int ATTRS_01010057_127_INDEX_37 = 37;
		public static final int ATTRS_01010057_127_INDEX_89 = 89;
		public static final int ATTRS_7F030035_8_INDEX_1;
		public static final int ATTRS_01010002_23_INDEX_19;
		public static final int ATTRS_010100AF_30_INDEX_19;
		public static final int ATTRS_010100B3_1_INDEX_0;
		public static final int ATTRS_01010034_22_INDEX_9;
		public static final int ATTRS_01010057_127_INDEX_38 = 38;
		public static final int ATTRS_01010057_127_INDEX_90 = 90;
		public static final int ATTRS_7F030035_8_INDEX_2;
		public static final int ATTRS_01010002_23_INDEX_20;
		public static final int ATTRS_01010124_14_INDEX_0;
		public static final int ATTRS_010100AF_30_INDEX_20;
		public static final int ATTRS_01010034_22_INDEX_10;
		public static final int ATTRS_01010057_127_INDEX_39 = 39;
		public static final int ATTRS_01010057_127_INDEX_91 = 91;
		public static final int ATTRS_7F030035_8_INDEX_3;
		public static final int ATTRS_01010002_23_INDEX_21;
		public static final int ATTRS_01010124_14_INDEX_1;
		public static final int ATTRS_010100AF_30_INDEX_21;
		public static final int ATTRS_0101013F_1_INDEX_0;
		public static final int ATTRS_01010034_22_INDEX_11;
		public static final int ATTRS_01010057_127_INDEX_40 = 40;
		public static final int ATTRS_01010057_127_INDEX_92 = 92;
		public static final int ATTRS_7F030035_8_INDEX_4;
		public static final int ATTRS_01010002_23_INDEX_22;
		public static final int ATTRS_01010124_14_INDEX_2;
		public static final int ATTRS_010100AF_30_INDEX_22;
		public static final int ATTRS_01010034_22_INDEX_12;
		public static final int ATTRS_01010057_127_INDEX_41 = 41;
		public static final int ATTRS_01010057_127_INDEX_93 = 93;
		public static final int ATTRS_7F030035_8_INDEX_5;
		public static final int ATTRS_01010124_14_INDEX_3;
		public static final int ATTRS_010100AF_30_INDEX_23;
		public static final int ATTRS_01010034_22_INDEX_13;
		public static final int ATTRS_01010057_127_INDEX_42 = 42;
		public static final int ATTRS_01010057_127_INDEX_94 = 94;
		public static final int ATTRS_7F030035_8_INDEX_6;
		/**
		 * A constant 0. Element 0 of ATTRS_010100AE_9 is 16842926, and 16842752 + 0xAE (174) gives
		 * that number, which is why the set carries the name 010100AE.
		 */
		public static final int ATTRS_010100AE_9_INDEX_0 = 0;
		public static final int ATTRS_01010124_14_INDEX_4;
		public static final int ATTRS_010100AF_30_INDEX_24;
		public static final int ATTRS_7F030040_6_INDEX_0;
		public static final int ATTRS_01010034_22_INDEX_14;
		public static final int ATTRS_01010057_127_INDEX_43 = 43;
		public static final int ATTRS_01010057_127_INDEX_95 = 95;
		public static final int ATTRS_7F030035_8_INDEX_7;
		public static final int ATTRS_010100AE_9_INDEX_1;
		public static final int ATTRS_01010124_14_INDEX_5;
		public static final int ATTRS_010100AF_30_INDEX_25;
		public static final int ATTRS_7F030040_6_INDEX_1 = 1;
		public static final int ATTRS_01010034_22_INDEX_15;
		public static final int ATTRS_01010057_127_INDEX_44 = 44;
		public static final int ATTRS_01010057_127_INDEX_96 = 96;
		public static final int ATTRS_010100AE_9_INDEX_2 = 2;
		public static final int ATTRS_01010124_14_INDEX_6;
		public static final int ATTRS_010100AF_30_INDEX_26;
		public static final int ATTRS_7F030040_6_INDEX_2;
		/**
		 * A constant 16. Element 16 of ATTRS_01010034_22 is 2130903504 (Attr.ATTR_7F0301D0). That
		 * same attribute is element 12 of ATTRS_01010095_16, so each set needs its own index
		 * constant.
		 */
		public static final int ATTRS_01010034_22_INDEX_16 = 16;
		public static final int ATTRS_01010057_127_INDEX_45 = 45;
		public static final int ATTRS_01010057_127_INDEX_97 = 97;
		public static final int ATTRS_010100AF_9_INDEX_0;
		public static final int ATTRS_010100AE_9_INDEX_3 = 3;
		public static final int ATTRS_01010124_14_INDEX_7;
		public static final int ATTRS_010100AF_30_INDEX_27;
		public static final int ATTRS_7F030040_6_INDEX_3;
		public static final int ATTRS_01010034_22_INDEX_17 = 17;
		public static final int ATTRS_01010057_127_INDEX_46 = 46;
		public static final int ATTRS_01010057_127_INDEX_98 = 98;
		public static final int ATTRS_010100AF_9_INDEX_1;
		public static final int ATTRS_010100AE_9_INDEX_4 = 4;
		public static final int ATTRS_01010124_14_INDEX_8;
		public static final int ATTRS_010100AF_30_INDEX_28;
		public static final int ATTRS_7F030040_6_INDEX_4;
		public static final int ATTRS_01010034_22_INDEX_18;
		public static final int ATTRS_01010057_127_INDEX_47 = 47;
		public static final int ATTRS_01010057_127_INDEX_99 = 99;
		public static final int ATTRS_010100AF_9_INDEX_2;
		public static final int ATTRS_010100AE_9_INDEX_5;
		public static final int ATTRS_01010124_14_INDEX_9;
		public static final int ATTRS_010100AF_30_INDEX_29;
		public static final int ATTRS_7F030040_6_INDEX_5;
		public static final int ATTRS_01010034_22_INDEX_19;
		public static final int ATTRS_01010057_127_INDEX_48 = 48;
		public static final int ATTRS_01010057_127_INDEX_100 = 100;
		public static final int ATTRS_010100AF_9_INDEX_3;
		public static final int ATTRS_010100AE_9_INDEX_6 = 6;
		public static final int ATTRS_01010124_14_INDEX_10;
		public static final int ATTRS_01010034_22_INDEX_20 = 20;
		public static final int ATTRS_01010057_127_INDEX_49 = 49;
		public static final int ATTRS_01010057_127_INDEX_101 = 101;
		public static final int ATTRS_010100AF_9_INDEX_4;
		public static final int ATTRS_010100AE_9_INDEX_7;
		public static final int ATTRS_01010124_14_INDEX_11;
		/**
		 * Blank final, set to 0. Element 0 of ATTRS_01010000_5 is 16842752, exactly 0x01010000,
		 * the lowest id in any of these arrays.
		 */
		public static final int ATTRS_01010000_5_INDEX_0;
		public static final int ATTRS_7F030193_2_INDEX_0;
		public static final int ATTRS_01010034_22_INDEX_21 = 21;
		public static final int ATTRS_01010057_127_INDEX_50 = 50;
		public static final int ATTRS_01010057_127_INDEX_102 = 102;
		public static final int ATTRS_010100AF_9_INDEX_5;
		public static final int ATTRS_010100AE_9_INDEX_8;
		public static final int ATTRS_01010124_14_INDEX_12;
		public static final int ATTRS_01010000_5_INDEX_1 = 1;
		public static final int ATTRS_7F030193_2_INDEX_1;
		public static final int ATTRS_01010057_127_INDEX_51 = 51;
		public static final int ATTRS_01010057_127_INDEX_103 = 103;
		public static final int ATTRS_010100AF_9_INDEX_6;
		public static final int ATTRS_01010124_14_INDEX_13;
		public static final int ATTRS_01010000_5_INDEX_2 = 2;
		/**
		 * Blank final, set to 0 in the static block. Element 0 of the 127-long set is 16842839
		 * (0x01010057), the id the set is named after.
		 */
		public static final int ATTRS_01010057_127_INDEX_0;
		public static final int ATTRS_01010057_127_INDEX_52 = 52;
		public static final int ATTRS_01010057_127_INDEX_104 = 104;
		public static final int ATTRS_010100AF_9_INDEX_7;
		public static final int ATTRS_01010176_3_INDEX_0;
		public static final int ATTRS_01010000_5_INDEX_3 = 3;
		public static final int ATTRS_010100F2_8_INDEX_0;
		public static final int ATTRS_01010057_127_INDEX_1;
		public static final int ATTRS_01010057_127_INDEX_53 = 53;
		public static final int ATTRS_01010057_127_INDEX_105 = 105;
		public static final int ATTRS_010100AF_9_INDEX_8;
		public static final int ATTRS_01010176_3_INDEX_1 = 1;
		public static final int ATTRS_01010095_16_INDEX_0;
		public static final int ATTRS_01010000_5_INDEX_4;
		public static final int ATTRS_010100F2_8_INDEX_1;
		public static final int ATTRS_01010057_127_INDEX_2 = 2;
		public static final int ATTRS_01010057_127_INDEX_54 = 54;
		public static final int ATTRS_01010057_127_INDEX_106 = 106;
		public static final int ATTRS_01010176_3_INDEX_2;
		public static final int ATTRS_01010095_16_INDEX_1;
		public static final int ATTRS_010100F2_8_INDEX_2;
		public static final int ATTRS_01010057_127_INDEX_3 = 3;
		public static final int ATTRS_01010057_127_INDEX_55 = 55;
		public static final int ATTRS_01010057_127_INDEX_107 = 107;
		/**
		 * A constant 0. ATTRS_010100B3_4 and ATTRS_010100B3_1 both start with 16842931, so this
		 * index is valid for both, but INDEX_1 to INDEX_3 are valid only for the four-element set.
		 */
		public static final int ATTRS_010100B3_4_INDEX_0 = 0;
		public static final int ATTRS_01010095_16_INDEX_2;
		public static final int ATTRS_010100D4_3_INDEX_0;
		public static final int ATTRS_010100F2_8_INDEX_3;
		public static final int ATTRS_01010057_127_INDEX_4 = 4;
		public static final int ATTRS_01010057_127_INDEX_56 = 56;
		public static final int ATTRS_01010057_127_INDEX_108 = 108;
		public static final int ATTRS_010100B3_4_INDEX_1 = 1;
		/**
		 * A constant 0. The one-element ATTRS_7F0303F7_1 holds 2130904055, that is base 2130903040
		 * plus 0x3F7 (1015), equal to Attr.ATTR_7F0303F7.
		 */
		public static final int ATTRS_7F0303F7_1_INDEX_0 = 0;
		public static final int ATTRS_01010095_16_INDEX_3;
		public static final int ATTRS_010100D4_3_INDEX_1;
		public static final int ATTRS_010100F2_8_INDEX_4;
		public static final int ATTRS_01010057_127_INDEX_5 = 5;
		public static final int ATTRS_01010057_127_INDEX_57 = 57;
		public static final int ATTRS_01010057_127_INDEX_109 = 109;
		public static final int ATTRS_010100B3_4_INDEX_2 = 2;
		public static final int ATTRS_01010095_16_INDEX_4;
		public static final int ATTRS_010100D4_3_INDEX_2;
		public static final int ATTRS_010100F2_8_INDEX_5;
		public static final int ATTRS_01010057_127_INDEX_6 = 6;
		public static final int ATTRS_01010057_127_INDEX_58 = 58;
		public static final int ATTRS_01010057_127_INDEX_110 = 110;
		public static final int ATTRS_010100B3_4_INDEX_3 = 3;
		public static final int ATTRS_7F030323_2_INDEX_0;
		public static final int ATTRS_01010095_16_INDEX_5;
		public static final int ATTRS_010100F2_8_INDEX_6;
		public static final int ATTRS_01010057_127_INDEX_7 = 7;
		public static final int ATTRS_01010057_127_INDEX_59 = 59;
		public static final int ATTRS_01010057_127_INDEX_111 = 111;
		public static final int ATTRS_7F030323_2_INDEX_1;
		public static final int ATTRS_01010095_16_INDEX_6 = 6;
		public static final int ATTRS_010100D0_3_INDEX_0;
		public static final int ATTRS_7F030040_29_INDEX_0;
		public static final int ATTRS_010100F2_8_INDEX_7;
		public static final int ATTRS_01010057_127_INDEX_8 = 8;
		public static final int ATTRS_01010057_127_INDEX_60 = 60;
		public static final int ATTRS_01010057_127_INDEX_112 = 112;
		public static final int ATTRS_010102AC_2_INDEX_0;
		public static final int ATTRS_01010095_16_INDEX_7 = 7;
		public static final int ATTRS_010100D0_3_INDEX_1;
		public static final int ATTRS_7F030040_29_INDEX_1;
		public static final int ATTRS_01010057_127_INDEX_9 = 9;
		public static final int ATTRS_01010057_127_INDEX_61 = 61;
		public static final int ATTRS_01010057_127_INDEX_113 = 113;
		public static final int ATTRS_010102AC_2_INDEX_1;
		public static final int ATTRS_010100DA_22_INDEX_0;
		public static final int ATTRS_01010095_16_INDEX_8 = 8;
		public static final int ATTRS_010100D0_3_INDEX_2;
		public static final int ATTRS_7F030040_29_INDEX_2;
		public static final int ATTRS_01010057_127_INDEX_10 = 10;
		public static final int ATTRS_01010057_127_INDEX_62 = 62;
		public static final int ATTRS_01010057_127_INDEX_114 = 114;
		public static final int ATTRS_010100DA_22_INDEX_1;
		public static final int ATTRS_01010095_16_INDEX_9 = 9;
		public static final int ATTRS_7F030040_29_INDEX_3;
		public static final int ATTRS_01010119_4_INDEX_0 = 0;
		public static final int ATTRS_01010057_127_INDEX_11 = 11;
		public static final int ATTRS_01010057_127_INDEX_63 = 63;
		public static final int ATTRS_01010057_127_INDEX_115 = 115;
		public static final int ATTRS_0101000E_6_INDEX_0;
		public static final int ATTRS_010100DA_22_INDEX_2;
		public static final int ATTRS_01010095_16_INDEX_10;
		/**
		 * A constant 4. ATTRS_7F030040_29[4] is 2130903330 (Attr.ATTR_7F030122). In
		 * ATTRS_010100AF_30 that same id is element 6.
		 */
		public static final int ATTRS_7F030040_29_INDEX_4 = 4;
		public static final int ATTRS_01010119_4_INDEX_1;
		public static final int ATTRS_01010057_127_INDEX_12 = 12;
		public static final int ATTRS_01010057_127_INDEX_64 = 64;
		public static final int ATTRS_01010057_127_INDEX_116;
		public static final int ATTRS_0101000E_6_INDEX_1;
		public static final int ATTRS_010100DA_22_INDEX_3;
		public static final int ATTRS_01010095_16_INDEX_11;
		public static final int ATTRS_7F030040_29_INDEX_5 = 5;
		public static final int ATTRS_01010119_4_INDEX_2;
		public static final int ATTRS_01010057_127_INDEX_13 = 13;
		public static final int ATTRS_01010057_127_INDEX_65 = 65;
		public static final int ATTRS_01010057_127_INDEX_117;
		public static final int ATTRS_0101000E_6_INDEX_2;
		public static final int ATTRS_010100DA_22_INDEX_4;
		public static final int ATTRS_01010095_16_INDEX_12;
		public static final int ATTRS_7F030040_29_INDEX_6 = 6;
		public static final int ATTRS_01010119_4_INDEX_3;
		public static final int ATTRS_01010057_127_INDEX_14 = 14;
		public static final int ATTRS_01010057_127_INDEX_66 = 66;
		public static final int ATTRS_01010057_127_INDEX_118;
		public static final int ATTRS_0101000E_6_INDEX_3;
		public static final int ATTRS_010100DA_22_INDEX_5;
		public static final int ATTRS_01010095_16_INDEX_13;
		public static final int ATTRS_7F030040_29_INDEX_7;
		public static final int ATTRS_01010057_127_INDEX_15 = 15;
		public static final int ATTRS_01010057_127_INDEX_67 = 67;
		public static final int ATTRS_01010057_127_INDEX_119;
		public static final int ATTRS_0101000E_6_INDEX_4;
		public static final int ATTRS_010100DA_22_INDEX_6;
		public static final int ATTRS_01010095_16_INDEX_14;
		public static final int ATTRS_7F030040_29_INDEX_8 = 8;
		public static final int ATTRS_01010142_4_INDEX_0;
		public static final int ATTRS_01010057_127_INDEX_16 = 16;
		public static final int ATTRS_01010057_127_INDEX_68 = 68;
		public static final int ATTRS_01010057_127_INDEX_120;
		public static final int ATTRS_0101000E_6_INDEX_5;
		public static final int ATTRS_010100DA_22_INDEX_7;
		public static final int ATTRS_01010095_16_INDEX_15;
		public static final int ATTRS_7F030040_29_INDEX_9;
		public static final int ATTRS_01010142_4_INDEX_1;
		public static final int ATTRS_01010057_127_INDEX_17 = 17;
		public static final int ATTRS_01010057_127_INDEX_69 = 69;
		public static final int ATTRS_01010057_127_INDEX_121;
		public static final int ATTRS_010100DA_22_INDEX_8;
		public static final int ATTRS_7F030040_29_INDEX_10;
		public static final int ATTRS_01010142_4_INDEX_2;
		public static final int ATTRS_01010057_127_INDEX_18 = 18;
		public static final int ATTRS_01010057_127_INDEX_70 = 70;
		public static final int ATTRS_01010057_127_INDEX_122;
		/**
		 * Blank final, set to 0. ATTRS_01010002_23[0] is 16842754, which is 16842752 + 2, the
		 * set's namesake.
		 */
		public static final int ATTRS_01010002_23_INDEX_0;
		public static final int ATTRS_010100DA_22_INDEX_9;
		public static final int ATTRS_010100AF_30_INDEX_0;
		public static final int ATTRS_7F030040_29_INDEX_11 = 11;
		public static final int ATTRS_01010142_4_INDEX_3;
		public static final int ATTRS_01010057_127_INDEX_19 = 19;
		public static final int ATTRS_01010057_127_INDEX_71 = 71;
		public static final int ATTRS_01010057_127_INDEX_123;
		public static final int ATTRS_01010002_23_INDEX_1;
		public static final int ATTRS_010100DA_22_INDEX_10;
		public static final int ATTRS_010100AF_30_INDEX_1 = 1;
		public static final int ATTRS_7F030040_29_INDEX_12;
		public static final int ATTRS_01010057_127_INDEX_20 = 20;
		public static final int ATTRS_01010057_127_INDEX_72 = 72;
		public static final int ATTRS_01010057_127_INDEX_124;
		public static final int ATTRS_01010002_23_INDEX_2;
		public static final int ATTRS_010100DA_22_INDEX_11;
		public static final int ATTRS_010100AF_30_INDEX_2;
		public static final int ATTRS_7F030040_29_INDEX_13;
		public static final int ATTRS_01010034_7_INDEX_0;
		public static final int ATTRS_01010057_127_INDEX_21 = 21;
		public static final int ATTRS_01010057_127_INDEX_73 = 73;
		public static final int ATTRS_01010057_127_INDEX_125;
		public static final int ATTRS_01010002_23_INDEX_3;
		public static final int ATTRS_010100DA_22_INDEX_12 = 12;
		public static final int ATTRS_010100AF_30_INDEX_3;
		public static final int ATTRS_7F030040_29_INDEX_14;
		public static final int ATTRS_01010034_7_INDEX_1;
		public static final int ATTRS_01010057_127_INDEX_22 = 22;
		public static final int ATTRS_01010057_127_INDEX_74 = 74;
		public static final int ATTRS_01010057_127_INDEX_126;
		public static final int ATTRS_01010002_23_INDEX_4;
		public static final int ATTRS_010100DA_22_INDEX_13 = 13;
		public static final int ATTRS_010100AF_30_INDEX_4;
		public static final int ATTRS_7F030040_29_INDEX_15;
		public static final int ATTRS_01010034_7_INDEX_2;
		public static final int ATTRS_01010057_127_INDEX_23 = 23;
		public static final int ATTRS_01010057_127_INDEX_75 = 75;
		public static final int ATTRS_01010002_23_INDEX_5;
		public static final int ATTRS_010100DA_22_INDEX_14;
		public static final int ATTRS_010100AF_30_INDEX_5;
		public static final int ATTRS_7F030040_29_INDEX_16 = 16;
		public static final int ATTRS_01010034_7_INDEX_3;
		public static final int ATTRS_01010057_127_INDEX_24 = 24;
		public static final int ATTRS_01010057_127_INDEX_76 = 76;
		/**
		 * Blank final, set to 0, the only valid index into the one-element ATTRS_7F03002B_1.
		 */
		public static final int ATTRS_7F03002B_1_INDEX_0;
		public static final int ATTRS_01010002_23_INDEX_6;
		public static final int ATTRS_010100DA_22_INDEX_15;
		public static final int ATTRS_010100AF_30_INDEX_6;
		public static final int ATTRS_7F030040_29_INDEX_17;
		public static final int ATTRS_01010034_7_INDEX_4;
		public static final int ATTRS_01010057_127_INDEX_25 = 25;
		public static final int ATTRS_01010057_127_INDEX_77 = 77;
		public static final int ATTRS_01010002_23_INDEX_7;
		public static final int ATTRS_010100DA_22_INDEX_16;
		public static final int ATTRS_010100AF_30_INDEX_7;
		public static final int ATTRS_7F030040_29_INDEX_18 = 18;
		public static final int ATTRS_01010034_7_INDEX_5;
		public static final int ATTRS_01010057_127_INDEX_26 = 26;
		public static final int ATTRS_01010057_127_INDEX_78 = 78;
		public static final int ATTRS_01010108_4_INDEX_0;
		public static final int ATTRS_01010002_23_INDEX_8;
		public static final int ATTRS_010100DA_22_INDEX_17;
		public static final int ATTRS_010100AF_30_INDEX_8;
		public static final int ATTRS_7F030040_29_INDEX_19 = 19;
		public static final int ATTRS_01010034_7_INDEX_6;
		public static final int ATTRS_01010057_127_INDEX_27 = 27;
		public static final int ATTRS_01010057_127_INDEX_79 = 79;
		public static final int ATTRS_01010108_4_INDEX_1;
		public static final int ATTRS_01010002_23_INDEX_9;
		public static final int ATTRS_010100DA_22_INDEX_18 = 18;
		public static final int ATTRS_010100AF_30_INDEX_9;
		public static final int ATTRS_7F030040_29_INDEX_20;
		public static final int ATTRS_01010057_127_INDEX_28 = 28;
		public static final int ATTRS_01010057_127_INDEX_80 = 80;
		public static final int ATTRS_01010108_4_INDEX_2;
		public static final int ATTRS_01010002_23_INDEX_10;
		public static final int ATTRS_010100DA_22_INDEX_19 = 19;
		public static final int ATTRS_010100AF_30_INDEX_10;
		public static final int ATTRS_7F030040_29_INDEX_21 = 21;
		public static final int ATTRS_01010034_22_INDEX_0 = 0;
		public static final int ATTRS_01010057_127_INDEX_29 = 29;
		public static final int ATTRS_01010057_127_INDEX_81 = 81;
		public static final int ATTRS_01010108_4_INDEX_3;
		public static final int ATTRS_01010002_23_INDEX_11;
		public static final int ATTRS_010100DA_22_INDEX_20 = 20;
		public static final int ATTRS_010100AF_30_INDEX_11;
		public static final int ATTRS_7F030040_29_INDEX_22;
		public static final int ATTRS_01010034_22_INDEX_1;
		public static final int ATTRS_01010057_127_INDEX_30 = 30;
		public static final int ATTRS_01010057_127_INDEX_82 = 82;
		public static final int ATTRS_01010002_23_INDEX_12;
		public static final int ATTRS_010100DA_22_INDEX_21;
		public static final int ATTRS_010100AF_30_INDEX_12;
		public static final int ATTRS_7F030040_29_INDEX_23 = 23;
		public static final int ATTRS_01010034_22_INDEX_2;
		public static final int ATTRS_01010057_127_INDEX_31 = 31;
		public static final int ATTRS_01010057_127_INDEX_83 = 83;
		public static final int ATTRS_01010107_4_INDEX_0;
		public static final int ATTRS_01010002_23_INDEX_13;
		public static final int ATTRS_010100AF_30_INDEX_13;
		public static final int ATTRS_7F030040_29_INDEX_24 = 24;
		public static final int ATTRS_01010034_22_INDEX_3;
		public static final int ATTRS_01010057_127_INDEX_32 = 32;
		public static final int ATTRS_01010057_127_INDEX_84 = 84;
		public static final int ATTRS_01010107_4_INDEX_1;
		public static final int ATTRS_01010002_23_INDEX_14;
		/**
		 * Blank final, set to 0. ATTRS_010100B2_5 has five elements, so its indexes run from 0 to
		 * 4.
		 */
		public static final int ATTRS_010100B2_5_INDEX_0;
		public static final int ATTRS_010100AF_30_INDEX_14;
		/**
		 * The attribute sets. All of them are blank finals, built at the end of the static block
		 * below, after the index assignments. Reading any of them, or any index field that has no
		 * initializer, starts Styleable's initialization, and that one step allocates all 34
		 * arrays.
		 */
		public static final int[] ATTRS_7F030040_29;
		public static final int[] ATTRS_010100B3_1;
		public static final int[] ATTRS_0101013F_1;
		/**
		 * Zero-length set. Any index into it throws ArrayIndexOutOfBoundsException.
		 */
		public static final int[] EMPTY_ATTRS;
		public static final int[] ATTRS_7F030040_6;
		public static final int[] ATTRS_7F030193_2;
		public static final int[] ATTRS_010100F2_8;
		/**
		 * Another zero-length set, built by its own new int[0] and so a separate object:
		 * EMPTY_ATTRS == NO_ATTRS is false, though both have length 0.
		 */
		public static final int[] NO_ATTRS;
		public static final int[] ATTRS_01010119_4;
		public static final int[] ATTRS_01010142_4;
		public static final int[] ATTRS_01010034_7;
		public static final int[] ATTRS_01010034_22;
		public static final int[] ATTRS_01010057_127;
		public static final int[] ATTRS_7F03002B_1;
		public static final int[] ATTRS_01010108_4;
		public static final int[] ATTRS_01010107_4;
		public static final int[] ATTRS_7F030035_8;
		public static final int[] ATTRS_010100AF_9;
		public static final int[] ATTRS_010100B3_4;
		public static final int[] ATTRS_010102AC_2;
		public static final int[] ATTRS_0101000E_6;
		public static final int[] ATTRS_01010002_23;
		public static final int[] ATTRS_010100AE_9;
		public static final int[] ATTRS_01010176_3;
		public static final int[] ATTRS_7F0303F7_1;
		public static final int[] ATTRS_7F030323_2;
		public static final int[] ATTRS_010100DA_22;
		public static final int[] ATTRS_010100B2_5;
		public static final int[] ATTRS_01010124_14;
		public static final int[] ATTRS_01010095_16;
		public static final int[] ATTRS_010100AF_30;
		public static final int[] ATTRS_01010000_5;
		public static final int[] ATTRS_010100D4_3;
		public static final int[] ATTRS_010100D0_3;

		static {
			// Assigns each index field that was declared without an initializer. Every value
			// equals the number after INDEX_ in its name, the same as for the fields initialized
			// where they are declared. Only fields assigned here are read at run time instead of
			// being inlined.
			ATTRS_7F030040_29_INDEX_25 = 25;
			ATTRS_01010034_22_INDEX_4 = 4;
			ATTRS_01010107_4_INDEX_2 = 2;
			ATTRS_01010002_23_INDEX_15 = 15;
			ATTRS_010100B2_5_INDEX_1 = 1;
			ATTRS_010100AF_30_INDEX_15 = 15;
			ATTRS_7F030040_29_INDEX_26 = 26;
			ATTRS_01010034_22_INDEX_5 = 5;
			ATTRS_01010057_127_INDEX_86 = 86;
			ATTRS_01010107_4_INDEX_3 = 3;
			ATTRS_01010002_23_INDEX_16 = 16;
			ATTRS_010100B2_5_INDEX_2 = 2;
			ATTRS_010100AF_30_INDEX_16 = 16;
			ATTRS_7F030040_29_INDEX_27 = 27;
			ATTRS_01010034_22_INDEX_6 = 6;
			ATTRS_01010002_23_INDEX_17 = 17;
			ATTRS_010100B2_5_INDEX_3 = 3;
			ATTRS_010100AF_30_INDEX_17 = 17;
			ATTRS_7F030040_29_INDEX_28 = 28;
			ATTRS_01010034_22_INDEX_7 = 7;
			ATTRS_7F030035_8_INDEX_0 = 0;
			ATTRS_01010002_23_INDEX_18 = 18;
			ATTRS_010100B2_5_INDEX_4 = 4;
			ATTRS_010100AF_30_INDEX_18 = 18;
			ATTRS_01010034_22_INDEX_8 = 8;
			ATTRS_7F030035_8_INDEX_1 = 1;
			ATTRS_01010002_23_INDEX_19 = 19;
			ATTRS_010100AF_30_INDEX_19 = 19;
			ATTRS_010100B3_1_INDEX_0 = 0;
			ATTRS_01010034_22_INDEX_9 = 9;
			ATTRS_7F030035_8_INDEX_2 = 2;
			ATTRS_01010002_23_INDEX_20 = 20;
			ATTRS_01010124_14_INDEX_0 = 0;
			ATTRS_010100AF_30_INDEX_20 = 20;
			ATTRS_01010034_22_INDEX_10 = 10;
			ATTRS_7F030035_8_INDEX_3 = 3;
			ATTRS_01010002_23_INDEX_21 = 21;
			ATTRS_01010124_14_INDEX_1 = 1;
			ATTRS_010100AF_30_INDEX_21 = 21;
			ATTRS_0101013F_1_INDEX_0 = 0;
			ATTRS_01010034_22_INDEX_11 = 11;
			ATTRS_7F030035_8_INDEX_4 = 4;
			ATTRS_01010002_23_INDEX_22 = 22;
			ATTRS_01010124_14_INDEX_2 = 2;
			ATTRS_010100AF_30_INDEX_22 = 22;
			ATTRS_01010034_22_INDEX_12 = 12;
			ATTRS_7F030035_8_INDEX_5 = 5;
			ATTRS_01010124_14_INDEX_3 = 3;
			ATTRS_010100AF_30_INDEX_23 = 23;
			ATTRS_01010034_22_INDEX_13 = 13;
			ATTRS_7F030035_8_INDEX_6 = 6;
			ATTRS_01010124_14_INDEX_4 = 4;
			ATTRS_010100AF_30_INDEX_24 = 24;
			ATTRS_7F030040_6_INDEX_0 = 0;
			ATTRS_01010034_22_INDEX_14 = 14;
			ATTRS_7F030035_8_INDEX_7 = 7;
			ATTRS_010100AE_9_INDEX_1 = 1;
			ATTRS_01010124_14_INDEX_5 = 5;
			ATTRS_010100AF_30_INDEX_25 = 25;
			ATTRS_01010034_22_INDEX_15 = 15;
			ATTRS_01010124_14_INDEX_6 = 6;
			ATTRS_010100AF_30_INDEX_26 = 26;
			ATTRS_7F030040_6_INDEX_2 = 2;
			ATTRS_010100AF_9_INDEX_0 = 0;
			ATTRS_01010124_14_INDEX_7 = 7;
			ATTRS_010100AF_30_INDEX_27 = 27;
			ATTRS_7F030040_6_INDEX_3 = 3;
			ATTRS_010100AF_9_INDEX_1 = 1;
			ATTRS_01010124_14_INDEX_8 = 8;
			ATTRS_010100AF_30_INDEX_28 = 28;
			ATTRS_7F030040_6_INDEX_4 = 4;
			ATTRS_01010034_22_INDEX_18 = 18;
			ATTRS_010100AF_9_INDEX_2 = 2;
			ATTRS_010100AE_9_INDEX_5 = 5;
			ATTRS_01010124_14_INDEX_9 = 9;
			ATTRS_010100AF_30_INDEX_29 = 29;
			ATTRS_7F030040_6_INDEX_5 = 5;
			ATTRS_01010034_22_INDEX_19 = 19;
			ATTRS_010100AF_9_INDEX_3 = 3;
			ATTRS_01010124_14_INDEX_10 = 10;
			ATTRS_010100AF_9_INDEX_4 = 4;
			ATTRS_010100AE_9_INDEX_7 = 7;
			ATTRS_01010124_14_INDEX_11 = 11;
			ATTRS_01010000_5_INDEX_0 = 0;
			ATTRS_7F030193_2_INDEX_0 = 0;
			ATTRS_010100AF_9_INDEX_5 = 5;
			ATTRS_010100AE_9_INDEX_8 = 8;
			ATTRS_01010124_14_INDEX_12 = 12;
			ATTRS_7F030193_2_INDEX_1 = 1;
			ATTRS_010100AF_9_INDEX_6 = 6;
			ATTRS_01010124_14_INDEX_13 = 13;
			ATTRS_01010057_127_INDEX_0 = 0;
			ATTRS_010100AF_9_INDEX_7 = 7;
			ATTRS_01010176_3_INDEX_0 = 0;
			ATTRS_010100F2_8_INDEX_0 = 0;
			ATTRS_01010057_127_INDEX_1 = 1;
			ATTRS_010100AF_9_INDEX_8 = 8;
			ATTRS_01010095_16_INDEX_0 = 0;
			ATTRS_01010000_5_INDEX_4 = 4;
			ATTRS_010100F2_8_INDEX_1 = 1;
			ATTRS_01010176_3_INDEX_2 = 2;
			ATTRS_01010095_16_INDEX_1 = 1;
			ATTRS_010100F2_8_INDEX_2 = 2;
			ATTRS_01010095_16_INDEX_2 = 2;
			ATTRS_010100D4_3_INDEX_0 = 0;
			ATTRS_010100F2_8_INDEX_3 = 3;
			ATTRS_01010095_16_INDEX_3 = 3;
			ATTRS_010100D4_3_INDEX_1 = 1;
			ATTRS_010100F2_8_INDEX_4 = 4;
			ATTRS_01010095_16_INDEX_4 = 4;
			ATTRS_010100D4_3_INDEX_2 = 2;
			ATTRS_010100F2_8_INDEX_5 = 5;
			ATTRS_7F030323_2_INDEX_0 = 0;
			ATTRS_01010095_16_INDEX_5 = 5;
			ATTRS_010100F2_8_INDEX_6 = 6;
			ATTRS_7F030323_2_INDEX_1 = 1;
			ATTRS_010100D0_3_INDEX_0 = 0;
			ATTRS_7F030040_29_INDEX_0 = 0;
			ATTRS_010100F2_8_INDEX_7 = 7;
			ATTRS_010102AC_2_INDEX_0 = 0;
			ATTRS_010100D0_3_INDEX_1 = 1;
			ATTRS_7F030040_29_INDEX_1 = 1;
			ATTRS_010102AC_2_INDEX_1 = 1;
			ATTRS_010100DA_22_INDEX_0 = 0;
			ATTRS_010100D0_3_INDEX_2 = 2;
			ATTRS_7F030040_29_INDEX_2 = 2;
			ATTRS_010100DA_22_INDEX_1 = 1;
			ATTRS_7F030040_29_INDEX_3 = 3;
			ATTRS_0101000E_6_INDEX_0 = 0;
			ATTRS_010100DA_22_INDEX_2 = 2;
			ATTRS_01010095_16_INDEX_10 = 10;
			ATTRS_01010119_4_INDEX_1 = 1;
			ATTRS_01010057_127_INDEX_116 = 116;
			ATTRS_0101000E_6_INDEX_1 = 1;
			ATTRS_010100DA_22_INDEX_3 = 3;
			ATTRS_01010095_16_INDEX_11 = 11;
			ATTRS_01010119_4_INDEX_2 = 2;
			ATTRS_01010057_127_INDEX_117 = 117;
			ATTRS_0101000E_6_INDEX_2 = 2;
			ATTRS_010100DA_22_INDEX_4 = 4;
			ATTRS_01010095_16_INDEX_12 = 12;
			ATTRS_01010119_4_INDEX_3 = 3;
			ATTRS_01010057_127_INDEX_118 = 118;
			ATTRS_0101000E_6_INDEX_3 = 3;
			ATTRS_010100DA_22_INDEX_5 = 5;
			ATTRS_01010095_16_INDEX_13 = 13;
			ATTRS_7F030040_29_INDEX_7 = 7;
			ATTRS_01010057_127_INDEX_119 = 119;
			ATTRS_0101000E_6_INDEX_4 = 4;
			ATTRS_010100DA_22_INDEX_6 = 6;
			ATTRS_01010095_16_INDEX_14 = 14;
			ATTRS_01010142_4_INDEX_0 = 0;
			ATTRS_01010057_127_INDEX_120 = 120;
			ATTRS_0101000E_6_INDEX_5 = 5;
			ATTRS_010100DA_22_INDEX_7 = 7;
			ATTRS_01010095_16_INDEX_15 = 15;
			ATTRS_7F030040_29_INDEX_9 = 9;
			ATTRS_01010142_4_INDEX_1 = 1;
			ATTRS_01010057_127_INDEX_121 = 121;
			ATTRS_010100DA_22_INDEX_8 = 8;
			ATTRS_7F030040_29_INDEX_10 = 10;
			ATTRS_01010142_4_INDEX_2 = 2;
			ATTRS_01010057_127_INDEX_122 = 122;
			ATTRS_01010002_23_INDEX_0 = 0;
			ATTRS_010100DA_22_INDEX_9 = 9;
			ATTRS_010100AF_30_INDEX_0 = 0;
			ATTRS_01010142_4_INDEX_3 = 3;
			ATTRS_01010057_127_INDEX_123 = 123;
			ATTRS_01010002_23_INDEX_1 = 1;
			ATTRS_010100DA_22_INDEX_10 = 10;
			ATTRS_7F030040_29_INDEX_12 = 12;
			ATTRS_01010057_127_INDEX_124 = 124;
			ATTRS_01010002_23_INDEX_2 = 2;
			ATTRS_010100DA_22_INDEX_11 = 11;
			ATTRS_010100AF_30_INDEX_2 = 2;
			ATTRS_7F030040_29_INDEX_13 = 13;
			ATTRS_01010034_7_INDEX_0 = 0;
			ATTRS_01010057_127_INDEX_125 = 125;
			ATTRS_01010002_23_INDEX_3 = 3;
			ATTRS_010100AF_30_INDEX_3 = 3;
			ATTRS_7F030040_29_INDEX_14 = 14;
			ATTRS_01010034_7_INDEX_1 = 1;
			ATTRS_01010057_127_INDEX_126 = 126;
			ATTRS_01010002_23_INDEX_4 = 4;
			ATTRS_010100AF_30_INDEX_4 = 4;
			ATTRS_7F030040_29_INDEX_15 = 15;
			ATTRS_01010034_7_INDEX_2 = 2;
			ATTRS_01010002_23_INDEX_5 = 5;
			ATTRS_010100DA_22_INDEX_14 = 14;
			ATTRS_010100AF_30_INDEX_5 = 5;
			ATTRS_01010034_7_INDEX_3 = 3;
			ATTRS_7F03002B_1_INDEX_0 = 0;
			ATTRS_01010002_23_INDEX_6 = 6;
			ATTRS_010100DA_22_INDEX_15 = 15;
			ATTRS_010100AF_30_INDEX_6 = 6;
			ATTRS_7F030040_29_INDEX_17 = 17;
			ATTRS_01010034_7_INDEX_4 = 4;
			ATTRS_01010002_23_INDEX_7 = 7;
			ATTRS_010100DA_22_INDEX_16 = 16;
			ATTRS_010100AF_30_INDEX_7 = 7;
			ATTRS_01010034_7_INDEX_5 = 5;
			ATTRS_01010108_4_INDEX_0 = 0;
			ATTRS_01010002_23_INDEX_8 = 8;
			ATTRS_010100DA_22_INDEX_17 = 17;
			ATTRS_010100AF_30_INDEX_8 = 8;
			ATTRS_01010034_7_INDEX_6 = 6;
			ATTRS_01010108_4_INDEX_1 = 1;
			ATTRS_01010002_23_INDEX_9 = 9;
			ATTRS_010100AF_30_INDEX_9 = 9;
			ATTRS_7F030040_29_INDEX_20 = 20;
			ATTRS_01010108_4_INDEX_2 = 2;
			ATTRS_01010002_23_INDEX_10 = 10;
			ATTRS_010100AF_30_INDEX_10 = 10;
			ATTRS_01010108_4_INDEX_3 = 3;
			ATTRS_01010002_23_INDEX_11 = 11;
			ATTRS_010100AF_30_INDEX_11 = 11;
			ATTRS_7F030040_29_INDEX_22 = 22;
			ATTRS_01010034_22_INDEX_1 = 1;
			ATTRS_01010002_23_INDEX_12 = 12;
			ATTRS_010100DA_22_INDEX_21 = 21;
			ATTRS_010100AF_30_INDEX_12 = 12;
			ATTRS_01010034_22_INDEX_2 = 2;
			ATTRS_01010107_4_INDEX_0 = 0;
			ATTRS_01010002_23_INDEX_13 = 13;
			ATTRS_010100AF_30_INDEX_13 = 13;
			ATTRS_01010034_22_INDEX_3 = 3;
			ATTRS_01010107_4_INDEX_1 = 1;
			ATTRS_01010002_23_INDEX_14 = 14;
			ATTRS_010100B2_5_INDEX_0 = 0;
			ATTRS_010100AF_30_INDEX_14 = 14;
			// 29 elements, each a 0x7F03 attribute value; the first, 2130903104 = 0x7F030040,
			// gives the name. Elements 3 to 8 are 2130903329 to 2130903334, which are also
			// elements 5 to 10 of ATTRS_010100AF_30.
			ATTRS_7F030040_29 = new int[]{2130903104, 2130903111, 2130903112, 2130903329, 2130903330, 2130903331,
					2130903332, 2130903333, 2130903334, 2130903372, 2130903389, 2130903390, 2130903421, 2130903527,
					2130903534, 2130903540, 2130903541, 2130903546, 2130903563, 2130903585, 2130903714, 2130903822,
					2130903875, 2130903882, 2130903883, 2130904072, 2130904076, 2130904206, 2130904219};
			// One element, 16842931 = 16842752 + 0xB3 (179). It shares its first element with
			// ATTRS_010100B3_4, so the length suffix tells them apart.
			ATTRS_010100B3_1 = new int[]{16842931};
			ATTRS_0101013F_1 = new int[]{16843071};
			// Built with new int[0], so its length is 0 and it is a separate object from NO_ATTRS.
			EMPTY_ATTRS = new int[0];
			// Six elements. Elements 0 and 1 match those of the 29-element set with the same
			// prefix, but element 2 here is 2130903267 where that set has 2130903112, so INDEX_2
			// of one set points to a different attribute in the other.
			ATTRS_7F030040_6 = new int[]{2130903104, 2130903111, 2130903267, 2130903527, 2130904076, 2130904219};
			// Two Attr values: 2130903443 (base plus 0x193, ATTR_7F030193) and 2130903569 (base
			// plus 0x211, ATTR_7F030211), at indexes 0 and 1.
			ATTRS_7F030193_2 = new int[]{2130903443, 2130903569};
			// Eight elements: 16842994 (16842752 + 0xF2 = 242) first, then seven 0x7F03 values.
			// 16842994 is also element 1 of ATTRS_010100D0_3.
			ATTRS_010100F2_8 = new int[]{16842994, 2130903187, 2130903188, 2130903703, 2130903704, 2130903816,
					2130903942, 2130903946};
			// A second zero-length set. Loops over it run zero times, and indexing it throws.
			NO_ATTRS = new int[0];
			// Four elements: 16843033 (16842752 + 0x119 = 281), then 2130903978, 2130904204 and
			// 2130904205, which are ATTR_7F0303AA, ATTR_7F03048C and ATTR_7F03048D.
			ATTRS_01010119_4 = new int[]{16843033, 2130903978, 2130904204, 2130904205};
			// Four elements led by 16843074 (16842752 + 0x142 = 322). The same id is element 2 of
			// ATTRS_01010124_14.
			ATTRS_01010142_4 = new int[]{16843074, 2130904200, 2130904201, 2130904202};
			// Seven ids, all with top bytes 0x0101 and no 0x7F03 value. It shares its first
			// element 16842804 with the 22-element set declared next.
			ATTRS_01010034_7 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
			// 22 elements: 16842804 (0x01010034) and then 21 Attr values. Its last four,
			// 2130903504, 2130903513, 2130904118 and 2130904175, are also the last four, at
			// indexes 12 to 15, of ATTRS_01010095_16, where they sit at smaller indexes.
			ATTRS_01010034_22 = new int[]{16842804, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102,
					2130903402, 2130903403, 2130903404, 2130903405, 2130903407, 2130903408, 2130903409, 2130903410,
					2130903425, 2130903473, 2130903504, 2130903513, 2130903611, 2130903695, 2130904118, 2130904175};
			// The largest set: two 0x0101 ids (16842839 and 16842926) followed by 125 Attr values,
			// for 127 in all with indexes 0 to 126. For example INDEX_89 picks 2130903874, which
			// is Attr.ATTR_7F030342.
			ATTRS_01010057_127 = new int[]{16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045,
					2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053,
					2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
					2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
					2130903071, 2130903072, 2130903073, 2130903074, 2130903078, 2130903079, 2130903080, 2130903081,
					2130903082, 2130903097, 2130903162, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184,
					2130903189, 2130903190, 2130903216, 2130903226, 2130903280, 2130903281, 2130903282, 2130903284,
					2130903285, 2130903286, 2130903287, 2130903304, 2130903306, 2130903316, 2130903344, 2130903386,
					2130903387, 2130903388, 2130903392, 2130903397, 2130903414, 2130903415, 2130903418, 2130903419,
					2130903420, 2130903540, 2130903557, 2130903699, 2130903700, 2130903701, 2130903702, 2130903705,
					2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
					2130903851, 2130903852, 2130903853, 2130903874, 2130903876, 2130903890, 2130903892, 2130903893,
					2130903894, 2130903920, 2130903921, 2130903923, 2130903924, 2130903970, 2130903971, 2130904084,
					2130904141, 2130904143, 2130904144, 2130904145, 2130904147, 2130904148, 2130904149, 2130904150,
					2130904161, 2130904163, 2130904221, 2130904222, 2130904224, 2130904225, 2130904259, 2130904280,
					2130904281, 2130904282, 2130904283, 2130904284, 2130904285, 2130904286, 2130904287, 2130904288,
					2130904289};
			// One element, 2130903083 = 2130903040 + 0x2B (43), equal to Attr.ATTR_7F03002B.
			ATTRS_7F03002B_1 = new int[]{2130903083};
			// 16843016 (16842752 + 0x108 = 264) followed by 2130903213, 2130903214 and 2130903215,
			// which are ATTR_7F0300AD to ATTR_7F0300AF, at indexes 1 to 3.
			ATTRS_01010108_4 = new int[]{16843016, 2130903213, 2130903214, 2130903215};
			// 16843015 (16842752 + 0x107 = 263) followed by ATTR_7F030091, ATTR_7F030097 and
			// ATTR_7F030098 (2130903185, 2130903191, 2130903192).
			ATTRS_01010107_4 = new int[]{16843015, 2130903185, 2130903191, 2130903192};
			// Eight Attr values and no 0x0101 id. The first, 2130903093 = 2130903040 + 0x35 (53),
			// gives the name.
			ATTRS_7F030035_8 = new int[]{2130903093, 2130903094, 2130903143, 2130903279, 2130903406, 2130903518,
					2130903969, 2130904188};
			// Nine elements: five 0x0101 ids starting with 16842927 (16842752 + 0xAF = 175), then
			// four Attr values. It shares only its first element with ATTRS_010100AF_30, whose
			// element 1 is 16843072, not 16842948.
			ATTRS_010100AF_9 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903390, 2130903395,
					2130903769, 2130903938};
			// Four ids, all with top bytes 0x0101, starting with 16842931, which is also the only
			// element of ATTRS_010100B3_1.
			ATTRS_010100B3_4 = new int[]{16842931, 16842996, 16842997, 16843137};
			// Two ids: 16843436 (16842752 + 0x2AC = 684) and 16843437.
			ATTRS_010102AC_2 = new int[]{16843436, 16843437};
			// Six ids with top bytes 0x0101, starting with 16842766 (16842752 + 14). Five of them,
			// all but 16843232, are also in ATTRS_01010002_23, at indexes 1, 2, 4, 5 and 6.
			ATTRS_0101000E_6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
			// 23 elements: 13 ids with top bytes 0x0101, then 10 Attr values from index 13. So
			// INDEX_13 picks 2130903055 (ATTR_7F03000F), and INDEX_22 picks the last, 2130904227.
			ATTRS_01010002_23 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
					16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077,
					2130903085, 2130903328, 2130903552, 2130903553, 2130903833, 2130903936, 2130904227};
			// Nine elements: seven 0x0101 ids from 16842926 (0x010100AE), then 2130903880
			// (ATTR_7F030348) at index 7 and 2130904066 (ATTR_7F030402) at index 8.
			ATTRS_010100AE_9 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
					2130903880, 2130904066};
			// Three elements: 16843126 (16842752 + 0x176 = 374), 16843465, and 2130903841, which
			// is Attr.ATTR_7F030321.
			ATTRS_01010176_3 = new int[]{16843126, 16843465, 2130903841};
			// One element, 2130904055, the same value as Attr.ATTR_7F0303F7.
			ATTRS_7F0303F7_1 = new int[]{2130904055};
			// Two Attr values: 2130903843 (ATTR_7F030323) and 2130903849 (ATTR_7F030329).
			ATTRS_7F030323_2 = new int[]{2130903843, 2130903849};
			// 22 elements: four 0x0101 ids from 16842970 (16842752 + 0xDA = 218), then eighteen
			// 0x7F03 values. For example INDEX_4 picks 2130903260, which is ATTR_7F0300DC.
			ATTRS_010100DA_22 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903260, 2130903319,
					2130903381, 2130903522, 2130903554, 2130903613, 2130903887, 2130903888, 2130903916, 2130903917,
					2130903918, 2130903919, 2130904071, 2130904080, 2130904162, 2130904166, 2130904180, 2130904265};
			// Five elements starting with 16842930 (0x010100B2). 16843126 is element 1 here but
			// element 0 of ATTRS_01010176_3. The last, 2130903875, is ATTR_7F030343.
			ATTRS_010100B2_5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903875};
			// 14 elements: three 0x0101 ids from 16843044 (16842752 + 0x124 = 292), then eleven
			// Attr values, ending with 2130904241 (ATTR_7F0304B1) at index 13.
			ATTRS_01010124_14 = new int[]{16843044, 16843045, 16843074, 2130903941, 2130903972, 2130904082,
					2130904083, 2130904085, 2130904194, 2130904195, 2130904196, 2130904233, 2130904240, 2130904241};
			// 16 elements: twelve 0x0101 ids from 16842901 (0x01010095), then four Attr values at
			// indexes 12 to 15, which also close ATTRS_01010034_22.
			ATTRS_01010095_16 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
					16843106, 16843107, 16843108, 16843692, 16844165, 2130903504, 2130903513, 2130904118, 2130904175};
			// 30 elements: 16842927 and 16843072, then 28 Attr values, with indexes 0 to 29.
			// Element 4 is 2130903269 (ATTR_7F0300E5), and elements 5 to 10 repeat elements 3 to 8
			// of ATTRS_7F030040_29.
			ATTRS_010100AF_30 = new int[]{16842927, 16843072, 2130903186, 2130903268, 2130903269, 2130903329,
					2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903714, 2130903716, 2130903761,
					2130903770, 2130903819, 2130903820, 2130903875, 2130904072, 2130904074, 2130904075, 2130904206,
					2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215, 2130904217, 2130904218};
			// Five elements: 16842752 (exactly 0x01010000), 16842970, which also starts
			// ATTRS_010100DA_22, and three Attr values, ending with 2130904186 (ATTR_7F03047A).
			ATTRS_01010000_5 = new int[]{16842752, 16842970, 2130903845, 2130903848, 2130904186};
			// Three elements: 16842964 (16842752 + 0xD4 = 212), then 2130903113 and 2130903114,
			// which are ATTR_7F030049 and ATTR_7F03004A.
			ATTRS_010100D4_3 = new int[]{16842964, 2130903113, 2130903114};
			// Three ids, all with top bytes 0x0101: 16842960 (0x010100D0), 16842994 and 16842995.
			// The last array assigned, so once this line runs every Styleable array is set.
			ATTRS_010100D0_3 = new int[]{16842960, 16842994, 16842995};
		}

		/**
		 * Private, so Styleable is never created; its arrays and indexes are read statically.
		 */
		private Styleable() {}
	}
}
