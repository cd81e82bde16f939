package com.mitenia.agilelink.shared.support.models;

import com.torsavio.ui.state.SupportSelectionResultType;

/**
 * Data for one tappable support row. Either it opens a link with type Weblink, or it carries a
 * non-link type and a null link.
 */
public class SupportScreenBodyData {
  String body;
  String link;
  SupportSelectionResultType type;

  public SupportScreenBodyData(String body, SupportSelectionResultType type) {
    this.body = body;
    this.link = null;
    this.type = type;
  }

  /**
   * Any row built with a link is always typed Weblink.
   */
  public SupportScreenBodyData(String body, String link) {
    this.body = body;
    this.link = link;
    this.type = SupportSelectionResultType.Weblink;
  }

  public String getText() {
    return body;
  }

  public String getLink() {
    return link;
  }
  public SupportSelectionResultType getType() {
    return type;
  }
}
