/*
 * Gathers the constants shared by the app's modules as nested interfaces plus one enum.
 * ResponseStatus pairs each numeric server status with the Android string resource id of its
 * message. The other groups hold request codes, playback message ids, page sizes, parameter keys,
 * time spans and filter labels. Many numeric-looking values are strings ("1", "10"), so they must
 * be compared as text, not as numbers. PlayControl ids run in sequence: MESSAGE_SETUP is 0x101
 * (257), and PLAY, PAUSE, STOP and SYNC follow as 258 to 261. MESG_SHOW_PROGRESS is 0x2A0, CLOSE
 * is 0x2A1 and START_PLAY is 0x2A2, while UPDATE_TIME_SHIFT (0x2A3) and CLOSE_PROGRESS_DELAY
 * (0x2A4) are set by literal.
 */
package com.pellelix.framework.system;

import com.pellelix.R;

/***
 * 公用常量定义类
 *<p>
 * 《包含应用所有模块、功能点 的共同参数定义。不包含单一模块 的特定参数》
 *</p>
 *
 */
public interface Constants {
	
	/**
	 * 响应状态
	 *
	 */
	public static enum ResponseStatus {
		/** 请求页面不存在*/
		ERROR_404(404, R.string.request_status_error_404), 
		/** API版本错误*/
		ERROR_453(453, R.string.request_status_error_453), 
		/** API过期*/
		ERROR_410(410, R.string.request_status_error_410),
		
		/** 成功 */
		SUCCESS(1000, R.string.request_status_success), 
		/** 请检查网络 */
		PLEASE_CHECK_NETWORK(4000,R.string.error_server_cdn),
		/** 用户不存在 */
		NO_SUCH_USER(1001, R.string.request_status_no_such_user), 
		/** 密码不正确  */
		WRONG_PASSWD(1002, R.string.request_status_wrong_passwd), 
		/** 用户已存在 */
		DUPLICATE_USER(1003, R.string.request_status_duplicate_user),
		/** 登录token过期 */
		RE_SIGN_REQUIRED(1004, R.string.request_status_re_sign_required), 
		/** 版本错误升级 */
		APP_UPGRADE_REQUIRED(1005,R.string.request_status_app_upgrade_required), 
		/** UNKNOWN_ERROR */
		NUKNOWN_ERROR(1006, R.string.request_status_unknown_error),
		/** 缺失关键参数 */
		LACK_KEY_PARAMETERS(1007, R.string.request_status_lack_key_parameters), 
		/** 数据为空 */
		NO_DATA(1008, R.string.request_status_no_data), 
		/** 参数不可为空 */
		EMPTY_PARAM(1009, R.string.request_status_empty_param), 
		/** 不合法的scheduleID */
		ILLEGAL_SCHEDUALID(1010, R.string.request_status_illegal_scheduleid), 
		/** 授权码用完 */
		LICENSE_OOM(1011, R.string.request_status_license_oom),
		/** 授权码不可用 */
		LICENSE_INVALID(1012, R.string.request_status_license_invalid), 
		/** 用户校验失败*/
		USER_VALIDATE_FAILED(1013,R.string.request_status_user_validate_failed), 
		/** 修改用户密码失败*/
		USER_CHANGE_PASSWD_FAILED(1014,R.string.request_status_user_change_passwd_failed), 
		/** 密码连续输错次数超限 */
		LOGIN_ERROR_TIME_OOM(1015,R.string.request_status_login_error_time_oom), 
		/** 区域编码错误*/
		AREA_CODE_ERROR(1016,R.string.request_status_area_code_error),
		/** TOKEN校验异常*/
		TOKEN_CHECK_ERROR(1030, R.string.token_check_failure),
		/** 当前用户已在其他登录设备登录**/
		LOGIN_REPEAT_ERROR(1031, R.string.token_check_failure),
		/** 已对该节目发起过预订,无需重复预订*/
		FAVORITE_ALREADY(1020, R.string.favorite_already), 
		/** 设备数量超出上限**/
		CONUSMER_NUMBER_OUT_OF_BOUNDS(1021, R.string.conusmer_number_out_of_bounds), 
		/** 此电话号码已被该区域注册过**/
		PHONE_ALREAY_REGISTERED_IN_THIS_AREA(1022, R.string.phone_alreay_registered_in_this_area), 
		/** 验证码无效**/
		INVALID_VERIFY_CODE(1023,R.string.invalid_verify_code), 
		/** 此时段内没有广告数据**/
		NO_AD_INFO_NOW(1024,R.string.request_status_unknown_error), 
		/** 此频道没有offering**/
		NO_OFFERING_AVALIABLE(1025,R.string.request_status_unknown_error),
		/** 参数类型转换**/
		PARAMETERS_TYPE_NOT_CAST(1026,R.string.request_status_unknown_error), 
		/** 推荐码不存在**/
		NO_SUCH_RECOMMAND_CODE(1027, R.string.request_status_unknown_error), 
		/** 用户被加入黑名单**/
		USER_LISTED_ON_BLACK_LIST(1028, R.string.request_status_black_list), 
		
