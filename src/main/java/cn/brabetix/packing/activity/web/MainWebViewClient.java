/*
 * Declares an empty class with no fields or methods.
 */
package cn.brabetix.packing.activity.web;

public class MainWebViewClient {
}
