/*
 * Collects texture-atlas names for later release; disposeAllATLAS unloads each through
 * GAssetsManager and then empties the set.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.norsatia.cyvidex.core.util.GAssetsManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DisposeTools {
	
	private static Set<String> setATLAS = new HashSet<String>();
	
	public static void addATLASToDisposeWhileEnd(String str){
		// Stored in a set, so a name added twice is unloaded once.
		setATLAS.add(str);
		System.out.println(str+"********addToDisposeWhileEnd*********"+setATLAS.size());
	}
	
	public static void disposeAllATLAS(){
		Iterator<String> it = setATLAS.iterator();
		while(it.hasNext()){
			GAssetsManager.unloadTextureAtlas(it.next());
		}
		setATLAS.clear();
	}
}
