/*
 * Binds MoreFunctionActivity's four service grids and title view by id to its fields, and attaches
 * a debouncing click listener to the back view that calls OnClick with the clicked view. unbind
 * clears the five fields; the back view is never stored, so nothing of it is cleared.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.NoScrollGridView;

public class MoreFunctionActivity$$ViewBinder<T extends MoreFunctionActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so every
    // listed view must exist in the layout bound to this activity.
    view = finder.findRequiredView(source, R.id.gv_changyongfuwu, "field 'gvChangYongFuWu'");
    target.gvChangYongFuWu = finder.castView(view, R.id.gv_changyongfuwu, "field 'gvChangYongFuWu'");
    view = finder.findRequiredView(source, R.id.gv_chengshilvyou, "field 'gvChengShiLvYou'");
    target.gvChengShiLvYou = finder.castView(view, R.id.gv_chengshilvyou, "field 'gvChengShiLvYou'");
    view = finder.findRequiredView(source, R.id.gv_zhihuiyiliao, "field 'gvZhiHuiYiLiao'");
    target.gvZhiHuiYiLiao = finder.castView(view, R.id.gv_zhihuiyiliao, "field 'gvZhiHuiYiLiao'");
    view = finder.findRequiredView(source, R.id.gv_gonggongjiaotong, "field 'gvGongGongJiaoTong'");
    target.gvGongGongJiaoTong = finder.castView(view, R.id.gv_gonggongjiaotong, "field 'gvGongGongJiaoTong'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        // OnClick switches on the view id, so passing the clicked view lets it recognise tv_back.
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gvChangYongFuWu = null;
    target.gvChengShiLvYou = null;
    target.gvZhiHuiYiLiao = null;
    target.gvGongGongJiaoTong = null;
    target.tvTitle = null;
  }
}
