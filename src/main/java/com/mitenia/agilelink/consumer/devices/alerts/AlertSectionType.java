/*
 * Row kinds for the alerts list; each constant's ordinal serves as a RecyclerView view type.
 */
package com.mitenia.agilelink.consumer.devices.alerts;

public enum AlertSectionType {
  Grey,
  White,
  Expanded,
  Separator,
  Link;
}
