/*
 * Declares the server calls the app makes. Each getCMD_ method takes its request fields as
 * arguments and returns a MessageBean, and Account_Register takes a parameter map and returns a
 * String. Every method reports failure by throwing MessageException.
 */
package com.taldano.happypool.net;

import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.exception.MessageException;

import java.util.List;
import java.util.Map;

public interface EngineInterface {
	
	public MessageBean getCMD_1(String userName, String userPassword, String phone, String iChecker) throws MessageException;

	/**
	 * This overload types data only as Object alongside input_type, so how data is read is left to
	 * the implementation.
	 */
	public MessageBean getCMD_1(int input_type, Object data) throws MessageException;
	
	public MessageBean getCMD_2(String UUn, String uP, String uRP, String phone, String userCheck) throws MessageException;
	
	public MessageBean getCMD_3(String userName) throws MessageException;
	
	public MessageBean getCMD_4() throws MessageException;
	
	public MessageBean getCMD_5(String type, String action, String userID, String wsScheduleTicketID, String isopen, String manual, List<Map<String, String>> list) throws MessageException;
	
	public MessageBean getCMD_6(String userID) throws MessageException;
	
	public MessageBean getCMD_7(String userID) throws MessageException;
	
	public MessageBean getCMD_8(String userID, String sessionID) throws MessageException;
	
	public MessageBean getCMD_9() throws MessageException;
	
	public MessageBean getCMD_10(String userID, String messageID) throws MessageException;
	
	public MessageBean getCMD_11(String imei, String os) throws MessageException;
	
	public String Account_Register(String dialog, Map<String, Object> URL_PARAMS) throws MessageException;
}
