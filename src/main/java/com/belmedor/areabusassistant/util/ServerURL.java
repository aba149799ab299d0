/*
 * Collects every service endpoint as strings built from three base addresses: a main server, a
 * custom-bus server and a map service. Each base can be overridden at launch by the JVM system
 * property named beside it. Every endpoint is concatenated from its base when the class is first
 * loaded, so a property set after that changes nothing. The endpoint fields are public and not
 * final, so any code can repoint one of them at runtime without affecting the others.
 */
package com.belmedor.areabusassistant.util;

/**
 * 所有服务地址
 */
public class ServerURL {

	/**
	 * HttpUtils adds its token header only to URLs that start with this exact string, so endpoints
	 * on the other two bases are sent without it.
	 */
	public static final String IP_MAIN = System.getProperty("ip_main", "http://203.0.113.1:10005");//主服务器
    /**
     * Static fields initialize in textual order, so an endpoint declared above its base would be
     * built from "null". Keep new endpoints below the three bases.
     */
    public static final String IP_CUSTOMBUS = System.getProperty("ip_custombus", "http://203.0.113.2:8081");//定制公交服务器
	
    /**
     * Base for the map, POI and network-analysis endpoints; each path below is appended to it
     * unchanged.
     */
    public static final String IP_MAP = System.getProperty("ip_map", "http://203.0.113.3:10521/iserver/services");
    
    public static String url_map = IP_MAP + "/map-mongodb/rest/maps/China";//地图地址
    public static String url_getpoilike = IP_MAP + "/data-TrafficAnalystPOI/rest/data";//模糊查询路段地址
	
	/**
	 * The TM370481 in these paths matches Constants.CITYCODE and the names in
	 * Constants.COVERAGENAME and DATANAME. Moving to another city means changing all of them
	 * together.
	 */
	public static String url_mapTraffic = IP_MAP + "/traffictransferanalyst-TM370481/restjsr/traffictransferanalyst/transferNetwork-TM370481";//公交换乘查询地址
	public static String url_excutePath = IP_MAP+ "/transportationanalyst-TM370481/rest/networkanalyst/RoadNetwork@TM370481";//公交线路查询地址
	
	public static String url_poisearch= IP_MAP + "/map-China2014spr/rest/maps/China";//关键字查询地址
	public static String url_poitoAddress = IP_MAP + "/map-TrafficAnalystPOI/rest/maps/TrafficAnalystPOI";//反编译地址编码地址
	
	/**
	 * Constants.DOWN_URL points under the same /WifiMobileLbs path but is a full literal, so it
	 * does not follow the ip_main property.
	 */
	public static String url_update = IP_MAIN + "/WifiMobileLbs/lbs/portal!getApp.action";//版本更新接口
	
	public static String url_feedBack = IP_MAIN + "/WifiBusInterface/transfer/guest!sendMsg.action";//反馈接口
	
	/**
	 * Endpoints under /WifiBusInterface/transfer/ differ only in the segment before '!' (bus,
	 * line, station or guest) and in the action name after it.
	 */
	public static String url_queryBusRunMsg = IP_MAIN + "/WifiBusInterface/transfer/bus!queryBusRunMsg.action";//查询公交车信息接口
	
	public static String url_naoling = IP_MAIN + "/WifiBusInterface/transfer/bus!getBusCome.action";//新版的查询闹铃上一级的两条路线
	
	public static String url_getComfortLine = IP_MAIN + "/WifiBusInterface/transfer/line!getComfortLine.action";//上下班用的舒适线路查询
	
	
	public static String url_getAllLines = IP_MAIN + "/WifiBusInterface/transfer/line!getAllLines.action";//实时信息查询地址
	public static String url_getLineLike = IP_MAIN + "/WifiBusInterface/transfer/line!getLineLike.action";//模糊查询公交线路地址
	public static String url_getStationLike = IP_MAIN + "/WifiBusInterface/transfer/station!getStationLike.action";//模糊查询公交站点地址
	public static String url_getStationLikeMore = IP_MAIN + "/WifiBusInterface/transfer/station!getStationLikeMore.action";//公交换乘中模糊查询站点地址
	public static String url_getNearLine = IP_MAIN +"/WifiBusInterface/transfer/line!getNearLine.action";//获取附近的公交线路
	public static String url_getNearStation = IP_MAIN +"/WifiBusInterface/transfer/station!getNearStation.action";//获取附近的公交站点
	public static String url_getLineAll = IP_MAIN + "/WifiBusInterface/transfer/line!getLineAll.action";//获得所有线路及它的站点信息
	public static String url_getLine = IP_MAIN + "/WifiBusInterface/transfer/line!getLine.action";//根据线路名称查询一条线路信息
	
	public static String url_getBusWaiting = IP_MAIN + "/WifiBusInterface/transfer/bus!getBusWaiting.action";//获取该站点到达该站时间
	
	public static String url_getAway = IP_MAIN + "/WifiBusInterface/transfer/line!getAway.action";//获取某线路的公交车到站情况
	
