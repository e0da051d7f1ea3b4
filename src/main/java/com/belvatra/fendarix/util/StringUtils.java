/*
 * Null-or-whitespace test for text, and HTML-to-plain-text conversion through Jsoup.
 */
package com.belvatra.fendarix.util;

import org.jsoup.Jsoup;

public class StringUtils
{
    public static boolean isBlank(CharSequence cs)
    {
        return cs == null || "".equals(cs.toString().trim());
    }

    public static String htmlToText(String html)
    {
        return Jsoup.parse(html).text();
    }
}
