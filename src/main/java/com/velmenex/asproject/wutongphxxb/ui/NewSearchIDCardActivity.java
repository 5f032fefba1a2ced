package com.velmenex.asproject.wutongphxxb.ui;

/**
 * The ID-card check as the tools grid opens it: the same screen, payment choices and lookup as
 * SearchIDCardActivity.
 */
public class NewSearchIDCardActivity extends SearchIDCardActivity {
}