		/** 机顶盒非HD级,请升级后再点播  */
		HD_DEMAND_AUTHORIZATION(1101,R.string.lack_of_authorization), 
		/** 机顶盒不支持HD级   */
		STB_TYPE_UNCOMPATIBLE(1102,R.string.stb_type_uncompatible), 
		/** 该时段不可用，请更换时间点播  */
		ERROR_TIME_AVALIBALE(1103,R.string.can_not_setup), 
		
		/** 已订,不允许重复订购*/
		OBJ_ALREADY_SUBSCRIPTED(1200, R.string.request_status_unknown_error);
		
		
		/** 状态码 */
		private int statusCode;
		
		/** 资源描述文件 */
		private int resid;
		
		/**
		 * 构造方法
		 * @param statusCode 状态码
		 * @param resid 描述符
		 */
		private ResponseStatus(final int statusCode, final int resid) {
			// statusCode is unique among the listed constants, so it can identify a status. resid
			// is not unique: TOKEN_CHECK_ERROR and LOGIN_REPEAT_ERROR share one string, and
			// several codes from 1024 to 1200 reuse the unknown-error text.
			this.statusCode = statusCode;
			// resid is an Android string resource id, not the text itself.
			this.resid = resid;
		}
		
		/**
		 * get属性
		 * 
		 * @return the resid
		 */
		public int getResid() {
			// Returns the resource id, which must be resolved through Android resources to get the
			// message text.
			return resid;
		}
		
		/**
		 * set属性
		 * 
		 * @param resid
		 *            the resid to set
		 */
		public void setResid(final int resid) {
			// Each enum constant exists once per process, so this change is seen by every caller
			// that later reads this status.
			this.resid = resid;
		}
		
		/**
		 * get属性
		 * 
		 * @return the statusCode
		 */
		public int getStatusCode() {
			// Returns the numeric server code, for example 1000 for SUCCESS or 1200 for
			// OBJ_ALREADY_SUBSCRIPTED.
			return statusCode;
		}
		
		/**
		 * set属性
		 * 
		 * @param statusCode
		 *            the statusCode to set
		 */
		public void setStatusCode(final int statusCode) {
			// Like setResid, this changes the single shared constant for the whole process.
			this.statusCode = statusCode;
		}
	}
	/**
	 * <br>Title:
	 * <br>Description:数字常量
	 *
	 */
	public static interface Number {
		/** 数字-0 */
		int ZERO = 0;
		
		/** 数字-1 */
		int ONE = 1;
		
		/** 数字-2 */
		int TWO = 2;
		
		/** 数字-3 */
		int THREE = 3;
		
		/** 数字-4 */
		int FOUR = 4;
		
		/** 数字-5 */
		int FIVE = 5;
		
		/** 数字-6 */
		int SIX = 6;
		
		/** 数字-7 */
		int SEVEN = 7;
		
		/** 数字-8 */
		int EIGHT = 8;
		
		/** 数字-9 */
		int NINE = 9;
		
		/** 数字-10 */
		int TEN = 10;
		
		/** 数字-(-1) */
		int NEGATIVE_ONE=-1;
	}
	
