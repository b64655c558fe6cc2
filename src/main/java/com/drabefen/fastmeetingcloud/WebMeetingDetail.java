package com.drabefen.fastmeetingcloud;

/**
 * The native side of the page of a scheduled meeting's details.
 */
public class WebMeetingDetail extends WebPage {
}
