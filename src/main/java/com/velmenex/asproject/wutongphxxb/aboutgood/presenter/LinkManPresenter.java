/*
 * Lists the frequent sender or receiver contacts page by page and lets the user pick, edit, delete
 * or mark one as default. The module answers on its own listeners, and every answer goes through
 * post(), which runs it on the main thread and drops it once cancel() has set the flag, so linkMen
 * and page are only changed there. linkMen is the one list on screen: page 1 replaces it, later
 * pages append to it, and delete and default changes edit it in place before handing it back to
 * the view. isFrom() picks the from or to variant of each module call and the key used for
 * results.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.LinkManOperateActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ILinkManView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.biz.FrequentLinkManImpl;
import com.velmenex.asproject.wutongphxxb.biz.IFrequentLinkManModule;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.ArrayList;

/**
 * 常用联系人 Presenter. show_what (LongDistancePresenter.TARGET_IS_FROM / TARGET_IS_TO) chooses the
 * sender or the receiver list; from_where names the publish page that asked and is handed on to
 * the editor. A picked contact goes back as Gson JSON under "linkman_from" or "linkman_to", the
 * keys the publish presenters read.
 */
public class LinkManPresenter extends WTBasePresenter<ILinkManView> {
    private final ILinkManView linkManView;
    private final LinkManActivity context;
    private final IFrequentLinkManModule linkManModule;
    /**
     * Main-looper handler behind post(); cancel() empties its queue, so answers already posted but
     * not yet run are dropped as well.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The rows on screen; the view gets this list in initLinkManList and again through
     * loadMoreData after each change.
     */
    private final ArrayList<FrequentLinkMan> linkMen = new ArrayList<>();

    private int showWhat = LongDistancePresenter.TARGET_IS_FROM;
    private int fromWhere;
    private String skey = "";
    /**
     * Last page that returned rows; loadMoreData asks for page + 1, and page only moves forward
     * when that request brings rows back.
     */
    private int page = 1;
    /**
     * Read inside each posted runnable when it runs; load() clears it, so a new load after
     * cancel() delivers its answers again.
     */
    private boolean cancelled;