	/**
	 * <br>Title:
	 * <br>Description:性别
	 * 
	 *
	 */
	public static interface Gender {
		/**
		 * 性别--男
		 */
		String MALE = "0";
		/**
		 * 性别--女
		 */
		String FEMALE = "1";
	}
	
	/**
	 * <br>Title:
	 * <br>Description:Activity或者Fragment返回的请求码。
	 * 
	 *
	 */
	public static interface ActivityRequestCode {
		
		/** 注册的请求码 */
		int REGISTER = 1;
		
		/** 忘记密码的请求码 */
		int RETRIVE_PASSWORD = 2;
		
		/** 登录的请求码 */
		int LOGIN = 3;
		
		/** 个人信息修改请求码 */
		int PERSONAL_CENTER = 4;
		
		/** 扫码请求码 */
		int CAPTURE = 5;
		
		/** 开通会员请求码 */
		int OPEN_VIP = 6;
	}
	
	/**
	 * <br>Title:接口返回码
	 * 
	 *
	 */
	public static interface ReturnCode {
		/** 重复订购--1200-- */
		String REPEAT_SUBSCRIBE = "1200";
	}
	
	/**
	 * <br>Title:
	 * <br>Description:课程类型--应用共用常量
	 * 
	 *
	 */
	public static interface DemandType {
		/**
		 * Live content is marked with the text "TV", not "LIVE".
		 */
		String LIVE = "TV";
		/**
		 * This "VOD" string differs from Common.VOD ("1") and ResType.CONTENT ("3"). These are
		 * separate encodings and must not be swapped.
		 */
		String VOD = "VOD";
		/**
		 * 连续剧总集
		 */
		String VOD_CONTENTS = "1";
		/**
		 * 连续剧单集
		 */
		String VOD_EPISODE = "2";
		/**
		 * T-VOD.
		 */
		String T_VOD = "tvod";
	}
	
	/**
	 * <br>Title:
	 * <br>Description:频道列表分页参数
	 *
	 */
	public static interface ChannelListPage {
		/**
		 * Page sizes are strings: 10 items for channel lists and 9 for VOD lists.
		 */
		String PAGE_SIZE = "10";
		String PAGE_SIZE_VOD = "9";
		/**
		 * NOT_USE_PAGE and USE_PAGE form a "0"/"1" flag that turns paging off or on.
		 */
		String NOT_USE_PAGE = "0";
		String USE_PAGE = "1";
		/**
		 * By this default, the first page is numbered 0.
		 */
		String DEFAULT_PAGE_NO = "0";
	}
	
	/**
	 * <br>Title:
	 * <br>Description: 播放控制消息及播放模式
	 * 
	 *
	 */
	public static interface PlayControl {
		
		/** 开始准备播放。 */
		int MESSAGE_SETUP = 0x101;
		
		/** 即刻更新播放状态  - 开始播放、恢复播放。     */
		int MESSAGE_PLAY = MESSAGE_SETUP + 1;
		
		/** 暂停  */
		int MESSAGE_PAUSE = MESSAGE_PLAY + 1;
		
		/** 停止  */
		int MESSAGE_STOP = MESSAGE_PAUSE + 1;
		
		/** 同步信息 */
		int MESSAGE_SYNC = MESSAGE_STOP + 1;
		
		/** 表示两种时刻的切换为"现在在看/接下来播出"  */
		int MESSAGE_TITLE_SWITCHERE = 0x201;
		
		/** 点播恢复播放 */
		int MESSAGE_NOTIFICATION_RESUME = 0x202;
		
		/** 预约提醒 */
		int MESSAGE_APPOINT_REMIND = 0x203;
		
		/** 预约超时 */
		int MESSAGE_APOINT_TIMEOUT = 0x204;
		
		/** 快进 */
		int MESSAGE_FORWARD = 0x206;
		
		/** 快退 */
		int MESSAGE_REWIND = 0x207;
		
		/** 发送遥控器指令 */
		int MESSAGE_SEND_REMOTE = 0x208;
		
		/** 发送遥控器确认指令 */
		int MESSAGE_SEND_REMOTE_ENTER = 0x209;
		
		/** 更新时移 */
		int MESG_UPDATE_TIME_SHIFT = 0x2A3;
		
