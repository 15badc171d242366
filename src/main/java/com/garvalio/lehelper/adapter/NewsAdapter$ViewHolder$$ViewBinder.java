/*
 * Assigns the three text views and the image view of NewsAdapter.ViewHolder from a news row, and
 * clears them on unbind. Any id missing from the row makes bind throw rather than leave a field
 * null.
 */
package com.garvalio.lehelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_news_label, "field 'tvNewsLabel'");
    target.tvNewsLabel = finder.castView(view, R.id.tv_news_label, "field 'tvNewsLabel'");
    view = finder.findRequiredView(source, R.id.tv_news_time, "field 'tvNewsTime'");
    target.tvNewsTime = finder.castView(view, R.id.tv_news_time, "field 'tvNewsTime'");
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.iv_news_image, "field 'ivNewsImage'");
    // The image id is cast to ImageView, the field's declared type, so a view of another class at
    // that id fails the cast.
    target.ivNewsImage = finder.castView(view, R.id.iv_news_image, "field 'ivNewsImage'");
  }

  @Override
  public void unbind(T target) {
    target.tvNewsLabel = null;
    target.tvNewsTime = null;
    target.tvNewsTitle = null;
    target.ivNewsImage = null;
  }
}
