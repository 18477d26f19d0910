/*
 * Declares only int constants and no behavior; each names one numeric tag, and the comments beside
 * them tie most tags to a server request, a page or a local action such as clearing the cache.
 * Code can pass or compare these numbers instead of raw literals, so the numeric value, not the
 * name, is what has to stay stable. Every value in the class is distinct, so a switch over tags
 * can give each constant its own case; keep it that way when adding one. The numbers fall in loose
 * bands, such as 1001 to 1007 for login and user data and 1314 to 1325 for assets and membership.
 */
package com.garrovio.MFPParking.tool;

/*************************************************************************************
 * <p>类名: FunctionTagTool </p>
 * <p>功能: 网络通信Tag工具</p>
 *************************************************************************************/
public class FunctionTagTool {
    /**
     * The 4000 to 4014 band mixes parking-time purchase, fee calculation, lock and
     * reservation-entry tags; 4008 and 4009 belong to it even though they are declared before the
     * rest of the band.
     */
    public final static int TAG_BUY_PARKTIME_MINS = 4009;//算当前购买的停车时间
    public final static int TAG_CALC_INPARKIN_GFEE = 4008;//计算待离场抬杆费用
    /**
     * 291 has no comment and lies outside every band used elsewhere in the class, so its role
     * cannot be read from neighbouring values.
     */
    public final static int NO_NEED_ACCESS_NET = 291;

    public final static int TAG_PAY_INFO = 57;//支付信息页面

    /**
     * The 5000 to 5007 band covers the space list, the reservation-order steps 5002 to 5004, and
     * fee and member lookups.
     */
    public final static int TAG_MESSAGE_LIST = 5000;//获取车位信息的列表
    public final static int TAG_QUERY_CARNO = 3001; //查询预约人唯一的车牌号

    public final static int TAG_INSERT_PARK_RESERVATION_ORDER = 5002;//生成预定停车订单
    public final static int TAG_QUERY_PARK_RESERVATION_ORDER= 5003; //查询预约人的预约订单
    public final static int TAG_UPDATE_RESERVATION_ORDER_STATUS= 5004;//更新预定车位订单车位状态
    public final static int TAG_QUERY_FEES_ROLE_INFO = 5005;//收费标准
    public final static int TAG_QUERY_MEMBER_DETAIL_INFO = 5006;//用此判断是否实名认证
    public final static int TAG_QUERY_MEMBER_INFO = 5007;//保存/更新微信信息
    public final static int TAG_PARK_RESERVATION = 4006;//预约车位入场接口
    public final static int TAG_SEND_LOCK_FLAG = 4007;//车位锁
    public final static int TAG_QUERY_LOAD_SHIFTINGS = 4011;//查询车位锁是否被占用
    public final static int TAG_QUERY_PARK_REST_TIME = 4010;//查询车位剩余时间
    public final static int TAG_QUERY_MY_LOAD_SHIFTINGS = 4012;//主动检测车位锁是否异常车位锁设备
    public final static int TAG_QUERY_BUY_LOAD_SHIFTINGS = 4013;//主动检测车位锁是否异常车位锁设备
    public final static int TAG_QUERY_STAG_ROLE_INFO = 4014;//淄博用户计费规则
    public static final int TAG_GET_RESERVATION_Time = 4003; //设置默认停车时长

    /**
     * Values 0, 1, 2 and 102 share the low range with request tags such as TAG_USER_BALANCE at 3
     * and TAG_GET_PARK_INFO at 5, so a tag's role cannot be told from its size; it has to be
     * matched against the exact constant.
     */
    public static final int TAG_NONE_NET = 0;
    public static final int TAG_ERROR = 1;
    public final static int TAG_ACCESS_ERROR = 2;
    public final static int TAG_PARSE_ERROR = 102;
    public final static int TAG_USER_BALANCE = 3;    //用户账户数据解析
    public final static int TAG_BUY_VIP = 44;    // 购买VIP

    /**
     * Login and user tags use the 1000s; TAG_USER_MESSAGE at 1006, declared further down, also
     * falls in this band.
     */
    public final static int TAG_LOGIN_CERTIFY = 1001; // 登录验证
    public final static int TAG_USER_LOGIN = 1002; // 检查用户：车牌号、用户昵称
    public final static int TAG_GET_USER_INFO = 1003; // 获取用户信息
    public static final int TAG_OUT_LOGIN = 1007;    // 退出登陆

    public final static int TAG_GET_CAR_PARK_BY_COORDINATE = 2000; // 地理坐标获取停车场

    public final static int TAG_ADD_CARNO = 30; // 添加车牌号
    public final static int TAG_DELETE_CARNO = 31; // 删除车牌号
    public final static int TAG_MODIFY_CARNO = 32; // 更新车牌号
    public final static int TAG_GET_CARNO_LIST = 8; // 获取车牌号列表
    public final static int TAG_EMPTY = 33; // 返回空

    public final static int TAG_USER_FEEDBACK = 34;//用户建议反馈

    public final static int TAG_GET_CAPTCHAS = 37; // 获取验证码

    public final static int TAG_UPDATE_VIEW = 40; // 更新当前数据

    /**
     * Both WeChat lookups open the 4000s band, next to TAG_QUERY_CUST_IDENTITY_FILE at 4002.
     */
    public final static int TAG_QUERY_CUST_BY_WX = 4000;//通过微信账号查询getCustId
    public final static int TAG_QUERY_CUST_BY_WX_NO = 4001;//通过微信账号查询是否有手机号;

    /**
     * 20000 and TAG_QUERY_CARTIME at 20001 are the largest values in the class.
     */
    public final static int TAG_QUERY_ENTRYRECORD = 20000;//查询ENTRYRECORD

