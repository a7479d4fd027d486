/*
 * Declares Tools as a BaseTools subclass that adds no members of its own.
 */
package cn.brabetix.packing.utils;

import cn.brabetix.packing.base.BaseTools;

public class Tools extends BaseTools {
}