		/** seekBar进度条的最大值 */
		int SEEKBAR_PROGRESS_MAX = 1000;
		
		/** 进度条-视图显示 */
		int MESG_SHOW_PROGRESS = 0x2A0;
		
		/** 进度条-视图隐藏 */
		int MESG_CLOSE_PROGRESS = MESG_SHOW_PROGRESS + 1;
		
		/** 开始播放 */
		int MESG_START_PLAY = MESG_CLOSE_PROGRESS + 1;
		
		/**
		 * 延迟隐藏进度条  {@link PlayControl#MESG_CLOSE_PROGRESS}
		 */
		int MESG_CLOSE_PROGRESS_DELAY = 0x2A4;
		 
		/** 正常模式 */
		int PLAY_MODE_NORMAL = 1;
		
		/** 暂停状态模式  在暂停状态下，seekBar会受其他刷新而影响*/
		int PLAY_MODE_PAUSE = 2;
		
		/** seekBar拖动模式  正在拖动时*/
		int PLAY_MODE_DRAG = 3;
	}
	
	/**
	 * <br>Title: 通用常量
	 * 
	 */
	public static interface Common {
		
		/**
		 * 搜索列表默认数量
		 */
		String SEARCH_LIST_DEFAULT_COUNT = "10";
		
		/** 空字符串 */
		String EMPTY_STRING = "";
		
		/** 倒计时时长(毫秒) */
		long COUNTDOWN = 60000;
		
		/** 显示天数  (15)*/
		int COUNT_DAYS = 15;
		
		/** 连点或双击 屏蔽时长，单位毫秒。 */
		int BAN_CLICK_DURATION = 4000;
		
		/** 设备类型-Android */
		String DEVICE_ANDROID = "ANDROID";
		
		/** 启动页广告ID */
		String SPLASH_AD_ID = "ANDROID_ENTER_AD1";
		
		/** 两次exit退出时间门限 */
		int EXIT_TIME_THRESHOLD = 800;
		
		/** default动画持续时间 */
		int ANIMATION_TIME = 300;
		
		/** 一秒的毫秒数 */
		long ONE_SECOND_STAMP =  1000L;
		/**
		 * 10000 ms is ten ONE_SECOND_STAMP units, that is, 10 seconds.
		 */
		long SKIP_SECOND_STAMP =  10000L;
		
		/** 一秒钟 */
		long ONE_SECOND = 1;
		
		/** 一天的毫秒数 */
		long ONE_DAY_TIME_MILLIS = 86400000;
		
		/**
		 * 300000 ms equals 5 × 60 × 1000, that is, five minutes.
		 */
		long DELTA_TIME_MILLIS = 300000;
		
		/** 密码最短6位 */
		int PASSWORD_SHORT = 6;
		
		/** 密码最长16位 */
		int PASSWORD_LONG = 16;
		
		/**
		 * Action name for appointment reminders. The lead time is set by
		 * APPOINT_REMIND_TIME_BEFORE: 5 × 60 × 1000 − 120000 = 180000 ms, that is, three minutes.
		 */
		String APPOINT_REMIND_ACTION = "com.pellelix.action.appoint_remind";
		
		/**
		 * Key under which the reminder data is carried with APPOINT_REMIND_ACTION.
		 */
		String APPOINT_REMIND_BUNDLE = "remind_data";
		
		/** 预约提醒提前3分钟提醒。 */
		int APPOINT_REMIND_TIME_BEFORE = 5 * 60 * 1000 - 120000;
		
		/** 点播播放 */
		String VOD = "1";
		
		/** 直播暂停 */
		String TVOD = "0";
		
		/**
		 * A count of days, like COUNT_DAYS, not a span in milliseconds like the nearby values.
		 */
		int ONE_WEEK = 7;
		
		/**
		 * Display label text, held as a literal rather than a string resource.
		 */
		String GUESS_YOUR_FAVORITE="猜你喜欢";
		
		/**
		 * Eighteen labels. Index 0 means all types and the last entry means other, so index 0
		 * should be treated as "no filter".
		 */
		String[] VOD_FILTER_TYPE={"全部类型","偶像","都市","言情","古装","悬疑","科幻","综艺","动漫","搞笑","儿童","百科","电影","农村","家庭","军事","历史","其他"};

