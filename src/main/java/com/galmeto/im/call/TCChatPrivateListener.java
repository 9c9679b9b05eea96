/*
 * Declares callbacks for live-room signalling: link-mic requests, replies, mix failure and cancel;
 * PK requests, acceptances, repeat requests, rejections and cancels; and goddess and LiaoTa
 * notifications. Only signatures are declared here, so which thread calls them and in what order
 * depends on the caller.
 */
package com.galmeto.im.call;

public interface TCChatPrivateListener {

	/**
	 * 收到连麦请求
	 */
	public void onReceiveLinkMicRequest(String senderNickName);

	/**
	 * 收到连麦请求的回复
	 */
	public void onReceiveLinkMicResponse(String senderNickName);

	/**
	 * 连麦混流失败
	 */
	public void onReceiveLinkMicSureToMixFailed();

	/**
	 * Takes no argument, unlike the link-mic request and reply callbacks, so the sender is not
	 * passed.
	 */
	public void onReceiveLinkMicCancel();

	/**
	 * 收到PK请求
	 */
	public void onReceivePKRequest(String uid);

	/**
	 * 收到PK的接受回复
	 */
	public void onReceivePKAccept(int type);

	/**
	 * 收到再次PK请求
	 */
	public void onReceivePKAgain(String roomId);

	/**
	 * 收到再次PK的接受回复
	 */
	public void onReceivePKAgainAccept(int type);

	/**
	 * 收到拒绝PK的回复
	 */
	public void onReceivePKReject(String roomId, String uid);

	/**
	 * 收到取消PK的回复
	 */
	public void onReceivePKCancel(int type);

	/**
	 * Passes a count rather than a sender or room id.
	 */
	public void receiveShowGoddessRedPoint(int num);

	public void onReceiveGoddessOpenMsg(int goddessLvl, String goddessName);

	public void receiveAcceptLiaoTaResponse(String roomId);

	public void receiveRejectLiaoTaResponse(String roomId);

	public void receiveLiaoTaMsg(String title, String content, String roomId);
}
