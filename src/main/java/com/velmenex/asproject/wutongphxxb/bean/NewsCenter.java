/*
 * Groups three message summaries, NewGoods, SysNews and LeaveMsg. Each is an inner subclass of
 * BaseMsg carrying the same three strings: topReaded, kind and topTitle. The subclasses add no
 * fields or behaviour; only their type tells them apart. Because all four classes are inner, not
 * static, each instance needs an enclosing NewsCenter, e.g. center.new SysNews(readed, kind,
 * title).
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class NewsCenter {
    private NewGoods newGoods;
    private SysNews sysNews;
    private LeaveMsg leaveMsg;

    public NewGoods getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(NewGoods newGoods) {
        this.newGoods = newGoods;
    }

    public SysNews getSysNews() {
        return sysNews;
    }

    public void setSysNews(SysNews sysNews) {
        this.sysNews = sysNews;
    }

    public LeaveMsg getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(LeaveMsg leaveMsg) {
        this.leaveMsg = leaveMsg;
    }

    public class BaseMsg {
        private String topReaded;
        private String kind;
        private String topTitle;

        /**
         * The only constructor, so every instance must be given all three values up front; any of
         * them may be null.
         */
        public BaseMsg(String topReaded, String kind, String topTitle) {
            this.topReaded = topReaded;
            this.kind = kind;
            this.topTitle = topTitle;
        }

        public String getTopReaded() {
            return topReaded;
        }

        public void setTopReaded(String topReaded) {
            this.topReaded = topReaded;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getTopTitle() {
            return topTitle;
        }

        public void setTopTitle(String topTitle) {
            this.topTitle = topTitle;
        }
    }

    /**
     * Same fields and constructor as SysNews and LeaveMsg; only its type marks it as the newGoods
     * entry.
     */
    public class NewGoods extends BaseMsg {


        public NewGoods(String topReaded, String kind, String topTitle) {
            super(topReaded, kind, topTitle);
        }
    }

    public class SysNews extends BaseMsg {


        public SysNews(String topReaded, String kind, String topTitle) {
            super(topReaded, kind, topTitle);
        }
    }

    public class LeaveMsg extends BaseMsg {


        public LeaveMsg(String topReaded, String kind, String topTitle) {
            super(topReaded, kind, topTitle);
        }
    }
}
