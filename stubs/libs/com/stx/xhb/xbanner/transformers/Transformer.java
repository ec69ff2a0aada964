/* Stand-in for XBanner's Transformer: the page-turn effects; Default is the plain slide. */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
