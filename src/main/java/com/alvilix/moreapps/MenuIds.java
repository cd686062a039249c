package com.alvilix.moreapps;

/**
 * Menu resource ids.
 */
public final class MenuIds {
  /**
   * Options menu containing the language items handled in MoreApps.
   */
  public static final int menuOptions = 0x7f0d0000;
}
