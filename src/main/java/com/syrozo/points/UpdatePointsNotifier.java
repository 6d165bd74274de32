package com.syrozo.points;

/**
 * 获取积分墙积分结果回调接口
 */
public interface UpdatePointsNotifier {

	/**
	 * 成功回调
	 * 
	 * @param currencyName
	 *            虚拟币名称
	 * @param pointTotal
	 *            积分总数
	 */
	public void getUpdatePoints(String currencyName, int pointTotal);
	
	/**
	 * 失败回调
	 * 
	 * @param error
	 *            错误信息
	 */
	public void getUpdatePointsFailed(String error);
}
