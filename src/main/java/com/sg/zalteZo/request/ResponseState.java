/*
 * Lists the response states, each with a numeric code and a message. OK is 200, and the other
 * states are server, request or game errors. get maps a code back to its state.
 */
package com.sg.zalteZo.request;

public enum ResponseState {
	OK(200, "成功"), 
	SERVER_ERROR(161,"服务器错误"), CONTINUE(162, "Continue"), METHOD_NOT_ALLOWED(163, "Http方法不允许"), REQUEST_COMMAND_ERROR(164, "错误的请求命令"), DO_REQUEST_ERROR(165, "请求执行错误"), 
	BASE64_ERROR(166, "Base64编码错误"), RMI_ERROR(167, "RMI服务错误"), NOT_ENOUGH_DB_CONNECTION(168,"没有足够的数据库连接"),CREATE_NEW_USER_ERROR(169,"创建新用户失败"), 
	LOGIN_FAILED(170, "登陆失败"), USER_NOT_EXIST(171, "用户不存在"),SERVER_NOT_EXIST(500,"服务器不存在"),NOT_HTTP_REQUEST(400, "不是Http请求"), 
	REQUEST_PARAMS_ERROR(201, "请求参数错误"),
	VERFY_FAILED(175, "验证失败"),RE_LOGION(176, "请重新登录"),
	UNKNOWN_ERROR(401, "网络异常"),
	RAW_NOT_ENOUGH(300, "资源不足"), DIAMOND_NOT_ENOUGH(301, "钻石不足"), GOLD_NOT_ENOUGH(302, "金币不足"), VITALITY_ENOUGH(303, "体力不足"), STAR_ENOUGH(304,"星级不足"), CHIP_ENOUGH(305,"碎片不足"), 
	LEVEL_MAX(306,"等级已达上限"), LEVEL_SHORTAGE(307,"等级不够"), LOCKED(308,"已锁定"), DEPOT_FULL(309,"仓库已满"), ALREADY_LIMIT(310, "已达上限"),
	ALREADY_BOUGHT(311,"已经购买"),RANK_UNTAPPED(312,"关卡未开启"), CHAPTER_UNLOCK(313,"章节未解锁"),COUNT_USED_UP(314,"次数用完"),CHAPTER_BEFORE_UNLOCK(315,"解锁条件不足"),
	ALREADY_SIGNIN(331, "已签到"), CAN_NOT_COMPLETE(332, "无法完成"), FRIEND_NOT_EXIST(333, "好友不存在"), FRIEND_IS_EXIST(334, "好友已存在"), FRIEND_IS_DELETED(335, "好友已删除"), FRIEND_IS_SELF(336, "好友不能是自己"), 
	MAIL_NOT_EXIST(337, "邮件不存在"),ACTIVE_NOT_ENOUGH(338, "活力不足"),ACTIVE_GOT(339, "活力奖励已领取"),
	NOT_FRIEND(340, "不是好友"),TIME_NOT_ENOUGH(341, "时间未到"),RESULT_ERROR(342,"结算异常"),ACTIVATION_NOT_EXIST(343,"激活码不存在"),ACTIVATION_RECEIVE(344,"激活码已领取"),
	FRIEND_ADD_SUCCESS(345,"已加为好友"),FRIEND_UPPER_LIMIT(346, "好友人数已达上限"),ALONE_GET(347,"请单独领取"),TO_DAY_LIMIT(348,"今日领取次数已达上限"),VITALITY_LIMIT(349,"体力已满"),
	PAY_ORDER_NOT(350,"订单不存在"),PAY_COMPLETE(351,"订单已完成"),PAY_FAILED(352,"支付失败"),PAY_PAYMENT(402,"正在付费"),
	PHOTO_NO_OBTAIN(353,"头像未获得"),ATHLETICS_NOT_ENOUGH(355,"竞技币不足"),
	SERVER_NOT_AVAILABLE(354,"服务器暂时不可用，请稍后再试")
	;
	
	/**
	 * get matches on this code. No two constants share a code, so at most one state matches any
	 * value.
	 */
	private int code;

	private String msg;

	private ResponseState(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return msg;
	}

	/**
	 * Scans values() in declaration order. For example, get(302) returns GOLD_NOT_ENOUGH. An
	 * unlisted code such as 999 returns null, so callers must check the result before using it.
	 */
	public static ResponseState get(int code) {
		for (ResponseState state : values()) {
			if (state.code == code) {
				return state;
			}
		}
		return null;
	}
}
