package com.sg.telraFen;

public final class R {
	public static final class color {
		public static final int azure=0x7f0c0012;
        public static final int dimgrey=0x7f0c0029;
	}
	public static final class drawable {
		public static final int bg=0x7f020055;
		public static final int yhxy_close=0x7f0200c1;
		public static final int yhxy_jujue=0x7f0200c2;
		public static final int yhxy_kuang=0x7f0200c3;
		public static final int yhxy_tongyi=0x7f0200c4;
	}
	public static final class id {
		public static final int imageView1=0x7f0e016f;
		public static final int yhxyTxt=0x7f0e0170;
		public static final int btnJj=0x7f0e0171;
		public static final int btnTy=0x7f0e0172;
		public static final int xyfl=0x7f0e0173;
		public static final int xytitle=0x7f0e0174;
		public static final int xyTxt=0x7f0e0176;
		public static final int btnClose=0x7f0e0175;
	}
	public static final class layout {
		public static final int yhxy=0x7f040076;
	}
	public static final class string {
		public static final int yhxy=0x7f08013c;
	}
}
