/*
 * Holds one pass flag, which reads false when the key is missing from the reply.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class VerifyBean {

    /**
     * isPass : true
     */

    private boolean isPass;

    public boolean isIsPass() {
        return isPass;
    }

    public void setIsPass(boolean pass) {
        isPass = pass;
    }
}
