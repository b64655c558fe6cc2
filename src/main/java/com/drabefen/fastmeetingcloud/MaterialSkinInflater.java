package com.drabefen.fastmeetingcloud;

import skin.support.design.app.SkinMaterialViewInflater;

/**
 * 换肤库的 Material 控件 inflater（{@link SkinMaterialViewInflater}）
 */
public class MaterialSkinInflater extends SkinMaterialViewInflater {
}
