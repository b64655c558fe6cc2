package com.drabefen.fastmeetingcloud;

/**
 * The native side of the page that shares a file onward.
 */
public class WebFileShare extends WebPage {
}
