/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.velmenex.asproject.wutongphxxb;

public class DataBindingInfo {



    
}
