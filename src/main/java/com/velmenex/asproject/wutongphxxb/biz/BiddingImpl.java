/*
 * Sends GET requests for bidding: paged bid lists, top-bid lookups, placing or editing a bid, and
 * changing a bid's state. Each public method builds a parameter map and passes it to a private
 * helper (getBidData, getMaxBid, doBid, changeBidState or doGetForBid), which adds shared fields
 * and issues the request. Results go to the listener passed with each call. The optional
 * internetErrorListener, set through its setter, also hears about network errors and, for lists,
 * empty data. Some requests use the user id read once into uid, while others read the current user
 * at call time.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.bean.Bidding;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingImpl implements IBiddingModule {
	private Context context;
	private IAreaModule areaModule;
	/**
	 * Holds the current user's id as a decimal string, taken at construction; oneKeyBid and
	 * changeBidState send it as cust_id.
	 */
	private String uid;
	
	
	/**
	 * 服务器出错监听
	 */
	@Override
	public void setInternetErrorListener(IOnInternetErrorModule.InternetErrorListener internetErrorListener) {
		this.internetErrorListener = internetErrorListener;
	}
	
	/**
	 * This listener may stay null, and every use checks for null before calling it.
	 */
	private IOnInternetErrorModule.InternetErrorListener internetErrorListener;
	
	public BiddingImpl(Context context){
		this.context=context;
		areaModule=new AreaImpl();
		uid=WTUserManager.INSTANCE.getCurrentUser().getUserId()+"";
	}

	/**
	 * The three list queries share getBidData and differ only in the type value; the special-line
	 * query also sends listarea "2". In these requests the uid key carries the caller's custID.
	 */
	@Override
	public void getCarSourceBidData(String custID, String pageNum, final OnGetBidDataListener onGetBidDataListener) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("uid", custID);
		params.put("pid", pageNum);
		
		params.put("type", "getCarLine");
		getBidData(params, onGetBidDataListener);
		
	}
	
	@Override
	public void getSpeLineBidData(String custID, String pageNum,final OnGetBidDataListener onGetBidDataListener){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("uid", custID);
		params.put("pid", pageNum);
		params.put("type", "getSpeLine");
		params.put("listarea", "2");
		getBidData(params, onGetBidDataListener);
	}

	@Override
	public void getGoodSourceBidData(String custID, String pageNum, final OnGetBidDataListener onGetBidDataListener) {

		HashMap<String, String> params=new HashMap<String, String>();
		params.put("uid", custID);
		params.put("pid", pageNum);
		params.put("type", "getGoodsLine");
		getBidData(params, onGetBidDataListener);
	}
	
	/**
	 * An empty body notifies noData and then Failed(""). Any other body must be a JSON array: each
	 * element is parsed by Bidding.parseBidding, and its nested from and to areas are copied into
	 * the flat province, city and area fields. A network error reaches only internetErrorListener
	 * and never onGetBidDataListener.
	 */
	private void getBidData(HashMap<String, String> params, final OnGetBidDataListener onGetBidDataListener){

		String url = "https://android.chinawutong.com/contendManager.ashx";
		HttpRequest.instance().sendGet(url,params, BiddingImpl.class,new StringCallBack(){
			@Override
			public void onError(int errorRet, String errorMsg) {
				onGetBidDataListener.Failed(errorMsg);
				if (BiddingImpl.this.internetErrorListener != null) {
					internetErrorListener.noData();
				}
			}
			@Override
			public void onNetError(Exception e) {
				if (BiddingImpl.this.internetErrorListener != null) {
					internetErrorListener.netError();
				}
			}
			@Override
			public void onResponse(String response) {
				Bidding bidding;

				if (response.equals("")) {
					if (BiddingImpl.this.internetErrorListener != null) {
						internetErrorListener.noData();
					}
					onGetBidDataListener.Failed("");
					return;
				}

				ArrayList<Bidding> goodsInfoList = new ArrayList<Bidding>();
				
				JSONArray array;
				try {
					array=new JSONArray(response);
					int length=array.length();
					for(int i=0;i<length;i++){
						JSONObject j = array.getJSONObject(i);
						bidding=Bidding.parseBidding(j);
						bidding.setFrom_sheng(bidding.getFrom().getProvince());
						bidding.setFrom_shi(bidding.getFrom().getCity());
						bidding.setFrom_xian(bidding.getFrom().getArea());
						bidding.setTo_sheng(bidding.getTo().getProvince());
						bidding.setTo_shi(bidding.getTo().getCity());
						bidding.setTo_xian(bidding.getTo().getArea());
						goodsInfoList.add(bidding);
					}
					// An empty array still calls Success with an empty list, right after noData.
					if (goodsInfoList.size()<=0 && BiddingImpl.this.internetErrorListener != null) {
						internetErrorListener.noData();
					}
					onGetBidDataListener.Success(goodsInfoList);
				} catch (JSONException e) {
					onGetBidDataListener.Failed(e.toString());
					e.printStackTrace();
				}
				
			}
		});
	}
	/**
	 * Goes through getMaxBid, which adds fromArea and toArea and reports recommendPx as the second
	 * Success value. custID is read from the current user at call time, not from the uid field.
	 */
	@Override
	public void getSpeLineMaxBid(String from,String to,String lineID,final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("type", "getSpeLineTopPx");
		params.put("UserType", "4");
		params.put("lineID", ""+lineID);
		params.put("custID", WTUserManager.INSTANCE.getCurrentUser().getUserId()+"");
		getMaxBid(from,to,params, onGetMaxBidListener);
	}

	/**
	 * Sends the same request as getSpeLineMaxBid plus source=notification, issued inline; its
	 * reply handler reads currentPx where getMaxBid reads recommendPx.
	 */
	@Override
	public void getSpeLineMaxBidPush(String from,String to,String lineID,final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("type", "getSpeLineTopPx");
		params.put("UserType", "4");
		params.put("source", "notification");
		params.put("lineID", ""+lineID);
		params.put("custID", WTUserManager.INSTANCE.getCurrentUser().getUserId()+"");
		params.put("fromArea", from);
		params.put("toArea", to);
		String url = "https://android.chinawutong.com/BusTool.ashx";
		HttpRequest.instance().sendGet(url,params, BiddingImpl.class,new StringCallBack(){
			@Override
			public void onError(int errorRet, String errorMsg) {
				onGetMaxBidListener.Failed(errorMsg);
			}
			@Override
			public void onNetError(Exception e) {
				if (BiddingImpl.this.internetErrorListener != null) {
					internetErrorListener.netError();
				}
			}
			@Override
			public void onResponse(String response) {
				try {
					JSONObject j = new JSONObject(response);
					String result = j.getString("toppx");
					// toppx must parse as an int: "12.5" or an empty string throws
					// NumberFormatException, which goes to Failed. The value is rendered again
					// from the int, so "007" is reported as "7".
					int px = Integer.valueOf(result);
					String result_recommend = j.getString("currentPx");
					String tishi = j.getString("tishi");
					// Because result is overwritten here, Success receives the parsed toppx, then
					// currentPx, then tishi.
					result = result_recommend;
					// A listener that also implements OnGetMaxBid2Listener receives the raw JSON
					// first and then the regular Success call as well. If any of the three keys is
					// missing, JSONException goes to Failed before either call.
					if(onGetMaxBidListener instanceof OnGetMaxBid2Listener) {
						((OnGetMaxBid2Listener) onGetMaxBidListener).onSuccess(response);
					}
					onGetMaxBidListener.Success(px+"",result,tishi);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					onGetMaxBidListener.Failed(e.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					onGetMaxBidListener.Failed(e.toString());
				}
			}
		});
	}

	@Override
	public void getBidTooHighList(String custID,final OnGetTooHighListener onGetTooHighListener) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("custID",custID+"");
		params.put("type", "bidLineMessages");
		params.put("listarea", "2");
		String url = "https://android.chinawutong.com/BusTool.ashx";
		HttpRequest.instance().sendGet(url,params, BiddingImpl.class,new StringCallBack(){
			@Override
			public void onError(int errorRet, String errorMsg) {
				onGetTooHighListener.Failed(errorMsg);
			}
			@Override
			public void onResponse(String response) {
				if (!TextUtilsWT.isEmpty(response)) {
					try {
						JSONArray jsonArray = new JSONArray(response);
						if (jsonArray.length() > 0) {
							List<BidNotifyBean> bidNotifyBeans = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each element is turned back into JSON text and parsed with Gson.
								// A JsonSyntaxException from Gson is not caught by the
								// JSONException handler.
								BidNotifyBean bidNotifyBean = new Gson().fromJson(jsonArray.get(i).toString(), BidNotifyBean.class);
								bidNotifyBeans.add(bidNotifyBean);
							}
							onGetTooHighListener.Success(bidNotifyBeans);
						} else
							onGetTooHighListener.Failed("暂无数据！");
					} catch (JSONException e) {
						e.printStackTrace();
						onGetTooHighListener.Failed("数据格式错误！");
					}
				} else
					onGetTooHighListener.Failed("暂无数据！");
			}


			@Override
			public void onNetError(Exception e) {
				onGetTooHighListener.Failed("网络出错！");
			}
		});
	}

	/**
	 * Puts fromArea and toArea into the caller's map before sending, so the map passed in is
	 * changed.
	 */
	private void getMaxBid(String from,String to,HashMap<String, String> params, final OnGetMaxBidListener onGetMaxBidListener){
		params.put("fromArea", from);
		params.put("toArea", to);
		String url = "https://android.chinawutong.com/BusTool.ashx";
		HttpRequest.instance().sendGet(url,params, BiddingImpl.class,new StringCallBack(){
			@Override
			public void onError(int errorRet, String errorMsg) {
				onGetMaxBidListener.Failed(errorMsg);
			}
			@Override
			public void onNetError(Exception e) {
				if (BiddingImpl.this.internetErrorListener != null) {
					internetErrorListener.netError();
				}
			}
			@Override
			public void onResponse(String response) {
				try {
					JSONObject j = new JSONObject(response);
					String result = j.getString("toppx");
					int px = Integer.valueOf(result);
					String result_recommend = j.getString("recommendPx");
					String tishi = j.getString("tishi");
					result=result_recommend;
					if(onGetMaxBidListener instanceof OnGetMaxBid2Listener) {
						((OnGetMaxBid2Listener) onGetMaxBidListener).onSuccess(response);
					}
					onGetMaxBidListener.Success(px+"",result,tishi);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					onGetMaxBidListener.Failed(e.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					onGetMaxBidListener.Failed(e.toString());
				}
			}
		});
	}

	@Override
	public void speLineBid(String uid, String px,final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("type", "updateSpeLine");
		//操作字段operating：0出价 1编辑
		params.put("operating","0");
		doBid(uid,px, params,onGetMaxBidListener);
	}

	/**
	 * The uid argument hides the field: it is sent under the uid key as the bid's id. cust_id is
	 * read from the current user at call time, not taken from the field.
	 */
	private void doBid(String uid, String px, HashMap<String, String> params, final OnGetMaxBidListener onGetMaxBidListener)
	{
		params.put("uid", uid);
		params.put("px", px);
		params.put("cust_id", WTUserManager.INSTANCE.getCurrentUser().getUserId()+"");
		String url = "https://android.chinawutong.com/contendManager.ashx";

		doGetForBid(url, params, onGetMaxBidListener);

	}

	@Override
	public void editSpeLineBid(String uid, String px, OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("type", "updateSpeLine");
		//操作字段operating：0出价 1编辑
		params.put("operating","1");
		doBid(uid,px,params,onGetMaxBidListener);
	}

	@Override
	public void oneKeyBid(String operating,final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("cust_id", uid);
		params.put("operating",operating);
		params.put("type", "setSpeLine");
		doGetForBid("https://android.chinawutong.com/contendManager.ashx", params, onGetMaxBidListener);
	}

	/**
	 * Goods lines use state 4 to start and 5 to stop, while car and special lines use 3 to start
	 * and 2 to stop; all three use 1 to delete.
	 */
	@Override
	public void startGoodBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "4");// 4：可参与竞标
		params.put("type", "updateGoodsLine");
		changeBidState(bidID, params, onGetMaxBidListener);
		
	}
	
	@Override
	public void startCarBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "3");// 3：竞拍中
		params.put("type", "updateCarLine");
		changeBidState(bidID, params, onGetMaxBidListener);
		
	}

	@Override
	public void startSpeLineBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "3");// 3：竞拍中
		params.put("type", "updateSpeLine");
		changeBidState(bidID, params, onGetMaxBidListener);
	}

	/**
	 * Here the uid key carries the bid id, while the list queries use the same key for a customer
	 * id. The caller must already have put state and type into params.
	 */
	private void changeBidState(String bidID, HashMap<String,String> params, final OnGetMaxBidListener onGetMaxBidListener){
		params.put("cust_id", uid);
		params.put("uid",  bidID);
		String url = "https://android.chinawutong.com/contendManager.ashx";
		doGetForBid(url, params, onGetMaxBidListener);
	}
	

	@Override
	public void stopGoodBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "5");// 5：停止参与
		params.put("type", "updateGoodsLine");
		changeBidState(bidID, params, onGetMaxBidListener);
		
	}
	
	@Override
	public void stopCarBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "2");// 2：停止竞标
		params.put("type", "updateCarLine");
		changeBidState(bidID, params, onGetMaxBidListener);
		
	}

	@Override
	public void stopSpeLineBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "2");// 2：停止竞标
		params.put("type", "updateSpeLine");
		changeBidState(bidID, params, onGetMaxBidListener);
	}
	
	/**
	 * The reply is not parsed: the raw body becomes the first Success argument and the other two
	 * are empty strings, so whatever body the server returns arrives as Success. Only onNetError
	 * notifies both internetErrorListener and the listener.
	 */
	private void doGetForBid(String url, HashMap<String, String> params, final OnGetMaxBidListener onGetMaxBidListener) {
		HttpRequest.instance().sendGet(url,params, BiddingImpl.class,new StringCallBack(){
			@Override
			public void onError(int errorRet, String errorMsg) {
				onGetMaxBidListener.Failed(errorMsg);
			}
			@Override
			public void onNetError(Exception e) {
				if (BiddingImpl.this.internetErrorListener != null) {
					internetErrorListener.netError();
				}
				onGetMaxBidListener.Failed("网络出错啦");
			}
			@Override
			public void onResponse(String response) {
				onGetMaxBidListener.Success(response,"","");
			}
		});
	}
	

	
	@Override
	public void deleteGoodBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "1");// 1：删除状态
		params.put("type", "updateGoodsLine");
		changeBidState(bidID, params, onGetMaxBidListener);
		
	}
	
	@Override
	public void deleteCarBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "1");// 1：删除状态
		params.put("type", "updateCarLine");
		changeBidState(bidID, params, onGetMaxBidListener);
		
	}

	@Override
	public void deleteSpeLineBid(String bidID, final OnGetMaxBidListener onGetMaxBidListener) {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("state", "1");// 1：删除状态
		params.put("type", "updateSpeLine");
		changeBidState(bidID, params, onGetMaxBidListener);
	}

}
