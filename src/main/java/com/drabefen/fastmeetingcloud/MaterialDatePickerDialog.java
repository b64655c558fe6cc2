/*
 * Date picker dialog that replaces the platform window background with a Material shape filled in
 * the theme's surface color and inset by the dialog insets. The constructor builds the drawable
 * and the inset rectangle after the platform dialog is set up, and onCreate later installs both on
 * the window.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.dialog.MaterialDialogs;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Date picker dialog whose window background is a themed shape drawable inset by the dialog insets.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.TESTS})
public class MaterialDatePickerDialog extends android.app.DatePickerDialog {

  @AttrRes
  private static final int DEFAULT_STYLE_ATTR = android.R.attr.datePickerStyle;

  @StyleRes
  private static final int DEFAULT_STYLE_RES = com.google.android.material.R.style.MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner;

  @NonNull private final Drawable windowBackground;
  @NonNull private final Rect paddingRect;

  public MaterialDatePickerDialog(@NonNull Context context) {
    this(context, 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(windowBackground);

    // The listener treats touches that land in the transparent inset margin as falling outside the
    // dialog, using the same paddingRect as the background.
    getWindow().getDecorView().setOnTouchListener(new InsetDialogOnTouchListener(this, paddingRect));
  }

  public MaterialDatePickerDialog(@NonNull Context context, int theme) {
    this(context, theme, null, -1, -1, -1);
  }

  public MaterialDatePickerDialog(
      @NonNull Context context,
      @Nullable android.app.DatePickerDialog.OnDateSetListener callBack,
      int year,
      int monthOfYear,
      int dayOfMonth) {
    this(context, 0, callBack, year, monthOfYear, dayOfMonth);
  }

  public MaterialDatePickerDialog(
      @NonNull Context context,
      int theme,
      @Nullable android.app.DatePickerDialog.OnDateSetListener listener,
      int year,
      int monthOfYear,
      int dayOfMonth) {
    super(context, theme, listener, year, monthOfYear, dayOfMonth);

    // getContext returns the dialog's themed context, so colors and styles resolve against the
    // theme chosen by super.
    Context contextThemeWrapper = getContext();
    // MaterialColors uses the class name in the exception it raises when the theme has no
    // colorSurface.
    int backgroundColor =
        MaterialColors.getColor(
            getContext(),
            com.google.android.material.R.attr.colorSurface,
            getClass().getCanonicalName());

    MaterialShapeDrawable background =
        new MaterialShapeDrawable(contextThemeWrapper, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
    background.setFillColor(ColorStateList.valueOf(backgroundColor));
    paddingRect = MaterialDialogs.getDialogBackgroundInsets(contextThemeWrapper, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
    windowBackground = MaterialDialogs.insetDrawable(background, paddingRect);
  }
}
