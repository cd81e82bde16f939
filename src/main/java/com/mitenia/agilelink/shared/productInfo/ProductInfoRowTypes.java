/*
 * Row kinds whose ordinals the product info adapter uses as view types.
 */
package com.mitenia.agilelink.shared.productInfo;

public enum ProductInfoRowTypes {
    LINK,
    DISPLAY
}
