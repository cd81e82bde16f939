/*
 * Row kinds of the support list, and each ordinal is also used as a RecyclerView view type.
 */
package com.mitenia.agilelink.shared.support;

public enum SupportRowTypes {
  HEADER,
  SPACE,
  BODY
}