		/**
		 * Six region labels. Index 0 means all regions and the last means other.
		 */
		String[] VOD_FILTER_COUNTY={"全部地区","大陆","欧美","日韩","港台","其他"};
		
		/**
		 * Index 0 means all years, followed by 2016 down to 2006 (eleven years). The years are
		 * literals, so the list does not extend itself.
		 */
		String[] VOD_FILTER_YEAR={"全部年份","2016","2015","2014","2013","2012","2011","2010","2009","2008","2007","2006"};
		
	}
	
	/**
	 * <br>Title:
	 * <br>Description:参数名
	 * 
	 *
	 */
	public static interface ParameterName {
		
		/**
		 * Keys for passing values between modules. Sender and receiver must use the same constant,
		 * because only the literal string connects them.
		 */
		String CHANNEL_AND_SCHEDULE = "channel_and_schedule";
		
		String CHANNEL = "channel";
		
		String SCHEDULE = "schedule";
		
		String CONTENTS = "contents";
		
		String EPISODE_DETAIL = "episodeDetail";
		/**
		 * Key "success", not related to ResponseStatus.SUCCESS or its code 1000.
		 */
		String SUCCESS = "success";
		
		String CONTENT_INFO = "contentInfo";
		
		/**
		 * Key for the area code. Its spelling is "areacode", while the Session field is areaCode.
		 */
		String AREA_CODE = "areacode";
		
		String TIMELINE_TIME = "timeline";
		
		String FORWARD = "forward";
		
		String BACKWARD = "backward";
		
		String BAR_CODE = "barcode";
		
		String LOGIN_PARAMS = "login";
		
		/*** 通用业务参数**/
		String CHANNEL_ID = "channelId";
		/**
		 * Business keys use camelCase, while the keys above mostly use lower snake case. Use the
		 * constant, not a retyped string.
		 */
		String SCHEDULE_ID = "scheduleId";
		
		String CHANNEL_DESCREPTION = "channel_descreption";
		
		String PHONE_NUMBER="phone";
		
		String VERIFY_CODE="verify";
		
	}
	
	/**
	 * <br>Title:资源类型--应用常用
	 * 
	 *
	 */
	public static interface ResType {
		/**
		 * 直播频道
		 */
		String CHANNEL = "1";
		/**
		 * 节目预约
		 */
		String SCHEDULE = "2";
		/**
		 * 点播内容
		 */
		String CONTENT = "3";
	}
	
	/**
	 * <br>Title:
	 * <br>Description:支付宝
	 * 
	 *
	 */
	public static interface Pay {
		
		/** 支付宝-商品价格 */
		String ALIPAY_COMMODITY_PRICE = "commodity_price";
		
		/** 支付宝-商品名字 */
		String ALIPAY_COMMODITY_TITLE = "commodity_title";
		
		/** 支付宝-商品描述 */
		String ALIPAY_COMMODITY_DESCRIPTION = "commodity_discreption";
		
		/** 支付宝-商品订单号 */
		String ALIPAY_COMMODITY_ORDER_CODE = "commodity_order_code";
		
	}
	
	/**
	 * Remote-control key names sent as strings.
	 */
	public static interface IRRomteKeyWords{
		/** 确认键*/
		String IR_KEY_ENTER = "KEY_ENTER";
	}
	
	/**
	 * Set-top box model identifiers as strings, one for each listed model.
	 */
	public static interface IRRomteDevices{
		/** 九州家庭机顶盒 */
		String IR_DEVICE_JIUZHOU_STB = "JIUZHOU_STB";
		
		/** 金威达机顶盒 */
		String IR_DEVICE_KINGVON_STB = "KINGVON_STB";
	}
	/**
	 * 设备类型
	 *
	 */
	public static interface DeviceType 
	{
		/** iphone*/
		String iPhone = "0";
		
		/** ipad */
		String iPad = "1";

		/** Android手机*/
		String AndroidPhone = "2";
		
		/** Android Pad*/
		String AndroidPad = "3";
	}
}
