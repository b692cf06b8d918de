/*
 * Holds one tab's title and its selected and unselected icon values, returning them unchanged
 * through the getters the CustomTabEntity interface requires.
 */
package com.solrotra.jtx.channel.carservice;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {

  public String title;

  public int selectedIcon;
  public int unselectedIcon;

  @Override
  public String getTabTitle() {
    return title;
  }

  @Override
  public int getTabSelectedIcon() {
    return selectedIcon;
  }

  @Override
  public int getTabUnselectedIcon() {
    return unselectedIcon;
  }

  /**
   * Stores the arguments without checks, so a null title or zero icon reaches the getters as
   * given.
   */
  public TabEntity(String title,int selectedIcon,int unselectedIcon){
    this.title = title;
    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
  }
}
