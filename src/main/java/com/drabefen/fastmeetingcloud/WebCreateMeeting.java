package com.drabefen.fastmeetingcloud;

/**
 * The native side of the create-meeting page.
 */
public class WebCreateMeeting extends WebPage {
}
