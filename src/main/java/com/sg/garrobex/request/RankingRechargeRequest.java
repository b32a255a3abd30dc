/*
 * Requests the recharge ranking for a session and hands the reply's string array and int to
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RankingRechargeRequest extends ClientBaseRequest {
	private long sessionId;

	public RankingRechargeRequest(long sessionId) {
		this.sessionId = sessionId;
	}

	public String getAlias() {
		return "gf";
	}

	public String getName() {
		return "RankingRecharge";
	}

	public void parseResponse(String response) throws Exception {
		// A malformed reply throws from here to the caller before any handler runs.
		Object[] objs = (Object[]) StringUtil.resolver(response,
				new Class[] { String[].class, Integer.TYPE });
		try {
			responseHandle((String[]) objs[0], (Integer) objs[1]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items, int value);

	public String toRequest() {
		// The request is the alias when useAlias is set, otherwise the name, followed by the
		// session id.
		return StringUtil.build(useAlias ? getAlias() : getName(),
				this.sessionId);
	}
}
