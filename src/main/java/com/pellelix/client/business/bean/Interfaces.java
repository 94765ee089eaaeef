/*
 * Holds the relative endpoint paths for server calls; each request class in this document builds
 * its URL by appending one of these to SharedPreferencesUtil's server URL, for example
 * EvaluateScheduleReq with EVALUATE_SCHEDULE. Paths are grouped by their first segment, such as
 * common, user, vod, channel, pay, app and productoffer. Fields of an interface are implicitly
 * public static final, and these string constants are inlined into callers at compile time, so a
 * changed path needs its callers rebuilt. Paths have no leading slash, so the separator must come
 * from the base URL.
 */
package com.pellelix.client.business.bean;

public interface Interfaces {
	
	// common接口------------------------------------------------------------------------------------------------
	
	String ADD_RESOURSE_TO_FAVORITES = "common/addResourseToFavorites";
	
	/**
	 * Counterpart of the add path above; together with the list and id-list paths below,
	 * favourites handling lives entirely under common/.
	 */
	String REMOVE_RESOURSE_FROM_FAVORITES = "common/removeResoursesFromFavorites";
	
	String GET_FAVORITES_RESOURSES = "common/getFavoritesResourses";
	
	/**
	 * Keyword suggestion and full search are separate calls on common/.
	 */
	String GET_SEARCH_RELATED_KEYWORD = "common/getSearchRelatedKeyword";
	
	String SEARCH = "common/search";
	
	/**
	 * The path segment is checkVersion although the constant says APP_VERSION; look up callers by
	 * the constant name.
	 */
	String CHECK_APP_VERSION = "common/checkVersion";
	
	/** 获取推荐节目排行榜 */
	String GET_PROGRAM_RECOMMEND_TOP = "vod/getProgramRecommendTop";
	
	String GET_FAVORITES_RESOURSES_ID = "common/getFavoritesResoursesId";
	
	/** 获取点播内容点击排行榜 */
	String GET_CONTENT_PLAY_TOP = "vod/getContentPlayTop";
	
	/** 获取点播节目推荐排行榜 */
	String GET_CONTENT_RECOMMEND_TOP = "vod/getContentRecommendTop";
	
	/** 获取点播节目单点击排行榜 */
	String GET_PROGRAM_PLAY_TOP = "vod/getProgramPlayTop";
	
	/** 获取个人点播推荐 */
	String GET_PERSONAL_RECOMMEND_CONTENTS = "vod/recommendContents";
	
	/** 获取节目评分 */
	String GET_SCHEDULE_EVALUATION = "common/getScheduleEvaluation";
	
	/** 获取热词 */
	String GET_HOT_WORD = "common/getHotWord";
	
	/** 获取节目单评论列表 */
	String GET_SCHEDULE_COMMENT_LIST = "common/getScheduleCommentList";
	
	/** 发表评论 */
	String COMMENT_SCHEDULE = "common/commentSchedule";
	
	// common接口------------------------------------------------------------------------------------------------
	
	
	
	// user接口--------------------------------------------------------------------------------------------------
	
	String GET_USER_INFO = "user/getUserInfo";
	
	/**
	 * User account paths: fetch and update profile, with UPDATE_USER_HIGH_INFO below covering the
	 * high-grade info route.
	 */
	String UPDATE_USER_INFO = "user/updateUserInfo";
	
	/** 修改用户密码 */
	String CHANGE_PASSWORD = "user/changePassword";
	
	/** 用户注册 */
	String REGISTER = "user/register";
	
	/** 找回密码 */
	String RETRIEVE_PASSWORD = "user/retrievePassword";
	// user接口--------------------------------------------------------------------------------------------------
	
	
	/** 忘记密码验证码获取 */
	String VERIFY_CODE = "user/getVerifyCode";
	
	/**
	 * Sits next to VERIFY_CODE under user/; the two are distinct routes, getVerifyCode and
	 * getCheckCode.
	 */
	String CHECK_CODE = "user/getCheckCode";
	
	String UPDATE_USER_HIGH_INFO = "user/updateHighGradeInfo";
	
	/**
	 * 获取广告图片url
	 */
	String GET_AD_IMAGE_PATH = "vod/getAdImagePath";
	
	/**
	 * 用户取消内容订阅
	 */
	String CANCEL_CONTENT_SUBSCRIBE = "user/cancelContentSubscribe";
	
	/**
	 * One of several vod playback-control paths; setup, play and pause are declared further down.
	 */
	String TEAR_DOWN = "vod/teardown";
	/**
	 * 获取节目单列表
	 */
	String GET_SCHEDULE_LIST = "channel/getScheduleList";
	
	/**
	 * 获取用户已经订阅的内容
	 */
	String GET_MY_CONTENT_SUBSCRIBE = "user/getUserContentSubscribes";
	
	/**
	 * 文件夹筛选（文件夹）
	 */
	String FILTRATE_FOLDER = "vod/filtrateFolder";
	
	/**
	 * 用户删除播放记录
	 */
	String DELETE_PLAY_RECORDS = "vod/deletePlayRecords";
	
