/*
 * Fixed text table where each constant's name is its lookup key and get returns the text it was
 * built with. Screens reach a text by the constant itself or by building the name and calling
 * valueOf, which throws IllegalArgumentException for any name not declared here. Numbered families
 * must therefore cover every number their callers build.
 */
package com.norsatia.cyvidex.gameLogic.game;

/**
 * 文本表.<br>
 * 常量名即键：界面直接引用（GStrRes.teach0.get()），或用前缀加编号拼出键（GStrRes.valueOf("chip" + id).get()）。<br>
 * 拼出的键：skill1、memberinfo、character、chip、chipInfo 为驾驶员 0~4；shopInfo 为金币商店档位 0~5；
 * currencyInfo 为通用物品 0~6；equipType、coreType 为类型 0~2；photo、photoinfo 为头像 0~20；
 * faceName 为剧情对话人物 0~5。技能文本中的 [%lv%] 是技能等级的位置。
 */
public enum GStrRes {
	// 界面教学
	teach0("这里是驾驶员基地，每位驾驶员都有自己的专属技能。"),
	/**
	 * Tutorial numbers have gaps: there is no teach10, so valueOf("teach10") throws.
	 */
	teach1("让驾驶员出战，可以为战机带来额外的战力。"),
	teach2("驾驶员就介绍到这里，接下来去看看你的战机吧！"),
	teach3("第一场战斗打得不错！"),
	teach4("敌人的攻势会越来越猛烈，我们不能停下。"),
	teach5("下一关的敌人更强，准备好了吗？"),
	teach6("出发！进入标准难度的战斗。"),
	teach7("挑战结束了，战斗的收获可以用来提升战机。"),
	teach8("强化成功，战力提升了！回主菜单继续挑战吧。"),
	teach9("送你280钻石，去寻宝试试手气吧！"),
	teach11("新的功能已经开启，点这里看看吧。"),
	teach12("无尽模式已开启！迎战源源不断的敌人，挑战更高的分数。"),
	teach13("这里是无尽模式排行榜，超越好友可以获得更多奖励。"),
	teach14("出战前可以购买祝福道具，帮助你飞得更远。"),
	teach15("准备好后就开始无尽挑战吧！"),
	teach17("无尽挑战结束，获得的奖励已经放入仓库。"),
	teach20("寻宝抽到的强化水晶可以用来强化装备。"),
	teach21("战机强化好了，回主菜单继续闯关吧。"),
	teach22("完成任务就能领取奖励，记得每天都来看看。"),
	teach32("送你288钻石，去寻宝单抽一次吧！"),
	teach33("抽到新僚机了，还得到一个强化晶体！去战机换上新僚机吧。"),
	teach39("特殊关卡已开启！每周固定日子开放，可以获得大量资源和经验。"),
	teach42("点击这里，进入剧情关卡。"),
	teach43("点击出击，开始战斗！"),
	teach44("点击我的战机，强化你的装备。"),
	teach45("点击强化，提升战机的等级。"),
	teach46("选择要强化的装备。"),
	teach47("点击自动选择，自动放入强化材料。"),
	teach48("强化完成，返回主菜单。"),
	teach49("点击进入下一关。"),
	teach50("点击这里，更换装备。"),
	teach51("装备更换好了，返回主菜单继续战斗。"),

	// 物品说明
	treasureInfo("打开后随机获得物品"),
	resource("用于强化和进阶装备的材料"),

	// 驾驶员技能，[%lv%]为技能等级
	skill10("钢铁之躯[%lv%]"),
	/**
	 * "skill1" plus pilot number 0 to 4 gives skill10 to skill14; get returns the text with [%lv%]
	 * still in it.
	 */
	skill11("抗击的荣耀[%lv%]"),
	skill12("雷标之力[%lv%]"),
	skill13("狂暴的金币[%lv%]"),
	skill14("不屈的意志[%lv%]"),

	// 金币商店档位说明（用钻石购买金币，依次多送0%、20%、25%、50%、60%、88%）
	shopInfo0("少量金币"),
	/**
	 * shopInfo0 to shopInfo5 are the six coin tiers, in the order of the bonuses listed above.
	 */
	shopInfo1("一小袋金币，多送20%"),
	shopInfo2("一袋金币，多送25%"),
	shopInfo3("一箱金币，多送50%"),
	shopInfo4("大箱金币，多送60%"),
	shopInfo5("成堆金币，多送88%"),

