/*
 * Recharge help: the chapters ReChargeDialog shows (0 general, 1 UnionPay, 2 Alipay, 3 Tenpay,
 * 4 phone cards, 5 mo9), each with its questions and answers.
 */
package com.dorrevik.help;

import java.util.ArrayList;

public class HelpUtil {

	/**
	 * Each row is one first-level chapter: element 0 is the chapter name, then questions and
	 * answers alternate, so the position of every string in a row matters.
	 */
	private static final String[][] CHAPTERS = {
		{ "充值常见问题",
			"什么是乐豆？", "乐豆是平台的虚拟货币，1元人民币可兑换100乐豆，可在平台内的游戏中消费。",
			"充值后多久到账？", "一般即时到账；如遇网络繁忙，请稍候在“最近充值”中查看，超过30分钟未到账请联系客服。" },
		{ "银联充值",
			"如何使用银联充值？", "选择银联快捷支付，按提示安装银联支付控件，输入银行卡信息并完成短信验证即可。",
			"支持哪些银行卡？", "支持带有银联标识的借记卡和信用卡。" },
		{ "支付宝充值",
			"如何使用支付宝充值？", "选择支付宝，登录您的支付宝账户并确认付款；安装了支付宝客户端时将通过客户端完成支付。",
			"支付宝付款后未到账怎么办？", "请确认支付宝中交易状态为“交易成功”，并保留交易号联系客服处理。" },
		{ "财付通充值",
			"如何使用财付通充值？", "选择财付通，登录您的财付通账户（QQ号）并确认付款即可。" },
		{ "充值卡充值",
			"支持哪些充值卡？", "支持移动、联通、电信的手机充值卡（神州行等）。",
			"充值卡面额与金额不符怎么办？", "请选择与卡面一致的面额，面额选错可能导致充值失败或余额按实际面额到账。" },
		{ "摩宝充值",
			"如何使用摩宝充值？", "选择摩宝，输入手机号码并按短信提示确认，费用将计入您的手机话费。" },
	};

	/**
	 * Builds new bean objects on every call, so expansion flags set on one returned list do not
	 * carry over to the next call.
	 */
	public static ArrayList<FirstLevelHelpBean> getAllChapterList() {
		ArrayList<FirstLevelHelpBean> list = new ArrayList<FirstLevelHelpBean>();
		for (String[] c : CHAPTERS) {
			ArrayList<SecondLevelHelpBean> items = new ArrayList<SecondLevelHelpBean>();
			// i starts at 1 to skip the name and steps by 2 over question/answer pairs; the i + 1
			// < c.length test drops a trailing question that has no answer, e.g. a row of length 4
			// yields one item from indexes 1 and 2 and ignores index 3.
			for (int i = 1; i + 1 < c.length; i += 2) {
				items.add(new SecondLevelHelpBean(c[i], c[i + 1]));
			}
			FirstLevelHelpBean chapter = new FirstLevelHelpBean();
			chapter.setFirstChapterName(c[0]);
			chapter.setSecondChildSections(items);
			list.add(chapter);
		}
		return list;
	}
}
