/*
 * Single-method callback; implementers receive copySuccess with no arguments.
 */
package com.velmenex.asproject.wutongphxxb;

public interface DatabaseCopyListener {
    void copySuccess();
}
