/*
 * Connects a NewsAdapter.MyViewHolder to the thumbnail, headline, description, tags, source and
 * time views of one news row by writing each found view into the holder's fields. A lookup fails
 * with an exception when its id is missing from the source view or the view has another class, and
 * the quoted text names the field for that error. unbind clears the fields once; because target is
 * nulled before clearing, a second call throws.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvozo.cryptocurrencyrates.R;

public class NewsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.MyViewHolder target;

  @UiThread
  public NewsAdapter$MyViewHolder_ViewBinding(NewsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.news_thumbnail_img = Utils.findRequiredViewAsType(source, R.id.news_thumbnail_img, "field 'news_thumbnail_img'", ImageView.class);
    target.news_headline = Utils.findRequiredViewAsType(source, R.id.news_headline, "field 'news_headline'", TextView.class);
    target.news_description = Utils.findRequiredViewAsType(source, R.id.news_description, "field 'news_description'", TextView.class);
    target.news_tags = Utils.findRequiredViewAsType(source, R.id.news_tags, "field 'news_tags'", TextView.class);
    target.news_source = Utils.findRequiredViewAsType(source, R.id.news_source, "field 'news_source'", TextView.class);
    target.news_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the references lets the holder drop the row's views.
    target.news_thumbnail_img = null;
    target.news_headline = null;
    target.news_description = null;
    target.news_tags = null;
    target.news_source = null;
    target.news_time = null;
  }
}
