/*
 * Renames the session's player once the requested name matches the allowed pattern in full. A name
 * that does not match returns a verification error and leaves the stored name unchanged.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RenameRequest;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 玩家改名
 * 
 */
public class RenameRequestImpl extends RenameRequest {
	/**
	 * Allows one or more ASCII letters, digits, or assigned characters from the CJK Unified
	 * Ideographs block. Spaces, punctuation and the empty string fail, and matches() requires the
	 * whole name to fit.
	 */
	private final String regex = "[A-Za-z0-9[\\p{InCJK Unified Ideographs}&&\\P{Cn}]]+";
	private final Pattern pattern = Pattern.compile(regex);

	@Override
	public HandleResult requestHandle(long session, String name) {
		UserSession us = SessionManager.getSession(session);
		if (us != null) {
			Matcher matcher = pattern.matcher(name);
			if (matcher.matches()) {
				UserData userData = DataManager.getUserData(us);
				userData.setName(name);
				return success(null, userData.toString());
			} else {
				return error(ResponseState.VERFY_FAILED);
			}
		} else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
