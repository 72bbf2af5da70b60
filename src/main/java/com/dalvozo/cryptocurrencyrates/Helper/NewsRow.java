/*
 * Text fields and image and source URLs for one news item, shown by NewsAdapter.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

public class NewsRow{
    public String source;
    public String time;
    public String content;
    public String imgUrl;
    public String title;
    public String link;
    public String srcUrl;
    public String tags;
}
