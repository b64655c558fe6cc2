package com.drabefen.fastmeetingcloud;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the hand-written {@code *_ViewBinding} classes: ButterKnife's debouncing
 * listener, so one tap runs {@link #doClick} once.
 */
public abstract class ClickCallback extends DebouncingOnClickListener {
}
