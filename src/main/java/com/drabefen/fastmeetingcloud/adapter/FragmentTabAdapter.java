package com.drabefen.fastmeetingcloud.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.annotation.NonNull;

/**
 * Uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen reaches RESUMED and the
 * others stay STARTED.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

  /**fragment列表*/
  private final Fragment[] fragments;

  /**
   * 构造函数
   * @param fm FragmentManager 管理器
   * @param fragments Fragment[]  fragment列表
   */
  public FragmentTabAdapter(@NonNull FragmentManager fm, @NonNull Fragment[] fragments) {
    super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.fragments = fragments;
  }

  /**
   * 返回TAB数目
   * @return int  TAB数目
   */
  @Override
  public int getCount() {
    return fragments.length;
  }

  /**
   * 返回对应位置 Fragment
   * @param position int 位置
   * @return Fragment 对应位置 Fragment
   */
  @NonNull
  @Override
  public Fragment getItem(int position) {
    // Returns the same instance each time; a position outside the array throws.
    return fragments[position];
  }
}
