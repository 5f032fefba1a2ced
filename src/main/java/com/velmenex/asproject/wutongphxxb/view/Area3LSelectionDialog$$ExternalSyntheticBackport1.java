/*
 * Declares an empty final class with no fields or methods.
 */
package com.velmenex.asproject.wutongphxxb.view;

public final class Area3LSelectionDialog$$ExternalSyntheticBackport1 {
}