	/**
	 * 反馈
	 */
	String FEED_BACK = "app/feedback";
	
	/**
	 * 获取订单列表
	 */
	String GET_ORDER_LIST = "pay/getOrderList";

	/**
	 * 用户取消已有订单
	 */
	String CANCEL_ORDER = "pay/cancelOrder";
	
	/**
	 * 获取支付宝订单信息
	 */
	String GET_ALIXPAY_ORDER_STRING = "pay/getAlipayOrderString";
	
	/**
	 * 创建订单
	 */
	String CREATE_ORDER = "pay/createOrder";
	
	/**
	 * 获取节目单播放记录
	 */
	String GET_PLAY_RECORDS = "vod/getPlayRecords";
	
	/**
	 * 用户收藏播放到的节目
	 */
	String ADD_SAVED_EPISODE = "vod/addSavedEpisode";
	
	/**
	 * 节目评分
	 */
	String EVALUATE_SCHEDULE = "channel/evaluateSchedule";
	
	/**
	 * 获取内容详情
	 */
	String GET_CONTENT_DETAILS = "vod/getContentDetails";
	
	/**
	 * 获取单集详情
	 */
	String GET_EPISODE_DETAILS = "vod/getEpisodeDetails";
	
	/**
	 * 点播鉴权接口
	 */
	String AUTHENTICATE = "vod/authenticate";
	
	/**
	 * 拉内容请求
	 */
	String PLAY = "vod/play";
	
	/**
	 * 暂停拉内容接口
	 */
	String PAUSE = "vod/pause";
	
	/**
	 * 资源登记
	 */
	String SET_UP = "vod/setup";
	
	/**
	 * 用户购买接口
	 */
	String PURCHASE = "vod/purchase";
	
	/**
	 * 内容收藏
	 */
	String ADD_SAVED_PROGRAM = "vod/addSavedProgram";

	/**
	 * 用户推荐内容
	 */
	String CONTENT_RECOMMEND = "vod/recommendContent";
	
	/**
	 * 用户内容订阅
	 */
	String CONTENT_SUBSCRIBE = "user/userContentSubscribe";
	
	/**
	 * 产品列表查询查询
	 */
	String GET_PRODUCT_LIST = "productoffer/getProductOfferList";
	
	/**
	 * SessionStart
	 */
	String SESSION_START = "vod/sessionStart";
	
	/**
	 * Session lifecycle paths share the vod/session prefix: start above, then stop, pause, play
	 * and ping.
	 */
	String SESSION_STOP = "vod/sessionStop";
	
	String SESSION_PAUSE = "vod/sessionPause";
	
	String SESSION_PLAY = "vod/sessionPlay";
	
	String SESSION_PING = "vod/sessionPing";
	
	/** 获取用户目录列表 */
	String GET_FOLDERS = "vod/getFolders";
	
	/** 获取文件夹中的内容 */
	String GET_FOLDER_CONTENTS = "vod/getFolderContents";
	
	/**
	 * 获取系统参数
	 */
	String GET_PARAMETER = "vod/getParameter";
	
	/**
	 * 获取配置信息
	 */
	String GET_APP_CONFIG_DATA = "app/getAppConfigData";
	
	/**
	 * Login and logout are plain user/ paths with no separate session prefix.
	 */
	String LOGIN = "user/login";
	
	String LOGOUT = "user/logout";
	
	/**
	 * 获取用户推荐内容
	 */
	String GET_RECOMMEND_CONTENTS = "vod/getRecommendContents";
	
	/**
	 * GET_CHANNEL_LIST and GET_CHANNEL_LIST_WITH_SCHEDULE hold the identical string
	 * channel/getChannelList, so both reach one endpoint.
	 */
	String GET_CHANNEL_LIST = "channel/getChannelList";
	
	/**
	 * Editing one of the two channel-list constants does not change the other; they share a value,
	 * not a declaration.
	 */
	String GET_CHANNEL_LIST_WITH_SCHEDULE = "channel/getChannelList";
	
	/**
	 * 获取频率列表
	 * 
	 */
	String GET_FREQUENCY_LIST = "channel/getFrequencyList";
	
	/**
	 * 根据节目单名称获取热门节目单列表
	 */
	String GET_HOT_SCHEDULE_LIST = "channel/getHotScheduleList";
	
	/**
	 * 获取推荐频道列表
	 */
	String GET_COMMENDATORY_CHANNEL_LIST = "channel/getCommendatoryChannelList";
	
	/**
	 * 获取推荐频道节目单列表
	 */
	String GET_COMMENDATORY_SCHEDULE_LIST = "channel/getCommendatoryScheduleList";
	
	/**
	 * 获取节目单详情
	 */
	String GET_SCHEDULE_DETAIL = "channel/getScheduleDetail";
	
	/**
	 * 按评分获取节目单列表
	 */
	String GET_SCHEDULE_LIST_BY_EVALUATION = "channel/getScheduleListByEvaluation";
	
}
