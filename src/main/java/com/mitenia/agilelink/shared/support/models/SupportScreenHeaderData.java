package com.mitenia.agilelink.shared.support.models;

/**
 * Text for a support section's header row.
 */
public class SupportScreenHeaderData {
  String headerText;

  public SupportScreenHeaderData(String text) {
    this.headerText = text;
  }

  public String getText() {
    return headerText;
  }
}
