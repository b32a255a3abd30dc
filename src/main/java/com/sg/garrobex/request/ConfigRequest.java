package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * Version and server configuration, asked before login, so no session is sent.
 */
public abstract class ConfigRequest extends ClientBaseRequest {

	public ConfigRequest() {
		super();
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "Config";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Eight fields in the order of responseHandle's parameters. An apkVersionCode of -1 means
		// maintenance, and apkVersionName then holds the message. The fourth field is the resource
		// zip's MD5 and the seventh the notice's version name, as NetUtil hands them to FileClient.
		Object[] os = StringUtil.resolver(response, int.class, String.class, String.class, String.class,
				String.class, int.class, String.class, String.class);
		try {
			responseHandle((Integer) os[0], (String) os[1], (String) os[2], (String) os[3], (String) os[4],
					(Integer) os[5], (String) os[6], (String) os[7]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(int apkVersionCode, String apkVersionName, String apkDownloadUrl,
			String apkFileName, String checkServer, int serverNoticeVersion, String serverNoticeFileName,
			String serverNoticeDownloadUrl);

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName());
	}
}
