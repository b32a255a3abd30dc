package com.sg.zalteZo.request;

/**
 * 请求所属的玩家会话 (marker; the logic casts it to UserSession)
 */
public interface Session {

}
