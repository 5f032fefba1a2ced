/*
 * Adds nothing to FileProvider; it behaves exactly like its parent class.
 */
package com.velmenex.asproject.wutongphxxb;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
