/*
 * Serializable holder for a single int, is_pushhuo, with plain accessors; it reads 0 until set,
 * which matches the sample value.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

public class OrderNotifyBean implements Serializable {

    /**
     * is_pushhuo : 0
     */

    private int is_pushhuo;

    public int getIs_pushhuo() {
        return is_pushhuo;
    }

    public void setIs_pushhuo(int is_pushhuo) {
        this.is_pushhuo = is_pushhuo;
    }
}