    public final static int TAG_GET_MEMBER_INFO = 17; // 获取会员信息

    public final static int TAG_NEWLOGIN = 54;    // 第三方登录接口

    /**
     * 1314 to 1325 form a run with no gaps for asset, bill, membership, red-packet and top-up
     * tags, though 1321 is declared after 1323.
     */
    public final static int TAG_GET_QUIRE_ASSETS_COLLECT = 1314; //查询资产归集状态
    public final static int TAG_GET_USER_BILL = 1315; //个人资产交易流水
    public final static int TAG_GET_RECHARGE_RECORD = 1316; //充值记录
    public final static int TAG_GET_ORDER_LIST_INFO_BY_CUST = 1317; // 停车记录
    public final static int TAG_GET_QUERY_MEMBER_INFO = 1318; // 会员信息
    public final static int TAG_GET_QUERY_VIP_PARK = 1319;//会员停车场
    public final static int TAG_GET_QUERY_FEES_ROLE_INFO = 1320;//收费标准
    public final static int TAG_GET_QUERY_CUST_HIS_REDPACKETS = 1322;//已失效的红包信息
    public final static int TAG_GET_QUERY_CUST_NOT_REDPACKETS = 1323;//未失效的红包信息
    public final static int TAG_RECHARGE_CAR_MEMBER_INFO = 1321;//充值
    public final static int TAG_GET_QUERY_CAR_MEMBER_AMOUNTINFO = 1324;//赠送数据
    public final static int TAG_GET_RED = 1325;  //查询是否是三月快乐红包。

    public final static int TAG_QUERY_CUST_IDENTITY_FILE = 4002;//身份查询

    public final static int TAG_USER_MESSAGE = 1006;//用户信息
    public final static int TAG_GET_RED_TRACE = 520;//红包流水

    /**
     * The one- and two-digit values from here on mostly name parking-space, area and reservation
     * tags, and they do not follow declaration order; for example 11 is declared after 12 and 13.
     */
    public final static int TAG_GET_PARK_INFO = 5; // 获取车位信息
    public final static int TAG_GET_PARK_PHOTO = 6; // 停车场图片
    public final static int TAG_GET_AREA_BY_CITY = 14; // 根据城市获取辖区
    public final static int TAG_GET_CIRCLE_BY_AREA = 15; // 根据辖区获取商圈
    public final static int TAG_GET_MY_RESERVATION = 12; // 我的预约车位
    public final static int TAG_SET_RESERVATION = 13; // 预约车位
    public final static int TAG_GET_RESERVATION_DATA = 11; // 获取预约数据
    public final static int TAG_SET_LOCKED_STATUS = 16; // 设置车位锁状态
    public final static int TAG_QUERY_CARTIME = 20001;//查询规定时间内预约or车牌

    public final static int TAG_GET_CAR_PARK_BY_RESERVATION = 10; // 预约获取可用车位

    public final static int TAG_CHECK_UPDATE = 23; // 检查客户端更新

    // 更新用户信息
    public final static int TAG_UPDATE_USER_INFO = 24;

    /**
     * 6000 to 6002 are the parking-record and fee-calculation tags; 6002 appears below as step two
     * of the locking flow.
     */
    public final static int TAG_QUERY_PARK_RESERVATION_ORDER_LIST = 6000; // 预约停车场缴费记录
    public final static int TAG_QUERY_RED_PACKET = 4004; // 是否有红包可用
    public final static int TAG_GET_USER_COUPONS = 18; // 用户代金券
    public final static int TAG_QUERY_PARK_PRICE = 4005; // 红包兑换的时间
    public final static int TAG_QUERY_PARK_RESERVATION_PRICE = 5001; // 停车费
    public final static int TAG_GET_PAYMENT_INFO_BY_CARNO = 26;//查询停车记录
    public final static int TAG_GET_PAYMENT_WX = 28;//微信支付
    public final static int TAG_GET_PAYMENT_ALI = 27;//支付宝支付
    public final static int TAG_QUERY_PARKING_RECORD_BY_CUSTID = 6001;

    // 可用车位上锁流程
    public final static int TAG_USE_DUDUCOUPON = 53;    // 1.使用嘟嘟代金券
    public final static int TAG_CALC_PARKING_FEE = 6002; // 2.计算停车费用;

    public final static int TAG_GET_COLLECT_LIST = 9; // 收藏列表

    public final static int TAG_SPECIAL_TOPIC = 45; // 专题活动
    public final static int TAG_HOME = 46; // 首页
    public final static int TAG_STOREFRONT = 47; // 门店

    public final static int TAG_REVIEW_LIST = 50; // 获取车位评论列表

    public final static int TAG_ADD_REVIEW = 49; // 车位评论

    public final static int TAG_CLEAR_CHACHE = 22; // 清除缓存

    public final static int TAG_GET_VIP_LIST = 43;//查询会员停车场信息

    public final static int TAG_CANCEL_COLLECT_PARK = 61;//取消收藏

    public final static int TAG_GET_ROADSIDE_MONEY = 55; // 路边停车交费
    public final static int TAG_PAY_ROADSIDE = 56; // 路边停车交费
    public final static int TAG_ROADSIDE_PAY_AUTO = 58;//是否自动缴费
    public final static int TAG_COLLECT_PARK = 7;//加入收藏

    public final static int TAG_USER_BALANCE_EXTRA = 59;    //用户金额数据
    /**
     * TAG_CALC_FARKING_FEE at 60 is a different value from TAG_CALC_PARKING_FEE at 6002, so the
     * two spellings are not interchangeable.
     */
    public final static int TAG_CALC_FARKING_FEE = 60;    //计算停车费
}
