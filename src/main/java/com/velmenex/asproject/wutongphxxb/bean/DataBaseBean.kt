/*
 * Pairs one Data payload with a msg string and an integer ret.
 */
package com.velmenex.asproject.wutongphxxb.bean

data class DataBaseBean(
    val data: Data,
    val msg: String,
    val ret: Int
)
