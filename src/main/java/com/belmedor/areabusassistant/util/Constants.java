/*
 * Holds app-wide values: the fixed city code and the layer and dataset names built around it,
 * broadcast action strings shared by senders and receivers, screen size fields, and the app
 * download address.
 */
package com.belmedor.areabusassistant.util;

import java.util.HashMap;
import java.util.Map;

	public class Constants {
	    
		public static final String CITYCODE = "370481";
	    public static final String COVERAGENAME = "TM370481@TrafficAnalystPOI";
	    public static final String DATANAME = "TrafficAnalystPOI:TM370481";
	    
	    public static Map<String, String> map = new HashMap<String, String>();
	    
		public static String locationBroadcast = "broadcast_locationbroadcast";//广播action：定位更新
		public static String updateBroadcast = "broadcast_update_broadcast";//广播action：app更新
		public static String setCommonAddressBroadcast = "broadcast_setcommonaddress";//广播action：设置常用地址成功
		
		public static String busstateupdateBroadcast = "busstateupdate_broadcast";
		
		/**
		 * Both sizes stay 0 until some caller assigns them, so readers must treat 0 as not yet
		 * measured.
		 */
		public static int screenwidth = 0;//屏幕宽度
	    public static int screenhight = 0;//屏幕高度
	    
	    public static final String DOWN_URL = "http://203.0.113.1:10005/WifiMobileLbs/index/downloadApp/"; //下载app的url
	    
	}
