/*
 * Presenter for a screen that searches freight lines either for logistics companies or for allot
 * stations; `showWhat`, set from the launching intent, picks which server endpoints are used. It
 * has two data paths: a paged list keyed by departure id, destination id and page number `pid`,
 * and a nearby map search keyed by coordinates and `range`. Server callbacks never touch the view
 * directly; they post a message to `mHandler`, which updates the view and resets the paging flags.
 * The line and picking lists are kept parallel by index, so position i in one describes the same
 * line as position i in the other. The last destination is stored per user in SharedPreferences
 * and restored whenever the destination is empty.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodSourceForCompanySpeLineActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodSourceForCarAndAllotActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine2;
import com.velmenex.asproject.wutongphxxb.bean.WebSite;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFactoryPresenter extends WTBasePresenter<SearchFactoryView> {
	/**
	 * Both keys get the current user's id appended; `setToArea` writes them and the two check
	 * methods read them back, one key per mode.
	 */
	public static final String LAST_SPELINE_TOAREA = "lastSpelineToArea";
	public static final String LAST_SPELINE_TOAREA_ALLOT = "last_speline_toarea_allot";
	/**
	 * 获取线路列表成功
	 */
	private static final int GET_SPELINEDATA_SUCCCESS = 5;
	/**
	 * 获取线路列表失败
	 */
	private static final int GET_SPELINEDATA_FAILED = 6;

	/**
	 * 获取附近数据成功
	 */
	private static final int GET_LOCATION_SUCCESS = 7;
	/**
	 * 获取附近数据失败
	 */
	private static final int GET_LOCATION_FAILED = 8;
	
	/**
	 * 网络错误
	 */
	private static final int GET_SPELINEDATA_NET_ERROR = 9;

	/**
	 * Map centre handed to the view through `setLocationState`.
	 */
	private LatLng latLng;
	/**
	 * Radius sent as the "range" parameter of the nearby search; when it is 1, a successful search
	 * also moves the map to the first result.
	 */
	private int range = 1;
	/**
	 * Area ids kept as strings. For `toArea`, both "" and "0" mean no destination, and the list
	 * fetch then refuses to run.
	 */
	private String fromArea;
	private String toArea;
	/**
	 * 1-based page number. `loadMoreListData` raises it before fetching, and each failure path
	 * lowers it again so the same page is asked for next time.
	 */
	private int pid = 1;
	/**
	 * Departure chosen by the user for the nearby search; its coordinates take precedence unless
	 * it is null while a located position exists.
	 */
	private Area selectFromArea;

	private BDLocation mBdLocation;
	/**
	 * Filled by both the list and nearby paths; the website list is filled only by the nearby
	 * company search.
	 */
	private List<SpeLine> mSpeLineArrayList;
	private List<Picking> mPickingArrayList;
	private List<WebSite> mWebSiteArrayList;
	private SpeLineImpl speLineImpl;
	private boolean isRefresh = false;
	/**
	 * `isRefresh` makes the handler replace the view's list instead of appending to it;
	 * `isLoadMore` blocks overlapping page loads until a result or a check clears it.
	 */
	private boolean isLoadMore = false, isClear;
	private Context context;
	private SearchFactoryView searchView;
	private MyApplication app;
	private BTLocation btLocation;
	private final SharedPreferences mSpre;
	private Area area;
	private int showWhat = Const.SHOW_COMPANY;
	String url = "https://android.logistics-app.example/ClickWlLine.ashx";

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
	 * every view call below runs on that thread whatever thread the server callbacks arrive on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// On refresh the view gets the whole list as a replacement; otherwise it is told
				// the existing list has grown.
				case GET_SPELINEDATA_SUCCCESS:
					if (isRefresh) {
						searchView.setViewBack();
						searchView.notifyRefresh(mSpeLineArrayList);
					} else {
						searchView.notifyRecyclerView(mSpeLineArrayList);
					}
					isRefresh = false;
					isLoadMore = false;
					searchView.dismissNoDataHint();
					searchView.dismissProgressDialog();
					break;
				// A failure on page 1 means nothing was found, so the list is emptied and the
				// no-data hint is shown. During a load-more it means the pages ran out: with `pid`
				// at 3 it drops back to 2, so the next load-more asks for page 3 again.
				case GET_SPELINEDATA_FAILED:
					searchView.dismissNoDataHint();
					if(isRefresh){
						searchView.setViewBack();
					}
					if (pid == 1) {
						searchView.notifyRefresh(new ArrayList<>());
						searchView.showNoDataHint();
					}
					if (isLoadMore) {
						pid--;
						ToastUtils.showToast("已加载全部");
					}
					isRefresh = false;
					isLoadMore = false;
					searchView.dismissProgressDialog();
					break;
				// Draws markers for the chosen mode. With range 1, the map centres on the first
				// result, whose lat/lng strings go through `Double.parseDouble`, which throws on
				// null or non-numeric text.
				case GET_LOCATION_SUCCESS:
					searchView.dismissNoDataHint();
					searchView.dismissProgressDialog();
					if (showWhat == Const.SHOW_COMPANY) {
						searchView.addLogisticsOverLay(mSpeLineArrayList, mWebSiteArrayList);// 物流
						if (range == 1 && mWebSiteArrayList != null && mWebSiteArrayList.size() > 0) {
							String lat = mWebSiteArrayList.get(0).getLat();
							String lng = mWebSiteArrayList.get(0).getLng();
							LatLng latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
							searchView.mapMoveTo(latlng);
						}
					}
					if (showWhat == Const.SHOW_ALLOT) {
						searchView.addAllotOverLay(mSpeLineArrayList, mPickingArrayList);// 配货站
						if (range == 1 && mPickingArrayList != null && mPickingArrayList.size() > 0) {
							String lat = mPickingArrayList.get(0).getLat();
							String lng = mPickingArrayList.get(0).getLng();
							LatLng latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
							searchView.mapMoveTo(latlng);
						}
					}

					break;
				// `msg.obj` carries the text passed to the listener's `Failed`.
				case GET_LOCATION_FAILED:
					searchView.dismissProgressDialog();
					searchView.showShortString((String) msg.obj);
					break;
				// A network error shows a one-button dialog and then undoes the page bump and
				// refresh state, just as a failure does.
				case GET_SPELINEDATA_NET_ERROR:
					searchView.dismissNoDataHint();
					if (searchView != null) {
						searchView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
							@Override
							public void click() {
								searchView.dismissDialog();
							}
						});
					}
					if(isLoadMore){
						isLoadMore = false;
						pid--;
					}
					if(isRefresh){
						isRefresh = false;
						searchView.setViewBack();
					}
					searchView.dismissProgressDialog();
					break;
			}
		}
	};

	/**
	 * The application context must be a `MyApplication`, or the cast throws. The lists start empty
	 * so that the refresh methods can clear them before any fetch.
	 */
	public SearchFactoryPresenter(Context context, SearchFactoryView searchView) {
		this.context = context;
		this.searchView = searchView;
		this.app = (MyApplication) context.getApplicationContext();
		this.speLineImpl = new SpeLineImpl(context);
		this.context = context;
		mSpeLineArrayList = new ArrayList<>();
		mPickingArrayList = new ArrayList<>();
		mWebSiteArrayList = new ArrayList<>();
		mSpre = context.getSharedPreferences("FirstConfig", Context.MODE_PRIVATE);

	}

	public void onStop() {
	}

	/**
	 * Needs an intent that carries extras; if "show_what" is missing, `getInt` returns 0.
	 */
	public void parseIntent(Intent intent) {
		showWhat = intent.getExtras().getInt("show_what");
	}

	/**
	 * 定位成功获取地址信息
	 *
	 * @param fromArea 出发地
	 * @param toArea 到达地
	 */
	public void withLocation(Area fromArea, Area toArea) {
		// The area's lat/lng strings are parsed for the map centre, both ids become the query
		// strings, and the list fetch starts at once.
		LatLng point = new LatLng(Double.parseDouble(fromArea.getLat()), Double.parseDouble(fromArea.getLng()));
		latLng = point;
		searchView.setLocationState(latLng);
		this.fromArea = fromArea.getId() + "";
		searchView.setFromArea(AreaUtils.dealWithLocation(fromArea));
		searchView.setToArea(AreaUtils.dealWithLocation(toArea));
		this.toArea = toArea.getId() + "";
		getSpelineDataFromServer();

	}

	/**
	 * 开始定位
	 */
	public void getLocation() {
		// The fallback area is computed before locating starts, so the failure callback below can
		// use it.
		final Area areaDefault = new GetUserLocation(context).getLocationArea();

		// A location cached on the application is used right away. Otherwise a locating session
		// starts, and its result is cached on the application so later calls skip locating.
		mBdLocation = app.getBdLocation();
		if (mBdLocation != null) {
			searchView.notifyLocation(mBdLocation);
			latLng = new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude());
			searchView.setLocationState(latLng);
			area = new AreaImpl().convertLocation2Area(mBdLocation);
			fromArea = area.getId() + "";
			searchView.setFromArea(area.getShi());
			// An empty `toArea` makes the check methods restore the stored destination for this
			// user.
			toArea = "";
			getSpelineDataFromServer();
		} else {
			searchView.showProgressDialog();
			btLocation = new BTLocation(context);
			btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
				@Override
				public void succeed(BDLocation location) {
					btLocation.stop();
					searchView.dismissProgressDialog();
					mBdLocation = location;
					app.setBdLocation(location);
					latLng = new LatLng(location.getLatitude(), location.getLongitude());
					area = new AreaImpl().convertLocation2Area(mBdLocation);
					fromArea = area.getId() + "";
					searchView.setFromArea(area.getShi());
					toArea = "";
					getSpelineDataFromServer();
					searchView.notifyLocation(location);
				}

				@Override
				public void failed() {
					btLocation.stop();
					searchView.dismissProgressDialog();
					// `toArea` is set to "0" here, which is not empty, so no stored destination is
					// restored: the check fails, the label is reset and no list request is sent.
					mBdLocation = app.bdLocation;
					area = areaDefault;
					latLng = new LatLng(Double.parseDouble(areaDefault.getLat()), Double.parseDouble(areaDefault.getLng()));
					fromArea = area.getId() + "";
					searchView.setFromArea(area.getShi());
					toArea = "0";
					getSpelineDataFromServer();
					searchView.notifyLocation(mBdLocation);
				}
			});
			btLocation.start();
		}
	}

	/**
	 * 从Server获取线路信息
	 */
	private void getSpelineDataFromServer() {
		// The check may replace `toArea` with the stored value, and it stops the request when
		// there is no destination.
		if (showWhat == Const.SHOW_COMPANY) { // 公司界面
			if (!checkToCompanyArea())
				return;
			searchView.showProgressDialog();
			speLineImpl.getLogisticsSpeLineListFromServer(fromArea, toArea, pid + "", new SpeLineModule.OnGetSpeLineListListener() {
				@Override
				public void onSuccess(List<SpeLine> speLineList, List<Picking> pickingspeLineList) {
					// The callback copies `pickingspeLineList.get(i)` for every index of
					// `speLineList`, so the picking list must be at least as long as the line
					// list, or `get` throws.
					if (isRefresh) {
						mSpeLineArrayList.clear();
						mPickingArrayList.clear();
					}
					int l = speLineList.size();
					for (int i = 0; i < l; i++) {
						mSpeLineArrayList.add(speLineList.get(i));
						mPickingArrayList.add(pickingspeLineList.get(i));
					}
					Message message = mHandler.obtainMessage();
					message.what = GET_SPELINEDATA_SUCCCESS;
					mHandler.sendMessage(message);
				}

				@Override
				public void onFailed(String msg) {
					Message message = mHandler.obtainMessage();
					message.what = GET_SPELINEDATA_FAILED;
					message.obj = msg;
					mHandler.sendMessage(message);
				}

				@Override
				public void onNetError(String msg) {
					Message message = mHandler.obtainMessage();
					message.what = GET_SPELINEDATA_NET_ERROR;
					message.obj = msg;
					mHandler.sendMessage(message);
				}

			});
		}

		// Same flow as the company branch, but it uses the allot endpoint and, through the check,
		// the allot preference key.
		if (showWhat == Const.SHOW_ALLOT) {
			if (!checkToAllotArea())
				return;
			searchView.showProgressDialog();// 配货站
			speLineImpl.getAllotGoodSpeLineListFromServer(fromArea, toArea, pid + "", new SpeLineModule.OnGetSpeLineListListener() {
				@Override
				public void onSuccess(List<SpeLine> speLineList, List<Picking> pickingspeLineList) {
					if (isRefresh) {
						mSpeLineArrayList.clear();
						mPickingArrayList.clear();
					}
					int l = speLineList.size();
					for (int i = 0; i < l; i++) {
						mSpeLineArrayList.add(speLineList.get(i));
						mPickingArrayList.add(pickingspeLineList.get(i));
					}
					Message message = mHandler.obtainMessage();
					message.what = GET_SPELINEDATA_SUCCCESS;
					mHandler.sendMessage(message);
				}

				@Override
				public void onFailed(String msg) {
					Message message = mHandler.obtainMessage();
					message.what = GET_SPELINEDATA_FAILED;
					message.obj = msg;
					mHandler.sendMessage(message);
				}

				@Override
				public void onNetError(String msg) {
					Message message = mHandler.obtainMessage();
					message.what = GET_SPELINEDATA_NET_ERROR;
					message.obj = msg;
					mHandler.sendMessage(message);
				}

			});
		}

	}

	/**
	 * Swaps in the caller's lists; later `clear` and `add` calls act on those list objects.
	 */
	public void setDataForCollection(List<SpeLine> mSpeLineArrayList,
									 List<Picking> mPickingArrayList) {
		this.mSpeLineArrayList = mSpeLineArrayList;
		this.mPickingArrayList = mPickingArrayList;
	}

	/**
	 * Needs a current user for the key. When there is no destination, it resets the label, undoes
	 * a pending page bump, hides the progress dialog and returns false, so the caller sends no
	 * request.
	 */
	private boolean checkToAllotArea() {
		// 没有到达地时，使用记录的到达地 id
		if (TextUtils.isEmpty(toArea))
			toArea = mSpre.getString(LAST_SPELINE_TOAREA_ALLOT + WTUserManager.INSTANCE.getCurrentUser().userId, "");
		if (toArea.equals("") || "0".equals(toArea)) {
			searchView.setToArea("到达地");
			if (isLoadMore) {
				isLoadMore = false;
				pid--;
			}
			searchView.dismissProgressDialog();
			return false;
		}
		return true;
	}

	/**
	 * Same rule as `checkToAllotArea`, read from the company key.
	 */
	private boolean checkToCompanyArea() {
		// 没有到达地时，使用记录的到达地 id
		if (TextUtils.isEmpty(toArea))
			toArea = mSpre.getString(LAST_SPELINE_TOAREA + WTUserManager.INSTANCE.getCurrentUser().userId, "");
		if (toArea.equals("") || "0".equals(toArea)) {
			searchView.setToArea("到达地");
			if (isLoadMore) {
				isLoadMore = false;
				pid--;
			}
			searchView.dismissProgressDialog();
			return false;
		}
		return true;
	}

	/**
	 * Shows a one-button dialog; pressing the button closes it and opens the view's destination
	 * picker.
	 */
	private void showSelectToAreaDialog() {
		View v = View.inflate(context, R.layout.dialog_base_single, null);
		TextView buttonContinue = (TextView) v
				.findViewById(R.id.tv_dialog_base_single);
		final Dialog dialog = new Dialog(context, R.style.base_dialog);
		buttonContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				searchView.showToWindow();

			}
		});
		dialog.setContentView(v);
		dialog.show();
	}

	/**
	 * 从Server获取附近线路信息
	 */
	public void getDataFormServer(int range) {
		this.range = range;
		// 初始化参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("range", String.valueOf(this.range));
		// 既没有选择出发地也没有定位时，使用默认地区
		
		if(selectFromArea==null&&mBdLocation==null){
			selectFromArea = new AreaImpl().getAreaById(9);
		}


		
		if (selectFromArea == null && mBdLocation != null) {
			params.put("lat", mBdLocation.getLatitude()+"");
			params.put("lng", mBdLocation.getLongitude()+"");
		} else {
			searchView.setLocationState(new LatLng(Double.parseDouble(selectFromArea.getLat()), Double.parseDouble(selectFromArea.getLng())));
			params.put("lat", selectFromArea.getLat() + "");
			params.put("lng", selectFromArea.getLng() + "");
		}
		params.put("from_area", fromArea + "");
		// The "0" stays in the field. A later list fetch therefore sees a non-empty destination,
		// skips the stored value and stops in the check.
		if (TextUtils.isEmpty(toArea))
			toArea = "0";
		params.put("to_area", toArea + "");
		params.put("pid", pid + "");
		params.put("custId", WTUserManager.INSTANCE.getCurrentUser().userId + "");

		// Success replaces all three list references with freshly built lists rather than
		// appending, so any paging in the list view starts over.
		if (showWhat == Const.SHOW_COMPANY) {
			searchView.showProgressDialog();
			speLineImpl.getNearbyLogistics(params, new SpeLineModule.OnGetNearByWebsiteListener() {

				@Override
				public void Success(List<SpeLine2> nearLines) {
					mSpeLineArrayList = toSpeLines(nearLines);
					mWebSiteArrayList = toWebSites(nearLines);
					mPickingArrayList = toPickings(nearLines);
					Message message = mHandler.obtainMessage();
					message.what = GET_LOCATION_SUCCESS;
					mHandler.sendMessage(message);
				}

				@Override
				public void Failed(String msg) {
					Message message = mHandler.obtainMessage();
					message.what = GET_LOCATION_FAILED;
					message.obj = msg;
					mHandler.sendMessage(message);
				}

				@Override
				public void onNetError(String msg) {
					Message message = mHandler.obtainMessage();
					message.what = GET_SPELINEDATA_NET_ERROR;
					message.obj = msg;
					mHandler.sendMessage(message);
				}
			});

		}
		// Only the line and picking lists are rebuilt here; `mWebSiteArrayList` keeps whatever an
		// earlier company search left in it.
		if (showWhat == Const.SHOW_ALLOT) {
			searchView.showProgressDialog();
			speLineImpl.getNearbyAllot(params, new SpeLineModule.OnGetNearByWebsiteListener() {
				@Override
				public void Success(List<SpeLine2> nearLines) {
					mSpeLineArrayList = toSpeLines(nearLines);
					mPickingArrayList = toPickings(nearLines);
					Message message = mHandler.obtainMessage();
					message.what = GET_LOCATION_SUCCESS;
					mHandler.sendMessage(message);
				}


				@Override
				public void Failed(String msg) {
					Message message = mHandler.obtainMessage();
					message.what = GET_LOCATION_FAILED;
					message.obj = msg;
					mHandler.sendMessage(message);
				}

				@Override
				public void onNetError(String msg) {
					Message message = mHandler.obtainMessage();
					message.what = GET_SPELINEDATA_NET_ERROR;
					message.obj = msg;
					mHandler.sendMessage(message);
				}

			});
		}
	}

	/**
	 * Stores the id only; nothing is fetched until a refresh method runs.
	 */
	public void setFromArea(String area) {
		this.fromArea = area;
	}

	/**
	 * Saves the destination under the key for the current mode and user; `commit` writes
	 * synchronously. With no current user, the field changes but nothing is saved.
	 */
	public void setToArea(String area) {
		this.toArea = area;
		if (showWhat == Const.SHOW_ALLOT && WTUserManager.INSTANCE.getCurrentUser() != null)
			mSpre.edit().putString(
					LAST_SPELINE_TOAREA_ALLOT + WTUserManager.INSTANCE.getCurrentUser().userId, area).commit();

		if (showWhat == Const.SHOW_COMPANY && WTUserManager.INSTANCE.getCurrentUser() != null)
			mSpre.edit().putString(LAST_SPELINE_TOAREA + WTUserManager.INSTANCE.getCurrentUser().userId, area).commit();
	}

	/**
	 * 刷新地图
	 */
	public void reFreshMapData() {
		if (mPickingArrayList != null) {
			mPickingArrayList.clear();
			getDataFormServer(range);
		}
	}

	/**
	 * 刷新列表数据
	 */
	public void reFreshListData() {
		if (mSpeLineArrayList != null) {
			pid = 1;
			isRefresh = true;
			mSpeLineArrayList.clear();
			mPickingArrayList.clear();
			getSpelineDataFromServer();
		}
	}

	/**
	 * 加载更多列表数据
	 */
	public void loadMoreListData() {
		if (isLoadMore)
			return;
		pid++;
		isLoadMore = true;
		getSpelineDataFromServer();

	}

	/**
	 * `position` must be valid in both lists. The picking's kind text maps the
	 * information-department label to 1, the logistics-company label to 2, and anything else,
	 * including null, to 0.
	 */
	public void jumpActivity(int position) {
		if (mSpeLineArrayList.isEmpty() || mPickingArrayList.isEmpty()) {
			return;
		}
		SpeLine speLine = mSpeLineArrayList.get(position);
		Picking picking = mPickingArrayList.get(position);
		int from = 0;
		if ("配货信息部".equals(picking.getPickingKind()))
			from = 1;
		else if ("物流公司".equals(picking.getPickingKind()))
			from = 2;
		searchView.addData2Intent(speLine, from);
	}

	/**
	 * A null kind makes `equals` throw; the catch turns that into a short message and returns. A
	 * kind that is neither label keeps the bare Intent. The line travels to the next screen as
	 * Gson JSON under "speline".
	 */
	public void jumpToPublishGood(final int position) {

		SpeLine speLine = mSpeLineArrayList.get(position);
		Picking picking = mPickingArrayList.get(position);
		Intent intent = new Intent();
		try {

			if (picking.getPickingKind().equals("配货信息部")) {
				intent = new Intent(context, PublishGoodSourceForCarAndAllotActivity.class);
			} else if (picking.getPickingKind().equals("物流公司")) {
				intent = new Intent(context, PublishGoodSourceForCompanySpeLineActivity.class);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			searchView.showShortString("该线路信息不完整，不能发货");
			return;
		}

		Bundle bundle = new Bundle();
		Gson gson = new Gson();
		String json = gson.toJson(speLine);
		bundle.putString("speline", json);
		intent.putExtras(bundle);
		searchView.toPublishGood(intent);
	}

	/**
	 * Same page-1 reset and refetch as `reFreshListData`.
	 */
	public void loadNewListData() {
		if (mSpeLineArrayList != null) {
			pid = 1;
			isRefresh = true;
			mSpeLineArrayList.clear();
			mPickingArrayList.clear();
			getSpelineDataFromServer();
		}

	}

	/**
	 * Same reset as `reFreshListData`, used after the departure or destination changes.
	 */
	public void changeAddressReFresh() {
		if (mSpeLineArrayList != null) {
			isRefresh = true;
			pid = 1;
			mSpeLineArrayList.clear();
			mPickingArrayList.clear();
			getSpelineDataFromServer();
		}

	}

	public void setBdLocation(BDLocation mBdLocation) {
		this.mBdLocation = mBdLocation;
	}

	/**
	 * Read only by `getDataFormServer`, where a non-null value outranks the located position.
	 */
	public void SelectFromArea(Area area) {
		this.selectFromArea = area;
	}

	public void setRange(int range) {
		this.range = range;
	}

	/**
	 * "isPeiHuoZhan" is "0" in company mode and "1" in allot mode; any other `showWhat` leaves it
	 * out.
	 */
	public void deductWuLiuCoin(SpeLine speLine) {
		Map<String, String> params = new HashMap<String, String>();

		if (showWhat == Const.SHOW_COMPANY)
			params.put("isPeiHuoZhan", "0");
		if (showWhat == Const.SHOW_ALLOT)
			params.put("isPeiHuoZhan", "1");
		params.put("MainLineID", speLine.getLineId() + "");// 物流线路ID
		params.put("cust_id", WTUserManager.INSTANCE.getCurrentUser().userId + "");// 当前用户Id
		params.put("custType", WTUserManager.INSTANCE.getCurrentUser().getUserType() + "");// 当前用户类型

	}

	/**
	 * The nearby search answers with SpeLine2 rows; the map markers and info windows read the
	 * line as a SpeLine and its company as a WebSite (13) or a Picking (15), index by index.
	 */
	private static List<SpeLine> toSpeLines(List<SpeLine2> nearLines) {
		// Null input gives null output. Each row produces exactly one line, in the same order, so
		// index i matches the website and picking lists built from the same rows. A missing
		// company, origin or destination leaves those fields unset.
		if (nearLines == null)
			return null;
		List<SpeLine> lines = new ArrayList<>();
		for (SpeLine2 near : nearLines) {
			SpeLine line = new SpeLine();
			line.setLineId(near.getLineID());
			if (near.getCompany() != null) {
				line.setCust_id(near.getCompany().getCustID());
				line.setCompany_name(near.getCompany().getCompanyName());
			}
			if (near.getFrom() != null) {
				line.setFrom_sheng(near.getFrom().getProvince());
				line.setFrom_shi(near.getFrom().getCity());
				line.setFrom_xian(near.getFrom().getArea());
				line.setFrom_lat(near.getFrom().getLat());
				line.setFrom_lng(near.getFrom().getLng());
			}
			if (near.getTo() != null) {
				line.setTo_sheng(near.getTo().getProvince());
				line.setTo_shi(near.getTo().getCity());
				line.setTo_xian(near.getTo().getArea());
				line.setTo_lat(near.getTo().getLat());
				line.setTo_lng(near.getTo().getLng());
			}
			lines.add(line);
		}
		return lines;
	}

	/**
	 * One site per row, even without a company, so the indexes stay aligned with the line list.
	 */
	private static List<WebSite> toWebSites(List<SpeLine2> nearLines) {
		if (nearLines == null)
			return null;
		List<WebSite> sites = new ArrayList<>();
		for (SpeLine2 near : nearLines) {
			WebSite site = new WebSite();
			if (near.getCompany() != null) {
				site.setWebsiteId(near.getCompany().getCustID());
				site.setWebsiteName(near.getCompany().getCompanyName());
				site.setCompany(near.getCompany().getCompanyName());
				site.setPhone(near.getCompany().getTelephoneNum());
				site.setMobilephone(near.getCompany().getCellphoneNum());
				site.setAddress(near.getCompany().getAddress());
				site.setLat(near.getCompany().getLat());
				site.setLng(near.getCompany().getLng());
			}
			// 1 is the plain (blue) marker.
			site.setColorType(1);
			sites.add(site);
		}
		return sites;
	}

	/**
	 * The company's cust id fills both the picking id and the huiyuan id. `custKind` becomes the
	 * kind that `jumpActivity` and `jumpToPublishGood` compare, and the distance is copied even
	 * when the company is missing.
	 */
	private static List<Picking> toPickings(List<SpeLine2> nearLines) {
		if (nearLines == null)
			return null;
		List<Picking> pickings = new ArrayList<>();
		for (SpeLine2 near : nearLines) {
			Picking picking = new Picking();
			if (near.getCompany() != null) {
				picking.setPickingId(near.getCompany().getCustID());
				picking.setHuiyuanId(near.getCompany().getCustID());
				picking.setPickingName(near.getCompany().getCompanyName());
				picking.setPickingKind(near.getCompany().getCustKind());
				picking.setPhone(near.getCompany().getTelephoneNum());
				picking.setMobilePhone(near.getCompany().getCellphoneNum());
				picking.setAddress(near.getCompany().getAddress());
				picking.setLat(near.getCompany().getLat());
				picking.setLng(near.getCompany().getLng());
			}
			picking.setDistance(near.getDistance());
			pickings.add(picking);
		}
		return pickings;
	}
}