	public static String url_queryRoadState = IP_MAIN + "/WifiBusInterface/transfer/bus!queryRoadState.action";//公交不堵车查询地址
	
	public static String url_news = IP_MAIN + "/WifiMobileLbs/lbs/portal!toNewsList.action";//新闻接口
	
	/**
	 * Account, shuttle, charter, ticket and notice endpoints all live on the custom-bus base,
	 * mostly under /dzgj/interface.
	 */
	public static String url_login = IP_CUSTOMBUS + "/dzgj/interface/login!login.action";//登录接口
	public static String url_regist = IP_CUSTOMBUS + "/dzgj/interface/login!register.action";//注册接口
	
	public static String url_getRecruitLines = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!queryZMZopenLine.action";//招募的开通线路接口
	public static String url_getTempLines = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!lineTempQuery.action";//临时线路接口
	public static String url_getTempLinesDetail = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!queryLineTempById.action";//临时线路详细接口
	
	public static String url_getOpenedLines_tuijian = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!queryYkOpenLine.action";//推荐界面开通线路接口
	public static String url_getRecruitLines_tuijian= IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!queryZMOpenLine.action";//推荐界面招募线路接口
	
	public static String url_getLineDetail = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!lxDetailList.action";//根据条件查找开通的临时班车线路接口
	
	public static String url_getOpenLines = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!queryYKTopenLine.action";//未开通线路接口
	
	/**
	 * Profile and password endpoints share the login segment with url_login and url_regist.
	 */
	public static String url_getUserByUserInfo = IP_CUSTOMBUS + "/dzgj/interface/login!queryCustomer.action";//根据用户信息返回用户信息接口
	public static String url_updateUser = IP_CUSTOMBUS + "/dzgj/interface/login!editCustomer.action";//修改用户信息
	public static String url_updatePassword = IP_CUSTOMBUS + "/dzgj/interface/login!updatePassword.action";//修改用户密码
	public static String url_resetpsw = IP_CUSTOMBUS + "/dzgj/interface/login!retrievePassword.action";//重置用户密码
	
	public static String url_merge = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!merge.action";//民情联络接口
	
	/**
	 * Order lookups are spread across the personalCenter, linePay and shuttleBus segments rather
	 * than kept under one.
	 */
	public static String url_queryOrders = IP_CUSTOMBUS + "/dzgj/interface/personalCenter!toOrder.action";//我的订单接口
	
	public static String url_getGrouporderOrder = IP_CUSTOMBUS + "/dzgj/interface/charteredBus!getGrouporderOrder.action";//根据（无订单企业联盟接口）
	public static String url_getGrouporderOrderInfo = IP_CUSTOMBUS + "/dzgj/interface/charteredBus!getGrouporderOrderInfo.action";//获取所有企业联盟接口
	
	/**
	 * This is the only endpoint that uses /dzgj_back instead of /dzgj.
	 */
	public static String getTicket = IP_CUSTOMBUS + "/dzgj_back/interface/ticket!getTicket.action";
	
	public static String url_announcement = IP_CUSTOMBUS + "/dzgj/interface/notices!mobileFwzzQuery.action";//查询服务宗旨信息
	public static String url_notice = IP_CUSTOMBUS + "/dzgj/interface/notices!mobileTzggQuery.action";//查询通知公告信息
	
	public static String url_toCharteredBus = IP_CUSTOMBUS + "/dzgj/interface/charteredBus!toCharteredBus.action";//去定制接口
	
	public static String url_order = IP_CUSTOMBUS + "/dzgj/interface/linePay!toMobile.action";//订单
	
	public static String url_myorders = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!toMobileOrder.action";//我临时线路的订单
	
	public static String url_chinaSms = IP_CUSTOMBUS + "/dzgj/interface/login!smsyzm.action";//发送手机验证码
	
	public static String url_findpswSms = IP_CUSTOMBUS + "/dzgj/interface/login!retrieveSysYzm.action";//找回密码获取验证码
	
	public static String url_queryOrderByCorderNo = IP_CUSTOMBUS + "/dzgj/interface/personalCenter!queryOrderByCorderNo.action";//查询订单详情
	
	public static String url_getCharteredBus= IP_CUSTOMBUS + "/dzgj/interface/charteredBus!getCharteredBus.action";//查询所有待审核的专线信息
	
	public static String url_addGrouporder = IP_CUSTOMBUS + "/dzgj/interface/charteredBus!addGrouporder.action";//代为预定
	
	public static String url_getImgPathById = IP_CUSTOMBUS + "/dzgj/interface/charteredBus!getImgPathById.action";//根据id获取图片路径
	
	/**
	 * New shuttle endpoints follow the same base-plus-path pattern and pick up the ip_custombus
	 * override automatically.
	 */
	public static String url_lineSearch = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!search.action";//查询有这些线路
	public static String url_listStreet = IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!listStreet.action";//推荐热门站点
	public static String url_getTel= IP_CUSTOMBUS + "/dzgj/interface/shuttleBus!getTel.action";//请求组织者电话
	
	 
}
