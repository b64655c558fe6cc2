package com.drabefen.fastmeetingcloud;

import skin.support.constraint.app.SkinConstraintViewInflater;

/**
 * 换肤库的 ConstraintLayout 控件 inflater（{@link SkinConstraintViewInflater}）
 */
public class ConstraintSkinInflater extends SkinConstraintViewInflater {
}