	// 驾驶员介绍
	memberinfo0("欧迪：沉稳的王牌飞行员，受到的伤害降低。"),
	memberinfo1("余浩明：不惧强敌，更能抵挡致命的攻击。"),
	memberinfo2("钱峰：越战越勇，被击中后火力提升。"),
	memberinfo3("小武：贪财的机灵鬼，战斗获得额外分数。"),
	memberinfo4("王涵：坚韧不拔，战斗中持续恢复生命。"),

	// 驾驶员名字
	character0("欧迪"),
	/**
	 * Pilot names, indexed like memberinfo, chip and chipInfo.
	 */
	character1("余浩明"),
	character2("钱峰"),
	character3("小武"),
	character4("王涵"),

	// 驾驶员碎片
	chip0("欧迪碎片"),
	chip1("余浩明碎片"),
	chip2("钱峰碎片"),
	chip3("小武碎片"),
	chip4("王涵碎片"),

	chipInfo0("用来招募和进阶欧迪"),
	chipInfo1("用来招募和进阶余浩明"),
	chipInfo2("用来招募和进阶钱峰"),
	chipInfo3("用来招募和进阶小武"),
	chipInfo4("用来招募和进阶王涵"),

	// 通用物品说明
	currencyInfo0("金币，用于强化装备和训练驾驶员"),
	/**
	 * currencyInfo0 to currencyInfo6 cover seven common items.
	 */
	currencyInfo1("钻石，用于购买各种道具"),
	currencyInfo2("体力，进入关卡时消耗"),
	currencyInfo3("月卡天数，每天可领取钻石"),
	currencyInfo4("VIP经验，提升VIP等级"),
	currencyInfo5("竞技币，用于无尽商店购物"),
	currencyInfo6("红包，打开获得奖励"),

	// 装备类型
	equipType0("战机"),
	/**
	 * equipType and coreType share the index 0 to 2.
	 */
	equipType1("武器"),
	equipType2("僚机"),

	// 核心类型
	coreType0("战机核心"),
	coreType1("武器核心"),
	coreType2("僚机核心"),

	// 头像
	photo0("头像0"),
	/**
	 * photo0 to photo20, 21 portraits.
	 */
	photo1("头像1"),
	photo2("头像2"),
	photo3("头像3"),
	photo4("头像4"),
	photo5("头像5"),
	photo6("头像6"),
	photo7("头像7"),
	photo8("头像8"),
	photo9("头像9"),
	photo10("头像10"),
	photo11("头像11"),
	photo12("头像12"),
	photo13("头像13"),
	photo14("头像14"),
	photo15("头像15"),
	photo16("头像16"),
	photo17("头像17"),
	photo18("头像18"),
	photo19("头像19"),
	photo20("头像20"),

	/**
	 * All 21 share one text but each needs its own constant for the built key to resolve.
	 */
	photoinfo0("可以更换为玩家头像"),
	photoinfo1("可以更换为玩家头像"),
	photoinfo2("可以更换为玩家头像"),
	photoinfo3("可以更换为玩家头像"),
	photoinfo4("可以更换为玩家头像"),
	photoinfo5("可以更换为玩家头像"),
	photoinfo6("可以更换为玩家头像"),
	photoinfo7("可以更换为玩家头像"),
	photoinfo8("可以更换为玩家头像"),
	photoinfo9("可以更换为玩家头像"),
	photoinfo10("可以更换为玩家头像"),
	photoinfo11("可以更换为玩家头像"),
	photoinfo12("可以更换为玩家头像"),
	photoinfo13("可以更换为玩家头像"),
	photoinfo14("可以更换为玩家头像"),
	photoinfo15("可以更换为玩家头像"),
	photoinfo16("可以更换为玩家头像"),
	photoinfo17("可以更换为玩家头像"),
	photoinfo18("可以更换为玩家头像"),
	photoinfo19("可以更换为玩家头像"),
	photoinfo20("可以更换为玩家头像"),

	// 剧情对话人物
	faceName0("指挥官"),
	/**
	 * faceName0 to faceName5, six dialogue speakers.
	 */
	faceName1("教官"),
	faceName2("僚机"),
	faceName3("敌方首领"),
	faceName4("神秘人"),
	faceName5("通讯员");

	/**
	 * Set once in the constructor and never changed.
	 */
	private final String text;

	GStrRes(String text) {
		this.text = text;
	}

	public String get() {
		return text;
	}
}