    public LinkManPresenter(LinkManActivity activity) {
        this.context = activity;
        this.linkManView = activity;
        linkManModule = new FrequentLinkManImpl();
        // A network failure of the list only reaches this listener (no list callback follows).
        linkManModule.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadEnded();
                    }
                });
            }

            // An empty answer also just ends loading; if linkMen is still empty, loadEnded shows
            // the no-data hint with its reload button.
            @Override
            public void noData() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadEnded();
                    }
                });
            }

            @Override
            public void timeOut() {
                // A timeout is handled exactly like a network error.
                netError();
            }
        });
    }

    private boolean isFrom() {
        return showWhat == LongDistancePresenter.TARGET_IS_FROM;
    }

    /**
     * Reads the mode from the intent (defaults: sender list, from_where 0), wires the view to
     * linkMen and starts the first page under a progress dialog that loadEnded closes.
     */
    public void initLinkManList(Intent intent) {
        showWhat = intent.getIntExtra("show_what", LongDistancePresenter.TARGET_IS_FROM);
        fromWhere = intent.getIntExtra("from_where", 0);
        linkManView.setTitle(isFrom() ? "常用发货人" : "常用收货人");
        linkManView.initLinkManList(linkMen);
        linkManView.initAdapter();
        linkManView.showProgressDialog();
        load(1);
    }

    public void setSkey(String skey) {
        // Null becomes an empty string; the new value is only used from the next load on, since
        // nothing reloads here.
        this.skey = skey == null ? "" : skey;
    }

    public void reFreshData() {
        load(1);
    }

    public void loadMoreData() {
        load(page + 1);
    }

    /**
     * p is the requested page; the listener captures it so the answer knows whether to replace the
     * list (p == 1) or append to it.
     */
    private void load(final int p) {
        cancelled = false;
        IFrequentLinkManModule.OnGetLinkManListListener listener = new IFrequentLinkManModule.OnGetLinkManListListener() {
            @Override
            public void Success(final ArrayList<FrequentLinkMan> list) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 always replaces the list, even when the answer is empty; a later
                        // page that comes back empty keeps the rows and tells the user there are
                        // no more.
                        if (p == 1) {
                            linkMen.clear();
                        } else if (list.isEmpty()) {
                            linkManView.showShortString("没有更多联系人了");
                        }
                        // Example: page is 2 and loadMoreData asks for 3; if rows arrive, page
                        // becomes 3; if the answer is empty, page stays 2, so the next pull asks
                        // for 3 again.
                        if (!list.isEmpty()) {
                            page = p;
                        }
                        linkMen.addAll(list);
                        linkManView.loadMoreData(linkMen);
                        loadEnded();
                    }
                });
            }

            @Override
            public void Failed(final String text) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request keeps the rows already shown; only the loading state
                        // ends and the server text, or a default text, is shown.
                        loadEnded();
                        linkManView.showShortString(TextUtils.isEmpty(text) ? "获取联系人失败" : text);
                    }
                });
            }
        };
        // The same listener serves both variants; the page number goes to the module as a string.
        if (isFrom()) {
            linkManModule.getLinkManListFrom(skey, String.valueOf(p), listener);
        } else {
            linkManModule.getLinkManListTo(skey, String.valueOf(p), listener);
        }
    }

    /**
     * Closes the progress and the pull state; an empty list shows the no-data hint with a reload.
     */
    private void loadEnded() {
        linkManView.dismissProgressDialog();
        linkManView.refreshData();
        if (linkMen.isEmpty()) {
            linkManView.showNoDataHint(null, "暂无常用联系人", "重新加载", new BaseFragment.OnInternetErrClickListener() {
                @Override
                public void reload() {
                    // The reload path opens its own progress dialog, which loadEnded closes when
                    // the answer arrives.
                    linkManView.showProgressDialog();
                    reFreshData();
                }
            });
        } else {
            linkManView.dismissNoDataHint();
        }
    }

    /**
     * The editor bundle and the result intent both use this key, so the reading side must use the
     * same mode.
     */
    private String key() {
        return isFrom() ? "linkman_from" : "linkman_to";
    }

    /**
     * Positions outside the list are ignored; the editor gets the mode, the requesting page and
     * the contact as Gson JSON under key().
     */
    public void editLinkMan(int position) {
        if (position < 0 || position >= linkMen.size()) {
            return;
        }
        Intent intent = new Intent(context, LinkManOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("show_what", showWhat);
        bundle.putInt("from_where", fromWhere);
        bundle.putString(key(), new Gson().toJson(linkMen.get(position)));
        intent.putExtras(bundle);
        linkManView.toLinkManOperate(intent);
    }

    /**
     * The chosen row goes back as JSON in an intent that carries nothing else; the view's
     * backToPublish decides what happens to it.
     */
    public void backToPublish(int position) {
        if (position < 0 || position >= linkMen.size()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(key(), new Gson().toJson(linkMen.get(position)));
        linkManView.backToPublish(intent);
    }

    public void deleteLinkMan(final int position) {
        if (position < 0 || position >= linkMen.size()) {
            return;
        }
        // The contact is captured now, so confirming deletes this object even if positions change
        // before the user answers.
        final FrequentLinkMan linkMan = linkMen.get(position);
        linkManView.showDialog("", "确定删除该联系人吗？", 1, "取消", "删除", new SampleDialog.OnClickListener() {
            @Override
            public void onPositive() {
                linkManView.dismissDialog();
                delete(linkMan);
            }

            @Override
            public void onNegative() {
                linkManView.dismissDialog();
            }
        });
    }

    /**
     * Deletes on the server by id and shows a progress dialog until either callback closes it.
     */
    private void delete(final FrequentLinkMan linkMan) {
        linkManView.showProgressDialog();
        IFrequentLinkManModule.OnOperateLinkManListener listener = new IFrequentLinkManModule.OnOperateLinkManListener() {
            @Override
            public void Success(String response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        linkManView.dismissProgressDialog();
                        // Removal goes by the captured object, not an index; loadEnded runs only
                        // when the list has become empty, so the no-data hint appears.
                        linkMen.remove(linkMan);
                        linkManView.loadMoreData(linkMen);
                        linkManView.showShortString("删除成功");
                        if (linkMen.isEmpty()) {
                            loadEnded();
                        }
                    }
                });
            }

            @Override
            public void Failed(final String text) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        linkManView.dismissProgressDialog();
                        linkManView.showShortString(TextUtils.isEmpty(text) ? "删除失败" : text);
                    }
                });
            }
        };
        if (isFrom()) {
            linkManModule.deleteLinkManFrom(linkMan.getId(), listener);
        } else {
            linkManModule.deleteLinkManTo(linkMan.getId(), listener);
        }
    }

    /**
     * Makes the contact the default (or not) on the server; there is one default per list.
     */
    public void changeDefault(final boolean isDefault, int position) {
        if (position < 0 || position >= linkMen.size()) {
            return;
        }
        final FrequentLinkMan linkMan = linkMen.get(position);
        // The new flag is set before the request is sent; old keeps the previous value for the
        // rollback in Failed.
        final String old = linkMan.getIsDefault();
        linkMan.setIsDefault(isDefault ? "1" : "0");
        linkManView.showProgressDialog();
        IFrequentLinkManModule.OnOperateLinkManListener listener = new IFrequentLinkManModule.OnOperateLinkManListener() {
            @Override
            public void Success(String response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        linkManView.dismissProgressDialog();
                        // Example: A is "1" and B is "0"; changeDefault(true, B) sets B to "1" at
                        // once; on success A is set to "0"; on failure only B goes back to "0".
                        if (isDefault) {
                            for (FrequentLinkMan other : linkMen) {
                                if (other != linkMan) {
                                    other.setIsDefault("0");
                                }
                            }
                        }
                        linkManView.loadMoreData(linkMen);
                    }
                });
            }

            @Override
            public void Failed(final String text) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        linkManView.dismissProgressDialog();
                        linkMan.setIsDefault(old);
                        linkManView.loadMoreData(linkMen);
                        linkManView.showShortString(TextUtils.isEmpty(text) ? "设置失败" : text);
                    }
                });
            }
        };
        if (isFrom()) {
            linkManModule.editLinkManFrom(linkMan, listener);
        } else {
            linkManModule.editLinkManTo(linkMan, listener);
        }
    }

    /**
     * Drops the answers still on their way; the screen is closing.
     */
    public void cancel() {
        cancelled = true;
        // A null token removes every pending runnable and message of this handler.
        handler.removeCallbacksAndMessages(null);
    }

    private void post(final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the runnable runs, which also drops runnables posted
                // after cancel().
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}
