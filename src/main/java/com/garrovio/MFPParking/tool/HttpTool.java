/*
 * Holds the server endpoint addresses and two static helpers that send a request and turn the
 * reply into an ICEJson. Every URL constant is the shared base plus a relative path, so changing
 * URL_PATH moves all endpoints at once. callToGet and callToPost follow the same steps: check the
 * network state, send the parameter list with a fixed timeout, rewrite the literal text null in
 * the reply, then parse it. Both return null when the device reports no network or when the helper
 * returns no body, so callers have to test the result before reading it.
 */
package com.garrovio.MFPParking.tool;

import com.ice.model.ICEParameterModel;
import com.ice.network.ICEHttpHelper;
import com.ice.util.ICEJson;
import com.ice.util.ICESystem;

import java.util.List;

public class HttpTool {
    /**
     * Every other URL is built by appending a relative path to this base; since all are static
     * final String constants joined with +, each is a compile-time constant, e.g. URL_LOGIN
     * becomes this base followed by member/login.json.
     */
    public static final String URL_PATH = "http://park-api.example:8080/park_service/";
    public static final String URL_LOGIN = URL_PATH + "member/login.json";
    public static final String URL_NEWLOGIN = URL_PATH + "member/loginMessage.json";
    public static final String URL_GET_AREA_BY_CITY = URL_PATH + "park/queryParkByCityNameList.json";       //获取辖区
    public static final String URL_GET_CIRCLE_BY_AREA = URL_PATH + "common/queryBussinessByRegionId.json";  //获取商圈
    public static final String URL_GET_CAR_PARK_BY_RESERVATION = URL_PATH + "park/queryAppointParkByLngAndLat.json";  //预约获取可用车位
    public static final String URL_SET_LOCKED_STATUS = URL_PATH + "member/switchLock.json";//地锁操作升降
    public static final String URL_SET_RESERVATION = URL_PATH + "member/appointLockByAp.json";//车位锁锁定
    public static final String URL_GET_CERTIFY = URL_PATH + "message/send.json"; // 获取短信验证码的接口
    public static final String URL_GET_SPECIAL_TOPIC_LIST = URL_PATH + "nonMember/queryParkingTopic.json"; //专题活动
    public static final String URL_GET_HOME_LIST = URL_PATH + "nonMember/queryHomePage.json"; //首页
    public static final String URL_GET_STOREFRONT_LIST = URL_PATH + "nonMember/queryParkingStore.json"; //门店信息
    public static final String URL_GET_BALANCE = URL_PATH + "member/queryBalance.json";//获取用户最新的账号金额数
    public static final String URL_GET_VIP_LIST = URL_PATH + "park/queryParkCardList.json";
    public static final String URL_GET_REVIEWLIST = URL_PATH + "member/queryRemarkList.json";
    public static final String URL_POST_ADDREVIEW = URL_PATH + "member/addRemark.json";
    //车位服务

    public static final String URL_GET_CARNO_LIST = URL_PATH + "member/queryMemberCarnoList.json";//查询所有车牌
    public static final String URL_ADD_CARNO = URL_PATH + "member/addMemberCarno.json";//添加车牌
    public static final String URL_DELETE_CARNO = URL_PATH + "member/removeCarno.json";//删除车牌

    public static final String URL_ADD_COLLECT = URL_PATH + "member/addMemberCollect.json";//收藏停车场
    public static final String URL_DELETE_COLLECT = URL_PATH + "member/removeMemberCollect.json";//取消收藏
    public static final String URL_GET_COLLECT_LIST = URL_PATH + "member/queryMemberCollectList.json";//查询收藏列表
    public static final String URL_MODIFY_CARNO = URL_PATH + "member/changeCarno.json";//修改车牌
    public static final String URL_USER_FEEDBACK = URL_PATH + "member/addFeedback.json"; //问题反馈
    public static final String URL_UPDATE_USER_INFO = URL_PATH + "member/updateMemberInfo.json";//更新用户信息

