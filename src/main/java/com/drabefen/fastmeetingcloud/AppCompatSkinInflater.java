package com.drabefen.fastmeetingcloud;

import skin.support.app.SkinAppCompatViewInflater;

/**
 * 换肤库的 AppCompat 控件 inflater（{@link SkinAppCompatViewInflater}）
 */
public class AppCompatSkinInflater extends SkinAppCompatViewInflater {
}
