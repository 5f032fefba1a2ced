/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so each method maps one
 * server path and HTTP verb to a typed call, and a Retrofit instance built elsewhere supplies the
 * host and the body converter. Every method returns a Call whose payload is a BaseResult
 * parameterised with the type the response is parsed into, for example a list, a bean or a plain
 * String. GET methods send the caller's map as query parameters through @QueryMap, and POST
 * methods send the map as the request body through @Body. Several methods share one path and verb,
 * such as the POSTs to /AddData.ashx and the GETs to /ManageData.ashx, so the server can tell
 * those requests apart only by what the caller puts in the map.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory;

import com.velmenex.asproject.wutongphxxb.bean.AboutResult;
import com.velmenex.asproject.wutongphxxb.bean.BannerNewBean;
import com.velmenex.asproject.wutongphxxb.bean.BidAreaResult;
import com.velmenex.asproject.wutongphxxb.bean.BidBlackListResult;
import com.velmenex.asproject.wutongphxxb.bean.BidChangeResult;
import com.velmenex.asproject.wutongphxxb.bean.BidListResult;
import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.bean.BidRecordDetailResult;
import com.velmenex.asproject.wutongphxxb.bean.BidRecordListResult;
import com.velmenex.asproject.wutongphxxb.bean.Bidding;
import com.velmenex.asproject.wutongphxxb.bean.BinMaxScoreInfo;
import com.velmenex.asproject.wutongphxxb.bean.BindTelResult;
import com.velmenex.asproject.wutongphxxb.bean.BlackListBean;
import com.velmenex.asproject.wutongphxxb.bean.Car;
import com.velmenex.asproject.wutongphxxb.bean.CarManageSource;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSourceDetail;
import com.velmenex.asproject.wutongphxxb.bean.CarNumber;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;
import com.velmenex.asproject.wutongphxxb.bean.CheChangNormalResult;
import com.velmenex.asproject.wutongphxxb.bean.CheckCallStatus;
import com.velmenex.asproject.wutongphxxb.bean.CollectionInfo;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;
import com.velmenex.asproject.wutongphxxb.bean.CompleteCertificationResultBean;
import com.velmenex.asproject.wutongphxxb.bean.CouponResult;
import com.velmenex.asproject.wutongphxxb.bean.DataBaseVersionBean;
import com.velmenex.asproject.wutongphxxb.bean.DetailServiceResult;
import com.velmenex.asproject.wutongphxxb.bean.DiTuNewCheYuan;
import com.velmenex.asproject.wutongphxxb.bean.EditPwdResult;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsCallRecordResult;
import com.velmenex.asproject.wutongphxxb.bean.GoodsManageSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNationSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNoteResult;
import com.velmenex.asproject.wutongphxxb.bean.GoodsOrderResult;
import com.velmenex.asproject.wutongphxxb.bean.HomeNews;
import com.velmenex.asproject.wutongphxxb.bean.HuoStateBean;
import com.velmenex.asproject.wutongphxxb.bean.IDCardResult;
import com.velmenex.asproject.wutongphxxb.bean.IdentifyBean;
import com.velmenex.asproject.wutongphxxb.bean.ImageShowInfo;
import com.velmenex.asproject.wutongphxxb.bean.InformationBean;
import com.velmenex.asproject.wutongphxxb.bean.IntentClueStateBean;
import com.velmenex.asproject.wutongphxxb.bean.LineEditNoteResult;
import com.velmenex.asproject.wutongphxxb.bean.LineEditResult;
import com.velmenex.asproject.wutongphxxb.bean.LineInfo;
import com.velmenex.asproject.wutongphxxb.bean.LineInfoBean;
import com.velmenex.asproject.wutongphxxb.bean.LineMarkResult;
import com.velmenex.asproject.wutongphxxb.bean.LineTitleBean;
import com.velmenex.asproject.wutongphxxb.bean.LoadingNewAdvert;
import com.velmenex.asproject.wutongphxxb.bean.LoginQianDao;
import com.velmenex.asproject.wutongphxxb.bean.LogisticsInfoBean;
import com.velmenex.asproject.wutongphxxb.bean.MineCollectBean;
import com.velmenex.asproject.wutongphxxb.bean.MoreWdResult;
import com.velmenex.asproject.wutongphxxb.bean.NewCarInfoBean;
import com.velmenex.asproject.wutongphxxb.bean.NewMessageTips;
import com.velmenex.asproject.wutongphxxb.bean.NewMsgListResult;
import com.velmenex.asproject.wutongphxxb.bean.NewsCenterBean;
import com.velmenex.asproject.wutongphxxb.bean.OneClickLoginBean;
import com.velmenex.asproject.wutongphxxb.bean.OrderNotifyBean;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.bean.PosterResult;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodLibraryData;
import com.velmenex.asproject.wutongphxxb.bean.Receipt;
import com.velmenex.asproject.wutongphxxb.bean.RelateLineListResult;
import com.velmenex.asproject.wutongphxxb.bean.RobOrderPerson;
import com.velmenex.asproject.wutongphxxb.bean.ScanDetailBean;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;
import com.velmenex.asproject.wutongphxxb.bean.SharePosterInfo;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine2;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineDetailRP;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineMaxBidPushBean;
import com.velmenex.asproject.wutongphxxb.bean.TakeOrdersBean;
import com.velmenex.asproject.wutongphxxb.bean.TghkAddLineBean;
import com.velmenex.asproject.wutongphxxb.bean.TghkAddMsgResult;
import com.velmenex.asproject.wutongphxxb.bean.TghkImg;
import com.velmenex.asproject.wutongphxxb.bean.TghkListResult;
import com.velmenex.asproject.wutongphxxb.bean.UpdateAppResult;
import com.velmenex.asproject.wutongphxxb.bean.UpdateHomeIconBean;
import com.velmenex.asproject.wutongphxxb.bean.UserTypeBean;
import com.velmenex.asproject.wutongphxxb.bean.UserWithMobileBean;
import com.velmenex.asproject.wutongphxxb.bean.VertifyBean;
import com.velmenex.asproject.wutongphxxb.bean.VipListBean;
import com.velmenex.asproject.wutongphxxb.bean.VoiceBean;
import com.velmenex.asproject.wutongphxxb.bean.WTOrderBean;
import com.velmenex.asproject.wutongphxxb.bean.WXOrderBean;
import com.velmenex.asproject.wutongphxxb.bean.WdZxCountResult;
import com.velmenex.asproject.wutongphxxb.bean.WshiLineBean;
import com.velmenex.asproject.wutongphxxb.bean.WtPersonUser;
import com.velmenex.asproject.wutongphxxb.bean.WtPx;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.bean.XianSuoResult;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtArea;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtAreaResult;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtImg;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtListResult;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtWordResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import io.dcloud.uniplugin.bean.VideoListResult;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * 通话记录
     */
    @POST("/AddData.ashx")
    Call<BaseResult<String>> callRecordData(@Body Map map);

    /**
     * 通话记录提示消息
     */
    @POST("/AddData.ashx")
    Call<BaseResult<NewMessageTips>> callRecordMessageData(@Body Map<String, Object> map);

    /**
     * 通话记录数量
     */
    @POST("/AddData.ashx")
    Call<BaseResult<String>> callRecordNumData(@Body Map<String, Object> map);

    /**
     * 删除广告
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<String>> delTextData(@QueryMap Map<String, Object> map);

    /**
     * 修改广告状态
     */
    @GET("/contendManager.ashx")
    Call<BaseResult<String>> itemStateChangeData(@QueryMap Map<String, Object> map);

    /**
     * 开启或关闭竞价
     */
    @GET("/contendManager.ashx")
    Call<BaseResult<String>> openOrCloseBidData(@QueryMap Map<String, Object> map);

    /**
     * 请求key
     */
    @GET("/GetKey.ashx")
    Call<BaseResult<String>> requestKeyData();

    /**
     * 刷新专线
     */
    @GET("/Manage.ashx")
    Call<BaseResult<String>> requestKeyReFreshSpeLineData(@QueryMap Map<String, Object> map);


    /**
     * 获取专线ID
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<WshiLineBean>> requestLineIdData(@QueryMap Map<String, Object> map);

    /**
     * 提交图片显示
     */
    @GET("/Manage.ashx")
    Call<BaseResult<String>> updateDispalyImgsData(@QueryMap Map<String, Object> map);

    /**
     * 删除图片
     */
    @GET("/Manage.ashx")
    Call<BaseResult<String>> deletePicsData(@QueryMap Map<String, Object> map);


    /**
     * 拉取首页最高专线
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<SpeLineMaxBidPushBean>> requestSpeLineMaxBidPushData(@QueryMap Map<String, String> map);

    /**
     * 拉取新的首页最高专线（对应的新版）
     */
    @GET("/contendManager.ashx")
    Call<BaseResult<SpeLineMaxBidPushBean>> requestSpeLineMaxBidPushData2(@QueryMap Map<String, Object> map);

    /**
     * 拉取黑名单
     */
    @POST("/ComServer.ashx")
    Call<BaseResult<BlackListBean>> requestBlackListBeanData(@Body Map<String, Object> map);

    /**
     * 文字语音转换
     */
    @POST("/ComServer.ashx")
    Call<BaseResult<VoiceBean>> requestVoiceBeanData(@Body Map<String, Object> map);

    /**
     * 获取购买VIP数据
     */
    @POST("/WuxintongHandler.ashx")
    Call<BaseResult<ArrayList<VipListBean>>> requestVipListData(@Body Map<String, String> map);

    /**
     * 更新专线竞价
     */
    @POST("/AddData.ashx")
    Call<BaseResult<String>> requestEditOrPublishSpeLineData(@Body Map<String, String> map);

    /**
     * 精准推送
     */
    @POST("/ClickWlLine.ashx")
    Call<BaseResult<String>> requestChargeData(@Body Map<String, Object> map);


    /**
     * 获取专线竞价排名
     */
    @GET("/contendManager.ashx")
    Call<BaseResult<ArrayList<Bidding>>> requestBidData(@QueryMap Map<String, Object> map);

    /**
     * 获取专线存量
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<BidChangeResult>> requestShowBidChangeData(@QueryMap Map<String, Object> map);


    /**
     * 获取竞价的地区
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<BidAreaResult>>> requestBidAreaListData(@QueryMap Map<String, Object> map);

    /**
     * 拉取车辆管理数据列表
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<CarSource>>> requestCarSourceListData(@QueryMap Map<String, Object> map);

    /**
     * 上架或下架
     */
    @GET("/Manage.ashx")
    Call<BaseResult<String>> requestCarSourceOperationData(@QueryMap Map<String, Object> map);


    /**
     * 拉取反馈详情
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<NewMsgListResult>>> requestNewMsgListData(@QueryMap Map<String, Object> map);

    /**
     * 车多多新版车源---车的列表获取
     */
    @POST("/AddData.ashx")
    Call<BaseResult<ArrayList<CarNumber>>> requestCarNumberListData(@Body Map<String, Object> map);

    /**
     * 车多多新版车源---增加或编辑车源
     */
    @POST("/AddData.ashx")
    Call<BaseResult<NewCarInfoBean>> addOrEditCarData(@Body Map<String, Object> map);
    /**
     * 车多多新版车源---刷新和擦亮车源
     */
    @POST("/AddData.ashx")
    Call<BaseResult<String>> carOperationData(@Body Map<String, Object> map);
    /**
     * 车多多新版车源---车源查询
     */
    @GET("/PostData.ashx")
    Call<BaseResult<ArrayList<SearchCar>>> requestFromServerData(@QueryMap Map<String, Object> map);

    /**
     * 文章、视频列表
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<ArrayList<ZxdtListResult>>> requestZxdtListData(@QueryMap Map<String, Object> map);

    /**
     * 文章、视频字体样式
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<ZxdtWordResult>> requestZxdtWordData(@QueryMap Map<String, Object> map);

    /**
     * 文章、视频图片列表
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<ArrayList<ZxdtImg>>> requestZxdtImgData(@QueryMap Map<String, Object> map);

    /**
     * 代开票
     */
    @GET("/Manage.ashx")
    Call<BaseResult<String>> editOpenCouponData(@QueryMap Map<String, Object> map);

    /**
     * 文章、视频区域列表
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<ArrayList<ZxdtArea>>> requestZxdtAreaData(@QueryMap Map<String, Object> map);

    /**
     * 资讯地图---推广圈广点通获取区域
     */
    @POST("/aegisapi/api/LinePopularize/GetLineArea")
    Call<BaseResult<ZxdtAreaResult>> requestZxdtAreaResultData(@Body Map<String, String> map);

    /**
     * 资讯地图---推广圈广点通查看区域和推荐区域
     */
    @POST("/aegisapi/api/LinePopularize/GetLineInfo")
    Call<BaseResult<TghkAddMsgResult>> requestTghkAddMsgData(@Body Map<String, String> map);

    /**
     * 资讯地图---获取推广后的图片视频详情
     */
    @POST("/aegisapi/api/QiYePic/GetCustPicture")
    Call<BaseResult<TghkImg>> requestTghkImgData(@Body Map<String, String> map);

    /**
     * 资讯地图---获取线路价格和优惠券
     */
    @POST("/wturlcontent/api/GetWshiMainLineCompute/GetLinePrice")
    Call<BaseResult<TghkAddLineBean>> requestLinePriceData(@Body Map<String, String> map);

    /**
     * 资讯地图---提交投广点通
     */
    @POST("/zixunapi/api/Content/PublishWLineToSite")
    Call<BaseResult<String>> submitTghkData(@Body Map<String, String> map);

    /**
     * 资讯地图---获取投广点通列表
     */
    @POST("/zixunapi/api/Content/GetTGContent")
    Call<BaseResult<TghkListResult>> requestTghkListResultData(@Body Map<String, String> map);

    /**
     * 资讯地图---删除投广点通列表项
     */
    @POST("/zixunapi/api/Content/DeleteTGContent")
    Call<BaseResult<String>> deleteTGContentData(@Body Map<String, String> map);

    /**
     * 完善信息
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<WtPersonUser>> requestCompleteInfoData(@Body Map<String, Object> map);

    /**
     * 控制车辆打电话(新的打开通话切换)
     */
    @POST("/203/api/Carrier/CheckCallStatus")
    Call<BaseResult<CheckCallStatus>> checkCallStatusData(@Body Map<String, String> map);

    /**
     * 拉取最高分和出价范围
     */
    @POST("/api/SetPrice/GetScoreInfo")
    Call<BaseResult<BinMaxScoreInfo>> requestBinMaxScoreInfoData(@Body Map<String, String> map);

    /**
     * 拉取黑名单数据
     */
    @POST("/aegisapi/api/BiddingPriceBlack/GetBiddingPriceBlacks")
    Call<BaseResult<BidBlackListResult>> requestBidBlackListData(@Body Map<String, String> map);

    /**
     * 移除黑名单数据
     */
    @POST("/aegisapi/api/BiddingPriceBlack/DeleteBiddingPriceBlack")
    Call<BaseResult<String>> deleteBiddingPriceBlackData(@Body Map<String, String> map);

    /**
     * 新增黑名单数据
     */
    @POST("/aegisapi/api/BiddingPriceBlack/AddBiddingPriceBlack")
    Call<BaseResult<String>> addBiddingPriceBlackData(@Body Map<String, String> map);

    /**
     * 专线竞价列表
     */
    @POST("/aegisapi/api/BindingWshiMainline/GetSpeLine")
    Call<BaseResult<ArrayList<BidListResult>>> requestBidManageListData(@Body Map<String, String> map);

    /**
     * 竞价通知
     */
    @GET("/BusTool.ashx")
    Call<BaseResult<ArrayList<BidNotifyBean>>> requestBidNotifyData(@QueryMap Map<String, Object> map);

    /**
     * 竞价记录
     */
    @POST("/aegisapi/api/ClickLog/GetClickLogs")
    Call<BaseResult<BidRecordListResult>> requestBidRecordListData(@Body Map<String, String> map);

    /**
     * 竞价明细
     */
    @POST("/aegisapi/api/ClickLog/GetClickLogDetail")
    Call<BaseResult<BidRecordDetailResult>> requestBidRecordDetailData(@Body Map<String, String> map);

    /**
     * 车辆管理界面设置优先
     */
    @POST("/202/api/ManageCheLine/CheLineSetYouXian")
    Call<BaseResult<String>> setCheLineYouXianData(@Body Map<String, String> map);

    /**
     * 车辆管理界面发布竞价
     */
    @POST("/202/api/ManageCheLine/CheLineJingJia")
    Call<BaseResult<String>> requestCheLineJingJiaData(@Body Map<String, String> map);


    /**
     * 数据库版本号
     */
    @POST("/aegisapi/api/Banner/GetDBVersion")
    Call<BaseResult<DataBaseVersionBean>> checkDBVersionData(@Body Map<String, String> map);

    /**
     * 验证手机号是否可用
     */
    @POST("/UpdateUserInfo.ashx")
    Call<BaseResult<String>> requestVerifyData(@Body Map<String, String> map);

    /**
     * 更新照片
     */
    @POST("/AddData.ashx")
    Call<BaseResult<String>> updatePhotoData(@Body Map<String, String> map);

    /**
     * 拉取消息中心列表
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<NewsCenterBean>>> requestNewsCenterListData(@QueryMap Map<String, Object> map);

    /**
     * 修改登陆时间
     */
    @POST("/UpdateUserInfo.ashx")
    Call<BaseResult<String>> updateLoginTimeData(@Body Map<String, String> map);

    /**
     * 发布验证
     */
    @POST("/FbzxVerification.ashx")
    Call<BaseResult<VertifyBean>> publishVerifyData(@Body Map<String, String> map);

    /**
     * 保存基本信息
     */
    @POST("/AddData.ashx")
    Call<BaseResult<String>> saveInfoData(@Body Map<String, Object> map);

    /**
     * 获取基本信息
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<IdentifyBean>> requestIdentifyInfoData(@Body Map<String, String> map);

    /**
     * 删除绑定手机号
     */
    @POST("/203/api/PhoneBinding/DelPhoneBinding")
    Call<BaseResult<String>> delPhoneBindingData(@Body Map<String, String> map);

    /**
     * 更换绑定手机号
     */
    @POST("/203/api/PhoneBinding/EditPhoneBinding")
    Call<BaseResult<String>> editPhoneBindingData(@Body Map<String, String> map);

    /**
     * 获取绑定手机号界面的手机号列表
     */
    @POST("/203/api/PhoneBinding/GetPhoneBindingList")
    Call<BaseResult<ArrayList<BindTelResult>>> requestPhoneBindingListData(@Body Map<String, String> map);

    /**
     * 拉取承运方详情服务列表
     */
    @POST("/api/AppWshiMainLine/GetAppWshiMainLineDetailServices")
    Call<BaseResult<DetailServiceResult>> requestDetailServiceData(@Body Map<String, String> map);

    /**
     * 设置推送类型
     */
    @POST("/aegisapi/api/AppPush/SetPushKind")
    Call<BaseResult<String>> setPushKindData(@Body Map<String, String> map);

    /**
     * 用户注册
     */
    @POST("/aegisapi/api/Customer/register")
    Call<BaseResult<UserWithMobileBean>> requestUserWithMobilData(@Body Map<String, String> map);

    /**
     * 完善认证信息
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<CompleteCertificationResultBean>> completeCertificationInfoData(@Body Map<String, String> map);

    /**
     * 微信支付下单
     */
    @POST("/WXPay.ashx")
    Call<BaseResult<WTOrderBean>> requestWTOrderData(@Body Map<String, Object> map);

    /**
     * 完善手机号
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<String>> completePhoneData(@Body Map<String, Object> map);

    /**
     * 获取图片信息有关车源
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<ImageShowInfo>>> requestImageShowInfoListData(@QueryMap Map<String, Object> map);

    /**
     * 获取图片信息基本信息
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<CompanyAllImagesBean>> requestNewAllPicData(@QueryMap Map<String, Object> map);

    /**
     * 获取专线消息
     */
    @POST("/msem/ManageWshiMainLine/GetWshiMainLineMessage")
    Call<BaseResult<ArrayList<LineEditNoteResult>>> requestWshiMainLineMessageData(@Body Map<String, String> map);

    /**
     * 编辑线路标题
     */
    @POST("/api/EditWshiMainLineTitle/editlinetitle")
    Call<BaseResult<String>> editLineTitleData(@Body Map<String, String> map);

    /**
     * 检查专线标题
     */
    @GET("/wlpageview/bad/isc")
    Call<BaseResult<Boolean>> modifyLineTitleData(@QueryMap Map<String, String> map);

    /**
     * 自动发布文章
     */
    @POST("/wturlcontent/api/GetWshiMainLineCompute/PublishArticle")
    Call<BaseResult<String>> publishArticle(@Body Map<String, String> map);

    /**
     * 拉取更多网点
     */
    @POST("/api/AppWshiMainLine/GetAppWshiMainLineDetailWshiList")
    Call<BaseResult<ArrayList<MoreWdResult>>> requestMoreWdResultData(@Body Map<String, String> map);


    /**
     * 拉取专线详情
     */
    @POST("/api/AppWshiMainLine/GetAppWshiMainLineDetail")

    Call<BaseResult<SpeLineDetailRP>> requestWshiMainLineDetailData(@Body Map<String, String> map);

    /**
     * 拉取发布获取的专线详情
     */
    @POST("/msem/ManageWshiMainLine/GetWshiMainLineListByToDayFright")
    Call<BaseResult<ArrayList<LineEditResult>>> requestWshiMainLineListByToDayFrightData(@Body Map<String, String> map);

    /**
     * 拉取相关专线
     */
    @GET("/contendManager.ashx")
    Call<BaseResult<ArrayList<RelateLineListResult>>> requestRelateLineListData(@QueryMap Map<String, Object> map);

    /**
     * 语音验证码
     */
    @POST("/aegisapi/api/Sms/yuyin")
    Call<BaseResult<String>> requestSmsYuyYinData(@Body Map<String, String> map);

    /**
     * 获取认证提示
     */
    @POST("/aegisapi/api/HuoDong/getrenzhengtip")
    Call<BaseResult<String>> requestRenZhengTipData();


    /**
     * 拉取车型列表
     */
    @POST("/api/ZhengCheCommon/GetShowModelData")
    Call<BaseResult<ArrayList<CheChangNormalResult>>> requestShowModelDataData(@Body Map<String, String> map);

    /**
     * 拉取整车价格
     */
    @POST("/api/ZhengCheCommon/GetCheDownPrice")
    Call<BaseResult<ArrayList<CheChangNormalResult>>> requestCheChangNormalData(@Body Map<String, String> map);

    /**
     * 拉取专线地址
     */
    @POST("/msem/ManageWshiMainLine/GetWshiMainLineAddress")
    Call<BaseResult<ArrayList<BidAreaResult>>> requestWshiMainLineAddressData(@Body Map<String, String> map);

    /**
     * 添加分享记录
     */
    @POST("/wturlcontent/api/SharePoster/AddShareRecords")
    Call<BaseResult<String>> addShareRecordsData(@Body Map<String, String> map);

    /**
     * 获取首页图标更新
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<UpdateHomeIconBean>> manageData(@QueryMap Map<String, Object> map);

    /**
     * 获取意向线索状态
     */
    @POST("/aegisapi/api/Saleslead/GetStatus")
    Call<BaseResult<IntentClueStateBean>> requestIntentClueStateData(@Body Map<String, String> map);

    /**
     * 更换状态
     */
    @POST("/aegisapi/api/Saleslead/SetCallBackStatus")
    Call<BaseResult<IntentClueStateBean>> setCallBackStatusData(@Body Map<String, String> map);

    /**
     * 拉取线索
     */
    @POST("/aegisapi/api/Saleslead/GetList")
    Call<BaseResult<ArrayList<XianSuoResult>>> requestXianSuoData(@Body Map<String, String> map);

    /**
     * 刷新特价
     */
    @POST("/msem/ManageWshiMainLine/GetWshiMainLineApprovedLine")
    Call<BaseResult<String>> flushTeJiaData();


    /**
     * 提交评价
     */
    @POST("/AddData2.ashx")
    Call<BaseResult<String>> submitEvaluationData(@Body Map<String, String> map);

    /**
     * 提交销售端
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<String>> submitXiaoShouData(@Body Map<String, Object> map);

    /**
     * 上传头像
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<String>> upLoadHeadImgData(@Body Map<String, Object> map);

    /***车多多新版车源*****/
    /**
     * 车多多新版车源---------------------车列表
     */
    @GET("/202/api/TruckDriverLine")
    Call<BaseResult<CarNewSource>> requestTruckDriverLineData(@QueryMap Map<String, String> map);

    /**
     * 车多多新版车源---------------------货列表
     */
    @GET("/202/api/TruckBrokerLine")
    Call<BaseResult<CarNewSource>> requestTruckBrokerLineData(@QueryMap Map<String, String> map);

    /**
     * 车多多新版车源---收藏车源列表
     */
    @POST("/202/api/ManageCheLine/CollectionCheLineList")
    Call<BaseResult<ArrayList<CarNewSource.ItemsBean>>> requestCollectionCheLineListData(@Body Map<String, String> map);

    /**
     * 车多多新版车源---收藏车源
     */
    @POST("/202/api/ManageCheLine/AddCollectionCar")
    Call<BaseResult<String>> addCollectionCarData(@Body Map<String, String> map);

    /**
     * 车多多新版车源---取消收藏车源
     */
    @POST("/202/api/ManageCheLine/DelCollectionCar")
    Call<BaseResult<String>> cancelCollectionCarData(@Body Map<String, String> map);

    /**
     * 车多多新版车源---车详情
     */
    @GET("/202/api/TruckDetail/CheZhuLineinfo")
    Call<BaseResult<CarNewSourceDetail>> requestCheZhuLineinfoData(@QueryMap Map<String, String> map);

    /**
     * 车多多新版车源---货详情
     */
    @GET("/202/api/TruckDetail/PeiHuoLineinfo")
    Call<BaseResult<CarNewSourceDetail>> requestPeiHuoLineinfoData(@QueryMap Map<String, String> map);

    /**
     * 车多多新版车源---地图找车（列表车的相关信息）
     */
    @GET("/202/api/TruckDriverLine/GetCarByMap")
    Call<BaseResult<ArrayList<DiTuNewCheYuan>>> requestCarByMapData(@QueryMap Map<String, String> map);

    /**
     * 车多多新版老车源进入---车的管理
     */
    @POST("/202/api/CheLineNew/PHCheLineList")
    Call<BaseResult<CarManageSource>> requestPHCheLineListData(@Body Map<String, String> map);

    /**
     * 车多多新版老车源进入---车的批量删除
     */
    @POST("/202/api/CheLineNew/PHCheLineBatchDelete")
    Call<BaseResult<String>> deletePHCheLineBatchData(@Body Map<String, String> map);

    /**
     * 获取验证码
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<String>> requestAuthCodeData(@Body Map<String, Object> map);

    /**
     * 车多多新版老车源进入---发布新车车源
     */
    @POST("/202/api/CheLineNew/PHCheLineAdd")
    Call<BaseResult<String>> addPHCheLineData(@Body Map<String, String> map);

    /**
     * 车多多新版老车源进入---编辑老车源
     */
    @POST("/202/api/CheLineNew/PHCheLineUpdate")
    Call<BaseResult<String>> doPublishLineData(@Body Map<String, String> map);


    /**
     * 添加专线当日运价
     */
    @POST("/msem/ManageWshiMainLine/AddWshiMainLineTodayFreight")
    Call<BaseResult<String>> addWshiMainLineTodayFreightData(@Body Map<String, String> map);


    /**
     * 取消置顶
     */
    @POST("/api/SetPrice/CancelCeiling")
    Call<BaseResult<String>> cancelCeilingData(@Body Map<String, String> map);


    /**
     * 设置置顶
     */
    @POST("/api/SetPrice/SetCeiling")
    Call<BaseResult<String>> setCeilingData(@Body Map<String, Object> map);

    /**
     * 获取绑定的车源线路
     */
    @POST("/202/api/ManageCheLine/GetAppBinddingCarLine")
    Call<BaseResult<SpeLineMaxBidPushBean>> requestAppBinddingCarLineData(@Body Map<String, String> map);

    /**
     * 货源管理---获取绑定的货源
     */
    @POST("/203/api/ManageGoods/GetAppBinddingGoods")
    Call<BaseResult<SpeLineMaxBidPushBean>> requestAppBinddingGoodsData(@Body Map<String, String> map);

    /**
     * 货源管理---编辑或者查看货源
     */
    @POST("/203/api/HuoDetails/GetAppHuoDetail")
    Call<BaseResult<GoodsNewSource.ListDTO>> requestAppHuoDetailData(@Body Map<String, String> map);

    /**
     * 货源管理---删除国际货源
     */
    @POST("/203/api/ManageGoods/DelInterGoods")
    Call<BaseResult<String>> delInterGoodsData(@Body Map<String, String> map);

    /**
     * 货源管理---重新刷新货源
     */
    @POST("/203/api/ManageGoods/ReflushGoodsTime")
    Call<BaseResult<String>> refreshGoodsTimeData(@Body Map<String, String> map);

    /**
     * 货源管理---重新刷新国际货源
     */
    @POST("/203/api/ManageGoods/ReflushInterGoodsTime")
    Call<BaseResult<String>> refreshInterGoodsTimeData(@Body Map<String, String> map);

    /**
     * 货源管理---获取国际货源列表
     */
    @POST("/203/api/ManageGoods/GetInterGoodsList")
    Call<BaseResult<ArrayList<GoodsNationSource>>> requestInterGoodsListData(@Body Map<String, String> map);

    /**
     * 货源管理---是否竞价货源
     */
    @POST("/203/api/ManageGoods/BiddingGoods")
    Call<BaseResult<String>> requestBiddingGoodsData(@Body Map<String, String> map);

    /**
     * 货源管理---国内货源列表
     */
    @POST("/203/api/ManageGoods/GetAppGuoNeiHuoYuan")
    Call<BaseResult<ArrayList<GoodsManageSource>>> requestAppGuoNeiHuoYuaData(@Body Map<String, String> map);

    /**
     * 编辑关联
     */
    @GET("/Manage.ashx")
    Call<BaseResult<String>> editGuanLianData(@QueryMap Map<String, Object> map);

    /**
     * 公共接口---版本更新
     */
    @GET("/update.ashx")
    Call<BaseResult<UpdateAppResult>> checkUpdateData(@QueryMap Map<String, String> map);

    /**
     * 公共接口---版本更新
     */
    @GET("/update.ashx")
    Call<BaseResult<String>> checkUpdate2Data(@QueryMap Map<String, String> map);

    /**
     * 首页货源列表
     */
    @POST("/203/api/HuoList/GetAppHomeGoodList")
    Call<BaseResult<GoodsNewSource>> requestHomeGoodListData(@Body Map<String, String> map);

    /**
     * 老版百晓生-------------------搜索接口
     */
    @GET("/LogisticsLine.ashx")
    Call<BaseResult<ArrayList<SearchLineResponse>>> requestSearchLineResponseData(@QueryMap Map<String, String> map);

    /**
     * 老版百晓生-------------------搜索接口（点击专线后）
     */
    @POST("/AddData.ashx")
    Call<BaseResult<ArrayList<LineMarkResult.DataDTO>>> requestLineMarkListData(@Body Map<String, String> map);

    /**
     * 老版百晓生-------------------承运方、托运方、托运方下一级
     */
    @GET("/aegisapi/api/Customer/verification")
    Call<BaseResult<UserTypeBean>> verificationData(@QueryMap Map<String, String> map);

    /**
     * 老版百晓生-------------------登录获取用户信息
     */
    @POST("/aegisapi/api/Token")
    Call<BaseResult<WtUser>> requestTokenData(@Body Map<String, String> map);

    /**
     * 老版百晓生-------------------个人详情用户评分
     */
    @POST("/aegisapi/api/AppHuiyuan/GetUserScore")
    Call<BaseResult<WtPx>> requestUserScoreData(@Body Map<String, String> map);

    /**
     * 老版百晓生-------------------获取海报
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<PosterResult>> requestPosterResultData(@Body Map<String, Object> map);

    /**
     * 老版百晓生-------------------修改或忘记密码
     */
    @POST("/aegisapi/api/Token/UpdatePwd")
    Call<BaseResult<EditPwdResult>> requestEditPwdResultData(@Body Map<String, String> map);

    /**
     * 老版百晓生-------------------获取线路信息
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<LineInfoBean>> requestLineInfoData(@QueryMap Map<String, String> map);

    /**
     * 老版百晓生-------------------搜索获取物流
     */
    @GET("/PostData.ashx")
    Call<BaseResult<ArrayList<LineInfo>>> requestLogisticsLine2Data(@QueryMap Map<String, String> map);

    /**
     * 老版百晓生-------------------拉取物流
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<LineInfo>>> requestLogisticsLineData(@QueryMap Map<String, String> map);

    /**
     * 老版百晓生-------------------获取分享信息
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ShareInfo>> requestShareInfoData(@QueryMap Map<String, String> map);

    /**
     * 老版百晓生-------------------获取常用联系人
     */
    @POST("/AddData2.ashx")
    Call<BaseResult<ArrayList<FrequentLinkMan>>> requestDefaultLinkManData(@Body Map<String, String> map);

    /**
     * 老版百晓生-------------------用户协议
     */
    @GET("/aegisapi/api/About/GetAbout")
    Call<BaseResult<AboutResult>> requestAboutResultData(@QueryMap Map<String, String> map);

    /**
     * 老版百晓生-------------------启动图广告拉取
     */
    @GET("/update.ashx")
    Call<BaseResult<ArrayList<LoadingNewAdvert>>> checkAdvertData(@QueryMap Map<String, String> map);

    /**
     * 老版百晓生-------------------网络通话 token接口
     */
    @GET("/token.ashx")
    Call<BaseResult<String>> callNetCallData(@QueryMap Map<String, String> map);

    /**
     * 货源管理---拉取收藏货源列表
     */
    @POST("/203/api/HuoList/GetAppHuoCollectList")
    Call<BaseResult<GoodsNewSource>> requestGoodsNewSourceData(@Body Map<String, String> map);

    /**
     * 货源管理---货源回显首个订单
     */
    @POST("/203/api/AndroidHuo/GetAndroidHuoOrderFirst")
    Call<BaseResult<GoodsNoteResult>> requestGoodsNoteResultData(@Body Map<String, String> map);

    /**
     * 货源管理---拉取某个货源的接单
     */
    @POST("/203/api/AndroidHuo/GetAndroidHuoOrder")
    Call<BaseResult<GoodsOrderResult>> requestCancelOrderData(@Body Map<String, String> map);

    /**
     * 货源管理---拉取货源通话记录
     */
    @POST("/203/api/HuoList/GetHuoCallLog")
    Call<BaseResult<GoodsCallRecordResult>> requestHuoCallRecordData(@Body Map<String, String> map);

    /**
     * 货源、车源--------查询优质会员自有货源车源
     */
    @POST("/aegisapi/api/QiYePic/GetQiYeKuList")
    Call<BaseResult<ArrayList<PublishGoodLibraryData>>> requestQiYeKuListData(@Body Map<String, String> map);

    /**
     * 货源、车源--------查询优质会员电话
     */
    @POST("/aegisapi/api/QiYePic/GetQiYePhone")
    Call<BaseResult<PublishGoodLibraryData>> requestQiYePhoneData(@Body Map<String, String> map);

    /**
     * 抢单人列表
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<RobOrderPerson>>> requestRobOrderPersonListData(@QueryMap Map<String, Object> map);

    /**
     * 检查文章发布次数
     */
    @GET("/wturlcontent/api/GetWshiMainLineCompute/CheckArticlePublishLimit")
    Call<BaseResult<String>> checkAiPublishArticleCounts();

    /**
     * 网点资讯数量
     */
    @POST("/AddData.ashx")
    Call<BaseResult<WdZxCountResult>> requestWdZxCountData(@Body Map<String, Object> map);

    /**
     * 车多多车源数据刷新
     */
    @POST("/202/api/ManageCheLine/ReflushCheLineTime")
    Call<BaseResult<String>> refreshCheLineTimeData();

    /**
     * 资讯列表
     */
    @POST("/NewsHandler.ashx")
    Call<BaseResult<ArrayList<InformationBean>>> requestInformationData(@Body Map<String, Object> map);

    /**
     * 通知点击统计
     */
    @GET("/push_UpdateRobOrder.ashx")
    Call<BaseResult<String>> countNotificationClicksData(@QueryMap Map<String, String> map);


    /**
     * 拉取验证码
     */
    @POST("/aegisapi/api/Sms")
    Call<BaseResult<String>> requestSmsData(@Body Map<String, String> map);

    /**
     * 极光一键登录
     */
    @POST("/aegisapi/api/OneClickLogin/JiGuang")
    Call<BaseResult<String>> requestJiGuangData(@Body Map<String, String> map);


    /**
     * 一键登录校验用户
     */
    @POST("/aegisapi/api/OneClickLogin/CheckUser")
    Call<BaseResult<OneClickLoginBean>> checkUserData(@Body Map<String, String> map);

    /**
     * 获取分享海报信息
     */
    @POST("/aegisapi/api/AppAggregation/GetAppSharePosterInfo")
    Call<BaseResult<SharePosterInfo>> requestAppSharePosterInfoData(@Body Map<String, String> map);

    /**
     * 提交企业版支付
     */
    @POST("/WXPay.ashx")
    Call<BaseResult<WXOrderBean>> requestOrderData(@Body Map<String, Object> map);

    /**
     * 提交企业版回调
     */
    @POST("/WeAppNotifyUrl.ashx")
    Call<BaseResult<String>> payResultData(@Body Map<String, String> map);

    /**
     * 取消订单
     */
    @POST("/203/api/Carrier/CancelOrder")
    Call<BaseResult<String>> cancelOrderData(@Body Map<String, String> map);

    /**
     * 货源校验
     */
    @POST("/203/api/GoodsVerification/HuoyuanCheck")
    Call<BaseResult<HuoStateBean>> checkHuoYuanData(@Body Map<String, String> map);

    /**
     * 确认回单
     */
    @POST("/OrderForm.ashx")
    Call<BaseResult<String>> confirmReceiptData(@Body Map<String, String> map);

    /**
     * 删除货源
     */
    @POST("/203/api/ManageHuoList/DelHuoC")
    Call<BaseResult<String>> delHuoCData(@Body Map<String, Object> map);

    /**
     * 删除车辆
     */
    @GET("/Manage.ashx")
    Call<BaseResult<String>> deleteCarData(@QueryMap Map<String, Object> map);

    /**
     * 网络操作
     */
    @POST("/Addinfo.ashx")
    Call<BaseResult<String>> doInternetOperateData(@Body Map<String, String> map);

    /**
     * 编辑海报
     */
    @POST("/Reg_do.ashx")
    Call<BaseResult<String>> editPosterData(@Body Map<String, Object> map);

    /**
     * 拉取货物
     */
    @POST("/OrderFormHuo.ashx")
    Call<BaseResult<String>> pullGoodData(@Body Map<String, String> map);

    /**
     * 拉取轮播图
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<BannerNewBean>>> requestBannerNewListData(@QueryMap Map<String, String> map);

    /**
     * 获取竞价地区
     */
    @GET("/contendManager.ashx")
    Call<BaseResult<ArrayList<BidAreaResult>>> requestBidAreaResultData(@QueryMap Map<String, Object> map);

    /**
     * 绑定手机号
     */
    @POST("/aegisapi/api/WXQRCode/binddingphone")
    Call<BaseResult<String>> requestBinddingPhoneData(@Body Map<String, String> map);

    /**
     * 拉取车辆列表
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<Car>>> requestCarListData(@QueryMap Map<String, Object> map);

    /**
     * 拉取收藏信息
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<CollectionInfo>>> requestCollectionInfoData(@QueryMap Map<String, String> map);

    /**
     * 拉取优惠券
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<CouponResult>> requestCouponData(@QueryMap Map<String, Object> map);

    /**
     * 首页推荐货源
     */
    @POST("/203/api/HuoList/GetAppHomeRecommend")
    Call<BaseResult<GoodsNewSource>> requestGoodsSourceRecommendData(@Body Map<String, String> map);

    /**
     * 首页新闻
     */
    @POST("/NewsHandler.ashx")
    Call<BaseResult<ArrayList<HomeNews>>> requestHomeNewsData(@Body Map<String, Object> map);

    /**
     * 身份证识别
     */
    @POST("/ComServer.ashx")
    Call<BaseResult<IDCardResult>> requestIDCardResultData(@Body Map<String, Object> map);

    /**
     * 获取线路标题
     */
    @POST("/AddData.ashx")
    Call<BaseResult<LineTitleBean>> requestLineTitleBeanData(@Body Map<String, Object> map);

    /**
     * 登录签到
     */
    @POST("/aegisapi/api/AppSignIn/loginQianDao")
    Call<BaseResult<LoginQianDao>> requestLoginQianDaoData(@Body Map<String, String> map);

    /**
     * 获取物流信息
     */
    @POST("/ComServer.ashx")
    Call<BaseResult<LogisticsInfoBean>> requestLogisticsInfoData(@Body Map<String, Object> map);

    /**
     * 获取用户信息
     */
    @POST("/aegisapi/api/AppHuiyuan/GetUserInfo")
    Call<BaseResult<MineCollectBean>> requestMineCollectData(@Body Map<String, String> map);

    /**
     * 拉取提货列表
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<Picking>>> requestPickingListData(@QueryMap Map<String, Object> map);

    /**
     * 提交扫码信息
     */
    @POST("/AddData.ashx")
    Call<BaseResult<String>> requestPostScanInfoData(@Body Map<String, String> map);

    /**
     * 获取推送状态
     */
    @POST("/aegisapi/api/AppPush/GetPushStatus")
    Call<BaseResult<OrderNotifyBean>> requestPushStatusData(@Body Map<String, String> map);

    /**
     * 拉取回单列表
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<Receipt>>> requestReceiptListData(@QueryMap Map<String, String> map);

    /**
     * 拉取扫码列表
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<ScanDetailBean>>> requestScanListData(@QueryMap Map<String, String> map);

    /**
     * 搜索车源列表
     */
    @GET("/ManageData.ashx")
    Call<BaseResult<ArrayList<SearchCar>>> requestSearchCarListData(@QueryMap Map<String, Object> map);

    /**
     * 接单
     */
    @POST("/203/api/Carrier/TakeOrders")
    Call<BaseResult<TakeOrdersBean>> requestTakeOrdersData(@Body Map<String, String> map);

    /**
     * 拉取视频列表
     */
    @POST("/aegisapi/api/Video/GetVideoList")
    Call<BaseResult<VideoListResult>> requestVideoListData(@Body Map<String, String> map);

    /**
     * 拉取专线列表
     */
    @POST("/api/AppWshiMainLine/GetAppWshiMainLineList")
    Call<BaseResult<ArrayList<SearchLineResponse>>> requestWshiMainLineListData(@Body Map<String, String> map);

    /**
     * 拉取附近专线
     */
    @POST("/api/AppWshiMainLine/GetAppWshiMainNearLineList")
    Call<BaseResult<ArrayList<SpeLine2>>> requestWshiMainNearLineData(@Body Map<String, String> map);

    /**
     * 上传GPS位置
     */
    @GET("/postGps.ashx")
    Call<BaseResult<String>> updateGpsLocationData(@QueryMap Map<String, String> map);
}
