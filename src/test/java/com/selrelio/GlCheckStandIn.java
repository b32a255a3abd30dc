package com.selrelio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * GL stand-in for Robolectric, which has no EGL: libGDX's check for OpenGL ES 2 answers yes. Used with
 * instrumentedPackages "com.badlogic.gdx.backends.android".
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class GlCheckStandIn {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
