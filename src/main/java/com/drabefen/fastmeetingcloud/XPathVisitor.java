package com.drabefen.fastmeetingcloud;

import com.hp.hpl.sparta.xpath.BooleanExprVisitor;
import com.hp.hpl.sparta.xpath.NodeTestVisitor;

/**
 * Combines the node test and boolean expression visitors.
 */
public interface XPathVisitor extends NodeTestVisitor, BooleanExprVisitor {

}
