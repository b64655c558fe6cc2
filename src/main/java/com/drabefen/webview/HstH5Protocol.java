/*
 * Declares a subclass of BaseProtocol that adds no members of its own.
 */
package com.drabefen.webview;

import com.drabefen.webview.webinterface.BaseProtocol;

public class HstH5Protocol extends BaseProtocol {
}