    /**
     * This path sits under member/, while URL_GET_VIP_LIST uses the same file name under park/, so
     * the two constants name different endpoints.
     */
    public static final String URL_GET_MEMBER_INFO = URL_PATH + "member/queryParkCardList.json";
    public static final String URL_GET_USER_BILL = URL_PATH + "member/queryMemberTraceList.json";//查询带分页的资产数据
    public static final String URL_GET_USER_COUPON = URL_PATH + "member/queryCouponList.json";//查询代金券
    public static final String URL_GET_MY_RESERVATION = URL_PATH + "member/queryAppoinInfo.json";//查询有效的预约车位
    public static final String URL_GET_ROADSIDE_MONEY = URL_PATH + "member/queryMoneyBySeat.json";
    public static final String URL_ROADSIDE_PAY = URL_PATH + "member/buyParkTime.json";
    public static final String URL_ROADSIDE_INFO = URL_PATH + "member/queryBuyParkInfo.json";
    public static final String URL_GET_RESERVATION_TIME = URL_PATH + "member/queryAppointmentList.json";
    public static final String URL_GET_TOP_ALI = URL_PATH + "order/addAlipayRechargeOrder.json";
    public static final String URL_GET_TOP_WX = URL_PATH + "orderWx/addWXRechargeOrder.json";
    public static final String URL_GET_RESERVATION_SPACES = URL_PATH + "member/getLockList.json";

    public static final String URL_BUY_VIP = URL_PATH + "member/addParkCard.json";
    public static final String URL_GET_PAYMENT_INFO_BY_CARNO = URL_PATH + "nonMember/queryTraceByCarno.json"; //查询停车记录
    public static final String URL_GET_PAYMENT_WX = URL_PATH + "zpay/tenpay.json"; //微信支付
    public static final String URL_GET_PAYMENT_ALI = URL_PATH + "zpay/alipay.json"; //支付宝支付
    public static final String URL_GET_PARK_INFO = URL_PATH + "park/queryParkDetail.json";

    public static final String URL_ROADSIDE_PAY_AUTO = URL_PATH + "member/isAutomaticRenew.json";//是否自动交费


    //直接调取接口
    public static ICEJson callToGet(String url,List<ICEParameterModel> mList){
        // Stays null unless a response body arrives and is parsed, so a null result covers both
        // the no-network case and a call that yields no body.
        ICEJson tempjson = null;
        // Only a state of -1 skips the request; any other value lets the call go ahead.
        if(ICESystem.getNetworkState()!=-1){

            // The timeout argument is 15 * 1000 here against 10 * 1000 in callToPost, so GET
            // requests get the longer limit.
            String tempres = ICEHttpHelper.executeHttpGet(url,mList,15 * 1000);
            if (tempres!=null) {
                // A plain text replace over the whole body before parsing, so every JSON null
                // becomes the string "-", e.g. {"carno":null} becomes {"carno":"-"}; callers then
                // see "-" instead of a null value.
                tempres = tempres.replace("null", "\"-\"");
                tempjson = new ICEJson();
                // Parsing runs after the replacement, so the ICEJson only ever sees the rewritten
                // text.
                tempjson.parsingJson(tempres);
            }
        }
        return tempjson;

    }

    //直接调取接口
    public static ICEJson callToPost(String url,List<ICEParameterModel> mList){
        ICEJson tempjson = null;
        if(ICESystem.getNetworkState()!=-1){

            // Same flow as callToGet but through executeHttpPost, with the timeout argument set to
            // 10 * 1000.
            String tempres = ICEHttpHelper.executeHttpPost(url, mList, 10 * 1000);
            if (tempres!=null) {
                // The same null rewrite as in callToGet, so GET and POST replies present null
                // values the same way.
                tempres = tempres.replace("null","\"-\"");
                tempjson = new ICEJson();
                tempjson.parsingJson(tempres);
            }
        }
        // A null here has the same two causes as in callToGet: no network, or no body from the
        // helper.
        return  tempjson;

    }
}
