package com.valrovo.boomerate;

import com.otaliastudios.cameraview.Facing;

/**
 * Maps each camera facing to its switch index
 * 
 */
class CameraFacingMap {

	/**
	 * Indexed by enum ordinal. Facings other than BACK and FRONT keep the default 0.
	 */
	static final int[] FACING_INDEXES = new int[Facing.values().length];

	static {
		try {
			FACING_INDEXES[Facing.BACK.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			FACING_INDEXES[Facing.FRONT.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
	}

}
